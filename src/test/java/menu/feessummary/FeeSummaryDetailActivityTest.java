/*
 * Signs in, opens FeeSummaryDetailActivity, and waits for the stub reply to fill the
 * InstituteAllRecord list. It then checks the first row's institute name and its paid and pending
 * totals.
 */
package menu.feessummary;

import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.torvanex.R;
import menu.feessummary.bean.feeTotalDetailsBean;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeeSummaryDetailActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private void signIn() {
        TestApp.signInAndSetUrl();
    }

    @Test
    public void instituteTotalsArePaidAndPendingOfTheCurrentYear() throws Exception {
        signIn();
        FeeSummaryDetailActivity screen = Robolectric.buildActivity(FeeSummaryDetailActivity.class).setup().get();
        ListView lv = (ListView) screen.findViewById(R.id.InstituteAllRecord);
        StubServerRule.await(() -> lv.getAdapter() != null);
        feeTotalDetailsBean row = (feeTotalDetailsBean) lv.getAdapter().getItem(0);
        assertEquals("Green Valley School", row.getInstituteName());
        // The totals in feeTotalDetailsBean are ints, unlike the string amounts in the beans of
        // the fee package.
        assertEquals(21000, row.getPaidAmount());
        assertEquals(8000, row.getPendingAmount());
    }
}
