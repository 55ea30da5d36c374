/*
 * Robolectric tests of the paged notice screen for a signed-in teacher, run against the stub
 * server. The screen reads the notices from the static NoticesDetails.list, and the setup refills
 * that list from the local database before each test. The open helper turns a topic into a page
 * index. The tests cover marking a notice read, recreation, an image preview, likes, offline
 * warnings, the storage permission, and how DownloadManager completion broadcasts update the
 * download record and the button.
 */
package menu.notice;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import com.torvanex.ImageDetail;
import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import bean.NoticeBean1;
import common.Common;
import databases.ItemDAONotice;
import databases1.ItemDAODownload;
import netrequest.GetServerData;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticesDetailsTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private Application app;

    /**
     * Writes the user, institute and year to the preferences and stores two notices, one with a
     * PDF attachment. Because NoticesDetails.list is static, it is reassigned here so no test sees
     * another's list.
     */
    @Before
    public void signedInTeacherWithTwoNotices() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 102L).commit();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        ItemDAONotice dao = new ItemDAONotice(app);
        store(dao, 1, "Sports Day", "");
        store(dao, 2, "Fee circular", "~/up/fee circular.pdf");
        NoticesDetails.list = dao.getNoticeList(1001);
    }

    /**
     * Stores a notice for institute 1001. The id is added to the time so the notices' times
     * differ, and it is also used as the body suffix.
     */
    private static void store(ItemDAONotice dao, int id, String topic, String attachment) {
        dao.insertRecord(id, 1, topic, 1709800000000L + id, 0, "High", attachment, id, "Active", "Body " + id,
                1001, "22", "", "", "", "", "", "", "", "", "", "", "", "", "", "admin", 0, "", 0, "false",
                "General", "No", "", 0, 0);
    }

    /**
     * Finds the index of the topic in the static list; an absent topic ends in an index exception.
     * The index is passed under the "cuurentPage" key. The main looper is then idled so work
     * posted during setup runs before the checks.
     */
    private NoticesDetails open(String topic) {
        int page = 0;
        while (!NoticesDetails.list.get(page).Topic.equals(topic)) {
            page++;
        }
        NoticesDetails screen = Robolectric.buildActivity(NoticesDetails.class,
                new Intent(app, NoticesDetails.class).putExtra("cuurentPage", page)).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theChosenNoticeShowsAndIsMarkedRead() {
        NoticesDetails screen = open("Fee circular");
        assertEquals("Fee circular", ((TextView) screen.findViewById(R.id.txtTopic)).getText().toString());
        assertEquals("Yes", new ItemDAONotice(app).getNoticeStatus(2));
    }

    @Test
    public void aRotatedScreenKeepsItsNoticeAndARestoredOneWithoutTheListShowsNone() {
        // A recreated activity must still show page 1's topic.
        Intent in = new Intent(app, NoticesDetails.class).putExtra("cuurentPage", 1);
        ActivityController<NoticesDetails> c = Robolectric.buildActivity(NoticesDetails.class, in).setup();
        String topic = NoticesDetails.list.get(1).Topic;
        c.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(topic, ((TextView) c.get().findViewById(R.id.txtTopic)).getText().toString());

        // The state is saved and the activity destroyed, then the static list is emptied before
        // restoring. The pager ends with no pages, showing that the pages come from the static
        // list and not from the saved bundle.
        Bundle saved = new Bundle();
        c.pause().saveInstanceState(saved).stop().destroy();
        NoticesDetails.list = new ArrayList<NoticeBean1>();
        ViewPager pager = (ViewPager) Robolectric.buildActivity(NoticesDetails.class, in).setup(saved).get()
                .findViewById(R.id.pager);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, pager.getAdapter().getCount());
    }

    @Test
    public void anImageAttachmentShowsItsPreviewWhichOpensFullSize() throws Exception {
        // A third notice with a jpg attachment is added and the list reloaded. The preview gets
        // its click listener asynchronously, so the test waits for it before clicking.
        store(new ItemDAONotice(app), 3, "Stage", "~/Uploads/album/stage.jpg");
        NoticesDetails.list = new ItemDAONotice(app).getNoticeList(1001);
        NoticesDetails screen = open("Stage");
        ImageView preview = (ImageView) screen.findViewById(R.id.im);
        StubServerRule.await(() -> preview.hasOnClickListeners());
        assertEquals(View.VISIBLE, preview.getVisibility());
        preview.performClick();
        assertEquals(ImageDetail.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLikeRedrawsTheIconAndReachesTheServer() throws Exception {
        NoticesDetails screen = open("Sports Day");
        // A like swaps the icon to the liked drawable at once. The stub server's likers for notice
        // 1, which is "Sports Day", must then include the signed-in user's name.
        screen.findViewById(R.id.likeSign).performClick();

        assertEquals(R.drawable.liked, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.likeSign))
                .getDrawable()).getCreatedFromResId());
        String likers = Common.url + "ratingLikeUser?InstituteId=1001&uniqueId=" + 1
                + "&type=Notice&YearId=22";
        StubServerRule.await(() -> new GetServerData().downloadUrl(likers).contains("Ravi Deshmukh"));
    }

    @Test
    public void offlineALikeOrDownloadOnlyWarns() {
        // With no active network, both like and download only toast. The toast is reset in between
        // so the second check cannot pass on the first toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NoticesDetails screen = open("Fee circular");
        screen.findViewById(R.id.likeSign).performClick();
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        screen.findViewById(R.id.btndownload).performClick();
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStorageRightsTheDownloadAsksForThem() {
        // Without the storage permission the download only requests it and writes no download
        // record. Records are keyed by the URL with the space encoded as %20.
        NoticesDetails screen = open("Fee circular");
        screen.findViewById(R.id.btndownload).performClick();
        assertNotNull(shadowOf(screen).getLastRequestedPermission());
        assertEquals(null, new ItemDAODownload(app).getRecordForUrl("~/up/fee%20circular.pdf"));
    }

    @Test
    public void aSuccessfulDownloadRelabelsTheButtonAndAFailedOneDoesNot() {
        // With the permission granted, a click queues a download and records it as "pending".
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NoticesDetails screen = open("Fee circular");
        Button download = (Button) screen.findViewById(R.id.btndownload);
        download.performClick();
        assertEquals("pending", new ItemDAODownload(app).getRecordForUrl("~/up/fee%20circular.pdf").getStatus());

        // The DownloadManager id is read back from the Download table, so the completion broadcast
        // can name that download.
        android.database.Cursor row = databases.DataBaseHelper.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT DownloadId FROM Download", null);
        row.moveToFirst();
        long id = row.getLong(0);
        row.close();
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        String label = download.getText().toString();
        // A failed download leaves the record "pending" and the button's label unchanged. Idling
        // the looper delivers the broadcast to its receiver.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(complete);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("pending", new ItemDAODownload(app).getRecordForUrl("~/up/fee%20circular.pdf").getStatus());
        assertEquals(label, download.getText().toString());

        // The same broadcast after success relabels the button "Open Attachment" and marks the
        // record "success".
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(complete);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Open Attachment", download.getText().toString());
        assertTrue(new ItemDAODownload(app).getRecordForUrl("~/up/fee%20circular.pdf").getStatus().equals("success"));
    }
}
