/*
 * Fills one reused row per day of a datewise attendance report, formatting the day's millisecond
 * timestamp through DateAndOther and copying the conducted and attended counts as text.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.AttendanceDateBean;

import com.torvanex.R;

import common.DateAndOther;

import java.util.ArrayList;

/** Rows of the datewise report: date, classes conducted and attended. */
public class AttendanceDayAdapter extends ArrayAdapter<AttendanceDateBean> {

    public AttendanceDayAdapter(Context context, ArrayList<AttendanceDateBean> list, String monthName) {
        super(context, R.layout.itemattendancedaywise, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when no recycled row is given; a reused row has the same ids, so the
        // lookups below still find its fields.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.itemattendancedaywise, parent, false);
        }
        // The two counts are Strings, so setText shows them as given; an int passed here would be
        // taken as a string resource id instead.
        AttendanceDateBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.txtdate)).setText(DateAndOther.getStringDateFromMillisecond(bean.AttendanceDate));
        ((TextView) view.findViewById(R.id.txtclasses)).setText(bean.NoOfClassesConducted);
        ((TextView) view.findViewById(R.id.txtattend)).setText(bean.Attendance);
        return view;
    }
}
