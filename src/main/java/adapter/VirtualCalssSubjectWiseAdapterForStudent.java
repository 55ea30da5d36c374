/*
 * Renders a student's list of virtual classes, picking one of two row layouts per item from its
 * completion flag: an upcoming layout with date, time range, subject, topic and a day label, or a
 * completed layout with actual start and end times, duration, attendance and feedback. Because the
 * two layouts differ, a fresh row is inflated on every call and convertView is never reused. Items
 * flagged IsHeader show the header view in either layout.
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

public class VirtualCalssSubjectWiseAdapterForStudent extends
        ArrayAdapter<Model_VirtualClass> {

    Context context;
    List<Model_VirtualClass> objects;

    LayoutInflater inflater;

    public VirtualCalssSubjectWiseAdapterForStudent(Context context,
                                                    int resource, List<Model_VirtualClass> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Model_VirtualClass mvc = objects.get(position);
        // A null flag or one equal to false, ignoring case, means not yet completed; any other
        // value, such as True, picks the completed layout.
        if (mvc.getIsSuccessfullComplete() == null||mvc.getIsSuccessfullComplete().equalsIgnoreCase("false")) {

            convertView = inflater.inflate(R.layout.item_virtualclass_upcomming,
                    null);
            TextView txtHeader = (TextView) convertView.findViewById(R.id.txtHeader);
            TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            TextView txtTiming = (TextView) convertView
                    .findViewById(R.id.txtTime);
            TextView txtSubject = (TextView) convertView
                    .findViewById(R.id.txtSubject);
            TextView txtTopic = (TextView) convertView
                    .findViewById(R.id.txtTopic);
            TextView txtStatusClass = (TextView) convertView
                    .findViewById(R.id.txtstatusClass);

            TextView txtToTime= (TextView) convertView
                    .findViewById(R.id.txtToTime);


            // IsHeader shows the header view; otherwise it is removed from the layout with GONE.
            if(mvc.IsHeader)
                txtHeader.setVisibility(View.VISIBLE);
            else
                txtHeader.setVisibility(View.GONE);
            // Date and times all come from splitting Common.getDateTime output on spaces: token 0
            // is the day, and tokens 1 and 2 are joined with a space for the time.
            txtDate.setText(Common.getDateTime(
                    Common.parseDate(mvc.getScheduleTime())).split(" ")[0]);

            txtTiming.setText(Common.getDateTime(
                    Common.parseDate(mvc.getScheduleTime())).split(" ")[1]+ " "+Common.getDateTime(
                    Common.parseDate(mvc.getScheduleTime())).split(" ")[2]);
            // The end of the scheduled slot, built the same way from the schedule end time.
            txtToTime.setText(Common.getDateTime(
                    Common.parseDate(mvc.getScheduleEndTime())).split(" ")[1]+ " "+Common.getDateTime(
                    Common.parseDate(mvc.getScheduleEndTime())).split(" ")[2]);

            // The subject id is narrowed to int before Common resolves it to a name through the
            // context.
            txtSubject.setText(Common.getSubjectNameById(context,
                    (int) mvc.getSubjectId()));

            txtTopic.setText(mvc.getTopic());
            // Today is formatted and parsed back so it sits at local midnight, matching a schedule
            // day parsed the same way; the comparison then ignores time of day.
            String currentDate = getCurrentDate();
            Calendar date = Calendar.getInstance();
            try {
                date.setTime(new SimpleDateFormat("dd-MMM-yyyy")
                        .parse(currentDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar scheduledate = Calendar.getInstance();
            try {
                String date1 = Common.getDateTime(
                        Common.parseDate(mvc.getScheduleTime()))
                        .split(" ")[0];
                scheduledate.setTime(new SimpleDateFormat("dd-MMM-yyyy")
                        .parse(date1));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Same day shows Today in blue, a later day Upcomming in green, an earlier day Date
            // Passed in red; for a class scheduled tomorrow, date.before(scheduledate) is true.
            if (date.equals(scheduledate)) {
                txtStatusClass.setText("Today");
                txtStatusClass.setTextColor(Color.parseColor("#0000FF"));
            } else if (date.before(scheduledate)) {
                txtStatusClass.setText("Upcomming");
                txtStatusClass.setTextColor(Color.parseColor("#006400"));
            } else if (date.after(scheduledate)) {
                txtStatusClass.setText("Date Passed");
                txtStatusClass.setTextColor(Color.parseColor("#FF0000"));
            }
        } else {
            // The whole completed-row fill sits in a try with an empty catch, so an exception
            // partway leaves the remaining views as inflated and the row is still returned.
            try {
                convertView = inflater.inflate(R.layout.item_virtualclass_completed,
                        null);
                TextView txtHeader = (TextView) convertView.findViewById(R.id.txtHeader);


                if(mvc.IsHeader)
                    txtHeader.setVisibility(View.VISIBLE);
                else
                    txtHeader.setVisibility(View.GONE);
                TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
                TextView txtDuration = (TextView) convertView.findViewById(R.id.txtDuration);
                TextView txtSubject = (TextView) convertView.findViewById(R.id.txtSubject);
                TextView txtTopic = (TextView) convertView.findViewById(R.id.txtTopic);
                TextView txtStatusClass = (TextView) convertView.findViewById(R.id.txtstatusClass);

                txtDate.setText(Common.getDateTime(
                        Common.parseDate(mvc.getScheduleTime()))
                        .split(" ")[0]);
                // Here the duration is printed as returned, without the int cast that
                // VirtualCalssSubjectWiseAdapter applies.
                txtDuration.setText(mvc.getDuration() + " minutes");
                txtSubject.setText(Common.getSubjectNameById(context,
                        (int) mvc.getSubjectId()));
                txtTopic.setText(mvc.getTopic());
                TextView txtStartTime = (TextView) convertView.findViewById(R.id.txtStartTime);
                TextView txtEndTime = (TextView) convertView.findViewById(R.id.txtEndTime);
                TextView txtAttendace = (TextView) convertView.findViewById(R.id.txtAttendace);
                TextView txtFeedbackGiven = (TextView) convertView.findViewById(R.id.txtFeedbackGiven);
                // Start and end rows use the actual start and end times, not the scheduled ones
                // shown for upcoming classes.
                txtStartTime.setText("Start Time:-" + Common.getDateTime(
                        Common.parseDate(mvc.getStartTime()))
                        .split(" ")[1] + " " + Common.getDateTime(
                        Common.parseDate(mvc.getStartTime()))
                        .split(" ")[2]);
                txtEndTime.setText("End Time:-" + Common.getDateTime(
                        Common.parseDate(mvc.getEndTime()))
                        .split(" ")[1] + " " + Common.getDateTime(
                        Common.parseDate(mvc.getEndTime()))
                        .split(" ")[2]);
                // The Conducted or Not Conducted label follows AttendanceStatus and is shown only
                // when Common reports a student id above 0; otherwise the label is hidden.
                if (Common.getStudenMainId(getContext()) > 0) {
                    if (mvc.AttendanceStatus) {
                        txtStatusClass.setText("Conducted");
                        txtStatusClass.setTextColor(Color.parseColor("#FFD700"));
                    } else {
                        txtStatusClass.setText("Not Conducted");
                        txtStatusClass.setTextColor(Color.parseColor("#FF0000"));
                    }
                } else
                    txtStatusClass.setVisibility(View.GONE);


                // Attendance reads AttendanceStatus, printing Yes, or No followed by a space.
                txtAttendace.setText("Attendance :-" + (mvc.AttendanceStatus ? "Yes" : "No "));
                txtFeedbackGiven.setText("Feedback :-" + (mvc.AttendanceStatus ? "Yes" : "No "));

            }catch (Exception E){

            }

        }
        return convertView;
    }

    /**
     * Produces today's date in the dd-MMM-yyyy pattern that getView parses back into a Calendar.
     */
    private String getCurrentDate() {
        return new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    }
}
