/*
 * Lists employees as text rows: the name on the first line and, on the second, counts of notices,
 * assignments and attendance from the bean's getters.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import talnotra.SummaryMainBean;

/** A row per employee: name and the notice, assignment and attendance totals. */
public class SummaryEmployeeAdapter extends ArrayAdapter<SummaryMainBean> {

    public SummaryEmployeeAdapter(Context context, int resource, List<SummaryMainBean> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Needs a resource whose root view is a TextView, since the base row is cast to one and
        // its text replaced.
        TextView view = (TextView) super.getView(position, convertView, parent);
        SummaryMainBean bean = getItem(position);
        view.setText(bean.getName() + "\nNotices: " + bean.getTotalNotice() + "  Assignments: "
                + bean.getTotalAssignment() + "  Attendance: " + bean.getTotalAttendace());
        return view;
    }
}
