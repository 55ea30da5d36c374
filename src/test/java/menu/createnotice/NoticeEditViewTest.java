/*
 * Robolectric tests for the notice screens of a signed-in teacher, user 102. They cover editing or
 * approving a notice in NoticeEditView, its likes, views and recipients dialogs, and creating a
 * notice in CreateNotice. open builds the edit screen from the SEEDED JSON passed in the str
 * extra. sendAndAwait clicks an action button, confirms the dialog it raises and waits for a newer
 * dialog, whose message it returns. Several tests then query the stub server through
 * GetServerData, so they check both the screen and the data the server kept.
 */
package menu.createnotice;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.Common;
import menu.notice.ORecentNoticeView;
import netrequest.GetServerData;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeEditViewTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private Application app;
    /**
     * Notice 401 as the edit screen receives it; anEditedNoticeKeepsItsClass also posts it to the
     * server with a class detail.
     */
    private static final String SEEDED = "{\"noticeId\":401,\"token\":\"seed-401\",\"noticeCategoryId\":1,\"topic\":\"Sports kit\","
            + "\"notice\":\"Bring the sports kit on Monday.\",\"importance\":\"Medium\",\"userId\":102,\"instituteId\":1001,"
            + "\"expiryDate\":1735100000000,\"selectedEmployee\":true}";

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 102L).putString("UserType", "Teacher").commit();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        // Sets Common.url, which the tests also use to query the stub server directly.
        Common.setURL(app);
    }

    private NoticeEditView open(boolean editMode) {
        return Robolectric.buildActivity(NoticeEditView.class, new Intent(app, NoticeEditView.class)
                .putExtra("str", SEEDED).putExtra("isEditMode", editMode)).setup().get();
    }

    private static AlertDialog awaitDialog(Dialog before) throws Exception {
        // Comparing against the earlier dialog stops the wait from returning the confirmation
        // dialog that is still the latest; with null, any showing dialog ends the wait.
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog d) {
        // Reads the message view by id, since the result dialogs are AppCompat dialogs.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private String sendAndAwait(NoticeEditView screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        // The confirmation is kept so that awaitDialog waits for the result dialog that follows
        // it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message(awaitDialog(confirm));
    }

    @Test
    public void anEditedNoticeIsSentAndOkLeadsBackToMyNotices() throws Exception {
        NoticeEditView screen = open(true);
        // In edit mode the approve button is labelled Update.
        assertEquals("Update", ((TextView) screen.findViewById(R.id.btnApprove)).getText().toString());
        ((EditText) screen.findViewById(R.id.edTopic)).setText("Sports kit and shoes");
        // The expected message ends with a space.
        assertEquals("Notice updated successfully ", sendAndAwait(screen, R.id.btnApprove));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the OK handler, which starts the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ORecentNoticeView.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The server's list of created notices must now hold the edited topic.
        assertTrue(new GetServerData().downloadUrl(Common.url + "GetCreatedNotices?UserId=102&InstituteId=1001")
                .contains("Sports kit and shoes"));
    }

    @Test
    public void thePrincipalApprovesANoticeFromTheVerifyList() throws Exception {
        ListToVerifyNotices list = Robolectric.buildActivity(ListToVerifyNotices.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list);
        // The verify list is expected to hold one notice; clicking it produces the intent used to
        // build the edit screen.
        StubServerRule.await(() -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        NoticeEditView screen = Robolectric.buildActivity(NoticeEditView.class, shadowOf(list).getNextStartedActivity()).setup().get();

        assertEquals("Result sent successfully", sendAndAwait(screen, R.id.btnApprove));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ListToVerifyNotices.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // After approval nothing is left to verify, so the server replies with an empty JSON
        // array.
        assertEquals("[]", new GetServerData().downloadUrl(Common.url + "GetNoticesToVerify?InstituteId=1001"));
    }

    @Test
    public void withoutTheServerTheResultFails() throws Exception {
        NoticeEditView screen = open(true);
        // With this property set, the reject request is expected to fail and show the
        // communication error.
        System.setProperty("http.proxyPort", "1");
        assertEquals("Server communication failed", sendAndAwait(screen, R.id.btnReject));
    }

    @Test
    public void likesViewsAndRecipientsShowInDialogs() throws Exception {
        NoticeEditView screen = open(true);
        screen.findViewById(R.id.btnlike).performClick();
        // The seeded notice has no likes, so the first dialog only reports that no record was
        // found.
        assertEquals("No Record Found", message(awaitDialog(null)));

        Dialog likes = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btnViews).performClick();
        // Each dialog is awaited relative to the one before it, because the older dialog would
        // otherwise still count as the latest.
        AlertDialog views = awaitDialog(likes);
        assertEquals(1, views.getListView().getAdapter().getCount());

        screen.findViewById(R.id.viewDetail).performClick();
        AlertDialog recipients = awaitDialog(views);
        // The expected recipient name sits at index 1 of the list, not at index 0.
        assertEquals("Meera Joshi", recipients.getListView().getAdapter().getItem(1));

        // Without a network, the recipients button shows a toast and opens no dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.viewDetail).performClick();
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCreatedNoticeIsStoredAndSent() throws Exception {
        CreateNotice screen = Robolectric.buildActivity(CreateNotice.class).setup().get();
        android.widget.Spinner categories = (android.widget.Spinner) screen.findViewById(R.id.spnNCat);
        // Waits for both notice categories to load before submitting.
        StubServerRule.await(() -> categories.getAdapter().getCount() == 2);
        ((EditText) screen.findViewById(R.id.edTopic)).setText("Holiday homework");
        screen.findViewById(R.id.btnApprove).performClick();
        assertEquals("Notice created successfully", message(awaitDialog(null)));
        assertTrue(new GetServerData().downloadUrl(Common.url + "GetCreatedNotices?UserId=102&InstituteId=1001")
                .contains("Holiday homework"));
    }

    @Test
    public void anEditedNoticeKeepsItsClass() throws Exception {
        // The notice goes to the server with stream 1, standard 2 and division A, so the edit can
        // be checked to keep that class.
        new GetServerData().send(Common.url + "SaveNotice", "{\"notice\":" + SEEDED
                + ",\"detail\":{\"streamId\":1,\"standardId\":2,\"division\":\"A\"}}");
        bussinesslogic.ModuleNotice notices = new bussinesslogic.ModuleNotice(app);
        notices.loadRecentNotices(102, 1001);
        // The local detail appears only after loadRecentNotices has finished asynchronously.
        StubServerRule.await(() -> notices.getNoticeDetailBeanByNoticeId(401) != null);
        assertEquals("Notice updated successfully ", sendAndAwait(open(true), R.id.btnApprove));
        // After the update, division A must still be reported, so the edit did not drop the class.
        assertEquals("A", notices.getNoticeDetailBeanByNoticeId(401).division);
    }
}
