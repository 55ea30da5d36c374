package menu.holiday;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.Common;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HolidayListViewTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        Common.setURL(app);
    }

    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theYearsHolidaysAreListedWithTheirDates() throws Exception {
        HolidayListView screen = Robolectric.buildActivity(HolidayListView.class).setup().get();
        ListView list = screen.findViewById(R.id.listItems);
        StubServerRule.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("Republic Day", text(row, R.id.txtOccasion));
        assertEquals(Common.convertToddMMMyyDate(1737849600000L), text(row, R.id.txtStartDate));
    }
}
