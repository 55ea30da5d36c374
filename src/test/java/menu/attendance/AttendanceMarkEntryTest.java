/*
 * Tests taking attendance end to end for class First A. Stored stream, standard and division
 * masters fill the spinners, the subject comes from the stub server, Load fills the student list,
 * and moveToSummmary starts AttendanceSummary for a result. A RESULT_OK carrying confirm() stores
 * a pending entry with its student rows and starts the upload service; a cancel stores nothing.
 * Further tests cover an empty summary, re-editing a stored entry, the check-all grid page, and
 * that page after the activity is recreated.
 */
package menu.attendance;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.torvanex.R;

import java.util.ArrayList;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;
import databases.ItemDAOStreamStandard;
import databases.ItemDAOStreamStdDiv;
import databases1.ItemDAOAttendanceDetail_New;
import databases1.ItemDAOAttendanceEntry_New;
import talnotra.AttendanceEntryBean_new;
import talnotra.AttendanceStudentBean_new;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceMarkEntryTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;
    /**
     * Kept so that a test can recreate the same activity; only classFirstA sets it.
     */
    private ActivityController<AttendanceMarkEntry> controller;

    @Before
    public void setUp() {
        app = TestApp.signInTeacher();
    }

    /**
     * Result data fed back to the screen as the summary's confirmation: Key is Confirm, Key1 is 1
     * and KeySMS is 0.
     */
    private static Intent confirm() {
        return new Intent().putExtra("Key", "Confirm").putExtra("Key1", 1).putExtra("KeySMS", 0);
    }

    /** The screen with class Primary First A (stored masters) and its three students shown. */
    private AttendanceMarkEntry classFirstA() throws Exception {
        // The masters for institute 1001 are inserted before the activity is built, so they are
        // present when the screen starts.
        new ItemDAOStream(app).insertRecord(1, "Primary", 1001);
        new ItemDAOStandard(app).insertRecord(11, "First", 1001);
        new ItemDAOStreamStandard(app).insertRecord(1, 11, 1001);
        new ItemDAOStreamStdDiv(app).insertRecord(1, 11, "A", 1001);
        controller = Robolectric.buildActivity(AttendanceMarkEntry.class).setup();
        return loadFirstA(controller.get());
    }

    /** Picks division A and the subject on the screen and loads the class's three students. */
    private static AttendanceMarkEntry loadFirstA(final AttendanceMarkEntry screen) throws Exception {
        // The subject spinner fills asynchronously; the wait ends once Mathematics is the selected
        // item.
        StubServerRule.await(() -> "Mathematics".equals(screen.spSubject.getSelectedItem()));
        // Division A sits at position 1, after the spinner's first entry.
        screen.spDivision.setSelection(1);
        screen.findViewById(R.id.btnLoad).performClick();
        StubServerRule.await(() -> screen.list.size() == 3);
        return screen;
    }

    @Test
    public void takingAttendanceStoresAPendingEntryAndStartsTheUpload() throws Exception {
        final AttendanceMarkEntry screen = classFirstA();
        // The third of three students is marked absent, so the summary receives PresentCount 2 and
        // TotalCount 3.
        screen.list.get(2).Attendance = 0;

        screen.moveToSummmary();
        Intent summary = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(2, summary.getIntExtra("PresentCount", -1));
        assertEquals(3, summary.getIntExtra("TotalCount", -1));
        // Feeding back RESULT_OK with confirm() makes the screen save the entry and start the
        // upload.
        shadowOf(screen).receiveResult(summary, Activity.RESULT_OK, confirm());

        ArrayList<AttendanceEntryBean_new> pending = new ItemDAOAttendanceEntry_New(app).getOnlyPendingList();
        assertEquals(1, pending.size());
        // The new entry has no server id yet, so its AttendanceId is 0.
        assertEquals(0, pending.get(0).AttendanceId);
        assertEquals("Mathematics", pending.get(0).SubSubjectName);
        assertEquals(101, pending.get(0).SubjectId);
        ArrayList<AttendanceStudentBean_new> students =
                new ItemDAOAttendanceDetail_New(app).getAttendanceListByToken(pending.get(0).Token);
        assertEquals(3, students.size());
        // Student order is kept, so index 2 is still the student marked absent.
        assertEquals(0, students.get(2).Attendance);
        assertEquals(AttendancePendingService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void backingOutOfTheSummaryStoresNothing() throws Exception {
        final AttendanceMarkEntry screen = classFirstA();
        screen.moveToSummmary();
        // RESULT_CANCELED with null data is what an activity returns when no result is set, as
        // after a back press, and it must save nothing.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);

        assertTrue(new ItemDAOAttendanceEntry_New(app).getOnlyPendingList().isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aSummaryOfNoStudentsClosesWithoutAResult() {
        // All counts are zero, so the summary finishes at once with RESULT_CANCELED.
        Intent in = new Intent(app, AttendanceSummary.class).putExtra("PresentCount", 0).putExtra("AbsentCount", 0)
                .putExtra("TotalCount", 0).putExtra("Date", "02/12/2024");
        AttendanceSummary summary = Robolectric.buildActivity(AttendanceSummary.class, in).setup().get();
        assertTrue(summary.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(summary).getResultCode());
    }

    @Test
    public void updatingAStoredEntryMakesItPendingAgain() {
        // A stored entry with AttendanceId 7 whose one student row is saved as present.
        AttendanceEntryBean_new bean = new AttendanceEntryBean_new(7, 12, 1, 11, 101, 1, "Mathematics", "A",
                1733097600000L, "Theory", "1", 0, "stored-token-000001", "false", "false", "false");
        bean.InstituteId = 1001;
        new ItemDAOAttendanceEntry_New(app).insertRecord(bean);
        ItemDAOAttendanceDetail_New details = new ItemDAOAttendanceDetail_New(app);
        details.insertRecord(new AttendanceStudentBean_new(9001, "7", 5001, 1, 11, 22, 0, "Aarav Patil", "A",
                "false", "", "", "GR5001", "M", "stored-token-000001"), 7, 1);

        Intent in = new Intent(app, AttendanceMarkEntryUpdate.class).putExtra("AttendanceId", 7)
                .putExtra("Token", "stored-token-000001").putExtra("date", 1733097600000L);
        ActivityController<AttendanceMarkEntryUpdate> c = Robolectric.buildActivity(AttendanceMarkEntryUpdate.class, in).setup();
        AttendanceMarkEntryUpdate screen = c.get();
        // The update screen loads the one student stored under the token.
        assertEquals(1, screen.list.size());
        screen.list.get(0).Attendance = 0;
        screen.moveToSummmary();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, confirm());

        AttendanceEntryBean_new stored = new ItemDAOAttendanceEntry_New(app).getAttendanceEntryyByToken("stored-token-000001");
        assertNotNull(stored);
        // Saving the change resets AttendanceId to 0, and the entry shows in the pending list
        // again.
        assertEquals(0, stored.AttendanceId);
        assertEquals(0, details.getAttendanceListByToken("stored-token-000001").get(0).Attendance);
        assertEquals(1, new ItemDAOAttendanceEntry_New(app).getOnlyPendingList().size());
    }

    /** The grid page the pager shows. */
    private static View checkPage(AttendanceMarkEntry screen) {
        // Looks through the activity's fragments for the grid page and throws AssertionError if it
        // is not attached.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof AttendanceCheckFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no grid page");
    }

    @Test
    public void checkAllTickedThenUntickedMarksEveryStudentAbsent() throws Exception {
        final AttendanceMarkEntry screen = classFirstA();
        // Page 1 of the pager holds the grid page.
        screen.pager.setCurrentItem(1);
        checkPage(screen).findViewById(R.id.checkAll).performClick();
        // The first click ticks every student and the second unticks them all, leaving all three
        // absent.
        checkPage(screen).findViewById(R.id.checkAll).performClick();
        // Toggling must not add fragments; the pager still holds exactly its two pages.
        assertEquals(2, screen.getSupportFragmentManager().getFragments().size());

        checkPage(screen).findViewById(R.id.btndone).performClick();
        Intent summary = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The double toggle gives 0 present and 3 absent.
        assertEquals(0, summary.getIntExtra("PresentCount", -1));
        assertEquals(3, summary.getIntExtra("AbsentCount", -1));
    }

    @Test
    public void afterARotationTheGridPageShowsAndMarksTheReloadedClass() throws Exception {
        classFirstA();
        // recreate destroys and rebuilds the activity, so the class has to be loaded again through
        // the new instance.
        controller.recreate();
        AttendanceMarkEntry screen = loadFirstA(controller.get());
        screen.pager.setCurrentItem(1);
        // Idling lets the pager attach the grid page before the test reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The grid page built after recreation shows the three reloaded students.
        assertEquals(3, ((android.widget.GridView) checkPage(screen).findViewById(R.id.gridview)).getCount());
        checkPage(screen).findViewById(R.id.checkAll).performClick();
        checkPage(screen).findViewById(R.id.checkAll).performClick();
        checkPage(screen).findViewById(R.id.btndone).performClick();
        assertEquals(0, shadowOf(screen).getNextStartedActivityForResult().intent.getIntExtra("PresentCount", -1));
    }
}
