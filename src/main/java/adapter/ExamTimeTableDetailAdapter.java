/*
 * Lists the papers of one exam, each row showing the subject, the date and the from and to times
 * joined by a dash, with every value copied as the bean stores it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.ExamTimeTableBean;

import com.torvanex.R;

import java.util.List;

/** One row per paper: subject, date and time. */
public class ExamTimeTableDetailAdapter extends ArrayAdapter<ExamTimeTableBean> {

    public ExamTimeTableDetailAdapter(Context context, int resource, List<ExamTimeTableBean> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates item_exam_timetable_detail whatever resource the constructor received; a
        // recycled row is reused as it is and refilled.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_exam_timetable_detail, parent, false);
        ExamTimeTableBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.txtSubject)).setText(bean.SubjectName);
        ((TextView) view.findViewById(R.id.txtDate)).setText(bean.ExamDate);
        ((TextView) view.findViewById(R.id.txtTime)).setText(bean.FromTime + " - " + bean.ToTime);
        return view;
    }
}
