/*
 * Lists one row per subject entry with a name, a sub-name, classes conducted, classes attended and
 * the percentage attended. Each getView call inflates a new row and fills the text views from the
 * bean's string fields. The percentage is worked out as in the month view, by parsing both counts
 * as floats.
 */
package adapter;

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

public class AttendanceSubjectAdapter extends ArrayAdapter {
  Context context;
  public ArrayList<AttendanceMonthBean> list;

  public AttendanceSubjectAdapter(Context con,
      ArrayList<AttendanceMonthBean> parameList2) {
    super(con, 1, parameList2);
    list = parameList2;
    context = con;
  }

  private class ViewHolder {
    TextView txtName, txtdate, txtno, txtSub, txtper;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    convertView = inflater.inflate(R.layout.itemattendancesubjectwise, null);
    holder = new ViewHolder();
    holder.txtno = (TextView) convertView.findViewById(R.id.txtsubject);
    holder.txtName = (TextView) convertView
            .findViewById(R.id.txtsubsubject);
    holder.txtdate = (TextView) convertView.findViewById(R.id.txtclasses);
    holder.txtSub = (TextView) convertView.findViewById(R.id.txtattend);
    holder.txtper = (TextView) convertView.findViewById(R.id.txtpercent);
    holder.txtno.setText(list.get(position).AttaindanceMonthName);
    holder.txtName.setText(list.get(position).StudentName);
    // A missing StudentName, or the literal text "null" in any letter case, shows a dash in place
    // of the sub-name.
    if (list.get(position).StudentName == null
            || list.get(position).StudentName.equalsIgnoreCase("null")) {
      holder.txtName.setText("-");
    }

    holder.txtdate.setText(list.get(position).NoOfClassesConducted);

    // Non-numeric text makes parseFloat throw NumberFormatException, and a null field makes it
    // throw NullPointerException, so both counts must be present.
    float present = Float.parseFloat(list.get((position)).Attendance);
    float total = Float.parseFloat(list.get((position)).NoOfClassesConducted);
    // Example: 9 of 12 gives 75. A zero total gives 0.
    float per = total == 0 ? 0 : (present / total) * 100;

    // Two decimals at most: 2 of 3 gives 66.666664, which is shown as 66.67.
    DecimalFormat df = new DecimalFormat();
    df.setMaximumFractionDigits(2);
    // The attended count is shown as the raw string rather than the parsed float, so it keeps the
    // form it had in the data.
    holder.txtSub
            .setText(list.get((position)).Attendance);
    holder.txtper.setText("" + df.format(per));

    convertView.setTag(holder);
    return convertView;
  }
}
