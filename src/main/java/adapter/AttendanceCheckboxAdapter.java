/*
 * Binds each student of the list to a reused checkbox cell, reading and writing the bean's
 * Attendance field so the ticks are kept in the list itself rather than in the views. A caller
 * that later reads the same list finds 1 for each cell the user ticked and 0 for each cell the
 * user cleared.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.torvanex.R;

import java.util.ArrayList;

import talnotra.AttendanceStudentBean_new;

/** A grid cell per student, labelled by roll number; ticking it marks the student present (1). */
public class AttendanceCheckboxAdapter extends ArrayAdapter<AttendanceStudentBean_new> {

    public AttendanceCheckboxAdapter(Context context, ArrayList<AttendanceStudentBean_new> list) {
        super(context, R.layout.item_attendance_check, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_attendance_check, parent, false);
        }
        final AttendanceStudentBean_new bean = getItem(position);
        CheckBox chk = (CheckBox) view.findViewById(R.id.chk);
        chk.setOnCheckedChangeListener(null);
        chk.setText(bean.JointRollNo);
        // Any non-zero Attendance shows as ticked, so a value of 2 also ticks the box.
        chk.setChecked(bean.Attendance != 0);
        // A click listener rather than a checked-change one, so only user taps write back to the
        // bean; the setChecked call above does not fire it.
        chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.Attendance = ((CheckBox) v).isChecked() ? 1 : 0;
            }
        });
        return view;
    }
}
