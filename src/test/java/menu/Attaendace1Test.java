/*
 * Opens the generic host screen on the attendance module and checks where its rows lead: an
 * employee's row opens attendance entry, and a parent's row opens the selected student's report.
 * Each test first writes the preference that identifies the viewer before clicking.
 */
package menu;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.torvanex.R;

import menu.attendance.AttendaceEntryMainList;
import menu.attendance.AttendanceReport;
import menu.gridmenu.BlankActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Attaendace1Test {

    /**
     * Builds a BlankActivity with MenuName set to Attendance Module, asserts its list has three
     * rows, clicks the given position and returns the intent that was started.
     */
    private static Intent clickRow(int position) {
        Application app = RuntimeEnvironment.getApplication();
        BlankActivity host = Robolectric.buildActivity(BlankActivity.class,
                new Intent(app, BlankActivity.class).putExtra("MenuName", "Attendance Module")).setup().get();
        ListView lv = (ListView) host.findViewById(R.id.listView1);
        assertEquals(3, lv.getAdapter().getCount());
        lv.performItemClick(null, position, 0);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void anEmployeeTakesAndReviewsAttendance() {
        // commit writes synchronously, so the employee id is stored before the host screen reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserExtra", 0).edit()
                .putString("EmployeeId", "12").commit();
        assertEquals(AttendaceEntryMainList.class.getName(), clickRow(1).getComponent().getClassName());
    }

    @Test
    public void aParentSeesTheStudentsReports() {
        RuntimeEnvironment.getApplication().getSharedPreferences("students", 0).edit()
                .putLong("SelectedStudentMainId", 5001L).commit();
        Intent in = clickRow(2);
        assertEquals(AttendanceReport.class.getName(), in.getComponent().getClassName());
        // The report receives its key as a string extra, not an int.
        assertEquals("3", in.getStringExtra("key"));
    }
}
