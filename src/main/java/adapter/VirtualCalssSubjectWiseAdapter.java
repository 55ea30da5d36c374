/*
 * Summarizes scheduled virtual classes, one row per Model_VirtualClass, showing topic, schedule,
 * duration, whether the class completed, and a label comparing its schedule day with today. Rows
 * are recycled through a ViewHOlder kept in the view tag. Both today and the schedule are reduced
 * to midnight of their dd-MMM-yyyy day before comparing, so time of day plays no part.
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

import talnotra.Model_VirtualClass;

import com.torvanex.R;

import common.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VirtualCalssSubjectWiseAdapter extends
        ArrayAdapter<Model_VirtualClass> {

    Context context;
    List<Model_VirtualClass> objects;

    LayoutInflater inflater;

    public VirtualCalssSubjectWiseAdapter(Context context, int resource,
                                          List<Model_VirtualClass> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHOlder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_virtualclass_summary,
                    null);
            holder = new ViewHOlder();
            holder.txtTopic = (TextView) convertView
                    .findViewById(R.id.txtTopic);
            holder.txtSchedule = (TextView) convertView
                    .findViewById(R.id.txtSchedule);
            holder.txtStatus = (TextView) convertView
                    .findViewById(R.id.txtStatus);
            holder.txtDuration = (TextView) convertView
                    .findViewById(R.id.txtDuration);
            holder.txtstatusClass = (TextView) convertView
                    .findViewById(R.id.txtstatusClass);

            convertView.setTag(holder);
        } else {
            holder = (ViewHOlder) convertView.getTag();
        }
        Model_VirtualClass mvc = objects.get(position);
        holder.txtTopic.setText(mvc.getTopic());
        // Formatting today and parsing it back drops the time of day, leaving a Calendar at local
        // midnight that can equal the schedule day exactly.
        String currentDate = getCurrentDate();
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(new SimpleDateFormat("dd-MMM-yyyy").parse(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar scheduledate = Calendar.getInstance();
        try {
            // Takes the first space-separated token of Common.getDateTime's output as the schedule
            // day, which must match dd-MMM-yyyy for the parse to succeed.
            String date1 = Common.getDateTime(
                    Common.parseDate(mvc.getScheduleTime()))
                    .split(" ")[0];
            scheduledate
                    .setTime(new SimpleDateFormat("dd-MMM-yyyy").parse(date1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Same day gives Today in blue, a later schedule gives Upcomming in green, an earlier one
        // Date Passed in red; for a class scheduled two days ahead, date.before(scheduledate)
        // holds.
        if (date.equals(scheduledate)) {
            holder.txtstatusClass.setText("Today");
            holder.txtstatusClass.setTextColor(Color.parseColor("#0000FF"));
        } else if (date.before(scheduledate)) {
            holder.txtstatusClass.setText("Upcomming");
            holder.txtstatusClass.setTextColor(Color.parseColor("#006400"));
        } else if (date.after(scheduledate)) {
            holder.txtstatusClass.setText("Date Passed");
            holder.txtstatusClass.setTextColor(Color.parseColor("#FF0000"));
        }

        holder.txtSchedule.setText(Common.getDateTime(Common
                .parseDate(mvc.getScheduleTime())));
        try {

            if (mvc.getIsSuccessfullComplete() == null) {
                holder.txtStatus.setText("No");
                holder.txtStatus.setTextColor(Color.rgb(200, 0, 0));
            }
            // Only a completion flag equal to True, ignoring case, counts as Yes; any other text
            // shows No in red.
            holder.txtStatus.setText(mvc.getIsSuccessfullComplete()
                    .equalsIgnoreCase("True") ? "Yes" : "No");
            if (mvc.getIsSuccessfullComplete().equalsIgnoreCase("True")) {
                holder.txtStatus.setTextColor(Color.parseColor("#006400"));
                // A completed class replaces the day label set above with Conducted in gold.
                holder.txtstatusClass.setText("Conducted");
                holder.txtstatusClass.setTextColor(Color.parseColor("#FFD700"));
            } else
                holder.txtStatus.setTextColor(Color.rgb(200, 0, 0));
        } catch (Exception e) {

        }

        // Casting to int makes the row show a whole number of minutes, followed by two spaces and
        // Minutes.
        holder.txtDuration.setText((int) mvc.getDuration() + "  Minutes");
        return convertView;
    }

    class ViewHOlder {
        TextView txtTopic, txtSchedule, txtStatus, txtDuration,
                txtstatusClass;
    }

    /**
     * Formats the current date in the same dd-MMM-yyyy pattern that getView parses back.
     */
    private String getCurrentDate() {
        return new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    }
}
