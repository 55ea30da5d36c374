/*
 * Lists the classes assigned to an event, one plain text row each, reading stream, standard and
 * division separated by two spaces.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.EventAssignDetailBean;

import java.util.List;

/** The classes picked for an event or album: stream, standard and division. */
public class EventAssignAdapter extends ArrayAdapter<EventAssignDetailBean> {

    public EventAssignAdapter(Context context, int resource, List<? extends EventAssignDetailBean> list) {
        // The unchecked cast lets subclasses pass lists of a subtype such as album assignments;
        // this class only reads items from the list.
        super(context, android.R.layout.simple_list_item_1, (List<EventAssignDetailBean>) list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        EventAssignDetailBean bean = getItem(position);
        row.setText(bean.streamName + "  " + bean.standardName + "  " + bean.div);
        return row;
    }
}
