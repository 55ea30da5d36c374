/*
 * Tests the previous-attendance and pending-attendance lists with a teacher signed in and a
 * stubbed server. storePending writes one local entry with two student rows, and serverUnreachable
 * makes HTTP requests fail. The tests check four things. The previous list merges server entries
 * and starts AttendancePendingService. A failed or cancelled load behaves as expected. Refreshing
 * the pending list warns when offline and otherwise sends. Tapping a pending entry opens its
 * update screen.
 */
package menu.attendance;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.torvanex.R;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import databases1.ItemDAOAttendanceDetail_New;
import databases1.ItemDAOAttendanceEntry_New;
import talnotra.AttendanceEntryBean_new;
import talnotra.AttendanceStudentBean_new;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceListsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = TestApp.signInTeacher();
    }

    /** A taken entry of class First A that the server does not have yet. */
    static AttendanceEntryBean_new storePending(Context ctx, String token) {
        AttendanceEntryBean_new bean = new AttendanceEntryBean_new(0, 12, 1, 11, 101, 2, "Mathematics", "A",
                1733270400000L, "Theory", "3,4", 0, token, "false", "false", "false");
        // InstituteId 1001 matches the institute that tests later pass to getAttendanceList(12,
        // 1001).
        bean.InstituteId = 1001;
        bean.Batch = "";
        new ItemDAOAttendanceEntry_New(ctx).insertRecord(bean);
        ItemDAOAttendanceDetail_New details = new ItemDAOAttendanceDetail_New(ctx);
        details.insertRecord(new AttendanceStudentBean_new(9001, "7", 5001, 1, 11, 22, 0, "Aarav Patil", "A",
                "false", "", "", "GR5001", "M", token), 0, 1);
        details.insertRecord(new AttendanceStudentBean_new(9003, "8", 5003, 1, 11, 22, 0, "Kabir Shah", "A",
                "false", "", "", "GR5003", "M", token), 0, 0);
        return bean;
    }

    /** Points HTTP at a port where nothing listens, so every request fails. */
    public static void serverUnreachable() throws Exception {
        // Port 0 makes the system choose a free port, which is read and then closed, so nothing is
        // bound there when requests arrive.
        ServerSocket socket = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        socket.close();
    }

    /**
     * Counts listView1's rows through its adapter; if no adapter has been set yet, getAdapter
     * returns null and this throws NullPointerException.
     */
    private static int rows(android.app.Activity a) {
        return ((ListView) a.findViewById(R.id.listView1)).getAdapter().getCount();
    }

    @Test
    public void previousAttendanceAddsTheServerEntriesAndStartsTheUpload() throws Exception {
        storePending(app, "local-token-00000001");
        final AttendaceEntryMainList screen = Robolectric.buildActivity(AttendaceEntryMainList.class).setup().get();
        // The single local entry grows to three rows once server entries are merged in, and a
        // server entry's detail row is stored with Attendance 0.
        StubServerRule.await(() -> rows(screen) == 3);
        assertEquals(0, new ItemDAOAttendanceDetail_New(app).getAttendanceListByToken("seed-token-0000000002").get(0).Attendance);
        // Loading the list also starts the upload service.
        assertEquals(AttendancePendingService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void previousAttendanceKeepsTheListWhenTheServerCannotBeReached() throws Exception {
        storePending(app, "local-token-00000001");
        serverUnreachable();
        final AttendaceEntryMainList screen = Robolectric.buildActivity(AttendaceEntryMainList.class).setup().get();
        // The upload service starts even when the load fails, so the test waits for that start,
        // after which only the local row remains.
        StubServerRule.await(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(1, rows(screen));
    }

    @Test
    public void cancellingTheLoadingDialogStopsTheLoadAndTheUpload() throws Exception {
        List<Runnable> queued = new ArrayList<Runnable>();
        // AsyncTask work goes into this queue instead of running, so the dialog can be cancelled
        // before any load begins.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        Robolectric.buildActivity(AttendaceEntryMainList.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        loading.cancel();
        // The queued loads run only after the cancel, and the main looper is then drained so
        // completion callbacks run; none of them may start the upload service.
        for (Runnable load : queued) {
            load.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void pendingRefreshOfflineOnlyWarns() {
        storePending(app, "local-token-00000001");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, refresh has to stop at the warning toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        AttendaceEntryPendingList screen = Robolectric.buildActivity(AttendaceEntryPendingList.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void pendingRefreshSendsThePendingEntries() throws Exception {
        storePending(app, "local-token-00000001");
        AttendaceEntryPendingList screen = Robolectric.buildActivity(AttendaceEntryPendingList.class).setup().get();
        assertEquals(1, rows(screen));
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        // Refresh both shows a Send Attendance dialog and starts the upload service.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Send Attendance", shadowOf(dialog).getTitle().toString());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AttendancePendingService.class.getName(), started.getComponent().getClassName());

        // 10 s later the teacher's entries are fetched and stored under the institute
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        final ItemDAOAttendanceEntry_New entries = new ItemDAOAttendanceEntry_New(app);
        // After the delay, three entries end up stored under getAttendanceList(12, 1001).
        StubServerRule.await(() -> entries.getAttendanceList(12, 1001).size() == 3);
    }

    @Test
    public void tappingAnEntryOpensItsUpdate() {
        storePending(app, "local-token-00000001");
        AttendaceEntryPendingList screen = Robolectric.buildActivity(AttendaceEntryPendingList.class).setup().get();
        ListView lv = (ListView) screen.findViewById(R.id.listView1);
        // This test passes a real row view from the adapter as the clicked view, where the other
        // tests pass null.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent in = shadowOf(screen).getNextStartedActivity();
        assertEquals(AttendanceMarkEntryUpdate.class.getName(), in.getComponent().getClassName());
        // The started intent carries the entry's token and a date greater than zero.
        assertEquals("local-token-00000001", in.getStringExtra("Token"));
        assertTrue(in.getLongExtra("date", 0) > 0);
    }
}
