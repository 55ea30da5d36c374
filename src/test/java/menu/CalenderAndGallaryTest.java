package menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import bean.AlbumDetailBean;
import cal.decorators.BasicActivityDecorated;
import com.torvanex.R;
import common.Common;
import databases.ItemDAOAlbum;
import databases.ItemDAOCalendar;
import menu.createevent.EventScreensTest;
import menu.gridmenu.BlankActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalenderAndGallaryTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = EventScreensTest.signedInAdmin();
    }

    private void storeEvent(long id, String date, String name) {
        long day = Common.simpleDateToLong(date) + 9 * 3600000L;
        new ItemDAOCalendar(ctx).saveEvent(id, day, name, "{\"calendarId\":" + id + ",\"eventName\":\"" + name
                + "\",\"time\":\"09:00 AM\",\"venue\":\"Hall\",\"details\":\"d\",\"fromDate\":" + day + ",\"toDate\":" + day + "}", 1001);
    }

    @Test
    public void theCalendarShowsEventsByDayAndATapShowsTheEvent() {
        storeEvent(1, "15/03/2024", "Sports Day");
        storeEvent(2, "15/03/2024", "Prize Giving");
        storeEvent(3, "20/03/2024", "Science Fair");
        BasicActivityDecorated screen = Robolectric.setupActivity(BasicActivityDecorated.class);
        ListView list = (ListView) ((android.view.ViewGroup) screen.findViewById(R.id.frame_container)).getChildAt(0);
        assertEquals(5, list.getAdapter().getCount());
        android.view.View header = list.getAdapter().getView(3, null, list);
        assertEquals("20-March", ((TextView) header.findViewById(R.id.textView2)).getText().toString());
        header.performClick();
        assertEquals("Science Fair", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void theGalleryListsAlbumsAndATappedAlbumsPhotos() {
        ItemDAOAlbum albums = new ItemDAOAlbum(ctx);
        albums.insertAlbum(1, "Annual Day 2024", 1001);
        for (long id = 1; id <= 2; id++) {
            AlbumDetailBean photo = new AlbumDetailBean();
            photo.photoId = id;
            photo.albumId = 1;
            photo.photopath = "~/Uploads/album/" + id + ".jpg";
            albums.insert(photo);
        }
        BlankActivity host = Robolectric.buildActivity(BlankActivity.class,
                new Intent(ctx, BlankActivity.class).putExtra("MenuName", "Gallary")).setup().get();
        android.view.ViewGroup frame = (android.view.ViewGroup) ((android.view.ViewGroup) host.findViewById(R.id.frame_container)).getChildAt(0);
        ListView list = (ListView) frame.getChildAt(0);
        assertEquals("Annual Day 2024", list.getAdapter().getItem(0).toString());
        list.performItemClick(null, 0, 0);
        assertEquals(2, ((GridView) frame.getChildAt(0)).getAdapter().getCount());
    }
}
