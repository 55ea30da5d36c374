/*
 * Covers the teacher learning-resources flow: the class summary, the chapter list, creating
 * chapters and topics, the topic list and the topic details. It runs against the stub server, with
 * the employee ID stored in shared preferences and in Chapt_Summary_Activity's static fields. Some
 * screens are opened with only a subject ID, so the tests set the class statics, or load the
 * summary so its reply is cached under the MAINRESPONSE preference, before building the next
 * screen. Creation and deletion are checked by reopening the matching list and counting its rows.
 * The failure cases borrow answerWithText from the student tests and stop that server in a finally
 * block.
 */
package menu.learningResources.teacher;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.torvanex.R;

import common.Common;
import menu.learningResources.Preference.SharedPreference;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class TeacherLearningResourcesTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // commit writes the preference synchronously, so the employee ID is in place before any
        // activity is built. isAdmin starts false, and only the delete test turns it on.
        app.getSharedPreferences("UserExtra", Context.MODE_PRIVATE).edit().putString("EmployeeId", "12").commit();
        Common.setURL(app);
        Chapt_Summary_Activity.InstituteID = 1001;
        Chapt_Summary_Activity.AcadmicYearID = 22;
        Chapt_Summary_Activity.EmployeeMainId = 12;
        Chapt_Summary_Activity.isAdmin = false;
    }

    private static Intent awaitStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        StubServerRule.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void awaitToast(String text) throws Exception {
        StubServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void clickYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Chapt_Summary_Activity summary(String role) {
        // The two-argument form lets the tests for institute 2011 reuse the same extras with a
        // different institute.
        return summary(1001, role);
    }

    private Chapt_Summary_Activity summary(int institute, String role) {
        Intent intent = new Intent(app, Chapt_Summary_Activity.class).putExtra("InstituteID", institute).putExtra("AcademicID", 22)
                .putExtra("empID", 12).putExtra("StudentMainId", 0).putExtra("rollName", role);
        return Robolectric.buildActivity(Chapt_Summary_Activity.class, intent).setup().get();
    }

    @Test
    public void theSummaryHasARowPerSubjectAndClassAndOpensItsChapters() throws Exception {
        Chapt_Summary_Activity summary = summary("Teacher");
        LinearLayout rows = summary.findViewById(R.id.ll_chapter_summary);
        // Both the three rows and the cached MAINRESPONSE reply are awaited, because later steps
        // read that cached reply and the rows alone do not prove it has been stored.
        StubServerRule.await(() -> rows.getChildCount() == 3 && new SharedPreference(app).getStr("MAINRESPONSE").contains("subjectList"));
        View shapes = rows.getChildAt(0);
        // Row order is not assumed: the loop keeps the row whose class label is Primary-5-A and
        // falls back to row 0 if none matches.
        for (int i = 0; i < rows.getChildCount(); i++) {
            shapes = text(rows.getChildAt(i), R.id.tv_stream_std_div).equals("Primary-5-A") ? rows.getChildAt(i) : shapes;
        }
        assertEquals("Mathematics", text(shapes, R.id.tv_subject_name));
        assertEquals("1", text(shapes, R.id.tv_topic_cnt));
        shapes.performClick();
        Intent chapters = shadowOf(summary).getNextStartedActivity();
        assertEquals(TeacherChapterListActivity_LR.class.getName(), chapters.getComponent().getClassName());
        // The click passes standard 5 as an extra and also stores the division A in a static field
        // that later screens read.
        assertEquals(5, chapters.getIntExtra("StandardId", 0));
        assertEquals("A", Chapt_Summary_Activity.StaticDivisionName);
    }

    @Test
    public void institute2011TeachersSeeTheirOwnChaptersAndAdminsAll() throws Exception {
        // For institute 2011 the summary shows a single row whose tv_Chapter_Name reads 1 for a
        // teacher and 2 for an admin, so the role decides which chapters are counted.
        LinearLayout own = summary(2011, "Teacher").findViewById(R.id.ll_chapter_summary);
        StubServerRule.await(() -> own.getChildCount() == 1);
        assertEquals("1", text(own.getChildAt(0), R.id.tv_Chapter_Name));
        LinearLayout all = summary(2011, "Admin").findViewById(R.id.ll_chapter_summary);
        StubServerRule.await(() -> all.getChildCount() == 1);
        assertEquals("2", text(all.getChildAt(0), R.id.tv_Chapter_Name));
    }

    @Test
    public void aClassChaptersOpenTheirTopics() throws Exception {
        // The statics match the extras, so the chapter list sees the same class whichever source
        // it reads.
        Chapt_Summary_Activity.StaticStreamId = 1;
        Chapt_Summary_Activity.StaticStandardId = 5;
        Chapt_Summary_Activity.StaticDivisionName = "A";
        Intent intent = new Intent(app, TeacherChapterListActivity_LR.class).putExtra("SubjectId", 301).putExtra("StreamId", 1)
                .putExtra("StandardId", 5).putExtra("DivisionName", "A");
        TeacherChapterListActivity_LR list = Robolectric.buildActivity(TeacherChapterListActivity_LR.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        StubServerRule.await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        // getResult is called directly as if chapter 2 had been chosen in the list. It starts the
        // topic list with resID 2 and stores 2 in the static resourceId.
        list.getResult(2, true);
        Intent topics = shadowOf(list).getNextStartedActivity();
        assertEquals(TeacherTopicListActivity_LR.class.getName(), topics.getComponent().getClassName());
        assertEquals(2, topics.getIntExtra("resID", 0));
        assertEquals(2, TeacherChapterListActivity_LR.resourceId);
    }

    @Test
    public void aBadChapterReplyToastsTheError() throws Exception {
        com.sun.net.httpserver.HttpServer bad = menu.learningResources.student.StudentLearningResourcesTest.answerWithText(200);
        try {
            Robolectric.buildActivity(TeacherChapterListActivity_LR.class, new Intent(app, TeacherChapterListActivity_LR.class).putExtra("SubjectId", 301)).setup();
            // The toast text is the word "error" joined directly to the exception text, so the
            // check matches on that prefix rather than on the whole message.
            StubServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("errororg.json.JSONException"));
        } finally {
            bad.stop(0);
        }
    }

    private TeacherCreateChapterActivity_LR createChapter() throws Exception {
        summary("Teacher");
        // The create screen is opened only after the summary has cached its reply under
        // MAINRESPONSE. Its subject and class spinners show values from that subject list.
        StubServerRule.await(() -> new SharedPreference(app).getStr("MAINRESPONSE").contains("subjectList"));
        Intent intent = new Intent(app, TeacherCreateChapterActivity_LR.class).putExtra("StreamId", 1).putExtra("StandardId", 5)
                .putExtra("DivisionName", "A").putExtra("SubjectId", 301);
        return Robolectric.buildActivity(TeacherCreateChapterActivity_LR.class, intent).setup().get();
    }

    @Test
    public void aChapterNeedsANameAndANumber() throws Exception {
        TeacherCreateChapterActivity_LR create = createChapter();
        // The checks run in order: a missing name is reported first, and the number is checked
        // only once a name is present. Each failure also shows its red star.
        create.save.performClick();
        assertEquals("Please select chapter name", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, create.findViewById(R.id.tv_display_tv_star).getVisibility());
        create.res_Name.setText("Fractions");
        create.save.performClick();
        assertEquals("Please select chapter no", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, create.findViewById(R.id.tv_display_tv_star1).getVisibility());
    }

    @Test
    public void aChapterIsSavedForEveryoneOrForTheClass() throws Exception {
        TeacherCreateChapterActivity_LR create = createChapter();
        create.res_Name.setText("Fractions");
        create.seq_No.setText("3");
        create.rbEveryone.setChecked(true);
        create.save.performClick();
        awaitToast("Data saved Successfully");
        // A chapter for everyone shows the success toast but opens no screen. A chapter for the
        // selected class opens the chapter list after saving.
        assertEquals(null, shadowOf(create).getNextStartedActivity());

        // The toast is cleared so the second save's toast is not confused with the first one's.
        ShadowToast.reset();
        create.res_Name.setText("Angles");
        create.rbSelectedClass.setChecked(true);
        create.save.performClick();
        assertEquals(TeacherChapterListActivity_LR.class.getName(), awaitStarted(create).getComponent().getClassName());
        assertEquals("Data saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    private RecyclerView classChapters(int subjectId, int streamId, int standardId, String division) throws Exception {
        // The class is set only through the statics here, because the intent carries just the
        // subject ID. This isolates which class the chapter list shows.
        Chapt_Summary_Activity.StaticStreamId = streamId;
        Chapt_Summary_Activity.StaticStandardId = standardId;
        Chapt_Summary_Activity.StaticDivisionName = division;
        Intent intent = new Intent(app, TeacherChapterListActivity_LR.class).putExtra("SubjectId", subjectId);
        RecyclerView rows = Robolectric.buildActivity(TeacherChapterListActivity_LR.class, intent).setup().get().findViewById(R.id.recycle_view);
        StubServerRule.await(() -> rows.getAdapter() != null);
        return rows;
    }

    @Test
    public void aClassChapterGoesToTheStreamStandardAndDivisionPicked() throws Exception {
        TeacherCreateChapterActivity_LR create = createChapter();
        // The division spinner is filled last, so waiting for its two entries means all the
        // spinners have loaded.
        StubServerRule.await(() -> create.division_spinner.getCount() == 2);
        assertEquals("Mathematics", create.subject_spinner.getSelectedItem().toString());
        assertEquals("5", create.standard_spinner.getSelectedItem().toString());
        create.res_Name.setText("Angles");
        create.seq_No.setText("3");
        create.rbSelectedClass.setChecked(true);
        // Picking stream 1, standard 0 and division 1 in the spinners maps to stream 2, standard 2
        // and division B. The new chapter therefore shows in that class's list and not in the
        // default Primary-5-A.
        create.stream_Spinner.setSelection(1);
        create.standard_spinner.setSelection(0);
        create.division_spinner.setSelection(1);
        create.save.performClick();
        awaitStarted(create);
        assertEquals(1, classChapters(301, 2, 2, "B").getAdapter().getItemCount());
    }

    @Test
    public void aChapterGoesToTheSubjectPicked() throws Exception {
        TeacherCreateChapterActivity_LR create = createChapter();
        create.res_Name.setText("Plants");
        create.seq_No.setText("2");
        create.rbEveryone.setChecked(true);
        // Position 2 of the subject spinner is subject 302. Since the chapter is for everyone, it
        // shows in 302's list for the empty class (0, 0, empty division), next to the one already
        // there.
        create.subject_spinner.setSelection(2);
        create.save.performClick();
        awaitToast("Data saved Successfully");
        assertEquals(2, classChapters(302, 0, 0, "").getAdapter().getItemCount());
    }

    private TeacherTopicListActivity_LR topics(int resId) {
        // The chapter ID is set both as the static resourceId and as the resID extra, so the topic
        // list gets the same chapter from either source.
        TeacherChapterListActivity_LR.resourceId = resId;
        Intent intent = new Intent(app, TeacherTopicListActivity_LR.class).putExtra("resID", resId).putExtra("SubjectId", 301);
        return Robolectric.buildActivity(TeacherTopicListActivity_LR.class, intent).setup().get();
    }

    @Test
    public void aChaptersHeaderAndTopicsShowAndATopicOpens() throws Exception {
        summary("Teacher");
        StubServerRule.await(() -> new SharedPreference(app).getStr("MAINRESPONSE").contains("subjectList"));
        TeacherTopicListActivity_LR list = topics(1);
        // The header's subject text is filled separately from the rows, so both are awaited before
        // the header is checked.
        StubServerRule.await(() -> list.linearLayout.getChildCount() == 2 && list.tvSubject.getText().length() > 0);
        assertEquals("Numbers", list.tvResName.getText().toString());
        assertEquals("Mathematics", list.tvSubject.getText().toString());
        assertEquals(View.GONE, list.tv_assignTo.getVisibility());
        list.linearLayout.getChildAt(1).performClick();
        assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra("topicID", 0));
    }

    @Test
    public void aHeaderWithoutTheClassListsShowsTheError() throws Exception {
        // No summary is loaded first in this test, so the header cannot find the subject name and
        // reports it in a dialog instead.
        topics(1);
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("subject name is empty",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anAddedTopicJoinsItsChapter() throws Exception {
        Intent intent = new Intent(app, TeacherCreateTopicActivity_LR.class).putExtra("RESID", 2);
        TeacherCreateTopicActivity_LR create = Robolectric.buildActivity(TeacherCreateTopicActivity_LR.class, intent).setup().get();
        create.findViewById(R.id.btn_save_topic).performClick();
        // Saving with an empty name stops at the field error, before any upload or network save.
        assertEquals("Please enter topic name", create.et_topic.getError().toString());
        create.et_topic.setText("Circles");
        create.et_lesson_no.setText("2");
        create.et_link.setText("https://youtu.be/xyz987");
        java.io.File notes = java.io.File.createTempFile("circles", ".pdf");
        // The file picker's result is fed in directly with a real temporary file. The upload then
        // fills the upload field with a URL under the base URL's Uploads path.
        create.onActivityResult(TeacherCreateTopicActivity_LR.PICK_FILE, Activity.RESULT_OK, new Intent().putExtra("file_path", notes.getPath()));
        StubServerRule.await(() -> create.et_upload_file.getText().toString().startsWith(Common.baseUrl + "/Uploads/"));
        create.findViewById(R.id.btn_save_topic).performClick();
        awaitToast("Data saved Successfully");
        // A successful save both shows the toast and finishes the create screen.
        assertTrue(create.isFinishing());

        TeacherTopicListActivity_LR list = topics(2);
        StubServerRule.await(() -> list.linearLayout.getChildCount() == 2);
        assertEquals("Circles", text(list.linearLayout.getChildAt(1), R.id.tv_ll_show_topic));
    }

    @Test
    public void aChapterTheServerRefusesIsNotSaved() throws Exception {
        TeacherCreateChapterActivity_LR create = createChapter();
        create.res_Name.setText("Fractions");
        create.seq_No.setText("3");
        create.rbEveryone.setChecked(true);
        com.sun.net.httpserver.HttpServer refusing = menu.learningResources.student.StudentLearningResourcesTest.answerWithText(500);
        try {
            create.save.performClick();
            // The expected toast ends with a space, and the match is exact, so that space must be
            // kept.
            awaitToast("Data not saved ");
        } finally {
            refusing.stop(0);
        }
    }

    @Test
    public void aTopicListTheServerCannotGiveSaysSo() throws Exception {
        // A 200 reply whose body is not JSON makes the topic list show its load-failure toast.
        com.sun.net.httpserver.HttpServer busy = menu.learningResources.student.StudentLearningResourcesTest.answerWithText(200);
        try {
            topics(1);
            awaitToast("unable to load");
        } finally {
            busy.stop(0);
        }
    }

    private TearcherTopicDetailsActivity_LR details(int topicId) throws Exception {
        Intent intent = new Intent(app, TearcherTopicDetailsActivity_LR.class).putExtra("topicID", topicId);
        TearcherTopicDetailsActivity_LR d = Robolectric.buildActivity(TearcherTopicDetailsActivity_LR.class, intent).setup().get();
        // The topic name is awaited because it appears only after the details reply has been read.
        StubServerRule.await(() -> d.tvTopic.getText().length() > 0);
        return d;
    }

    @Test
    public void aTopicsDetailsShowWithDashesForEmptyTexts() throws Exception {
        TearcherTopicDetailsActivity_LR d = details(2);
        assertEquals("Place Value", d.tvTopic.getText().toString());
        // An empty instruction is shown as a dash, the download field reads Yes for a topic with
        // an attachment, and the link row and delete button are hidden for a teacher who is not an
        // admin.
        assertEquals("-", d.tvInstruction.getText().toString());
        assertEquals("Yes", d.tv_dwnload.getText().toString());
        assertEquals(View.GONE, d.ll_link.getVisibility());
        assertEquals(View.GONE, d.btnDelete.getVisibility());
    }

    @Test
    public void anImageTopicDownloadsIntoTheImagesFolder() throws Exception {
        TearcherTopicDetailsActivity_LR d = details(2);
        d.iv_download.performClick();
        // The first request queued with the download manager is read back, and its destination is
        // checked to end in the Images folder for an image topic.
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Images/image"));
    }

    @Test
    public void anAdminDeletesATopic() throws Exception {
        // The admin flag is read when the details screen opens, so it must be set before the
        // screen is built for the delete button to show.
        Chapt_Summary_Activity.isAdmin = true;
        TearcherTopicDetailsActivity_LR d = details(2);
        assertEquals(View.VISIBLE, d.btnDelete.getVisibility());
        d.btnDelete.performClick();
        clickYes();
        assertEquals(Chapt_Summary_Activity.class.getName(), awaitStarted(d).getComponent().getClassName());
        assertEquals("Record deleted successfully", ShadowToast.getTextOfLatestToast());
        // After the delete, chapter 1's list holds only Counting, which shows that topic 2 was
        // removed on the server.
        TeacherTopicListActivity_LR list = topics(1);
        StubServerRule.await(() -> list.linearLayout.getChildCount() == 1);
        assertEquals("Counting", text(list.linearLayout.getChildAt(0), R.id.tv_ll_show_topic));
    }
}
