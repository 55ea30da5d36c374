/*
 * Opens ClassSelectionView after TestApp signs in and points requests at the StubServerRule stub,
 * then waits for the class spinner and the summary text to fill. It picks the class "Primary First
 * A" by hand and checks that the screen's fee summary and per-student rows switch to that class's
 * totals.
 */
package menu.excel_import_export;

import android.content.Context;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.torvanex.R;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClassSelectionViewTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aClassesStudentsWithTheirPaidAndPendingFees() throws Exception {
        Context app = TestApp.signInAndSetUrl();
        ClassSelectionView screen = Robolectric.buildActivity(ClassSelectionView.class).setup().get();
        Spinner classes = (Spinner) screen.findViewById(R.id.spClass);
        TextView summary = (TextView) screen.findViewById(R.id.txtSummary);
        StubServerRule.await(() -> classes.getAdapter() != null && summary.getText().length() > 0);
        // firstA stays -1 unless the adapter holds an item equal to "Primary First A"; a later
        // match overwrites an earlier one.
        int firstA = -1;
        for (int i = 0; i < classes.getAdapter().getCount(); i++) {
            if (classes.getAdapter().getItem(i).equals("Primary First A")) firstA = i;
        }
        // Calls the screen's selection handler directly, passing the found position as both
        // position and id, instead of going through the spinner's own selection.
        screen.onItemSelected(classes, null, firstA, firstA);
        // The summary is replaced asynchronously, so the test polls until the class totals 19500
        // paid and 15500 pending appear.
        StubServerRule.await(() -> summary.getText().toString().equals("Paid : 19500   Pending : 15500"));
        ListView rows = (ListView) screen.findViewById(R.id.listView);
        assertEquals(3, rows.getAdapter().getCount());
        // Each row puts the roll number and name on one line and that student's paid and pending
        // amounts on the next.
        assertEquals("7  Aarav Patil\nPaid : 12000   Pending : 8000", rows.getAdapter().getItem(0));
    }
}
