/*
 * Tests choosing who an event is for and then creating the event, signed in as the admin from
 * EventScreensTest with two event types stored in preferences before each test. The audience
 * screen loads classes, lets the user add stream, standard and division rows, and passes them as
 * JSON to the event form. filledForm builds that form with one class row already chosen and every
 * field set. Further tests cover saving, loading event types from the server when none are stored,
 * validation toasts, and uploading or cancelling an attachment.
 */
package menu.createevent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import bussinesslogic.ModuleEvent;
import databases.ItemDAOStandard;
import databases.ItemDAOStream;
import databases.ItemDAOStreamStandard;
import talnotra.GsonEventMaster;
import testsupport.StubServerRule;

import static menu.createevent.EventScreensTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventAudienceAndCreateTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context ctx;

    @Before
    public void setUp() {
        ctx = EventScreensTest.signedInAdmin();
        // Two stored types give the type spinner two entries, so selecting position 1 picks
        // Cultural, whose EventTypeId is 2.
        ctx.getSharedPreferences("EventTypes", 0).edit()
                .putString("EventTypes", "[{\"EventTypeId\":1,\"EventName\":\"Sports\"},{\"EventTypeId\":2,\"EventName\":\"Cultural\"}]").commit();
    }

    private static void idle() {
        // Runs pending main-looper work so posted updates, such as spinner contents after a radio
        // change, are in place before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void classesAreLoadedThenPickedForStudents() throws Exception {
        // The first open is expected to fetch the classes, finish and start a fresh copy of
        // itself; the second instance then has them.
        final EventAssignDetail first = Robolectric.setupActivity(EventAssignDetail.class);
        StubServerRule.await(first::isFinishing);
        assertEquals(EventAssignDetail.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        EventAssignDetail screen = Robolectric.setupActivity(EventAssignDetail.class);
        screen.radiostudent.setChecked(true);
        idle();
        assertEquals("Primary", screen.spstream.getSelectedItem().toString());
        // Position 1 in the division spinner is expected to be division A.
        screen.spdiv.setSelection(1);
        screen.btnAdd.performClick();
        assertEquals(1, screen.strList.size());
        assertEquals("A", screen.strList.get(0).div);
        // Adding the same class again keeps a single row and shows a duplicate warning.
        screen.btnAdd.performClick();
        assertEquals(1, screen.strList.size());
        assertEquals("Same Record already in list", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        screen.btnDone.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Choosing students is expected to pass assignFlag 3 and the rows as JSON under str.
        assertEquals(3, next.getIntExtra("assignFlag", 0));
        assertTrue(next.getStringExtra("str").contains("\"streamName\":\"Primary\""));
    }

    @Test
    public void theAudienceNeedsClassesStudentsAndNames() {
        // Offline with no stored classes, the screen only shows a toast, and pressing done with no
        // rows names the missing students.
        EventScreensTest.offline(ctx);
        EventAssignDetail empty = Robolectric.setupActivity(EventAssignDetail.class);
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
        empty.radiostudent.setChecked(true);
        empty.btnDone.performClick();
        assertEquals("Please select student", ShadowToast.getTextOfLatestToast());

        // Stores one stream, one standard and one link row with blank names for institute 1001;
        // adding such a row is expected to be refused.
        new ItemDAOStream(ctx).insertRecord(7, "", 1001);
        new ItemDAOStandard(ctx).insertRecord(70, "", 1001);
        new ItemDAOStreamStandard(ctx).insertRecord(7, 70, 1001);
        EventAssignDetail unnamed = Robolectric.setupActivity(EventAssignDetail.class);
        unnamed.radiostudent.setChecked(true);
        idle();
        unnamed.btnAdd.performClick();
        assertEquals("Please select valid data", ShadowToast.getTextOfLatestToast());
    }

    private CreateEventActivity filledForm() {
        // The str extra has the shape the audience screen sends: one First standard of the Primary
        // stream, division A, with stdId 11.
        String str = "{\"list\":[{\"stdId\":11,\"streamId\":1,\"div\":\"A\",\"deleteStatus\":\"false\",\"streamName\":\"Primary\",\"standardName\":\"First\"}]}";
        CreateEventActivity form = Robolectric.buildActivity(CreateEventActivity.class,
                new Intent(ctx, CreateEventActivity.class).putExtra("assignFlag", 3).putExtra("str", str)).setup().get();
        form.edEventName.setText("Science Fair");
        form.edVenue.setText("Hall");
        form.edCordinatorName.setText("Ms. Iyer");
        form.edEventDetail.setText("Projects of all classes");
        // Dates are written as dd/MM/yyyy into the buttons; another test replaces the To label to
        // make the form incomplete.
        form.btnFrom.setText("20/03/2024");
        form.btnTo.setText("21/03/2024");
        form.spnEventTypes.setSelection(1);
        return form;
    }

    @Test
    public void anEventIsCreatedForTheChosenClasses() throws Exception {
        CreateEventActivity form = filledForm();
        form.btnSave.performClick();
        StubServerRule.await(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("Event saved successfully", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        // A saved event is expected to set MonthIndex to -1 in the MonthMenuRefresh preferences,
        // and the dialog's positive button to return to EventMenu.
        assertEquals(-1, ctx.getSharedPreferences("MonthMenuRefresh", 0).getInt("MonthIndex", 0));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(EventMenu.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        GsonEventMaster saved = new ModuleEvent(ctx).getEvents().get(0);
        assertEquals("Science Fair", saved.getEventName());
        assertEquals(2, saved.getEventTypeId());
        // The stored from-date, converted back, is expected to match the From button's text, and
        // the class row's stdId 11 to be saved against the event.
        assertEquals("20/03/2024", common.Common.convertToDate(saved.fromDate));
        assertTrue(saved.isDisplayToParent());
        assertEquals(11, new ModuleEvent(ctx).getAssignDetailsById(saved.getCalendarId()).get(0).StdId);
    }

    @Test
    public void withNoStoredTypesTheFormLoadsThemAndSaves() throws Exception {
        ctx.getSharedPreferences("EventTypes", 0).edit().clear().commit();
        final CreateEventActivity form = filledForm();
        // With no stored types, the form fetches them and the wait ends once the spinner holds
        // two; no dialog may appear while they load.
        StubServerRule.await(() -> form.spnEventTypes.getCount() == 2);
        assertNull(ShadowAlertDialog.getLatestDialog());
        form.spnEventTypes.setSelection(1);
        form.btnSave.performClick();
        StubServerRule.await(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("Event saved successfully", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertEquals(2, new ModuleEvent(ctx).getEvents().get(0).getEventTypeId());
    }

    @Test
    public void savingWithoutEventTypesAsksForTheFields() {
        // Without stored types or a network the type spinner stays empty, so saving gives the same
        // missing-fields toast as an unset date.
        ctx.getSharedPreferences("EventTypes", 0).edit().clear().commit();
        shadowOf((android.net.ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        filledForm().btnSave.performClick();
        assertEquals("Please enter all_24 fields", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEventNeedsItsFieldsAndDates() {
        CreateEventActivity form = filledForm();
        form.btnTo.setText("To Date");
        form.btnSave.performClick();
        assertEquals("Please enter all_24 fields", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedFileIsUploadedAndMarked() throws Exception {
        final CreateEventActivity form = filledForm();
        File file = new File(ctx.getCacheDir(), "programme.pdf");
        FileOutputStream out = new FileOutputStream(file);
        out.write("programme".getBytes());
        out.close();
        // Hands the picked file to the form as a result with request code 100, which asks for
        // confirmation before uploading.
        form.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("file_path", file.getPath()));
        assertEquals("Upload File?", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        // Polls serverpath until the upload has filled it in. It then expects the returned
        // address, the local path on the button and a colour background marking the file as
        // attached.
        StubServerRule.await(() -> form.serverpath.length() > 15);
        assertEquals("http://files.example/Uploads/event/1_programme.pdf", form.serverpath);
        assertEquals(file.getAbsolutePath(), form.btnattachment.getText().toString());
        assertTrue(form.btnattachment.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void cancellingStopsTheUpload() throws Exception {
        CreateEventActivity form = filledForm();
        File file = new File(ctx.getCacheDir(), "video.mp4");
        FileOutputStream out = new FileOutputStream(file);
        // A 32 MiB file keeps the upload running long enough for the dialog to be cancelled
        // partway through.
        out.write(new byte[32 * 1024 * 1024]);
        out.close();
        form.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("file_path", file.getPath()));
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowDialog.getLatestDialog().cancel();
        idle();
        // Idling, sleeping one second and idling again gives the background upload time to stop
        // and post its result. Afterwards no server path and the original button label are
        // expected.
        Thread.sleep(1000);
        idle();
        assertEquals("", form.serverpath);
        assertEquals("Browse Attachment", form.btnattachment.getText().toString());
    }

    @Test
    public void attachingNeedsANetwork() {
        CreateEventActivity form = filledForm();
        // The network is cut after the form is built, so only the attach tap sees no connection.
        EventScreensTest.offline(ctx);
        form.btnattachment.performClick();
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
    }
}
