/*
 * Drives the two class-wise attendance screens and the daily attendance screen against the stub
 * server rule, with the app signed in and its server address set before each test. Each test
 * starts an activity with an "Action" extra and waits with StubServerRule.await until the
 * background load has filled the views. It then feeds a selection straight into the activity's
 * callback and checks the rendered rows and summary text.
 */
package menu.centralmoniter;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.torvanex.R;
import menu.bioattendance.AttendanceDaySummary;
import menu.centralmoniter.view_report.StreamStdDivSelectionBox;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class AttendanceReportsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context app;

    @Before
    public void signIn() {
        app = TestApp.signInAndSetUrl();
    }

    /**
     * Returns the adapter position whose item equals the label, and fails the test with an
     * AssertionError when the spinner has no such entry, so a renamed class shows up as a clear
     * message.
     */
    private static int index(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(item)) return i;
        }
        throw new AssertionError("no " + item);
    }

    @Test
    public void classWiseReportsSumTheClassesAttendanceAndListItsStudents() throws Exception {
        StreamStdDivSelectionBox students = Robolectric.buildActivity(StreamStdDivSelectionBox.class,
                new Intent(app, StreamStdDivSelectionBox.class).putExtra("Action", 1)).setup().get();
        Spinner classes = (Spinner) students.findViewById(R.id.spClass);
        // The first summary appears before any class is chosen; waiting for it keeps the later
        // selection from racing the initial load.
        StubServerRule.await(() -> classes.getAdapter() != null && text(students, R.id.txtSummary).startsWith("Present : "));
        int firstA = index(classes, "Primary First A");
        students.onItemSelected(classes, null, firstA, firstA);
        ListView rows = (ListView) students.findViewById(R.id.listView);
        // Waits only on the leading count so the exact text is asserted separately; the expected
        // 66% is 4 out of 6 with the fraction dropped, not rounded to 67.
        StubServerRule.await(() -> text(students, R.id.txtSummary).startsWith("Present : 4"));
        assertEquals("7  Aarav Patil : 1 / 2", rows.getAdapter().getItem(0));
        assertEquals("Present : 4 / 6  (66%)", text(students, R.id.txtSummary));

        StreamStdDivSelectionBox summary = Robolectric.buildActivity(StreamStdDivSelectionBox.class,
                new Intent(app, StreamStdDivSelectionBox.class).putExtra("Action", 2)).setup().get();
        StubServerRule.await(() -> text(summary, R.id.txtSummary).startsWith("Present : "));
        // The Action 2 screen gets the same position but no spinner view, and the test expects
        // only the totals, with an empty student list.
        summary.onItemSelected(null, null, firstA, firstA);
        StubServerRule.await(() -> text(summary, R.id.txtSummary).startsWith("Present : 4"));
        assertEquals("Present : 4 / 6  (66%)", text(summary, R.id.txtSummary));
        assertEquals(0, ((ListView) summary.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void dailyReportCountsEachClassesMarksOfThePickedDay() throws Exception {
        AttendanceDaySummary day = Robolectric.buildActivity(AttendanceDaySummary.class,
                new Intent(app, AttendanceDaySummary.class).putExtra("Action", 1)).setup().get();
        ListView rows = (ListView) day.findViewById(R.id.listView);
        StubServerRule.await(() -> rows.getAdapter() != null);
        // Months are zero-based in this callback, so 11 selects December and the date label is
        // expected to read 02-12-2024.
        day.onDateSet(null, 2024, 11, 2);
        StubServerRule.await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("02-12-2024", text(day, R.id.txtDate));
        assertEquals("Primary First A : Present 2, Absent 1", rows.getAdapter().getItem(0));
        assertEquals("Present 2, Absent 1", text(day, R.id.txtSummary));
    }
}
