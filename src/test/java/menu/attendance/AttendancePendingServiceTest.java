/*
 * Runs AttendancePendingService on one stored pending entry and checks what it leaves in the
 * database. This is done both when the stub server accepts the upload and when requests cannot
 * reach it. The end of the service's work is detected by its RefreshAttendance broadcast, which
 * the tests wait for in both cases.
 */
package menu.attendance;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import databases1.ItemDAOAttendanceDetail_New;
import databases1.ItemDAOAttendanceEntry_New;
import talnotra.AttendanceEntryBean_new;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendancePendingServiceTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = TestApp.signInTeacher();
    }

    /**
     * Scans every broadcast the application has sent and returns true at the first one with the
     * RefreshAttendance action.
     */
    private boolean refreshed() {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("RefreshAttendance".equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aSentEntryGetsItsIdAndStaysInPreviousAttendance() throws Exception {
        AttendanceListsTest.storePending(app, "local-token-00000001");
        // Starts the service with flags 0 and start id 1.
        Robolectric.buildService(AttendancePendingService.class).create().startCommand(0, 1);
        StubServerRule.await(this::refreshed);

        AttendanceEntryBean_new sent = new ItemDAOAttendanceEntry_New(app).getAttendanceEntryyByToken("local-token-00000001");
        // The server's id 3 replaces 0, and Batch keeps the empty string set by storePending.
        assertEquals(3, sent.AttendanceId);
        assertEquals("", sent.Batch);
        // Once it has an id, the entry leaves the pending list but is still returned by
        // getAttendanceList(12, 1001).
        assertTrue(new ItemDAOAttendanceEntry_New(app).getOnlyPendingList().isEmpty());
        assertEquals(3, new ItemDAOAttendanceEntry_New(app).getAttendanceList(12, 1001).get(0).AttendanceId);
        // present students are sent with the lecture count
        assertEquals(2, new ItemDAOAttendanceDetail_New(app).getAttendanceListByToken("local-token-00000001").get(0).Attendance);
    }

    @Test
    public void anEntryThatFailsToSendStaysPending() throws Exception {
        AttendanceListsTest.storePending(app, "local-token-00000001");
        AttendanceListsTest.serverUnreachable();
        Robolectric.buildService(AttendancePendingService.class).create().startCommand(0, 1);
        StubServerRule.await(this::refreshed);

        // When sending fails, the entry stays in the pending list.
        assertEquals(1, new ItemDAOAttendanceEntry_New(app).getOnlyPendingList().size());
    }
}
