/*
 * Robolectric tests for the employee attendance screens, signed in as employee 12 of institute
 * 1001 in year 22. The dashboard downloads the department and staff lists and keeps them as JSON
 * under EmpAtt. The status, department-grouped and log screens read that JSON, so most tests seed
 * it with cached() instead of opening the dashboard first. Dates travel between screens through
 * the static passDate fields, which each test sets before it builds a screen.
 */
package menu.empattendance;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.torvanex.R;

import common.Common;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmpAttendanceTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Two departments and three employees, two in Teaching and one in Office. The dashboard total
     * of 3 and the three status rows both match the employee count.
     */
    private static final String CACHE = "{\"deptList\":[{\"DepartmentName\":\"Teaching\",\"DepartmentId\":1},"
            + "{\"DepartmentName\":\"Office\",\"DepartmentId\":2}],\"empList\":["
            + "{\"EmployeeMainId\":11,\"EmployeeName\":\"Asha Kulkarni\",\"DesignationName\":\"Admin\",\"DepartmentName\":\"Office\"},"
            + "{\"EmployeeMainId\":12,\"EmployeeName\":\"Ravi Deshmukh\",\"DesignationName\":\"Teacher\",\"DepartmentName\":\"Teaching\"},"
            + "{\"EmployeeMainId\":13,\"EmployeeName\":\"Meera Joshi\",\"DesignationName\":\"Principal\",\"DepartmentName\":\"Teaching\"}]}";

    private Application app;

    @Before
    public void signedInPrincipal() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 104L).putString("EmployeeId", "12").commit();
        app.getSharedPreferences("IY", 0).edit().putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        Common.setURL(app);
    }

    /**
     * Writes CACHE under the key EmpAtt in the EmpAtt preferences, the key the dashboard test
     * waits for after its download.
     */
    private void cached() {
        app.getSharedPreferences("EmpAtt", 0).edit().putString("EmpAtt", CACHE).commit();
    }

    /**
     * Reads the status text from the i-th child added to the list layout.
     */
    private static String status(LinearLayout rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.txtStatus)).getText().toString();
    }

    @Test
    public void theSummaryCachesTheStaffAndOpensTheAbsentList() throws Exception {
        final EmplyeeAttendanceDashboard dash = Robolectric.buildActivity(EmplyeeAttendanceDashboard.class).setup().get();
        // The dashboard stores the staff list asynchronously, so the wait ends once the preference
        // key exists.
        StubServerRule.await(() -> app.getSharedPreferences("EmpAtt", 0).contains("EmpAtt"));
        assertEquals("Total: 3", ((TextView) dash.findViewById(R.id.txtTotal)).getText().toString());
        dash.findViewById(R.id.btnAbsent).performClick();
        Intent in = shadowOf(dash).getNextStartedActivity();
        assertEquals(AttendanceStatus.class.getName(), in.getComponent().getClassName());
        assertTrue(in.getBooleanExtra("IsAbsent", false));
        // The absent button passes the dashboard's date to the status screen through the static
        // AttendanceStatus.passDate, not through the intent.
        assertEquals(((Button) dash.findViewById(R.id.btnDate)).getText().toString(), AttendanceStatus.passDate);
    }

    @Test
    public void statusListsEveryEmployeeAndAbsentOnlyTheAbsent() throws Exception {
        cached();
        // The date is given without a leading zero and is shown padded as 02/12/2024.
        AttendanceStatus.passDate = "2/12/2024";
        final AttendanceStatus all = Robolectric.buildActivity(AttendanceStatus.class).setup().get();
        StubServerRule.await(() -> all.ilist.getChildCount() == 3);
        assertEquals("02/12/2024", all.btnSelectDate.getText().toString());
        // The third row shows status A on this date.
        assertEquals("A", status(all.ilist, 2));

        final AttendanceStatus absent = Robolectric.buildActivity(AttendanceStatus.class,
                new Intent(app, AttendanceStatus.class).putExtra("IsAbsent", true).putExtra("Department", "Teaching")).setup().get();
        StubServerRule.await(() -> absent.ilist.getChildCount() == 1);
        assertEquals("A", status(absent.ilist, 0));
    }

    @Test
    public void statusWithoutTheCacheAlerts() {
        AttendanceStatus.passDate = "2/12/2024";
        Robolectric.buildActivity(AttendanceStatus.class).setup();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // With no EmpAtt entry, reading the staff list fails, and the failure is shown in an alert
        // whose message names JSONException.
        assertTrue(shadowOf(alert).getMessage().toString().contains("JSONException"));
    }

    @Test
    public void inOutTimesAreGroupedByDepartmentWithLateAndEarlyMarked() throws Exception {
        cached();
        AttendanceStatusGroupOfDept.passDate = "2/12/2024";
        final AttendanceStatusGroupOfDept screen = Robolectric.buildActivity(AttendanceStatusGroupOfDept.class,
                new Intent(app, AttendanceStatusGroupOfDept.class).putExtra("Department", "All")).setup().get();
        // Rows are added as plain child views, with a department heading as a TextView at index 0.
        // For this date the test expects six children, and the row it checks is the last one.
        StubServerRule.await(() -> screen.ilist.getChildCount() == 6);
        assertEquals("Office", ((TextView) screen.ilist.getChildAt(0)).getText().toString());
        View ravi = screen.ilist.getChildAt(5);
        int red = app.getResources().getColor(R.color.red);
        int green = app.getResources().getColor(R.color.green);
        // In this row the late in-time is coloured red and the out-time green.
        assertEquals(red, ((TextView) ravi.findViewById(R.id.txtInTime)).getCurrentTextColor());
        assertEquals(green, ((TextView) ravi.findViewById(R.id.txtOutTime)).getCurrentTextColor());
    }

    @Test
    public void myLogShowsOwnDaysWithMinutesOfTheMasterTimeCounted() throws Exception {
        cached();
        // FragmentHolderActivity picks its fragment from this static name, so the name must be set
        // before the activity is built.
        FragmentHolderActivity.fragmentName = "My Attendance Log";
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class).setup().get();
        final FragAttendanceLog log = (FragAttendanceLog) holder.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // For the own log the employee filter is hidden, while the dashboard's route to the same
        // fragment shows it.
        assertEquals(View.GONE, log.getView().findViewById(R.id.empFilter).getVisibility());
        ((Button) log.getView().findViewById(R.id.btnSelectDate)).setText("01/12/2024");
        ((Button) log.getView().findViewById(R.id.btnToDate)).setText("31/12/2024");
        log.getView().findViewById(R.id.btnShow).performClick();
        final ListView lv = (ListView) log.getView().findViewById(R.id.listView);
        StubServerRule.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // The only employee's adapter view is built directly, without laying out the ListView.
        LinearLayout days = (LinearLayout) lv.getAdapter().getView(0, null, lv);
        // the employee, the column heading, then a row per day; 9:20 is late for a 9:10 start, and that day has no out-time
        assertEquals(4, days.getChildCount());
        TextView secondDayIn = (TextView) days.getChildAt(3).findViewById(R.id.txtInTime);
        assertEquals(app.getResources().getColor(R.color.red), secondDayIn.getCurrentTextColor());
        assertEquals("-", ((TextView) days.getChildAt(3).findViewById(R.id.txtOutTime)).getText().toString());
        // No alert appears, so the day without an out-time is shown without an error dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aDayWithoutAnOutTimeShowsADashInTheInOutList() throws Exception {
        cached();
        AttendanceStatusGroupOfDept.passDate = "3/12/2024";
        final AttendanceStatusGroupOfDept screen = Robolectric.buildActivity(AttendanceStatusGroupOfDept.class,
                new Intent(app, AttendanceStatusGroupOfDept.class).putExtra("Department", "All")).setup().get();
        // On this date the list has three children.
        StubServerRule.await(() -> screen.ilist.getChildCount() == 3);
        // The row at index 2 has no out-time, so it shows a dash.
        assertEquals("-", ((TextView) screen.ilist.getChildAt(2).findViewById(R.id.txtOutTime)).getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theDashboardMenuOpensTheAttendanceLog() {
        cached();
        EmplyeeAttendanceDashboard dash = Robolectric.buildActivity(EmplyeeAttendanceDashboard.class).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) dash.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.menulog);
        dash.getSupportFragmentManager().executePendingTransactions();
        ListView rows = (ListView) dash.findViewById(R.id.lmain).findViewById(R.id.listView1);
        // Clicking the first menu entry replaces the content with FragAttendanceLog, which here
        // shows the employee filter.
        rows.performItemClick(null, 0, 0);
        dash.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dash.getSupportFragmentManager().findFragmentById(R.id.lmain) instanceof FragAttendanceLog);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.empFilter).getVisibility());
    }
}
