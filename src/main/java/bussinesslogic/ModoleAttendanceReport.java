/*
 * Builds a request URL for each of three attendance reports, fetches it asynchronously and parses
 * the reply in onComplete by its request code. Every URL shares the institute, year and student
 * query made in load. Daywise and subjectwise replies are stored in daywiselist or subjectwiselist
 * and handed back to the AttendanceReport context; the monthwise reply fills lv and the ring
 * directly. sp must be set before the spinner methods or loadSubjectWise, lv before a monthwise
 * load, and the context must be both an AttendanceReport and a SetStringListner.
 */
package bussinesslogic;

import adapter.AttendanceMonthwiseAdapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import bean.AttendanceDateBean;
import bean.AttendanceMonthBean;

import com.natasa.progressviews.CircleSegmentBar;

import common.Common;
import common.DateAndOther;
import common.SetStringListner;

import java.util.ArrayList;
import java.util.Calendar;

import menu.attendance.AttendanceReport;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Loads a student's attendance reports for AttendanceReport: monthwise (into lv and the ring),
 * subjectwise between two dates and datewise for a month. The student is the one AttendanceReport
 * was opened for, else the selected student.
 */
public class ModoleAttendanceReport implements DownloadUtility {
    /**
     * Request codes passed to AsyncUtilities and given back to onComplete to choose how the reply
     * is parsed.
     */
    private static final int MONTHWISE = 1, SUBJECTWISE = 2, DAYWISE = 3;
    private final Context context;
    public ListView lv;
    public Spinner sp;
    public ArrayList<AttendanceDateBean> daywiselist;
    public ArrayList<AttendanceMonthBean> subjectwiselist;
    public String monthName;
    private CircleSegmentBar segmentBar;

    /**
     * mode is not stored or read; this behaves like the one-argument constructor.
     */
    public ModoleAttendanceReport(Context context, int mode) {
        this(context);
    }

    public ModoleAttendanceReport(Context context) {
        this.context = context;
        // Sets Common.url, which load prepends to every endpoint, so it must run before any
        // request.
        Common.setURL(context);
    }

    private long studentMainId() {
        // When AttendanceReport.AttendanceMode is 1 the id held by AttendanceReport is used,
        // otherwise the selected student's id from Common; studentName follows the same rule.
        return AttendanceReport.AttendanceMode == 1 ? AttendanceReport.vStudentMainId : Common.getStudenMainId(context);
    }

    private String studentName() {
        return AttendanceReport.AttendanceMode == 1 ? AttendanceReport.vStudentName : Common.getSelectedStudentName(context);
    }

    private void load(String endpoint, String query, int code) {
        // For institute 3, year 5, student 42 and query "&Month=4" this yields Common.url +
        // "GetStudentDaywiseAttendance?InstituteId=3&YearId=5&StudentMainId=42&Month=4", so every
        // query argument must start with "&".
        String url = Common.url + endpoint + "?InstituteId=" + Common.getInstituteId(context) + "&YearId="
                + Common.getYearId(context) + "&StudentMainId=" + studentMainId() + query;
        // The reply comes back to this object's onComplete with the given code.
        new AsyncUtilities(context, false, url, "", code, this).execute();
    }

    public void loadMonthWiseAttendance(CircleSegmentBar segmentBar) {
        // Kept for onComplete, which draws the percentage on this ring when the monthwise reply
        // arrives.
        this.segmentBar = segmentBar;
        load("GetStudentMonthwiseAttendance", "", MONTHWISE);
    }

    public void setSemesterAdapter() {
        // Position 0 is "All" and positions 1 and 2 are the semesters; loadSubjectWise sends the
        // position itself, so "All" sends SemesterId=0.
        sp.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,
                new String[]{Common.getLangString("All"), "1", "2"}));
    }

    public void loadSubjectWise(long from, long to) {
        // The two dates go into the URL as raw long values.
        load("GetStudentSubjectwiseAttendance", "&FromDate=" + from + "&ToDate=" + to + "&SemesterId="
                + sp.getSelectedItemPosition(), SUBJECTWISE);
    }

    /** The twelve months, the current one selected. */
    public void setMonthAdapter() {
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            // Spinner position i holds month i+1, so positions 0 to 11 map to months 1 to 12.
            months[i] = DateAndOther.getMonthFull(i + 1);
        }
        sp.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, months));
        // Calendar.MONTH counts from 0, matching the spinner positions, so the current month is
        // preselected.
        sp.setSelection(Calendar.getInstance().get(Calendar.MONTH));
    }

    public void loadDayWise(String month) {
        monthName = month;
        int index = 0;
        // Finds the month number by comparing names case-insensitively; "March" gives 3, and a
        // name that matches none leaves index 0, which is then sent as Month=0.
        for (int i = 1; i <= 12; i++) {
            if (DateAndOther.getMonthFull(i).equalsIgnoreCase(month)) {
                index = i;
            }
        }
        load("GetStudentDaywiseAttendance", "&Month=" + index, DAYWISE);
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        try {
            // Any status other than 200 falls through to the failure toast.
            if (statusCode != 200) {
                throw new Exception("status " + statusCode);
            }
            // All three replies are read as JSON arrays; an object or empty body throws here.
            JSONArray arr = new JSONArray(result);
            if (requestCode == DAYWISE) {
                ArrayList<AttendanceDateBean> days = new ArrayList<AttendanceDateBean>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    // The date string is converted with Common.parseDate while both counts stay as
                    // text.
                    days.add(new AttendanceDateBean(Common.parseDate(o.getString("AttendanceDate")),
                            o.getString("NoOfClassesConducted"), o.getString("Attendance")));
                }
                // Assigned only after the loop, so a parse error partway keeps the previous list.
                daywiselist = days;
                ((AttendanceReport) context).setDateWiseData();
            } else {
                ArrayList<AttendanceMonthBean> rows = new ArrayList<AttendanceMonthBean>();
                int conducted = 0, attended = 0;
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    // The month or subject name goes in the first field and SubName, or null when
                    // absent, in the second.
                    rows.add(new AttendanceMonthBean(o.getString("Name"), o.optString("SubName", null),
                            o.getString("NoOfClassesConducted"), o.getString("Attendance")));
                    // getInt also accepts numeric strings; any other value throws and the toast is
                    // shown instead.
                    conducted += o.getInt("NoOfClassesConducted");
                    attended += o.getInt("Attendance");
                }
                if (requestCode == MONTHWISE) {
                    lv.setAdapter(new AttendanceMonthwiseAdapter(context, rows));
                    // Float math avoids integer truncation: 45 of 60 gives 75, 2 of 3 gives 66.67
                    // rounded to 67, and zero conducted gives 0 rather than dividing by zero.
                    int percent = conducted == 0 ? 0 : Math.round(attended * 100f / conducted);
                    segmentBar.setProgress(percent);
                    // The text is drawn at size 30 in black, under a translated label.
                    segmentBar.setText(Common.getLangString("Attendance") + "\n" + percent + "%", 30, Color.BLACK);
                } else {
                    subjectwiselist = rows;
                    // The table and chart buttons wait for a finished load (daywiselist non-null).
                    if (daywiselist == null) {
                        daywiselist = new ArrayList<AttendanceDateBean>();
                    }
                    ((AttendanceReport) context).setSubjectWiseData();
                }
            }
            ((SetStringListner) context).setString(studentName());
        } catch (Exception e) {
            // Reached on a bad status, a parse error or a failed cast of the context; it only
            // shows the message, and nothing set before the failure is undone.
            Toast.makeText(context, Common.getLangString("Server communication failed"), Toast.LENGTH_LONG).show();
        }
    }
}
