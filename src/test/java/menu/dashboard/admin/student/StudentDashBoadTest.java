/*
 * Signs in as a parent through the main screen and opens the student dashboard menu in
 * BlankActivity. It then checks the per-activity summary rows for the selected student and the two
 * ways out of the dashboard: a row's drill-down and the main-menu button.
 */
package menu.dashboard.admin.student;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvanex.R;
import com.torvanex.SpecialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import menu.gridmenu.BlankActivity;
import testsupport.MenuPath;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class StudentDashBoadTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theSelectedStudentsActivitiesAreCountedAndOpen() throws Exception {
        // The signed-in main screen is used here only as the Context for the dashboard intent.
        SpecialActivity main = MenuPath.mainScreen("parent", "parent123");
        BlankActivity host = Robolectric.buildActivity(BlankActivity.class,
                new Intent(main, BlankActivity.class).putExtra("MenuName", "Student Dashboard")).setup().get();
        LinearLayout rows = host.findViewById(R.id.lSummary);
        // The summary rows fill in after the stub server answers, so the test waits for exactly
        // three rows before reading any of them.
        StubServerRule.await(() -> rows.getChildCount() == 3);

        assertEquals("Aarav Patil", ((TextView) host.findViewById(R.id.txtStudent)).getText().toString());
        assertEquals("Notice", text(rows.getChildAt(0), R.id.txtActivity));
        // Row 0 carries both a total and a yesterday count, while row 1 checks only its total.
        assertEquals("3", text(rows.getChildAt(0), R.id.txtTotal));
        assertEquals("1", text(rows.getChildAt(0), R.id.txtYesterDay));
        assertEquals("Attendance", text(rows.getChildAt(1), R.id.txtActivity));
        assertEquals("1", text(rows.getChildAt(1), R.id.txtTotal));

        // Tapping a row's more icon starts BlankActivity again with the row's activity name as
        // MenuName, so one host class serves both the dashboard and the drill-down.
        rows.getChildAt(0).findViewById(R.id.imgmore).performClick();
        Intent notice = StartChain.nextScreen(host);
        assertEquals(BlankActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("Notice", notice.getStringExtra("MenuName"));

        host.findViewById(R.id.btnMainMenu).performClick();
        Intent menu = StartChain.nextScreen(host);
        assertEquals(SpecialActivity.class.getName(), menu.getComponent().getClassName());
        // The default of true makes this assertion fail if the extra is missing, so the main-menu
        // button must set it to false explicitly.
        assertFalse(menu.getBooleanExtra("IsFromLaunchScreen", true));
    }
}
