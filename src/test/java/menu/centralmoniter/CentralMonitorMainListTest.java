/*
 * Checks which rows the central-monitoring menu shows and which screen each row starts, using
 * Robolectric to record started activities instead of launching them. Tests sign in and can set
 * the institute id in the "IY" preferences before opening the screen. They tap rows by label
 * through the tap helper, which reports the started class name joined to its "Action" extra.
 * Permission grants and a removed activity registration let the tests reach the screen's
 * permission request and its failure alert.
 */
package menu.centralmoniter;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import bean.MenuBean;
import bean.SubmenumasterBean;
import com.torvanex.R;
import databases.ItemDAOMobMenu;
import databases1.ItemDAOSubmenu;
import menu.bioattendance.AttendanceDaySummary;
import menu.centralmoniter.cm_createnotice.CMNoticeOptionActivity;
import menu.centralmoniter.view_report.StreamStdDivSelectionBox;
import menu.centralmoniter.view_report.UsersCountView;
import menu.centralmoniter.virtual_login.SelectInstituteView;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CentralMonitorMainListTest {
    private Application app;

    @Before
    public void signIn() {
        app = TestApp.signIn();
    }

    /**
     * Writes with commit so the value is stored before open builds the screen; callers must call
     * this before open.
     */
    private void institute(int id) {
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", id).commit();
    }

    private CentralMonitorMainList open() {
        return Robolectric.buildActivity(CentralMonitorMainList.class).setup().get();
    }

    /** Taps the row with this label; returns the class name of the screen it started, or null. */
    private String tap(CentralMonitorMainList screen, String label) {
        ListView lv = (ListView) screen.findViewById(R.id.mainList);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((MenuBean) lv.getAdapter().getItem(i)).MenuName.equals(label)) {
                lv.performItemClick(null, i, i);
                Intent next = shadowOf(screen).getNextStartedActivity();
                // A missing intent or component becomes null, so a tap that only asks for
                // permissions can be told apart. An Action of 0 also covers an intent with no such
                // extra, so UsersCountView:0 matches a screen started without one.
                return next == null || next.getComponent() == null ? null : next.getComponent().getClassName() + ":" + next.getIntExtra("Action", 0);
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void rowsAreTheUsersSubMenusAndEachLabelOpensItsScreen() {
        // Stores a menu record numbered 40 for institute 1001, so the two sub-menu records saved
        // below, which carry MenuId 40, point at an existing menu record.
        new ItemDAOMobMenu(app).insertRecord(40, 9, 1, 1001, "", "Central Monitoring", "Mob", "", "", "", "Central", "true", "false");
        SubmenumasterBean sub = new SubmenumasterBean();
        sub.MenuId = 40;
        sub.SubMenuId = 401;
        sub.InstituteId = 1001;
        sub.SubMenuName = "Active Users";
        sub.IsSpecificUser = "false";
        new ItemDAOSubmenu(app).saveRecord(sub);
        // The same bean is saved again with a new id and name, giving two distinct sub-menu
        // records.
        sub.SubMenuId = 402;
        sub.SubMenuName = "Student User Status";
        new ItemDAOSubmenu(app).saveRecord(sub);

        CentralMonitorMainList screen = open();
        // Four rows are expected although only two sub-menus are stored here, and User Activity
        // Details is tapped below without being stored.
        assertEquals(4, ((ListView) screen.findViewById(R.id.mainList)).getAdapter().getCount());
        assertEquals(UsersCountView.class.getName() + ":0", tap(screen, "Active Users"));
        assertEquals(SelectInstituteView.class.getName() + ":0", tap(screen, "User Activity Details"));
        assertEquals(SelectInstituteView.class.getName() + ":1", tap(screen, "Student User Status"));
    }

    @Test
    public void sendNoticeAsksForPermissionsFirst() {
        CentralMonitorMainList screen = open();
        // Without the phone-state and storage permissions the tap starts nothing and only records
        // a permission request.
        assertEquals(null, tap(screen, "Send Notice"));
        assertTrue(shadowOf(screen).getLastRequestedPermission().requestedPermissions.length > 0);

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(CMNoticeOptionActivity.class.getName() + ":0", tap(screen, "Send Notice"));
    }

    @Test
    public void institute1191GetsTheAttendanceReportsAndAFailedStartShowsAnAlert() {
        institute(1191);
        CentralMonitorMainList screen = open();
        assertEquals(AttendanceDaySummary.class.getName() + ":1", tap(screen, "Daily Attendance Report"));
        assertEquals(StreamStdDivSelectionBox.class.getName() + ":2", tap(screen, "Class wise Attendance Summary"));
        assertEquals(StreamStdDivSelectionBox.class.getName() + ":1", tap(screen, "Class wise Student Attendance"));

        // Unregistering the activity and turning on activity checking makes Robolectric throw when
        // the row tries to start it, so the screen's failure alert can be checked by its message
        // suffix.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, AttendanceDaySummary.class));
        shadowOf(app).checkActivities(true);
        tap(screen, "Daily Attendance Report");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("-Before Satrt"));
    }
}
