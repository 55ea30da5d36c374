/*
 * Shows notices in the platform's two-line row, topic above and importance below, and lets the
 * caller replace the whole list in place.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.NoticeBean1;

import java.util.ArrayList;
import java.util.List;

/** Notice rows of the older notice list (Home): topic and importance. */
public class NoticeAdapter1 extends ArrayAdapter<NoticeBean1> {
	ArrayList<NoticeBean1> list;

	public NoticeAdapter1(Context context, int resource, ArrayList<NoticeBean1> list) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
		this.list = list;
	}

	/** Refills the list the adapter was built on. */
	public void updateList(List<NoticeBean1> notices) {
		// Clears and refills the same list object the base adapter was given, so both see the new
		// notices; notifyDataSetChanged then redraws the rows.
		list.clear();
		list.addAll(notices);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are read from the field by position, which is the base adapter's own list.
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(android.R.id.text1)).setText(list.get(position).Topic);
		((TextView) row.findViewById(android.R.id.text2)).setText(list.get(position).Importance);
		return row;
	}
}
