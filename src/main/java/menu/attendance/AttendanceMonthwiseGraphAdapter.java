/*
 * Builds one list row per month showing the month name, classes conducted, classes attended and
 * the attended percentage. getView inflates a fresh row layout for each position, fills a holder
 * with its four text views and reads the bean at that position from list, which is the same list
 * handed to the ArrayAdapter superclass.
 */
package menu.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.AttendanceMonthBean;

import com.torvanex.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Rows come only from getView below, so the superclass is used for counting and item lookup over
 * the shared list.
 */
public class AttendanceMonthwiseGraphAdapter extends ArrayAdapter {

	public ArrayList<AttendanceMonthBean> list;
	Context context;

	public AttendanceMonthwiseGraphAdapter(Context context,
		ArrayList<AttendanceMonthBean> objects) {
		// The resource id 1 given to the superclass plays no part in drawing, because getView
		// builds every row itself and never calls the superclass version.
		super(context, 1, objects);
		this.list = objects;
		this.context = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on each call and any convertView passed in is ignored, so the
		// holder stored with setTag is never read back within this class.
		convertView = inflater.inflate(R.layout.attendancemonthdemograph,
			null);

		AttendanceMonthwiseGraphAdapter.ViewHolder holder = new AttendanceMonthwiseGraphAdapter.ViewHolder();

		holder.txtMonthName = (TextView) convertView
			.findViewById(R.id.textMonth);
		holder.txtConducted = (TextView) convertView
			.findViewById(R.id.txtcondected);

		holder.txtAttend = (TextView) convertView
			.findViewById(R.id.txtattend);
		holder.txtSub = (TextView) convertView
			.findViewById(R.id.textPercent);

		holder.txtMonthName
			.setText(list.get(position).AttaindanceMonthName);

		holder.txtConducted
			.setText(list.get(position).NoOfClassesConducted);

		holder.txtAttend
			.setText(list.get(position).Attendance);

		// Percentage of classes attended, e.g. "9" attended of "12" conducted gives 75. Both
		// fields must be numeric strings or parsing throws. A conducted count of "0" gives 0.
		float per = Float.parseFloat(list.get(position).NoOfClassesConducted) == 0 ? 0 : ((Float.parseFloat(list.get(position).Attendance) / Float.parseFloat(list.get(position).NoOfClassesConducted))) * 100;
		// At most two fraction digits are kept, so 75.0 shows as "75" and 33.3333 as "33.33"; the
		// default DecimalFormat follows the device locale's decimal symbols.
		DecimalFormat decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(2);
		holder.txtSub.setText(""+ decimalFormat.format(per));



		convertView.setTag(holder);

		return convertView;
	}

	private class ViewHolder {
		TextView txtMonthName,txtAttend,txtConducted,txtSub;

	}
}
