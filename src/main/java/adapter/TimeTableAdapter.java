/*
 * Fills each row of a timetable list from the TimeTableBean at that position, showing its time,
 * teacher, subject and block name.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.TimeTableBean;

import com.torvanex.R;

import java.util.List;

public class TimeTableAdapter extends ArrayAdapter<TimeTableBean> {

	Context context;
	List<TimeTableBean> objects;

	public TimeTableAdapter(Context context, int resource,
			List<TimeTableBean> objects) {
		super(context, resource, objects);
		this.context = context;
		this.objects = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Reads the bean straight from the list given to the constructor, so changes to that list
		// show up on the next redraw.
		TimeTableBean bean = objects.get(position);
		ViewHolder holder = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflates a new row on every call and never reuses convertView, so the holder stored as
		// tag is written here but never read back.
		convertView = inflater.inflate(R.layout.item_timetable, null);
		holder = new ViewHolder();
		holder.txtDay = (TextView) convertView.findViewById(R.id.txtDay);
		holder.txtSubj = (TextView) convertView.findViewById(R.id.txtSubject);
		holder.txtTech = (TextView) convertView.findViewById(R.id.txtTeacher);
		holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
		convertView.setTag(holder);
		holder.txtTime.setText(bean.getTime());
		holder.txtTech.setText(bean.getTeacherName());
		holder.txtSubj.setText(bean.getSubjectName());
		holder.txtDay.setText(bean.getBlockName());
		return convertView;
	}

	class ViewHolder {
		TextView txtDay, txtTime, txtSubj, txtTech;
	}
}
