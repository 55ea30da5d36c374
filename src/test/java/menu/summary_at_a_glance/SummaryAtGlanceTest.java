/*
 * Tests the summary-at-a-glance flow for principal user 104, employee 13: an employee list leads
 * to a detail screen with totals and a class-wise attendance fragment. It also checks the two
 * closing paths, no network at start and an unreadable or failed server reply, each of which ends
 * with a toast.
 */
package menu.summary_at_a_glance;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.torvanex.R;

import menu.attendance.AttendanceListsTest;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SummaryAtGlanceTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void signedInPrincipal() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 104L).putString("EmployeeId", "13").commit();
        app.getSharedPreferences("IY", 0).edit().putInt("InstituteId", 1001).putInt("YearId", 22).commit();
    }

    @Test
    public void anEmployeesTotalsAndClasswiseAttendance() throws Exception {
        final SelectEmployeeView list = Robolectric.buildActivity(SelectEmployeeView.class).setup().get();
        final ListView lv = (ListView) list.findViewById(R.id.listView);
        StubServerRule.await(() -> lv.getAdapter() != null);
        // Three employees come back; position 1 is tapped, and the started intent carries that
        // choice to the detail screen.
        assertEquals(3, lv.getAdapter().getCount());
        lv.performItemClick(null, 1, 0);
        Intent in = shadowOf(list).getNextStartedActivity();

        SummaryDetailView detail = Robolectric.buildActivity(SummaryDetailView.class, in).setup().get();
        assertEquals("Total Notices : 2", ((TextView) detail.findViewById(R.id.txtNCount)).getText().toString());
        detail.findViewById(R.id.btnAttendanceR).performClick();
        // The attendance button adds a fragment; running the pending transactions makes its list
        // findable inside the frame right away.
        detail.getSupportFragmentManager().executePendingTransactions();
        ListView classes = (ListView) detail.findViewById(R.id.frame).findViewById(R.id.listView);
        assertEquals(1, classes.getAdapter().getCount());
        // The row view is built straight from the adapter, so its text can be checked without a
        // layout pass.
        TextView row = (TextView) classes.getAdapter().getView(0, null, classes);
        assertTrue(row.getText().toString().startsWith("1_11_A - Attendance: 2"));
    }

    @Test
    public void offlineItClosesWithAWarning() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the list screen shows the warning toast and is already finishing
        // once setup returns.
        shadowOf(cm).setActiveNetworkInfo(null);
        SelectEmployeeView list = Robolectric.buildActivity(SelectEmployeeView.class).setup().get();
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
    }

    @Test
    public void anUnreadableOrFailedReplyCloses() throws Exception {
        SelectEmployeeView list = Robolectric.buildActivity(SelectEmployeeView.class).setup().get();
        // HTML handed directly to the module's completion callback cannot be parsed, and the
        // parsing-failure toast appears.
        list.moduleSummaryAtGlance.onComplete("<html>busy</html>", 1, 200);
        assertEquals("Parsing failed, please contact adminstratative", ShadowToast.getTextOfLatestToast());

        // With the server unreachable, a fresh screen closes itself once its request fails and
        // shows the failure toast.
        AttendanceListsTest.serverUnreachable();
        final SelectEmployeeView again = Robolectric.buildActivity(SelectEmployeeView.class).setup().get();
        StubServerRule.await(again::isFinishing);
        assertEquals("Server communication failed", ShadowToast.getTextOfLatestToast());
    }
}
