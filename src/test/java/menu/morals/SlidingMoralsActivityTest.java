package menu.morals;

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
public class SlidingMoralsActivityTest {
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
    public void theThoughtsOfTheDayAreListed() throws Exception {
        SlidingMoralsActivity screen = Robolectric.buildActivity(SlidingMoralsActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), SlidingMoralsActivity.class).putExtra("Key", "Thoughts"))
                .setup().get();
        ListView list = screen.findViewById(R.id.listItems);
        StubServerRule.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Honesty", text(row, R.id.txttitle));
        assertEquals("Asha Kulkarni", text(row, R.id.txtEnterBy));
    }
}
