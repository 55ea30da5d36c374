/*
 * Checks the three attendance report modes a parent sees, chosen by the key extra. Key 1 lists
 * months with classes and percentage. Key 2 takes a from date and a to date and builds a subject
 * table. Key 3 takes a month from a spinner and shows its days as a table or a pie chart. Report
 * data arrives from the stub server into objModule, so each test waits for its list before
 * asserting.
 */
package menu.attendance;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.torvanex.R;

import newdesign.piechart.MyPieChart;
import testsupport.DatePick;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AttendanceReportTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void signedInParent() {
        app = TestApp.signInParent();
    }

    /**
     * Every screen is built from an intent whose only extra is key.
     */
    private AttendanceReport open(String key) {
        return Robolectric.buildActivity(AttendanceReport.class, new Intent(app, AttendanceReport.class)
                .putExtra("key", key)).setup().get();
    }

    @Test
    public void monthwiseShowsEachMonthsShareAndTheTotal() throws Exception {
        final AttendanceReport report = open("1");
        final ListView lv = (ListView) report.findViewById(R.id.listView1);
        StubServerRule.await(() -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getCount());
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        // The single month row shows 2 classes and 50 percent.
        assertEquals("2", ((TextView) row.findViewById(R.id.txtclasses)).getText().toString());
        assertEquals("50", ((TextView) row.findViewById(R.id.txtpercent)).getText().toString());
    }

    @Test
    public void subjectwiseBetweenTwoDatesShowsTheTableOfSubjects() throws Exception {
        final AttendanceReport report = open("2");
        ((Button) report.findViewById(R.id.eddate)).setText("01-12-2024");
        ((Button) report.findViewById(R.id.eddate1)).setText("31-12-2024");
        report.findViewById(R.id.btnshow).performClick();
        StubServerRule.await(() -> report.objModule.subjectwiselist != null);
        assertEquals(2, report.objModule.subjectwiselist.size());
        // Totals over the two subjects are tot 2 and totp 1.
        assertEquals(2, report.tot);
        assertEquals(1, report.totp);
        report.findViewById(R.id.btn1).performClick();
        // Fragment transactions are committed asynchronously, so they are executed before R1 is
        // inspected.
        report.getSupportFragmentManager().executePendingTransactions();
        assertTrue(report.getSupportFragmentManager().findFragmentById(R.id.R1) instanceof ReportSubjectwiseTable);
    }

    @Test
    public void aDatePickedAfterARotationFillsTheFromDate() {
        AttendanceReport report = DatePick.afterRecreate(Robolectric.buildActivity(AttendanceReport.class,
                new Intent(app, AttendanceReport.class).putExtra("key", "2")).setup(), R.id.llDate, 2024, 11, 1);
        assertEquals("1-12-2024", ((Button) report.findViewById(R.id.eddate)).getText().toString());
    }

    @Test
    public void datewiseForAMonthShowsTheDaysThenThePieChart() throws Exception {
        final AttendanceReport report = open("3");
        // Spinner position 11 chooses the month, and the stub returns two days for it.
        report.sp.setSelection(11);
        report.findViewById(R.id.btnshow).performClick();
        StubServerRule.await(() -> report.objModule.daywiselist != null);
        assertEquals(2, report.objModule.daywiselist.size());
        report.getSupportFragmentManager().executePendingTransactions();
        // The datewise table is shown first; clicking btn2 swaps in the pie chart.
        assertTrue(report.getSupportFragmentManager().findFragmentById(R.id.R1) instanceof ReportDatewiseTable);
        report.findViewById(R.id.btn2).performClick();
        report.getSupportFragmentManager().executePendingTransactions();
        assertTrue(report.getSupportFragmentManager().findFragmentById(R.id.R1) instanceof MyPieChart);
    }
}
