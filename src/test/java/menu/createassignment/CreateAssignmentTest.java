/*
 * Tests creating an assignment as a teacher of institute 1001, from the class list through to the
 * server. The form checks its fields, sends the assignment, offers an SMS option for non-app
 * users, survives recreation around the date picker, and attaches videos. Every test reaches the
 * form through formForFirstA, fills it with fill and submits with send. A last test creates two
 * assignments offline and checks that the service started from the main grid later sends both.
 */
package menu.createassignment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvanex.R;
import com.torvanex.RowItem;
import com.torvanex.SpecialActivity;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import common.Common;
import databases.DataBaseHelper;
import databases.ItemDAOMobMenu;
import netrequest.GetServerData;
import services.AssignmentService;
import testsupport.MenuPath;
import testsupport.DatePick;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateAssignmentTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private Context app;

    @Before
    public void signedInTeacher() {
        // Stores the teacher's user and employee ids and the institute and year in preferences. It
        // then calls Common.setURL, whose Common.url the last test uses to build a server request.
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 102L).putString("EmployeeId", "12").commit();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        Common.setURL(app);
    }

    /** The form for Primary First A, reached from the class list, once its subjects are in. */
    private CreateAssignment formForFirstA() throws Exception {
        // Builds the class list, waits for rows and scans for the Primary First A label, which
        // must be present.
        AssignmentOptionActivity classes = Robolectric.buildActivity(AssignmentOptionActivity.class).setup().get();
        ListView rows = (ListView) classes.findViewById(R.id.list);
        StubServerRule.await(() -> rows.getAdapter().getCount() > 0);
        int firstA = 0;
        while (!rows.getAdapter().getItem(firstA).equals("Primary First A")) {
            firstA++;
        }
        shadowOf(rows).performItemClick(firstA);
        // The intent the list tried to start is reused to build the form, so the form gets exactly
        // the extras the list put in.
        CreateAssignment form = Robolectric.buildActivity(CreateAssignment.class, shadowOf(classes).getNextStartedActivity())
                .setup().get();
        MaterialBetterSpinner subjects = (MaterialBetterSpinner) form.findViewById(R.id.spSubject);
        // Waits for two subjects so the fill helper's choice of position 1 exists.
        StubServerRule.await(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 2);
        return form;
    }

    /**
     * Picks the subject at position 1 and fills the other fields with a fixed topic and detail.
     * Callers pass an empty name or an out-of-range marks value to drive the validation messages.
     */
    private static void fill(CreateAssignment form, String name, String marks) {
        ((MaterialBetterSpinner) form.findViewById(R.id.spSubject)).onItemClick(null, null, 1, 1);
        ((EditText) form.findViewById(R.id.edAssignmentname)).setText(name);
        ((EditText) form.findViewById(R.id.edAssignmenTopic)).setText("Plants");
        ((EditText) form.findViewById(R.id.edAssignmentDetail)).setText("Draw a leaf");
        ((EditText) form.findViewById(R.id.edMark)).setText(marks);
    }

    /**
     * Presses send, accepts the confirmation that follows and runs the main looper so posted work
     * finishes before the test checks dialogs.
     */
    private static void send(CreateAssignment form) {
        form.findViewById(R.id.button6).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAssignmentForTheChosenClassIsStoredAndSent() throws Exception {
        CreateAssignment form = formForFirstA();
        // One week is 7 × 86,400,000 ms; the form is expected to preset its date that far ahead,
        // in dd-MM-yyyy form.
        String inAWeek = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() + 7 * 86400000L));
        assertEquals(inAWeek, ((TextView) form.findViewById(R.id.date)).getText().toString());
        fill(form, "Leaves", "10");
        send(form);
        assertEquals("Assignment Created Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Sending goes on in the background, so the test polls the CreatedAssignment table until
        // the stored row has a positive AssignmentMasterId and its Data JSON names subject 102.
        StubServerRule.await(() -> {
            Cursor c = DataBaseHelper.getInstance(app).getReadableDatabase()
                    .rawQuery("SELECT AssignmentMasterId, Data FROM CreatedAssignment", null);
            boolean sent = c.moveToFirst() && c.getLong(0) > 0 && c.getString(1).contains("\"subjectId\":102");
            c.close();
            return sent;
        });
    }

    @Test
    public void theFormNamesWhatIsMissingOrWrong() throws Exception {
        CreateAssignment form = formForFirstA();
        // With nothing filled, the subject is the first field reported.
        form.findViewById(R.id.button6).performClick();
        assertEquals("Select Subject", ShadowToast.getTextOfLatestToast());
        fill(form, "", "10");
        form.findViewById(R.id.button6).performClick();
        assertEquals("Fill Assignment name", ShadowToast.getTextOfLatestToast());
        // 20000 marks is expected to be refused, while 10 is accepted in the other tests.
        fill(form, "Leaves", "20000");
        form.findViewById(R.id.button6).performClick();
        assertEquals("Please Enter Valid Marks", ShadowToast.getTextOfLatestToast());

        // Clearing the active network makes both refresh and attach report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(form).clickMenuItem(R.id.action_refresh);
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btnattchemnt).performClick();
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textingNonAppUsersShowsTheBalanceFirst() throws Exception {
        // The test relies on this Send SMS menu record for institute 1001 to make the non-app
        // checkbox visible.
        new ItemDAOMobMenu(app).insertRecord(9, 1, 9, 1001, "", "Send SMS", "Mob", "", "", "", "Send SMS", "true", "true");
        CreateAssignment form = formForFirstA();
        CheckBox nonApp = (CheckBox) form.findViewById(R.id.chkIsNonApp);
        assertEquals(android.view.View.VISIBLE, nonApp.getVisibility());
        nonApp.setChecked(true);
        fill(form, "Leaves", "10");
        // The dialog open before sending is kept so the wait can tell the new balance dialog apart
        // from it; messages starting with a newline are skipped while waiting.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        send(form);
        StubServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
                && !shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("\n"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Current balance : 500"));

        // With this proxy port property set, the next preview request is expected to end in the
        // server-communication failure dialog.
        System.setProperty("http.proxyPort", "1");
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        send(form);
        StubServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != preview
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Server"));
        assertEquals("Server communication failed, could not load preview",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With no network at all, the send stops before any request and only shows a toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send(form);
        assertEquals("Internet Required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyBalanceReplyShowsTheFailureWithItsOkButton() throws Exception {
        CreateAssignment form = formForFirstA();
        // An empty reply passed straight to the completion callback is expected to give the same
        // failure dialog, and its OK button to dismiss it.
        form.onComplete("", 101, 200);
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Server communication failed, could not load preview", shadowOf(preview).getMessage().toString());
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preview.isShowing());
    }

    @Test
    public void theDatePickerStillSetsTheDateAfterTheScreenIsRecreated() throws Exception {
        // Rebuilds the form from the first form's intent and sets the date through the picker
        // after a recreation. Month 0 is January, and the label is expected without zero padding,
        // as 15-1-2025.
        CreateAssignment form = DatePick.afterRecreate(
                Robolectric.buildActivity(CreateAssignment.class, formForFirstA().getIntent()).setup(), R.id.date, 2025, 0, 15);
        assertEquals("15-1-2025", ((TextView) form.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void aVideoIsPickedFromTheSharedVideos() throws Exception {
        CreateAssignment form = formForFirstA();
        form.findViewById(R.id.btnattchemnt).performClick();
        // The third entry of the attachment chooser is expected to ask for a result from the
        // shared video store.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, shadowOf(form).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void assignmentsSetOfflineAreSentByTheServiceAGridTapStarts() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("teacher", "teach123");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Each pass builds a fresh form, cuts the network only for the send and then restores the
        // saved connection, so both assignments are stored as pending.
        for (String name : new String[]{"Leaves", "Roots"}) {
            CreateAssignment form = formForFirstA();
            shadowOf(cm).setActiveNetworkInfo(null);
            fill(form, name, "10");
            send(form);
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        ListView pending = (ListView) Robolectric.buildActivity(ORecentAssignmentListView.class).setup().get().findViewById(R.id.list);
        // The pending list shows the newest first, so Roots heads it.
        assertEquals("Roots - Plants  (Pending)", pending.getAdapter().getItem(0));

        GridView grid = screen.findViewById(R.id.gridview);
        int tile = 0;
        // Scans the main grid for the tile titled Leave; tapping it is what starts the assignment
        // service.
        while (!((RowItem) grid.getAdapter().getItem(tile)).getTitle().equals("Leave")) {
            tile++;
        }
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        // Empties the queue of services started so far, so the search after the tap sees only
        // services the tap started.
        while (shadowApp.getNextStartedService() != null) {
        }
        grid.performItemClick(null, tile, 0);
        Intent started;
        // Skips any other service the tap started until the AssignmentService intent is found.
        while (!(started = shadowApp.getNextStartedService()).getComponent().getClassName().equals(AssignmentService.class.getName())) {
        }
        // Robolectric only records started services, so the service is created and given the
        // recorded intent by hand.
        Robolectric.buildService(AssignmentService.class, started).create().startCommand(0, 1);
        String url = Common.url + "GetAssignmentsToVerify?InstituteId=1001";
        // Polls the server's verification list until Roots arrives and then expects Leaves too. It
        // finally waits until both local rows read Saved, newest first.
        StubServerRule.await(() -> new GetServerData().downloadUrl(url).contains("Roots"));
        assertTrue(new GetServerData().downloadUrl(url).contains("Leaves"));
        StubServerRule.await(() -> {
            ListView saved = (ListView) Robolectric.buildActivity(ORecentAssignmentListView.class).setup().get().findViewById(R.id.list);
            return saved.getAdapter().getItem(0).equals("Roots - Plants  (Saved)") && saved.getAdapter().getItem(1).equals("Leaves - Plants  (Saved)");
        });
    }
}
