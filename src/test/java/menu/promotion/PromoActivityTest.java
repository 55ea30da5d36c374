/*
 * Tests the promotion screen: it loads levels from the server, numbered from 1 in list order, and
 * a new level typed in and added appears as the next numbered entry.
 */
package menu.promotion;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.torvanex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PromoActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void promotionListsAndAddsLevels() throws Exception {
        Context app = TestApp.signInAndSetUrl();
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
        ListView levels = (ListView) promo.findViewById(R.id.listView);
        // The levels load asynchronously, so the test waits for the adapter.
        StubServerRule.await(() -> levels.getAdapter() != null);
        // Each entry is shown as its position plus one, then the name, so position 1 reads "2.
        // Secondary".
        assertEquals("2. Secondary", levels.getItemAtPosition(1).toString());
        ((EditText) promo.findViewById(R.id.edLevel)).setText("Higher Secondary");
        promo.findViewById(R.id.btnAdd).performClick();
        // Adding is asynchronous, and the list is complete once it holds three entries.
        StubServerRule.await(() -> levels.getCount() == 3);
        assertEquals("3. Higher Secondary", levels.getItemAtPosition(2).toString());
    }
}
