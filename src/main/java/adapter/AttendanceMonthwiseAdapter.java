/*
 * Lists one row per month with its month name, classes conducted, classes attended and the
 * percentage attended. getView inflates a new row each time and copies the bean's string fields
 * into the text views. It then parses Attendance and NoOfClassesConducted as floats to work out
 * the percentage.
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

public class AttendanceMonthwiseAdapter extends ArrayAdapter {
  Context context;
  public ArrayList<AttendanceMonthBean> list;

  public AttendanceMonthwiseAdapter(Context con,
      ArrayList<AttendanceMonthBean> parameList2) {
    // getView is overridden, so rows come from R.layout.itemattendancemonthwise, not from the id
    // handed to the superclass.
    super(con, 1, parameList2);
    list = parameList2;
    context = con;

  }

  private class ViewHolder {
    TextView txtName, txtdate, txtno, txtSub;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    convertView = inflater.inflate(R.layout.itemattendancemonthwise, null);
    holder = new ViewHolder();
    holder.txtno = (TextView) convertView.findViewById(R.id.textMonth);
    holder.txtName = (TextView) convertView.findViewById(R.id.txtclasses);
    holder.txtdate = (TextView) convertView.findViewById(R.id.txtattend);
    holder.txtSub = (TextView) convertView.findViewById(R.id.txtpercent);

    holder.txtno.setText(list.get(position).AttaindanceMonthName);
    holder.txtName.setText(list.get(position).NoOfClassesConducted);
    holder.txtdate.setText(list.get(position).Attendance);

    // Both counts must be numeric text: Float.parseFloat throws NumberFormatException for other
    // text and NullPointerException for null.
    float present = Float.parseFloat(list.get((position)).Attendance);
    float total = Float.parseFloat(list.get((position)).NoOfClassesConducted);
    // Example: 18 present of 24 conducted gives 75. A zero total gives 0.
    float per = total == 0 ? 0 : (present / total) * 100;

    // At most two fraction digits, so 2 of 3 (66.666664) shows as 66.67 and 75.0 shows as 75.
    DecimalFormat df = new DecimalFormat();
    df.setMaximumFractionDigits(2);
    holder.txtSub.setText("" + df.format(per));
    convertView.setTag(holder);
    return convertView;
  }
}
