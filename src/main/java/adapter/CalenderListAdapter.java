/*
 * Draws the same mix of date headers and event rows as the tappable calendar list, but with no
 * click handling. Header items (CalendarHeaderBean) show the day and full month name plus a
 * weekday text on a grey background. Other items are cast to CalndarBean and show event name, time
 * and type, with errors swallowed.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.CalendarHeaderBean;
import bean.CalendarMaster;
import bean.CalndarBean;

import com.torvanex.R;

import common.DateAndOther;
import common.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalenderListAdapter extends ArrayAdapter {
  Context context;
  ArrayList<CalendarMaster> list;
  Typeface tf;

  public CalenderListAdapter(Context con, int textViewResourceId,
      ArrayList<CalendarMaster> arrayList) {
    super(con, textViewResourceId, arrayList);
    context = con;
    list = arrayList;
    tf = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
  }

  public class ViewHolder {
    TextView t1, t2, t3;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // Only the event branch catches exceptions, so an item whose isHeader is true but which is not
    // a CalendarHeaderBean throws ClassCastException here.
    if (list.get(position).isHeader()) {// in case of header
      LayoutInflater inflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View v = inflater.inflate(R.layout.itemcalenderheader,
              null);
      CalendarHeaderBean h = (CalendarHeaderBean) list.get(position);
      // The epoch-millisecond day is formatted in the default time zone; splitting "05-03-2024" on
      // "-" puts "05" in arr[0] and "03" in arr[1].
      Date myDate = new Date(h.day);
      SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
      String formattedDate = sdf.format(myDate);
      String arr[] = formattedDate.split("-");
      DateAndOther.getMonth(Integer.parseInt(arr[1]));
      TextView t1 = (TextView) v.findViewById(R.id.textView2);
      t1.setText(arr[0] + "-"
              + DateAndOther.getMonthFull(Integer.parseInt(arr[1])));
      TextView t2 = (TextView) v.findViewById(R.id.textView1);

      t2.setText(TimeUtil.dayStringFormat(h.day));
      v.setBackgroundColor(Color.rgb(238, 238, 238));
      return v;

    } else {
      ViewHolder holder = new ViewHolder();
      LayoutInflater inflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // The row is inflated anew each time and the holder is never stored as a tag, so nothing is
      // reused between calls.
      convertView = inflater.inflate(R.layout.itemcalender,
              null);

      holder.t1 = (TextView) convertView.findViewById(R.id.textView1);
      holder.t2 = (TextView) convertView.findViewById(R.id.textView2);
      holder.t3 = (TextView) convertView.findViewById(R.id.textView3);
      // A failed cast or null Time stops the filling midway and is ignored, leaving later text
      // views as inflated.
      try {
        CalndarBean c = (CalndarBean) list.get(position);
        holder.t1.setText("" + c.EventName);

        // The literal text "null", in any case, leaves the time blank.
        if (!c.Time.equalsIgnoreCase("null")) {
          holder.t2.setText("" + c.Time);
        }
        holder.t3.setText("" + c.EventType);

      } catch (Exception e) {

      }
      return convertView;
    }
  }
}
