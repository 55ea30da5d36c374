/*
 * Fetches the institute's student leave applications once in onCreate. onComplete turns each JSON
 * element into a LeaveApplicationBean and hands the whole list to Leave_StudentAdapter.
 */
package menu.leave_student;

import adapter.Leave_StudentAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.LeaveApplicationBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** The students' leave applications of the institute, with their status (also opened from a leave push). */
public class StudentLeaveAppllication extends AppCompatActivity implements DownloadUtility {
    ArrayList<LeaveApplicationBean> list = new ArrayList<LeaveApplicationBean>();
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle(Common.getLangString("Leave Application"));
        lv = (ListView) findViewById(R.id.listView1);
        // Must run before Common.url is read on the next line.
        Common.setURL(this);
        String url = Common.url + "GetStudentLeaveApplications?InstituteId=" + Common.getInstituteId(this)
                + "&YearId=" + Common.getYearId(this) + "&EmployeeId=" + Common.getEmpId(this);
        new AsyncUtilities(this, false, url, "", 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        try {
            // The status code is not checked; a null or non-array body throws and lands in the
            // catch, which shows the failure alert.
            JSONArray arr = new JSONArray(result);
            // Cleared before refilling, so a repeated reply does not duplicate rows.
            list.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                LeaveApplicationBean bean = new LeaveApplicationBean();
                bean.StudentName = o.getString("StudentName");
                bean.StreamName = o.getString("StreamName");
                bean.StandardName = o.getString("StandardName");
                bean.DivisionName = o.getString("DivisionName");
                // The raw date text is converted by Common.parseDate before it is stored for
                // display.
                bean.AppicationDate = Common.parseDate(o.getString("AppicationDate"));
                bean.ApprovedStatus = o.getString("ApprovedStatus");
                list.add(bean);
            }
            // The adapter is set only after every element has parsed; one missing key skips it and
            // shows the alert instead.
            lv.setAdapter(new Leave_StudentAdapter(this, list));
        } catch (Exception e) {
            Common.alert(this, Common.getLangString("Server communication failed"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation icon arrives as android.R.id.home and acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
