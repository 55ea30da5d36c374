/*
 * Signs in through the stub server and opens the main screen, then checks work it does beyond the
 * menus. This covers the push token saved where the login reads it, the video channel's
 * connectivity check, the settings item, the calendar tile, and the full-screen advert opened
 * after a delay. It also checks the background services started by the screen and by a tile. The
 * advert store is cleared after every test because its ad list is static and would otherwise carry
 * into the next test.
 */
package com.torvanex;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bramedex.youtubeapidemo.PlayerControlsDemoActivity;
import com.bramedex.youtubeapidemo.VideoListDemoActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import menu.advertise.AdvertiseUtility;
import menu.gridmenu.BlankActivity;
import services.AssignmentService;
import services.CMNoticeServices;
import services.NoticeServices;
import services.UserActivityService;
import testsupport.MenuPath;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenServicesTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void logOut() {
        AdvertiseUtility.clearAdvertise(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the class of the next activity the screen started, using the shared helper.
     */
    private static String opened(SpecialActivity screen) throws Exception {
        return StartChain.nextScreen(screen).getComponent().getClassName();
    }

    @Test
    public void theMainScreenKeepsThePushTokenWhereTheLoginReadsIt() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("teacher", "teach123");
        // The token stored under gcmid in the GCMID preferences must equal what Firebase reports,
        // so the login reads the same value.
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                screen.getSharedPreferences("GCMID", Context.MODE_PRIVATE).getString("gcmid", null));
    }

    @Test
    public void theVideoChannelNeedsAConnectionAndThenListsTheVideos() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("teacher", "teach123");
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back after the offline tap.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the drawer item only shows a toast; restoring the network lets
        // the same item open the video list on the second tap.
        shadowOf(cm).setActiveNetworkInfo(null);
        MenuPath.tapDrawer(screen, "Video Channel");
        assertEquals("Internet Connection Not Available", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        MenuPath.tapDrawer(screen, "Video Channel");
        assertEquals(VideoListDemoActivity.class.getName(), opened(screen));
    }

    @Test
    public void theSettingItemOpensThePlayerAndTheCalendarTileTheCalendar() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("librarian", "books123");
        // onOptionsItemSelected is called directly with a fake menu item instead of going through
        // the action bar.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_setting));
        assertEquals(PlayerControlsDemoActivity.class.getName(), opened(screen));

        MenuPath.tapTile(screen, "Calendar");
        Intent calendar = StartChain.nextScreen(screen);
        assertEquals(BlankActivity.class.getName(), calendar.getComponent().getClassName());
        // The calendar tile opens the generic BlankActivity host and passes the tile title as
        // MenuName.
        assertEquals("Calendar", calendar.getStringExtra("MenuName"));
    }

    @Test
    public void theFullAdOpensFifteenSecondsAfterTheMainScreenStarts() throws Exception {
        // The institute must be saved and the store cleared before the advert utility loads, so
        // the fetched list starts empty; the await waits for the asynchronous fetch to fill the
        // static list.
        StartChain.saveInstitute(1001);
        AdvertiseUtility.clearAdvertise(RuntimeEnvironment.getApplication());
        new AdvertiseUtility(RuntimeEnvironment.getApplication()).inIt();
        StubServerRule.await(() -> AdvertiseUtility.fullAddList.size() > 0);
        assertEquals("Start", AdvertiseUtility.getFullAddAtStart(RuntimeEnvironment.getApplication()));

        SpecialActivity screen = MenuPath.mainScreen("teacher", "teach123");
        // The main screen's ad timer is a thread that sleeps 15 s of real time.
        Thread.sleep(15000);
        assertEquals(AdvertiseActivity.class.getName(), opened(screen));
    }

    @Test
    public void theMainScreenAndAnEmployeesTileStartTheBackgroundServices() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("librarian", "books123");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<String> started = new ArrayList<>();
        // Drains the queue of started services; each getNextStartedService call removes one
        // intent, so the queue is empty again before the tile is tapped.
        for (Intent s; (s = app.getNextStartedService()) != null; ) {
            started.add(s.getComponent().getClassName());
        }
        assertTrue(started.contains(UserActivityService.class.getName()));

        // Cleared so that only the services started by the tile are checked below.
        started.clear();
        MenuPath.tapTile(screen, "Calendar");
        for (Intent s; (s = app.getNextStartedService()) != null; ) {
            started.add(s.getComponent().getClassName());
        }
        assertTrue(started.contains(AssignmentService.class.getName()));
        assertTrue(started.contains(NoticeServices.class.getName()));
        assertTrue(started.contains(CMNoticeServices.class.getName()));
    }
}
