/*
 * Tests BlankActivityStaticOrWeb, which takes its content from the static fields list and bean
 * instead of the intent. With list null it shows bean's text; with list set it lists the entries
 * and opens each by its type. MenuDetailActivity also reads a static bean and must close when
 * recreated without one. A teacher's Academic tile is followed from the main grid to the time
 * table.
 */
package menu.gridmenu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvanex.R;
import com.torvanex.RowItem;
import com.torvanex.SpecialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import bean.AppMenuBean;
import menu.MenuDetailActivity;
import menu.timetable.TimeTableViewPager;
import testsupport.MenuPath;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlankActivityStaticOrWebTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Builds an AppMenuBean that uses id for both of its first two arguments and institute 1001;
     * only name, type and text vary between tests.
     */
    private static AppMenuBean bean(int id, String name, String type, String text) {
        return new AppMenuBean(id, id, 1001, "", name, type, "", text, "", "About");
    }

    @Test
    public void aStaticPageTileShowsItsText() {
        // The static fields outlive each test in the same JVM, so list is cleared before the
        // screen falls back to bean.
        BlankActivityStaticOrWeb.list = null;
        BlankActivityStaticOrWeb.bean = bean(1, "About Us", "Static Page", "Green Valley School, Pune.");
        BlankActivityStaticOrWeb screen = Robolectric.buildActivity(BlankActivityStaticOrWeb.class).setup().get();

        assertEquals("Green Valley School, Pune.", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void aModuleTileListsItsEntriesAndOpensOne() {
        ArrayList<AppMenuBean> entries = new ArrayList<>();
        entries.add(bean(1, "History", "Static Page", "Founded 1990."));
        entries.add(bean(2, "Exam", "Mob", ""));
        BlankActivityStaticOrWeb.list = entries;
        BlankActivityStaticOrWeb screen = Robolectric.buildActivity(BlankActivityStaticOrWeb.class).setup().get();
        ListView list = screen.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());

        // A "Static Page" entry opens MenuDetailActivity and hands it the same object through its
        // static bean, not a copy.
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(MenuDetailActivity.class.getName(), page.getComponent().getClassName());
        assertSame(entries.get(0), MenuDetailActivity.bean);

        // A "Mob" entry starts a screen chosen by name, passing the entry's name as the "MenuName"
        // extra.
        list.performItemClick(null, 1, 1);
        Intent screenByName = shadowOf(screen).getNextStartedActivity();
        assertEquals("Exam", screenByName.getStringExtra("MenuName"));
    }

    @Test
    public void aMenuPageRecreatedWithoutItsEntryCloses() {
        MenuDetailActivity.bean = bean(1, "History", "Static Page", "Founded 1990.");
        Bundle saved = new Bundle();
        // Taking the activity through pause and stop captures the state a backgrounded activity
        // saves.
        Robolectric.buildActivity(MenuDetailActivity.class).setup().pause().stop().saveInstanceState(saved);
        MenuDetailActivity.bean = null; // the process was killed in the background
        // Recreated from that state with no bean, the activity finishes instead of showing an
        // empty page.
        assertTrue(Robolectric.buildActivity(MenuDetailActivity.class).create(saved).get().isFinishing());
    }

    @Test
    public void aTeachersAcademicTileOpensTheTimeTableAsTheDrawerDoes() throws Exception {
        // MenuPath logs in as the teacher and returns the main screen with its tile grid.
        SpecialActivity main = MenuPath.mainScreen("teacher", "teach123");
        GridView grid = main.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((RowItem) grid.getAdapter().getItem(i)).getTitle().equals("Academic")) {
                // Clicks every tile titled "Academic", passing id 0.
                grid.performItemClick(null, i, 0);
            }
        }
        Intent tile = shadowOf(main).getNextStartedActivity();
        // The tile's own intent is used to build the screen, so the entries come from that path
        // rather than from preset static fields.
        BlankActivityStaticOrWeb screen = Robolectric.buildActivity(BlankActivityStaticOrWeb.class, tile).setup().get();
        ListView list = screen.findViewById(R.id.listView1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals("Time Table")) {
                list.performItemClick(null, i, i);
            }
        }
        // "Time Table" leads to TimeTableViewPager, the same screen the drawer opens.
        assertEquals(TimeTableViewPager.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
