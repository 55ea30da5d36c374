/*
 * Shows events in the platform's two-line row: the name on top and, below, the from and to dates,
 * each converted by Common.convertToDate and joined by a dash.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import common.Common;

import java.util.List;

import talnotra.GsonEventMaster;

/** Event rows: the name, and the dates it runs. */
public class EventAdapter extends ArrayAdapter<GsonEventMaster> {

    public EventAdapter(Context context, int resource, List<GsonEventMaster> list) {
        // The given resource is not used; text1 tells the base class which view to fill before
        // getView overwrites both lines.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        GsonEventMaster event = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(event.getEventName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(Common.convertToDate(event.fromDate)
                + " - " + Common.convertToDate(event.toDate));
        return row;
    }
}
