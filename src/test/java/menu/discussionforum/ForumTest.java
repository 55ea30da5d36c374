/*
 * Robolectric tests for the discussion forum screens, run as a teacher of institute 1001 in year
 * 22 against the stub server. Each test opens a screen with open, waits with StubServerRule.await
 * for lists or toasts that the server fills, and checks the next started activity through its
 * shadow. Posting, approving and deleting go through an AlertDialog, so confirm presses its
 * positive button and drains the main looper before any toast is read. Afterwards the server
 * helper reads an endpoint directly, to check that a topic, comment, approval or deletion reached
 * the stub data.
 */
package menu.discussionforum;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import common.Common;
import netrequest.GetServerData;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    /**
     * Set in signedInTeacher before every test, and both open and server depend on it.
     */
    private Application app;

    @Before
    public void signedInTeacher() {
        app = RuntimeEnvironment.getApplication();
        // UserType decides whether the approval card shows, and
        // onlyAdminsAndTeachersSeeTheApprovalCard changes it to Parent partway through.
        app.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 102L).putString("UserType", "Teacher")
                .putString("EmployeeId", "12").commit();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        // Fills Common.url, which the server helper puts in front of every endpoint it fetches.
        Common.setURL(app);
    }

    /**
     * Builds the activity and runs it through setup. A null intent means a plain launch intent
     * with no extras. Any other intent is used as given, often one captured from the previous
     * screen's click.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent == null ? new Intent(app, screen) : intent).setup().get();
    }

    /**
     * Waits until the adapter exists and holds exactly count items, then measures the list and
     * lays it out in a 1000 by 2000 box. The layout pass binds the view holders that
     * findViewHolderForAdapterPosition needs; without it the call returns null.
     */
    private static RecyclerView awaitRows(Activity screen, int id, int count) throws Exception {
        RecyclerView rows = (RecyclerView) screen.findViewById(id);
        StubServerRule.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    /**
     * Clicks the positive button of the latest dialog, then idles the main looper so that work
     * posted by the click runs before the test goes on.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fetches an endpoint straight from the stub server for institute 1001, year 22 and topic 1,
     * without going through the screens, so a test can inspect the stored state after an action.
     */
    private String server(String endpoint) throws Exception {
        return new GetServerData().downloadUrl(Common.url + endpoint + "?InstituteId=1001&Academic=22&TopicId=1");
    }

    @Test
    public void onlyAdminsAndTeachersSeeTheApprovalCard() {
        DiscussionActivity entry = open(DiscussionActivity.class, null);
        // The signed-in user is a Teacher, so the approval card is visible.
        assertEquals(View.VISIBLE, entry.findViewById(R.id.cardApproval).getVisibility());
        entry.findViewById(R.id.cardDiscussion).performClick();
        assertEquals(HomeDFActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        // After the stored type is switched to Parent, a freshly opened screen hides the card.
        app.getSharedPreferences("UserExtra", 0).edit().putString("UserType", "Parent").commit();
        assertEquals(View.GONE, open(DiscussionActivity.class, null).findViewById(R.id.cardApproval).getVisibility());
    }

    @Test
    public void topicsListByCategoryAndSearchAndOpen() throws Exception {
        HomeDFActivity home = open(HomeDFActivity.class, null);
        // With the default category, two topics are listed.
        RecyclerView rows = awaitRows(home, R.id.RecyclerViewHome, 2);
        Spinner categories = (Spinner) home.findViewById(R.id.spinner);
        // The spinner has three entries: position 2 narrows the list to one topic, and position 0
        // brings back both.
        assertEquals(3, categories.getAdapter().getCount());

        categories.setSelection(2);
        // The spinner's selection callback arrives through the main looper, so the looper is idled
        // before waiting for the reloaded list.
        shadowOf(Looper.getMainLooper()).idle();
        rows = awaitRows(home, R.id.RecyclerViewHome, 1);
        View volcano = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Volcano model", text(volcano, R.id.txtTopic));
        // This topic's body view is hidden in its list row.
        assertEquals(View.GONE, volcano.findViewById(R.id.txtBody).getVisibility());
        assertEquals("Aarav Patil", text(volcano, R.id.txtPostedBy));

        categories.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        rows = awaitRows(home, R.id.RecyclerViewHome, 2);
        ((SearchView) home.findViewById(R.id.searchView)).setQuery("foot", false);
        // With submit set to false the query still filters as the text changes, and "foot" leaves
        // one of the two topics. The count is read without any wait, so the filter takes effect
        // right away.
        assertEquals(1, rows.getAdapter().getItemCount());
        // The list is laid out again so that a view holder is bound for the filtered row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View football = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", text(football, R.id.txtNoOfAns));
        football.performClick();
        // The row click hands both the topic id and its category name to the detail screen.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra("TopicId", 0));
        assertEquals("Sports", detail.getStringExtra("CategoryName"));
    }

    @Test
    public void aTopicNeedsATopicTextThenAwaitsApproval() throws Exception {
        CreateDFActivity create = open(CreateDFActivity.class, null);
        Spinner categories = (Spinner) create.findViewById(R.id.spinner);
        // The category spinner is filled from the server, so the test waits for a selected item
        // before choosing position 1.
        StubServerRule.await(() -> categories.getAdapter() != null && categories.getSelectedItem() != null);
        categories.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.btnPost).performClick();
        // The Post click only opens a confirmation. The empty topic is rejected by toast once
        // confirm presses yes.
        confirm();
        assertEquals("Please enter Topic", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.edtTopic)).setText("Sports day relay");
        create.findViewById(R.id.btnPost).performClick();
        confirm();
        // Posting is asynchronous, so the test polls for the success toast instead of asserting it
        // at once.
        StubServerRule.await(() -> "Topic created successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HomeDFActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        // The new topic is listed among the unapproved posts, which is the list the approval
        // screens work from.
        assertTrue(server("GetUnApprovedPostDF").contains("Sports day relay"));
    }

    @Test
    public void withoutCategoriesATopicIsNotPosted() {
        // This property is set before the screen opens. The test then expects posting to stop at
        // the category check, even though a topic is entered.
        System.setProperty("http.proxyPort", "1");
        CreateDFActivity create = open(CreateDFActivity.class, null);
        ((EditText) create.findViewById(R.id.edtTopic)).setText("Sports day relay");
        create.findViewById(R.id.btnPost).performClick();
        confirm();
        assertEquals("Please select category", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTopicShowsWithItsCommentsAndTakesANewOne() throws Exception {
        DetailViewDFActivity detail = open(DetailViewDFActivity.class,
                new Intent(app, DetailViewDFActivity.class).putExtra("TopicId", 1).putExtra("CategoryName", "Sports"));
        // The detail view fills in asynchronously, so the test polls the topic text through the
        // decor view.
        StubServerRule.await(() -> text(detail.getWindow().getDecorView(), R.id.txtTopic).equals("Football team trials"));
        assertEquals("Ravi Deshmukh", text(detail.getWindow().getDecorView(), R.id.txtPostedBy));
        // The image card stays hidden for this topic.
        assertEquals(View.GONE, detail.findViewById(R.id.cardImage).getVisibility());

        detail.findViewById(R.id.txtComment).performClick();
        // The comments screen is launched with the intent captured from the detail screen's click,
        // so its extras are exactly what the detail screen sends.
        commentDFActivity comments = open(commentDFActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView rows = awaitRows(comments, R.id.recyclerViewComments, 1);
        assertEquals("I will come.", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.txtBody));

        detail.findViewById(R.id.fCommentAdd).performClick();
        // The add-comment screen is launched the same way, from the intent the detail screen
        // started.
        CreateCommentDFActivity comment = open(CreateCommentDFActivity.class, shadowOf(detail).getNextStartedActivity());
        comment.findViewById(R.id.btnPost).performClick();
        confirm();
        // As with topics, an empty comment is refused only after the confirmation.
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.edtCommentBody)).setText("Me too");
        comment.findViewById(R.id.btnPost).performClick();
        confirm();
        StubServerRule.await(() -> "Comment created successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After saving, the comment screen starts a screen that carries the same TopicId, 1, it
        // was opened for.
        assertEquals(1, shadowOf(comment).getNextStartedActivity().getIntExtra("TopicId", 0));
        assertTrue(server("GetCommentsByTopicIdDF").contains("Me too"));
    }

    @Test
    public void aPendingTopicIsApprovedOrDeleted() throws Exception {
        unapprovalListDFActivity pending = open(unapprovalListDFActivity.class, null);
        RecyclerView rows = awaitRows(pending, R.id.RecyclerViewUnapproveList, 1);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(pending).getNextStartedActivity();
        // The single pending topic has id 3, and the row click passes it on.
        assertEquals(3, next.getIntExtra("TopicId", 0));

        ApproveDFActivity approve = open(ApproveDFActivity.class, next);
        StubServerRule.await(() -> text(approve.getWindow().getDecorView(), R.id.txtTopic).equals("Chess club timing"));
        // Approving also goes through confirm. The screen reports by toast and then starts the
        // pending list again.
        approve.findViewById(R.id.btnApprove).performClick();
        confirm();
        StubServerRule.await(() -> "Topic Approved successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unapprovalListDFActivity.class.getName(), shadowOf(approve).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server("GetApprovedPostDF").contains("Chess club timing"));

        // The same screen then deletes the topic, and it no longer appears among the approved
        // posts.
        approve.findViewById(R.id.btnDelete).performClick();
        confirm();
        StubServerRule.await(() -> "Topic Deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server("GetApprovedPostDF").contains("Chess club timing"));
    }

    @Test
    public void browsePicksAPictureOnlyWithStorageRights() {
        CreateDFActivity create = open(CreateDFActivity.class, null);
        create.findViewById(R.id.btnBrowse).performClick();
        // Without the storage permission, browsing requests it.
        assertTrue(shadowOf(create).getLastRequestedPermission() != null);

        // Granting the permission on the application lets the second click start an ACTION_PICK
        // activity for a result.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        create.findViewById(R.id.btnBrowse).performClick();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
    }

    @Test
    public void aPickedFileIsUploadedAfterConfirming() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File notes = new java.io.File(app.getFilesDir(), "notes.txt");
        java.nio.file.Files.write(notes.toPath(), "rules".getBytes());
        CreateDFActivity create = open(CreateDFActivity.class, null);
        create.findViewById(R.id.btnBrowse).performClick();
        // Delivers the picker's result as if the file had been chosen. The screen then asks for
        // confirmation, with the file's path as the message.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(notes)));
        assertEquals(notes.getPath(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // After confirming, the upload runs and the browse button's text changes to a value
        // containing "discussion/".
        StubServerRule.await(() -> text(create.getWindow().getDecorView(), R.id.btnBrowse).contains("discussion/"));
    }

    @Test
    public void institute1554RefusesFilesOverSixMegabytes() throws Exception {
        // Only the institute id changes; the rest of the sign-in from signedInTeacher stays as it
        // was.
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1554).commit();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File video = new java.io.File(app.getFilesDir(), "match.mp4");
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(video, "rw")) {
            // 7L * 1024 * 1024 = 7,340,032 bytes, which is over six megabytes. setLength gives the
            // file that size without writing any content.
            f.setLength(7L * 1024 * 1024);
        }
        CreateDFActivity create = open(CreateDFActivity.class, null);
        create.findViewById(R.id.btnBrowse).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(video)));
        // The oversized file is refused with an alert right after it is picked.
        assertEquals("Selected file is more in size .Hence this file can not be uploaded.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
