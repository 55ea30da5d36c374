/*
 * Helpers that log in through StartChain, reach SpecialActivity, and then tap rows of its drawer
 * or tiles of its home grid by title.
 */
package testsupport;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.torvanex.R;
import com.torvanex.RowItem;
import com.torvanex.SpecialActivity;

import org.robolectric.Robolectric;

import menu.profile.SelectProfile;

/** The way from login to a menu: the main screen (a parent picks the first student on the way) and its drawer. */
public final class MenuPath {
    private MenuPath() {
    }

    /**
     * When login leads to SelectProfile, the first profile is tapped and the screen that profile
     * starts is used. Picasso's content provider is set up before SpecialActivity is built,
     * because Picasso gets its context from that provider.
     */
    public static SpecialActivity mainScreen(String user, String password) throws Exception {
        Intent next = StartChain.logIn(user, password);
        if (next.getComponent().getClassName().equals(SelectProfile.class.getName())) {
            SelectProfile choice = Robolectric.buildActivity(SelectProfile.class, next).setup().get();
            ((ListView) choice.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
            next = StartChain.nextScreen(choice);
        }
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        return Robolectric.buildActivity(SpecialActivity.class, next).setup().get();
    }

    /** Taps the drawer row with that title. */
    public static void tapDrawer(SpecialActivity screen, String title) {
        // Titles are compared exactly through RowItem.getTitle, and the first match is clicked. If
        // nothing matches, the test fails with an AssertionError naming the title.
        ListView drawer = screen.findViewById(R.id.slider_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((RowItem) drawer.getAdapter().getItem(i)).getTitle().equals(title)) {
                drawer.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** Taps the home grid's tile with that title. */
    public static void tapTile(SpecialActivity screen, String title) {
        // Uses the same exact-title search as tapDrawer, but over the home grid's adapter.
        GridView grid = screen.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((RowItem) grid.getAdapter().getItem(i)).getTitle().equals(title)) {
                grid.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }
}
