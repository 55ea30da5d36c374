/*
 * Shows per-student feedback for a virtual class: name, class details with roll number, remark,
 * rating, and attendance as a coloured Yes or No. Each call inflates a new row and reads the model
 * at that position from the public list.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.GsonVirtualFeedbackModel;

import com.torvanex.R;

import java.util.ArrayList;

public class VirtualFeedbackAdapter extends ArrayAdapter {

	public ArrayList<GsonVirtualFeedbackModel> list;
	Context con;

	public VirtualFeedbackAdapter(Context context,
			ArrayList<GsonVirtualFeedbackModel> _list) {
		super(context, R.id.textView1, _list);
		list = _list;
		con = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) con
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.item_virtualfeedback, null);
		TextView txtStudent = (TextView) convertView
				.findViewById(R.id.txtStudent);
		TextView txtDetails = (TextView) convertView
				.findViewById(R.id.txtDetails);
		TextView txtRemark = (TextView) convertView
				.findViewById(R.id.txtRemark);
		TextView txtRating = (TextView) convertView
				.findViewById(R.id.txtRating);
		TextView txtStatus = (TextView) convertView
				.findViewById(R.id.txtAttendace);

		// Concatenating with an empty string turns a null name into the text null.
		txtStudent.setText("" + list.get(position).getStudentName());
		// For example, standard 5, division A and roll 12 give (5,A, Roll No:-12).
		txtDetails.setText("(" + list.get(position).getStandardName() + ","
				+ list.get(position).getDivisionName() + ", Roll No:-"
				+ list.get(position).getJointRollNo() + ")");
		txtRemark.setText(list.get(position).getRemark());
		txtRating.setText("Rating : " + list.get(position).getFeedback());
		// Attendance true shows Yes in green (0,200,0); false shows No in red (200,0,0).
		txtStatus.setText(list.get(position).getAttendanceStatus() == true ? "Yes" : "No");
		txtStatus.setTextColor(list.get(position).getAttendanceStatus() == true ? Color.rgb(0, 200, 0) : Color.rgb(200, 0, 0));

		return convertView;
	}
}
