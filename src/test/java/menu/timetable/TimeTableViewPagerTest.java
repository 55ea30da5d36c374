/*
 * Checks that the timetable screen turns the reply into one ViewPager page per day, each titled by
 * the day name and holding a ListView of that day's periods.
 */
package menu.timetable;

import android.widget.ListView;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class TimeTableViewPagerTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        TestApp.signInAndSetUrl();
    }

    @Test
    public void eachDayIsAPageOfItsPeriods() throws Exception {
        TimeTableViewPager screen = Robolectric.buildActivity(TimeTableViewPager.class).setup().get();
        // The pager's adapter is only set once the reply is handled, so it is awaited before the
        // page count is read.
        StubServerRule.await(() -> screen.viewPager.getAdapter() != null);
        assertEquals(2, screen.viewPager.getAdapter().getCount());
        assertEquals("Monday", screen.viewPager.getAdapter().getPageTitle(0));
        // instantiateItem returns the page itself, a ListView. Row 1 is Monday's second period:
        // English, 08:45 to 09:30.
        ListView monday = (ListView) screen.viewPager.getAdapter().instantiateItem(screen.viewPager, 0);
        android.view.View row = monday.getAdapter().getView(1, null, monday);
        assertEquals("English", text(row, R.id.txtSubject));
        assertEquals("08:45 - 09:30", text(row, R.id.txtTime));
    }
}
