/*
 * Tests the main screen after a stub-server login: the navigation drawer rows, the tile grid
 * fragment, the admin module screen, pull-to-refresh, logout, the double back press, the forced
 * password change and the update prompt. Each test logs in fresh through mainScreen, then drives
 * the drawer by row title or the grid by tile title and reads the next started activity or the
 * latest dialog.
 */
package com.torvanex;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bussinesslogic.ModuleLaunchCheck1;
import databases.ItemDAOUserMaster1;
import menu.MenuGrid;
import menu.leave_student.StudentLeaveAppllication;
import menu.menu_admin.AdminMenu;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Logs in, sets up Picasso's content provider so Picasso has a context when the screen loads
     * images, then builds the main screen from the intent the login produced.
     */
    private SpecialActivity mainScreen(String user, String password) throws Exception {
        Intent main = StartChain.logIn(user, password);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        return Robolectric.buildActivity(SpecialActivity.class, main).setup().get();
    }

    /**
     * Finds a drawer row by scanning the adapter for its title; a missing title fails the test
     * with that title as the message, so a bare call also asserts that the row exists.
     */
    private static int row(ListView drawer, String title) {
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((RowItem) drawer.getAdapter().getItem(i)).getTitle().equals(title)) {
                return i;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void theDrawerAndGridHoldTheUsersMenus() throws Exception {
        SpecialActivity screen = mainScreen("teacher", "teach123");
        ListView drawer = screen.findViewById(R.id.slider_list);
        // Each lookup throws if its row is absent, so these four lines act as assertions.
        row(drawer, "Notice");
        row(drawer, "Academic");
        row(drawer, "Support On Request");
        row(drawer, "Change Password");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MenuGrid);

        // performItemClick with a null view still fires the list's item click listener for that
        // position.
        drawer.performItemClick(null, row(drawer, "Support On Request"), 0);
        assertEquals(ContactToBramedex.class.getName(), StartChain.nextScreen(screen).getComponent().getClassName());
    }

    @Test
    public void theLeaveApplicationRowOpensTheLeaveApplicationScreen() throws Exception {
        SpecialActivity screen = mainScreen("teacher", "teach123");
        ListView drawer = screen.findViewById(R.id.slider_list);
        drawer.performItemClick(null, row(drawer, "Leave Application"), 0);
        assertEquals(StudentLeaveAppllication.class.getName(), StartChain.nextScreen(screen).getComponent().getClassName());
    }

    @Test
    public void theAdminMenuTileOpensTheEmployeeTypeModules() throws Exception {
        SpecialActivity screen = mainScreen("admin", "admin@123");
        GridView grid = screen.findViewById(R.id.gridview);
        int tile = 0;
        // Steps through the grid adapter until the tile titled Admin Menu is found, then clicks
        // that position.
        while (!((RowItem) grid.getAdapter().getItem(tile)).getTitle().equals("Admin Menu")) {
            tile++;
        }
        grid.performItemClick(null, tile, 0);
        Intent admin = StartChain.nextScreen(screen);
        assertEquals(AdminMenu.class.getName(), admin.getComponent().getClassName());

        AdminMenu menu = Robolectric.buildActivity(AdminMenu.class, admin).setup().get();
        GridView modules = menu.findViewById(R.id.gridview);
        // The admin's employee-type modules are expected to be two, with Leave first.
        assertEquals(2, modules.getAdapter().getCount());
        assertEquals("Leave", ((RowItem) modules.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void pullToRefreshLogsInAgainToTheSavedInstitute() throws Exception {
        SpecialActivity screen = mainScreen("teacher", "teach123");
        // Blanking the static institute id makes refresh rely on the saved institute; it must log
        // in again and reopen the main screen.
        ModuleLaunchCheck1.InsID = "";
        ((MenuGrid) screen.getSupportFragmentManager().findFragmentById(R.id.frame_container)).onRefresh();
        assertEquals(SpecialActivity.class.getName(), StartChain.nextScreen(screen).getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheUserAndStartsOver() throws Exception {
        SpecialActivity screen = mainScreen("teacher", "teach123");
        ListView drawer = screen.findViewById(R.id.slider_list);
        drawer.performItemClick(null, row(drawer, "Logout"), 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want To Logout ?", shadowOf(confirm).getMessage().toString());
        // Confirming is expected to clear the stored user, so getUserID reads 0, and to restart at
        // Launch.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(Launch.class.getName(), StartChain.nextScreen(screen).getComponent().getClassName());
        assertEquals(0, new ItemDAOUserMaster1(screen).getUserID());
    }

    @Test
    public void backTwiceExits() throws Exception {
        SpecialActivity screen = mainScreen("teacher", "teach123");
        screen.onBackPressed();
        assertEquals("Press one more to exit", ShadowToast.getTextOfLatestToast());
        // The second press comes 200 ms after the first, inside the window in which the screen
        // treats it as a repeat and finishes.
        Thread.sleep(200);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void staffWhosePasswordIsTheirNameMustChangeIt() throws Exception {
        SpecialActivity screen = mainScreen("clerk", "clerk");
        // No menu fragment is added while the password equals the username; a dialog is shown
        // instead.
        assertEquals(null, screen.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Username and Password should not be same.Please change your password .",
                shadowOf(forced).getMessage().toString());
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next;
        // Other activities may be started first, so started intents are consumed until
        // ChangePassword appears.
        do {
            next = StartChain.nextScreen(screen);
        } while (!next.getComponent().getClassName().equals(ChangePassword.class.getName()));
    }

    @Test
    public void afterANewerVersionIsFoundTheNextMainScreenOffersTheUpgrade() throws Exception {
        SpecialActivity screen = mainScreen("teacher", "teach123");
        ListView drawer = screen.findViewById(R.id.slider_list);
        drawer.performItemClick(null, row(drawer, "Logout"), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the queued logout work; the loop then skips started services
        // until it reaches VersionService.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while (!(started = shadowOf(screen).getNextStartedService()).getComponent().getClassName().equals(VersionService.class.getName())) {
        }
        // Runs the version check by hand; the await waits until version code 311 from the stub is
        // stored in the MobileVersion preferences.
        Robolectric.buildService(VersionService.class, started).create().startCommand(0, 1);
        StubServerRule.await(() -> screen.getSharedPreferences("MobileVersion", 0).getInt("VersionCode", 0) == 311);

        // A new login reads the stored version and shows the update dialog; accepting it sends a
        // view intent to the app's store page, found by skipping other started activities.
        SpecialActivity next = mainScreen("teacher", "teach123");
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Galaxy New Update", shadowOf(update).getTitle().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store;
        while (!Intent.ACTION_VIEW.equals((store = shadowOf(next).getNextStartedActivity()).getAction())) {
        }
        assertEquals("https://play.google.com/store/apps/details?id=com.cmsbiyani&hl=en", store.getDataString());
    }
}
