/*
 * Fetches one day's attendance for the institute from GetDailyAttendanceReport and shows the day's
 * totals and one row per class. The Calendar field day holds the chosen date. onCreate loads it as
 * it stands, tapping txtDate opens a picker seeded from it, and onDateSet writes the pick back and
 * loads again. Each load formats the date, shows it and starts the download. onComplete then
 * clears the old figures and rebuilds them from the JSON array of classes.
 */
package menu.bioattendance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** The institute's attendance of one day (today at first; tap the date for another): present and absent per class. */
public class AttendanceDaySummary extends AppCompatActivity implements DownloadUtility, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    TextView txtDate, txtSummary;
    ListView listView;
    /**
     * The only date state; the time of day it was created with is kept by day.set and never sent.
     */
    Calendar day = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_day_summary);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Daily Attendance Report"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtDate = findViewById(R.id.txtDate);
        txtSummary = findViewById(R.id.txtSummary);
        listView = findViewById(R.id.listView);
        txtDate.setOnClickListener(this);
        // load builds its request on Common.url, so the URL is set first.
        Common.setURL(this);
        load();
    }

    void load() {
        // Day, month and year with leading zeros and US locale digits; Calendar counts months from
        // zero, hence the +1, and the picker and onDateSet use the same zero-based month.
        String date = String.format(Locale.US, "%02d-%02d-%04d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
        txtDate.setText(date);
        new AsyncUtilities(this, false, Common.url + "GetDailyAttendanceReport?InstituteId=" + Common.getInstituteId(this) + "&Date=" + date, null, 1, this).execute();
    }

    @Override
    public void onClick(View v) {
        // Opens on the date now shown; each pick goes through onDateSet, which reloads.
        new DatePickerDialog(this, this, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        day.set(year, month, dayOfMonth);
        load();
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // The previous day's figures go first, so a failed reply leaves none under the new date.
        txtSummary.setText("");
        listView.setAdapter(null);
        // A reply with any other status only leaves the screen cleared, with no alert.
        if (requestCode == 1 && responseCode == 200) {
            try {
                JSONArray array = new JSONArray(result);
                ArrayList<String> rows = new ArrayList<>();
                int present = 0, absent = 0;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject c = array.getJSONObject(i);
                    // The totals add up the per-class counts; a class lacking Present or Absent
                    // throws and falls to the catch.
                    present += c.getInt("Present");
                    absent += c.getInt("Absent");
                    rows.add(c.getString("ClassName") + " : " + Common.getLangString("Present") + " " + c.getInt("Present")
                            + ", " + Common.getLangString("Absent") + " " + c.getInt("Absent"));
                }
                txtSummary.setText(Common.getLangString("Present") + " " + present + ", " + Common.getLangString("Absent") + " " + absent);
                listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
            } catch (Exception e) {
                // Also reached for a reply that isn't a JSON array; the summary and list stay
                // cleared.
                Common.alert(this, Common.getLangString("No Record Found"));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
