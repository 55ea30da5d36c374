/*
 * Builds each row as a bare CheckBox labelled with roll number and name, keeping the tick in the
 * student's Attendance field so it survives row recycling.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

import bean.AttendaceStudentBean;

/** One tick row per student: roll number and name; ticking sets the student's Attendance to 1, clearing to 0. */
public class NoticeCheckboxAdapter extends ArrayAdapter<AttendaceStudentBean> {
    private final ArrayList<AttendaceStudentBean> list;

    public NoticeCheckboxAdapter(Activity context, ArrayList<AttendaceStudentBean> list) {
        // Resource 0 is passed because getView never lets the base class inflate a row.
        super(context, 0, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a CheckBox; anything else is replaced by a new
        // one.
        CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(getContext());
        final AttendaceStudentBean student = list.get(position);
        // The old listener is removed first, since setChecked on a recycled box would otherwise
        // write this student's state into the previous student's bean.
        row.setOnCheckedChangeListener(null);
        row.setText(student.JointRollNo + "  " + student.StudentName);
        row.setChecked(student.Attendance == 1);
        row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                student.Attendance = checked ? 1 : 0;
            }
        });
        return row;
    }
}
