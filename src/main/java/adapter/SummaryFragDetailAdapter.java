/*
 * Lists a map of class key to record list as text rows, in the map's order. Each row shows the
 * key, the record kind chosen by whichAction, the count, and the records joined by commas.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A row per class (key stream_standard_division) with its records: notices (action 1),
 * assignments (2) or attendance (3).
 */
public class SummaryFragDetailAdapter extends ArrayAdapter<Map.Entry<String, ? extends List<?>>> {
    /**
     * Index 0 is empty so that actions 1 to 3 index directly; any other whichAction throws when a
     * row is drawn.
     */
    private static final String[] KINDS = {"", "Notices", "Assignments", "Attendance"};
    private final int whichAction;

    public SummaryFragDetailAdapter(Context context, int resource, LinkedHashMap<String, ? extends List<?>> map,
            int whichAction) {
        super(context, resource, new ArrayList<Map.Entry<String, ? extends List<?>>>(map.entrySet()));
        this.whichAction = whichAction;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        Map.Entry<String, ? extends List<?>> entry = getItem(position);
        // For example, key a_b_c holding two records with action 1 gives "a_b_c - Notices: 2",
        // then both records' text joined by ", ".
        view.setText(entry.getKey() + " - " + KINDS[whichAction] + ": " + entry.getValue().size() + "\n"
                + TextUtils.join(", ", entry.getValue()));
        return view;
    }
}
