/*
 * Opens the holiday list screen against the stub server after sign-in, and checks the number of
 * rows and the second row's occasion name and start date once the list adapter has been set.
 */
package menu.holiday;

import android.widget.ListView;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.Common;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class HolidayListViewTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        TestApp.signInAndSetUrl();
    }

    @Test
    public void theYearsHolidaysAreListedWithTheirDates() throws Exception {
        HolidayListView screen = Robolectric.buildActivity(HolidayListView.class).setup().get();
        ListView list = screen.findViewById(R.id.listItems);
        // The adapter is polled with await instead of being read at once, because the list is
        // filled only after the server reply arrives.
        StubServerRule.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("Republic Day", text(row, R.id.txtOccasion));
        // The expected text goes through the same Common date helper, so the check follows that
        // helper's format rather than a hand-written date string.
        assertEquals(Common.convertToddMMMyyDate(1737849600000L), text(row, R.id.txtStartDate));
    }
}
