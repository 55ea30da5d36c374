/*
 * Tests the album screens against the stub server, signed in as the admin from EventScreensTest.
 * The tests cover syncing albums into the list, opening and deleting an album, and choosing an
 * audience. They also cover creating an album from photos in the default folder, uploads with a
 * failed and a cancelled photo, and choosing the default browse folder. Dialogs are answered
 * through the shared click helper, and results are read back through ModuleAlbum and Common. The
 * photo helper writes small files into the cache so uploads have real files to send.
 */
package menu.createalbum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import bussinesslogic.ModuleAlbum;
import com.torvanex.R;
import common.Common;
import common.FolderPicker;
import menu.createevent.EventScreensTest;
import menu.custgallary.CustomGallery;
import testsupport.StubServerRule;
import zentato.AsyncMultiPhotoUpload;

import static menu.createevent.EventScreensTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumScreensTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context ctx;

    @Before
    public void setUp() {
        ctx = EventScreensTest.signedInAdmin();
    }

    /**
     * Opens the album list and waits until the sync has brought in exactly one album; the tests
     * below then refer to it as album 1.
     */
    private AlbumActivity syncedList() throws Exception {
        final AlbumActivity list = Robolectric.setupActivity(AlbumActivity.class);
        StubServerRule.await(() -> list.albumsList.size() == 1);
        return list;
    }

    private File photo(String name) throws Exception {
        // Files go in a camera folder under the cache directory. The three bytes only make each
        // file non-empty, and a file of the same name is overwritten.
        File dir = new File(ctx.getCacheDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return file;
    }

    @Test
    public void theAlbumsAreSyncedAndOpenByRow() throws Exception {
        AlbumActivity list = syncedList();
        assertEquals("Annual Day 2024", list.albumsList.get(0).toString());
        assertEquals(1, new ModuleAlbum(ctx).getPhotos(1).size());
        // Opening a row is expected to pass the album id, a read-only flag for editing and action
        // 2 to the album form.
        list.listview.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AlbumCreateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1L, open.getLongExtra("albumId", 0));
        assertFalse(open.getBooleanExtra("isEditTextActive", true));
        assertEquals(2, open.getIntExtra("action", 0));
    }

    @Test
    public void anAlbumIsDeletedAfterConfirming() throws Exception {
        final AlbumActivity list = syncedList();
        // The long-click listener is called directly, and the positive button of the confirmation
        // that follows deletes the album.
        list.listview.getOnItemLongClickListener().onItemLongClick(list.listview, null, 0, 0);
        click(DialogInterface.BUTTON_POSITIVE);
        StubServerRule.await(() -> list.albumsList.isEmpty());
        assertEquals("Album Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAudienceOpensTheAlbumForm() {
        AlbumAssignDetail screen = Robolectric.setupActivity(AlbumAssignDetail.class);
        screen.radioEmpl.setChecked(true);
        screen.btnDone.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumCreateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("assignFlag", 0));
    }

    @Test
    public void aNewAlbumGetsThePhotosPickedInTheDefaultFolder() throws Exception {
        File picked = photo("sports.jpg");
        // Saving the photo's folder as the album setting makes the browse dialog offer that
        // folder's files; the first entry is then ticked and confirmed.
        Common.saveAlbumSetting(ctx, picked.getParent());
        final AlbumCreateActivity form = Robolectric.buildActivity(AlbumCreateActivity.class,
                new Intent(ctx, AlbumCreateActivity.class).putExtra("assignFlag", 1)).setup().get();
        form.findViewById(R.id.btnBrowse).performClick();
        ListView choices = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 0, 0);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(picked.getPath(), form.selected.get(0).sdcardPath);

        form.edAlbumName.setText("Sports Meet");
        form.findViewById(R.id.btnSave).performClick();
        // Waits until the grid shows the one uploaded photo before checking the toast and the
        // photo path stored for the new album.
        StubServerRule.await(() -> form.grid.getAdapter().getCount() == 1);
        assertEquals("Photos uploaded", ShadowToast.getTextOfLatestToast());
        assertEquals("~/Uploads/album/1_sports.jpg", new ModuleAlbum(ctx).getPhotos(form.albumId).get(0).photopath);
        ImageView shown = (ImageView) form.grid.getAdapter().getView(0, null, form.grid);
        // The image is loaded after the view is built, so the test waits for a drawable rather
        // than checking it at once.
        StubServerRule.await(() -> shown.getDrawable() != null);
    }

    @Test
    public void aFailedPhotoIsReportedAfterTheRestAreSentAndACancelStillReports() throws Exception {
        final AlbumCreateActivity form = Robolectric.buildActivity(AlbumCreateActivity.class,
                new Intent(ctx, AlbumCreateActivity.class).putExtra("albumId", 1L)).setup().get();
        // Syncs first so album 1 already holds its one server photo before the uploads below add
        // to it.
        new ModuleAlbum(form).syncAllAlbumWithDetailsAndAssignDetails();
        StubServerRule.await(() -> new ModuleAlbum(ctx).getPhotos(1).size() == 1);
        // The first entry points at a missing file and the second at a real one. After the failure
        // toast, the album is expected to hold two photos: its synced one plus the second, so one
        // bad file does not stop the rest.
        final AsyncMultiPhotoUpload upload = new AsyncMultiPhotoUpload(form, 1, "", Arrays.asList(
                new CustomGallery("/missing/first.jpg"), new CustomGallery(photo("second.jpg").getPath())));
        upload.execute();
        StubServerRule.await(() -> "Server Communication Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, new ModuleAlbum(ctx).getPhotos(1).size());

        // Clearing recorded toasts makes the count below cover only the cancelled upload.
        ShadowToast.reset();
        final AsyncMultiPhotoUpload cancelled = new AsyncMultiPhotoUpload(form, 1, "",
                Arrays.asList(new CustomGallery(photo("third.jpg").getPath())));
        cancelled.execute();
        // Cancelling the progress dialog right after starting is still expected to end with the
        // success toast, shown exactly once.
        ShadowAlertDialog.getLatestDialog().cancel();
        StubServerRule.await(() -> cancelled.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertEquals("Photos uploaded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void theDefaultPhotoFolderIsPickedAndSaved() {
        AlbumCreateActivity form = Robolectric.buildActivity(AlbumCreateActivity.class,
                new Intent(ctx, AlbumCreateActivity.class).putExtra("albumId", 1L)).setup().get();
        form.findViewById(R.id.btnSetting).performClick();
        assertEquals(AlbumSettingActivty.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        AlbumSettingActivty setting = Robolectric.setupActivity(AlbumSettingActivty.class);
        setting.radioSelective.setChecked(true);
        assertEquals(FolderPicker.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Feeds the folder picker's result straight in with request code 26 and a file_path extra,
        // which raises a confirmation titled for the default browse path.
        setting.onActivityResult(26, Activity.RESULT_OK, new Intent().putExtra("file_path", "/sdcard/DCIM/Trips"));
        assertEquals("Default path for Browsing photo", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        // The chosen folder is expected as the stored album setting only after confirming and
        // pressing save.
        setting.btnSave.performClick();
        assertEquals("/sdcard/DCIM/Trips", Common.getAlbumSettingPath(ctx));
    }
}
