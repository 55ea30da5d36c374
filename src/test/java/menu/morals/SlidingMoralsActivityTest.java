/*
 * A Robolectric test that the moral screen, opened with the "Thoughts" key, lists the stub
 * server's single entry with its title and author.
 */
package menu.morals;

import android.widget.ListView;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class SlidingMoralsActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        TestApp.signInAndSetUrl();
    }

    @Test
    public void theThoughtsOfTheDayAreListed() throws Exception {
        SlidingMoralsActivity screen = Robolectric.buildActivity(SlidingMoralsActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), SlidingMoralsActivity.class).putExtra("Key", "Thoughts"))
                .setup().get();
        ListView list = screen.findViewById(R.id.listItems);
        // The list fills asynchronously, so the test waits for its adapter before counting rows.
        StubServerRule.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row to read the title and author
        // from.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Honesty", text(row, R.id.txttitle));
        assertEquals("Asha Kulkarni", text(row, R.id.txtEnterBy));
    }
}
