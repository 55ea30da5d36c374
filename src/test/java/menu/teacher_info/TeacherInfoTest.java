/*
 * Checks the staff information screen both online and offline, with one staff member already
 * stored in the StaffInfo preferences. Online, the server's three entries are listed and a tapped
 * entry opens its profile; offline, only the stored entry is listed.
 */
package menu.teacher_info;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.torvanex.R;

import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherInfoTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void signedIn() {
        app = TestApp.signIn();
        app.getSharedPreferences("StaffInfo", 0).edit()
                .putString("StaffInfo", "[{\"EmployeeMainId\":11,\"EmployeeName\":\"Asha Kulkarni\"}]").commit();
    }

    /**
     * The staff list lives inside the fragment shown in the teacherFrame container.
     */
    private static ListView list(TeacherInfo screen) {
        return (ListView) screen.findViewById(R.id.teacherFrame).findViewById(R.id.listView);
    }

    @Test
    public void onlineTheStaffAreRefreshedAndAProfileOpens() throws Exception {
        final TeacherInfo screen = Robolectric.buildActivity(TeacherInfo.class).setup().get();
        // A count of 3 tells the server's list apart from the single stored entry.
        StubServerRule.await(() -> list(screen).getAdapter().getCount() == 3);
        list(screen).performItemClick(null, 1, 0);
        // Pending transactions are run so the profile fragment is attached before its name and
        // qualification are read.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Mr. Ravi Deshmukh", ((TextView) screen.findViewById(R.id.txtName)).getText().toString());
        assertEquals("M.Sc. Mathematics", ((TextView) screen.findViewById(R.id.txtQual)).getText().toString());
    }

    @Test
    public void offlineTheStoredStaffAreShown() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TeacherInfo screen = Robolectric.buildActivity(TeacherInfo.class).setup().get();
        assertEquals(1, list(screen).getAdapter().getCount());
    }
}
