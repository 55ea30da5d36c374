/*
 * Drives the student's virtual-class screens under Robolectric against the server that
 * StubServerRule starts for each test. The summary lists subjects, a tap there opens the class
 * list for that subject, and a tap on a class opens its details screen. Every test signs in first
 * through signInAsStudent, which writes the user and the selected student into shared preferences
 * before any screen is built. The helpers loaded, mathsClasses and details chain the screens by
 * running the main looper until a list's adapter is set. They then take the intent the screen
 * started and build the next activity from it.
 */
package menu.virtualclasses.student;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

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

import java.io.File;
import java.nio.file.Files;

import common.Common;
import netrequest.GetServerData;
import testsupport.StubServerRule;
import testsupport.TestApp;
import youtube.YouTubePlayerViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class VirtualClassStudentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    static void signInAsStudent(long studentMainId) {
        Context app = TestApp.signIn();
        app.getSharedPreferences("UserExtra", Context.MODE_PRIVATE).edit().putLong("UserId", 103).putString("EmployeeId", "0").commit();
        app.getSharedPreferences("students", Context.MODE_PRIVATE).edit().putLong("SelectedStudentMainId", studentMainId).commit();
        Common.setURL(app);
    }

    @Before
    public void signIn() {
        signInAsStudent(5001);
    }

    /**
     * A non-null adapter is taken as the sign that the screen's background load has delivered.
     * await runs the main looper until then and fails after 15 seconds.
     */
    static ListView loaded(Activity activity) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        StubServerRule.await(() -> list.getAdapter() != null);
        return list;
    }

    /** The student's Mathematics classes, opened from the summary. */
    static ListView mathsClasses() throws Exception {
        // Row 0 of the summary is expected to start VirtualClassListForStudent. That same intent
        // is given to the new activity, so it receives whatever extras the summary put in.
        StudentVirtualClassSummary summary = Robolectric.buildActivity(StudentVirtualClassSummary.class).setup().get();
        ListView subjects = loaded(summary);
        subjects.performItemClick(null, 0, 0);
        Intent open = shadowOf(summary).getNextStartedActivity();
        assertEquals(VirtualClassListForStudent.class.getName(), open.getComponent().getClassName());
        return loaded(Robolectric.buildActivity(VirtualClassListForStudent.class, open).setup().get());
    }

    /** Details of the class at position in the Mathematics list. */
    static VirtualClassDetails details(int position) throws Exception {
        ListView classes = mathsClasses();
        // VirtualClassDetails is built with no intent, so the test relies on this click having
        // recorded the chosen class where the details screen reads it.
        classes.performItemClick(null, position, 0);
        return Robolectric.buildActivity(VirtualClassDetails.class).setup().get();
    }

    @Test
    public void summaryOpensTheSubjectsCompletedAndUpcomingClasses() throws Exception {
        // Expects two subjects, with row 1 being English: one class, none completed. The
        // Mathematics list then has its completed class first, with its header shown and
        // attendance "Yes", and its upcoming class second.
        StudentVirtualClassSummary summary = Robolectric.buildActivity(StudentVirtualClassSummary.class).setup().get();
        ListView subjects = loaded(summary);
        assertEquals(2, subjects.getCount());
        View science = subjects.getAdapter().getView(1, null, subjects);
        assertEquals("English", text(science, android.R.id.text1));
        assertEquals("Total : 1   Completed : 0", text(science, android.R.id.text2));

        ListView classes = mathsClasses();
        assertEquals(2, classes.getCount());
        View done = classes.getAdapter().getView(0, null, classes);
        assertEquals("Completed Classes", text(done, R.id.txtHeader));
        assertEquals(View.VISIBLE, done.findViewById(R.id.txtHeader).getVisibility());
        assertEquals("Attendance :-Yes", text(done, R.id.txtAttendace));
        View next = classes.getAdapter().getView(1, null, classes);
        assertEquals("Up Comming Classes", text(next, R.id.txtHeader));
        assertEquals("Decimals", text(next, R.id.txtTopic));
        assertEquals("Upcomming", text(next, R.id.txtstatusClass));
    }

    @Test
    public void detailsOpenTheLinkTheAttachmentAndShare() throws Exception {
        // Position 1 is the upcoming class. With checkActivities(true), Robolectric throws when no
        // activity resolves an intent, so opening the link must end in the screen's "No
        // Application Found" alert. The check is switched off again so the share intent is
        // recorded instead of refused.
        VirtualClassDetails upcoming = details(1);
        assertEquals("60  Minutes", text(upcoming.getWindow().getDecorView(), R.id.txtDuration));
        assertEquals("No", text(upcoming.getWindow().getDecorView(), R.id.txtStatus));
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.btnAttchment).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        upcoming.findViewById(R.id.btnOpenLink).performClick();
        assertEquals("No Application Found To Open This Link",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        upcoming.findViewById(R.id.btnShareLink).performClick();
        Intent share = shadowOf(upcoming).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://meet.example/decimals"));

        // Position 0 is the completed class. Its attachment button is invisible, and its link
        // starts YouTubePlayerViewActivity with the video id in the "utubeID" extra.
        VirtualClassDetails done = details(0);
        assertEquals(View.INVISIBLE, done.findViewById(R.id.btnAttchment).getVisibility());
        done.findViewById(R.id.btnOpenLink).performClick();
        Intent play = shadowOf(done).getNextStartedActivity();
        assertEquals(YouTubePlayerViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("frac45XyZ", play.getStringExtra("utubeID"));
    }

    @Test
    public void aStudentsFeedbackIsSavedWithItsAttachmentAndOnlyStudentsCanGiveIt() throws Exception {
        // Signs in again as student 5003; the saved feedback is later fetched with
        // StudentMainId=5003.
        signInAsStudent(5003);
        VirtualClassDetails details = details(1);
        // Marking attendance must reveal the bottom form. The file choice is simulated by calling
        // onActivityResult directly, with request code 26, RESULT_OK and the temp file's path in
        // "file_path"; the screen then uploads that file.
        details.findViewById(R.id.btnMarkAttendance).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.linearBottom).getVisibility());
        File notes = File.createTempFile("notes", ".pdf");
        Files.write(notes.toPath(), "my notes".getBytes());
        details.onActivityResult(26, Activity.RESULT_OK, new Intent().putExtra("file_path", notes.getPath()));
        Button upload = (Button) details.findViewById(R.id.btnUploadAttendance);
        // The upload counts as done once the button reads "Uploaded". The dialog that follows
        // shows the stored path, which must lie under Common.baseUrl + "/Uploads/" and end with
        // "_" plus the temp file's name. Downloading that path must return the file's text.
        StubServerRule.await(() -> "Uploaded".equals(upload.getText().toString()));
        StubServerRule.await(() -> ShadowAlertDialog.getLatestDialog() != null);
        String path = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
        assertTrue(path, path.startsWith(Common.baseUrl + "/Uploads/") && path.endsWith("_" + notes.getName()));
        assertEquals("my notes", new GetServerData().downloadUrl(path).trim());
        ((RatingBar) details.findViewById(R.id.ratingBar)).setRating(4);
        ((CheckBox) details.findViewById(R.id.chkAttendance)).setChecked(true);
        ((EditText) details.findViewById(R.id.edRemark)).setText("Good pace");
        // Save asks for confirmation, and only its positive button sends the record. The success
        // toast and the return to the summary follow. The record is then fetched back to check
        // that the remark, the rating 4 and the upload path all arrived.
        details.findViewById(R.id.btnSave).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServerRule.await(() -> "Record Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(StudentVirtualClassSummary.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        String saved = new GetServerData().downloadUrl(Common.url + "GetVirtualFeedbackByStudent?StudentMainId=5003&Vid=2&InstituteId=1001");
        assertTrue(saved, saved.contains("\"Remark\":\"Good pace\"") && saved.contains("\"Feedback\":4")
                && saved.contains("\"UploadPath\":\"" + path + "\""));

        // Clearing the "students" preferences removes the selected student. The details screen
        // then hides the attendance button entirely (GONE).
        RuntimeEnvironment.getApplication().getSharedPreferences("students", Context.MODE_PRIVATE).edit().clear().commit();
        VirtualClassDetails teacherView = Robolectric.buildActivity(VirtualClassDetails.class).setup().get();
        assertEquals(View.GONE, teacherView.findViewById(R.id.btnMarkAttendance).getVisibility());
    }

    @Test
    public void aFailedClassListLeavesTheListEmpty() throws Exception {
        // The list is built without the summary, so its static model is set here by hand to a
        // summary holding only SubjectId 101. For student 9999 the load fails, yet loaded still
        // returns, because the list is given an adapter with zero rows.
        VirtualClassListForStudent.model = new com.google.gson.Gson().fromJson("{\"SubjectId\":101}", talnotra.GsonVirtualStudentSummary.class);
        signInAsStudent(9999);
        assertEquals(0, loaded(Robolectric.buildActivity(VirtualClassListForStudent.class).setup().get()).getCount());
    }
}
