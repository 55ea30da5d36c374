/*
 * Robolectric tests of book search on the library screen against the stub server, once by title
 * and once per copy, checking the counts and availability text of the rows.
 */
package menu.library;

import android.widget.ListView;
import android.widget.TextView;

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
public class LibraryMenuTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        TestApp.signInAndSetUrl();
    }

    /**
     * Fills the search text and the per-copy box, then clicks search. The old adapter is cleared
     * first so the wait sees this search's result and not the previous one's.
     */
    private ListView search(LibraryMenu screen, String text, boolean perCopy) throws Exception {
        ((TextView) screen.findViewById(R.id.edBookSearch)).setText(text);
        ((android.widget.CheckBox) screen.findViewById(R.id.chkAccession)).setChecked(perCopy);
        ListView list = screen.findViewById(R.id.listItems);
        list.setAdapter(null);
        screen.findViewById(R.id.btnBookSearch).performClick();
        StubServerRule.await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void booksAreFoundPerTitleOrPerCopy() throws Exception {
        LibraryMenu screen = Robolectric.buildActivity(LibraryMenu.class).setup().get();
        // A title search gives one row carrying the total and available counts.
        ListView titles = search(screen, "wings", false);
        assertEquals(1, titles.getAdapter().getCount());
        android.view.View title = titles.getAdapter().getView(0, null, titles);
        assertEquals("Total:- 2", text(title, R.id.txtTotal));
        assertEquals("Available :- 1", text(title, R.id.txtAvailable));

        // A per-copy search lists each copy on its own row; the first copy is issued, so it shows
        // "Not Available" in pure red.
        ListView copies = search(screen, "kalam", true);
        assertEquals(2, copies.getAdapter().getCount());
        TextView issued = copies.getAdapter().getView(0, null, copies).findViewById(R.id.txtAvailable);
        assertEquals("Not Available", issued.getText().toString());
        assertEquals(android.graphics.Color.rgb(255, 0, 0), issued.getCurrentTextColor());
    }
}
