/*
 * Shows one row per student with roll number, name and a checkbox for attendance, and lets a tap
 * on the row flip that student's Attendance between 1 and 0. getView makes any non-zero value 1
 * and inflates a fresh row on every call. It stores the row's position in a ViewHolder tag. The
 * click listener reads that tag back, changes the shared list item and calls notifyDataSetChanged
 * so the rows redraw from the new values.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import talnotra.AttendanceStudentBean_new;

import com.torvanex.R;

import java.util.List;

public class AttendanceListAdapter extends ArrayAdapter<AttendanceStudentBean_new> {
  Context context;
  LayoutInflater inflater;
  List<AttendanceStudentBean_new> objects;

  class ViewHolder {
    CheckBox chk;
    int position;
    TextView rollNo;
    TextView stdName;
  }

  public AttendanceListAdapter(Context context, int textViewResourceId,
      List<AttendanceStudentBean_new> objects) {
    super(context, textViewResourceId, objects);
    this.context = context;
    this.objects = objects;
  }

  public View getView(int position, View view, ViewGroup parent) {
    inflater = (LayoutInflater) this.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    AttendanceStudentBean_new att = this.objects.get(position);
    // Any non-zero attendance value counts as present
    if (att.Attendance != 0) {
      att.Attendance = 1;
    }
    ViewHolder holder;
      // A new row is inflated on every call and the passed-in view is replaced, so the holder
      // built below always belongs to this position.
      view = inflater.inflate(R.layout.item_attendance_list, null);
    holder = new ViewHolder();
    holder.chk = (CheckBox) view.findViewById(R.id.chk);
    holder.stdName = (TextView) view.findViewById(R.id.txtName);
    holder.rollNo = (TextView) view.findViewById(R.id.txtRoll);
    holder.position = position;
    // The checkbox takes no clicks of its own, so the only way to change attendance is the row
    // listener below; the checkbox just mirrors the value.
    holder.chk.setClickable(false);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The index comes from the holder stored on the tapped row, not from the enclosing getView
        // call.
        AttendanceStudentBean_new att = objects.get(((ViewHolder) v.getTag()).position);
        // Only 1 and 0 are flipped; getView has already turned any other non-zero value into 1, so
        // a drawn row always toggles.
        if (att.Attendance == 1) {
          att.Attendance = 0;
        } else if (att.Attendance == 0) {
          att.Attendance = 1;
        }
        notifyDataSetChanged();
      }
    });
    // onClick casts the tag back to ViewHolder, so it must be set on every row that can be tapped.
    view.setTag(holder);
    holder.rollNo.setText(att.JointRollNo + "");
    holder.stdName.setText(att.StudentName + "");
    if (att.Attendance == 1) {
      holder.chk.setChecked(true);
    } else {
      holder.chk.setChecked(false);
    }
    return view;
  }
}
