/*
 * Checks the Morals menu for the parent login, reached from the drawer and from a BlankActivity
 * host. The drawer puts the Morals fragment in the frame container, with two rows whose second is
 * labelled "Story Of the Day". Tapping that row starts SlidingMoralsActivity with extra Key
 * "Stories". A BlankActivity started with MenuName "Morals" hosts the same fragment.
 */
package menu;

import android.content.Intent;
import android.widget.ListView;

import com.torvanex.R;
import com.torvanex.SpecialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import menu.gridmenu.BlankActivity;
import menu.morals.SlidingMoralsActivity;
import testsupport.MenuPath;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class MoralsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theMoralsMenuOpensThoughtsAndStories() throws Exception {
        SpecialActivity main = MenuPath.mainScreen("parent", "parent123");
        MenuPath.tapDrawer(main, "Morals");
        // Runs the drawer's pending fragment transaction now, so the lookup below finds Morals
        // attached.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Morals);
        ListView rows = main.findViewById(R.id.listView1);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Story Of the Day", text(rows.getAdapter().getView(1, null, rows), R.id.textView1));

        // Clicks position 1 (the stories row) with id 1; no row view is passed.
        rows.performItemClick(null, 1, 1);
        Intent stories = StartChain.nextScreen(main);
        assertEquals(SlidingMoralsActivity.class.getName(), stories.getComponent().getClassName());
        assertEquals("Stories", stories.getStringExtra("Key"));

        // Builds the tile host directly with the MenuName extra, without going through the grid.
        BlankActivity tile = Robolectric.buildActivity(BlankActivity.class,
                new Intent(main, BlankActivity.class).putExtra("MenuName", "Morals")).setup().get();
        assertTrue(tile.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Morals);
    }
}
