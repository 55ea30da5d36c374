/*
 * Tests the calendar and gallery screens, both online against the stub server and offline from the
 * local database. Online tests first post data through the same server calls the creating screens
 * use, then sign in as another role and wait for the lists to load. Offline tests write rows
 * directly with the DAOs and read the lists at once. setUp signs in an admin through the
 * event-screen tests' helper before each test, and the same helper switches to offline mode.
 */
package menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bean.AlbumDetailBean;
import bean.CalendarMaster;
import bean.CalndarBean;
import bean.EventMasterBean;
import cal.decorators.BasicActivityDecorated;
import com.google.gson.Gson;
import com.torvanex.R;
import com.torvanex.SpecialActivity;
import common.Common;
import databases.ItemDAOAlbum;
import databases.ItemDAOCalendar;
import menu.createevent.EventScreensTest;
import menu.gridmenu.BlankActivity;
import netrequest.FileUploadClass1;
import netrequest.GetServerData;
import testsupport.MenuPath;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalenderAndGallaryTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Context of the signed-in admin, used for the DAOs, the cache file and the host intents.
     */
    private Context ctx;

    @Before
    public void setUp() {
        ctx = EventScreensTest.signedInAdmin();
    }

    /** The teacher's two events (on 20 and 22 March), as Create Event posts them to the server. */
    private static void teachersEvents() throws Exception {
        for (String day : new String[]{"20/03/2024", "22/03/2024"}) {
            EventMasterBean event = new EventMasterBean();
            // The name ends with the day of the month, giving Science Fair 20 and Science Fair 22.
            event.eventName = "Science Fair " + day.substring(0, 2);
            event.venue = "Hall";
            event.time = "10:00 AM";
            event.instituteId = 1001;
            event.yearId = 22;
            event.eventTypeId = 2;
            event.deleteStatus = "false";
            event.displayToInstitute = "true";
            // fromDate and toDate share one timestamp, so each event covers a single day.
            event.fromDate = event.toDate = Common.simpleDateToLong(day);
            // The request body wraps the Gson-serialised event as Event, next to an empty
            // AssignDetails array.
            new GetServerData().send(Common.url + "CreateUpdateEvent", new JSONObject()
                    .put("Event", new JSONObject(new Gson().toJson(event))).put("AssignDetails", new JSONArray()).toString());
        }
    }

    /**
     * Collects event names in list order, skipping header rows; every non-header row is cast to
     * CalndarBean.
     */
    private static List<String> eventNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (!((CalendarMaster) list.getAdapter().getItem(i)).isHeader()) {
                names.add(((CalndarBean) list.getAdapter().getItem(i)).EventName);
            }
        }
        return names;
    }

    @Test
    public void aReadersCalendarLoadsTheEventsByDay() throws Exception {
        teachersEvents();
        SpecialActivity main = MenuPath.mainScreen("librarian", "books123");
        MenuPath.tapDrawer(main, "Calendar");
        BasicActivityDecorated screen = Robolectric.buildActivity(BasicActivityDecorated.class, StartChain.nextScreen(main)).setup().get();
        final ListView list = (ListView) ((android.view.ViewGroup) screen.findViewById(R.id.frame_container)).getChildAt(0);
        // Six rows are expected: the three events, each under its own day header.
        StubServerRule.await(() -> list.getAdapter().getCount() == 6);
        assertEquals(Arrays.asList("Annual Sports Day", "Science Fair 20", "Science Fair 22"), eventNames(list));
        // The event type of row 3 is awaited separately rather than read right after the count.
        StubServerRule.await(() -> "Cultural".equals(((CalndarBean) list.getAdapter().getItem(3)).EventType));
    }

    @Test
    public void aParentsGalleryLoadsTheAlbumsAndTheirPhotos() throws Exception {
        // Creates the album on the stub server and keeps the returned AlbumId so the photo can be
        // uploaded into it.
        JSONObject album = new JSONObject(new GetServerData().send(Common.url + "CreateAlbum", new JSONObject()
                .put("InstituteId", 1001).put("UserId", 102).put("YearId", 22).put("AlbumName", "Sports Meet")
                .put("DisplayToInstitute", true).put("AssignDetails", new JSONArray()).toString()));
        File photo = new File(ctx.getCacheDir(), "race.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // Three bytes are enough, since only the stored file name is checked later.
        out.write(new byte[]{1, 2, 3});
        out.close();
        new FileUploadClass1().seveImageWithAlbumId(null, photo.getPath(), Common.Entryurl2 + "UploadImageWithAlbumId",
                1001, "album", album.getLong("AlbumId"));

        MenuPath.mainScreen("parent", "parent123");
        BlankActivity host = Robolectric.buildActivity(BlankActivity.class,
                new Intent(ctx, BlankActivity.class).putExtra("MenuName", "Gallery")).setup().get();
        android.view.ViewGroup frame = (android.view.ViewGroup) ((android.view.ViewGroup) host.findViewById(R.id.frame_container)).getChildAt(0);
        final ListView list = (ListView) frame.getChildAt(0);
        // Two albums are expected, with the one created above listed first.
        StubServerRule.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Sports Meet", list.getAdapter().getItem(0).toString());
        list.performItemClick(null, 0, 0);
        // The tap replaces the list in the same frame with the album's photo grid, so child 0 is
        // read again.
        GridView photos = (GridView) frame.getChildAt(0);
        assertEquals(1, photos.getAdapter().getCount());
        assertTrue(((AlbumDetailBean) photos.getAdapter().getItem(0)).photopath.endsWith("_race.jpg"));
    }

    private void storeEvent(long id, String date, String name) {
        // 9 * 3600000 ms is nine hours added to the date's value, matching the 09:00 AM time
        // written in the JSON.
        long day = Common.simpleDateToLong(date) + 9 * 3600000L;
        // The JSON is built by hand and carries the same id and timestamps as the stored row.
        new ItemDAOCalendar(ctx).saveEvent(id, day, name, "{\"calendarId\":" + id + ",\"eventName\":\"" + name
                + "\",\"time\":\"09:00 AM\",\"venue\":\"Hall\",\"details\":\"d\",\"fromDate\":" + day + ",\"toDate\":" + day + "}", 1001);
    }

    @Test
    public void offlineTheCalendarShowsTheStoredEventsByDayAndATapShowsTheEvent() {
        EventScreensTest.offline(ctx);
        storeEvent(1, "15/03/2024", "Sports Day");
        storeEvent(2, "15/03/2024", "Prize Giving");
        storeEvent(3, "20/03/2024", "Science Fair");
        BasicActivityDecorated screen = Robolectric.setupActivity(BasicActivityDecorated.class);
        ListView list = (ListView) ((android.view.ViewGroup) screen.findViewById(R.id.frame_container)).getChildAt(0);
        // Five rows: the 15 March header with its two events, then the 20 March header with one,
        // so index 3 is the 20 March header.
        assertEquals(5, list.getAdapter().getCount());
        // getView builds the row view straight from the adapter, without a layout pass.
        android.view.View header = list.getAdapter().getView(3, null, list);
        assertEquals("20-March", ((TextView) header.findViewById(R.id.textView2)).getText().toString());
        header.performClick();
        // Tapping that day's header opens a dialog titled with its event.
        assertEquals("Science Fair", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void offlineTheGalleryListsTheStoredAlbumsAndATappedAlbumsPhotos() {
        EventScreensTest.offline(ctx);
        ItemDAOAlbum albums = new ItemDAOAlbum(ctx);
        albums.insertAlbum(1, "Annual Day 2024", 1001);
        for (long id = 1; id <= 2; id++) {
            AlbumDetailBean photo = new AlbumDetailBean();
            photo.photoId = id;
            photo.albumId = 1;
            // Paths follow the server's ~/Uploads form; only the photo count is checked below.
            photo.photopath = "~/Uploads/album/" + id + ".jpg";
            albums.insert(photo);
        }
        BlankActivity host = Robolectric.buildActivity(BlankActivity.class,
                new Intent(ctx, BlankActivity.class).putExtra("MenuName", "Gallary")).setup().get();
        android.view.ViewGroup frame = (android.view.ViewGroup) ((android.view.ViewGroup) host.findViewById(R.id.frame_container)).getChildAt(0);
        ListView list = (ListView) frame.getChildAt(0);
        assertEquals("Annual Day 2024", list.getAdapter().getItem(0).toString());
        list.performItemClick(null, 0, 0);
        // Like the online test, the tap swaps the photo grid into the frame's first child.
        assertEquals(2, ((GridView) frame.getChildAt(0)).getAdapter().getCount());
    }
}
