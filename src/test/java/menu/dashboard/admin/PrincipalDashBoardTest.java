/*
 * Checks the principal dashboard that BlankActivity hosts when given the MenuName extra. The test
 * checks the institute name taken from preferences and one summary row per activity, with today,
 * yesterday and total counts from the stub server.
 */
package menu.dashboard.admin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.torvanex.R;
import menu.gridmenu.BlankActivity;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class PrincipalDashBoardTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void oneRowPerActivityWithTodayYesterdayAndTotal() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).putInt("YearId", 22)
                .putString("InstituteName", "Green Valley School").commit();
        BlankActivity host = Robolectric.buildActivity(BlankActivity.class,
                new Intent(app, BlankActivity.class).putExtra("MenuName", "Pricipal Dashboard")).setup().get();
        LinearLayout rows = (LinearLayout) host.findViewById(R.id.lSummary);
        // Rows are added only after the server replies, so the test waits for all three.
        StubServerRule.await(() -> rows.getChildCount() == 3);

        assertEquals("Green Valley School", ((TextView) host.findViewById(R.id.InstituteName)).getText().toString());
        // Row 0 is the Notice activity; for row 1 only the total is checked.
        View notice = rows.getChildAt(0);
        assertEquals("Notice", text(notice, R.id.txtActivity));
        assertEquals("1", text(notice, R.id.txtToday));
        assertEquals("1", text(notice, R.id.txtYesterDay));
        assertEquals("3", text(notice, R.id.txtTotal));
        assertEquals("2", text(rows.getChildAt(1), R.id.txtTotal));
    }
}
