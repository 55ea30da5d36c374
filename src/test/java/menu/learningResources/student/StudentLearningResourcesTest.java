/*
 * Covers the student learning-resources flow: the subject summary, the chapter list for a subject,
 * the topic list for a chapter and the topic details. Each screen loads from the stub server, and
 * its rows are checked once they appear. Each activity is built with the intent extras it reads,
 * and the hand-off to the next screen is followed by reading the next started intent and its
 * extras. answerWithText swaps in a server that replies with plain text so the JSON error toasts
 * can be checked, and the teacher tests reuse it. Marking a topic viewed is checked end to end by
 * reopening the topic list after the save.
 */
package menu.learningResources.student;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.torvanex.R;

import common.Common;
import testsupport.StubServerRule;
import youtube.YouTubePlayerViewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class StudentLearningResourcesTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context app;

    @Before
    public void signIn() {
        // Picasso's provider is registered by hand so Picasso has a context when the topic screens
        // load images. The static IDs are set to the same values that the tests pass as extras, so
        // static state and intent state agree.
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Common.setURL(app);
        StudentChapterSummaryActivity_LR.instituteId = 1001;
        StudentChapterSummaryActivity_LR.academicYearId = 22;
        StudentChapterSummaryActivity_LR.studentMainId = 5001;
    }

    /** Points HTTP at a server that answers every request with the status and a body that is not JSON. */
    public static HttpServer answerWithText(int status) throws IOException {
        // Port 0 lets the system choose a free port, and the actual port is read back from
        // getAddress once the server is bound.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", ex -> {
            byte[] body = "Server busy".getBytes();
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bad.start();
        // The http.proxyPort system property is overwritten with this server's port, so requests
        // sent through the configured HTTP proxy reach the text server instead of the stub.
        // Callers stop the server in a finally block.
        System.setProperty("http.proxyPort", String.valueOf(bad.getAddress().getPort()));
        return bad;
    }

    private static void awaitJsonError() throws Exception {
        // The latest toast is null until something is shown, so the null check comes before the
        // contains test.
        StubServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("JSONException"));
    }

    private static Intent awaitStarted(Activity activity) throws Exception {
        // The one-element array lets the lambda keep the intent it read. getNextStartedActivity
        // removes the intent from the queue, so a second call would not return it again.
        Intent[] next = new Intent[1];
        StubServerRule.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theSummaryHasARowPerSubjectAndReloadsOnReturn() throws Exception {
        Intent intent = new Intent(app, StudentChapterSummaryActivity_LR.class).putExtra("InstituteID", 1001)
                .putExtra("StudentMainId", 5001).putExtra("AcademicID", 22);
        ActivityController<StudentChapterSummaryActivity_LR> controller = Robolectric.buildActivity(StudentChapterSummaryActivity_LR.class, intent).setup();
        LinearLayout rows = controller.get().findViewById(R.id.ll_resource_summary);
        // The row count is awaited because the summary rows are added only after the reply
        // arrives. Two subjects give two rows.
        StubServerRule.await(() -> rows.getChildCount() == 2);
        assertEquals("Mathematics", text(rows.getChildAt(0), R.id.tv1));
        assertEquals("3", text(rows.getChildAt(0), R.id.tv2));
        assertEquals("2", text(rows.getChildAt(0), R.id.tv5));
        // Clicking the first subject row starts the chapter list, and the subject's ID (301)
        // travels as the SubjectId extra.
        rows.getChildAt(0).performClick();
        Intent chapters = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(StudentChapterListActivity_LR.class.getName(), chapters.getComponent().getClassName());
        assertEquals(301, chapters.getIntExtra("SubjectId", 0));

        // Pausing, stopping and restarting the summary makes it start itself again, which is how
        // it reloads when the student comes back to it.
        controller.pause().stop().restart();
        assertEquals(StudentChapterSummaryActivity_LR.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBadSummaryOrTopicReplyToasts() throws Exception {
        // Status 200 with a non-JSON body gets through the HTTP layer, so the failure shows up
        // only when the reply is parsed as JSON.
        HttpServer bad = answerWithText(200);
        try {
            Intent intent = new Intent(app, StudentChapterSummaryActivity_LR.class).putExtra("InstituteID", 1001)
                    .putExtra("StudentMainId", 5001).putExtra("AcademicID", 22);
            Robolectric.buildActivity(StudentChapterSummaryActivity_LR.class, intent).setup();
            awaitJsonError();
            // The toast is cleared so the second wait sees only the topic details screen's toast,
            // not the one left over from the summary.
            ShadowToast.reset();
            Robolectric.buildActivity(StudentTopicsDetailsActivity_LR.class, new Intent(app, StudentTopicsDetailsActivity_LR.class).putExtra("TopicId", 2)).setup();
            awaitJsonError();
        } finally {
            bad.stop(0);
        }
    }

    /**
     * The extras use the lowercase keys this screen reads, unlike the capitalised keys the summary
     * uses. The student ID chooses which reply the stub gives.
     */
    private StudentChapterListActivity_LR chapters(int studentMainId) {
        Intent intent = new Intent(app, StudentChapterListActivity_LR.class).putExtra("instituteId", 1001)
                .putExtra("studentMainId", studentMainId).putExtra("academicYearId", 22).putExtra("SubjectId", 301);
        return Robolectric.buildActivity(StudentChapterListActivity_LR.class, intent).setup().get();
    }

    @Test
    public void aSubjectsChaptersShowTheirTopicCounts() throws Exception {
        StudentChapterListActivity_LR list = chapters(5001);
        LinearLayout rows = list.findViewById(R.id.ll_parent_resource_Summary);
        StubServerRule.await(() -> rows.getChildCount() == 2);
        assertEquals("Numbers", text(rows.getChildAt(0), R.id.tv_displayName));
        assertEquals("2", text(rows.getChildAt(0), R.id.tv_displaytopics));
        rows.getChildAt(1).performClick();
        assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra("ResId", 0));
    }

    @Test
    public void anEmptyChapterReplyToasts() throws Exception {
        // Student 9999 is an ID with no chapters, and the empty reply is reported with the
        // connection toast rather than an empty list.
        chapters(9999);
        StubServerRule.await(() -> "Please check your connection and try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    private StudentTopicListActivity_LR topics(int resId) {
        Intent intent = new Intent(app, StudentTopicListActivity_LR.class).putExtra("ResId", resId);
        return Robolectric.buildActivity(StudentTopicListActivity_LR.class, intent).setup().get();
    }

    @Test
    public void unreadTopicsAreBoldRed() throws Exception {
        StudentTopicListActivity_LR list = topics(1);
        LinearLayout rows = list.findViewById(R.id.ll_parent);
        StubServerRule.await(() -> rows.getChildCount() == 2);
        // Row 0 is a topic already read and row 1 is one not yet read, in the order the reply
        // lists them.
        TextView read = rows.getChildAt(0).findViewById(R.id.tv_display_topic_name_on_resource);
        TextView unread = rows.getChildAt(1).findViewById(R.id.tv_display_topic_name_on_resource);
        assertEquals("Place Value", unread.getText().toString());
        assertEquals(Typeface.BOLD, unread.getTypeface().getStyle());
        assertEquals(app.getColor(android.R.color.holo_red_dark), unread.getCurrentTextColor());
        // A read row may have no typeface set at all, so null counts as not bold.
        assertEquals(false, read.getTypeface() != null && read.getTypeface().isBold());
        rows.getChildAt(1).performClick();
        // Clicking the unread row starts the details screen with that topic's ID (2) as the
        // TopicId extra.
        assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra("TopicId", 0));
    }

    @Test
    public void aChapterWithoutTopicsToasts() throws Exception {
        // Chapter 99 has no topics, and that case is reported with its own toast rather than the
        // connection toast.
        topics(99);
        StubServerRule.await(() -> "Sorry,No Topics".equals(ShadowToast.getTextOfLatestToast()));
    }

    private StudentTopicsDetailsActivity_LR topic(int topicId) throws Exception {
        Intent intent = new Intent(app, StudentTopicsDetailsActivity_LR.class).putExtra("TopicId", topicId);
        StudentTopicsDetailsActivity_LR details = Robolectric.buildActivity(StudentTopicsDetailsActivity_LR.class, intent).setup().get();
        // RecyclerView creates child views only during layout, so an exact 1080 by 4000 measure
        // and layout is forced here. Without it, getChildAt(0) would find no card.
        StubServerRule.await(() -> details.recyclerView.getAdapter() != null);
        details.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        details.recyclerView.layout(0, 0, 1080, 4000);
        return details;
    }

    @Test
    public void aTopicShowsItsAttachmentAndItsOwnVideoLink() throws Exception {
        // Topic 2 has an image attachment, so the image and download icons show. It is not viewed,
        // so its viewed strip stays visible.
        StudentTopicsDetailsActivity_LR image = topic(2);
        View card = image.recyclerView.getChildAt(0);
        assertEquals("Place Value", text(card, R.id.tv_TOPIC));
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_display_image).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_dwnload).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_topic_viewed).getVisibility());

        // Topic 1 is already viewed, so its strip is hidden, and its video button opens the
        // YouTube player with the video ID, name and ID of that topic.
        StudentTopicsDetailsActivity_LR video = topic(1);
        View viewed = video.recyclerView.getChildAt(0);
        assertEquals(View.GONE, viewed.findViewById(R.id.ll_topic_viewed).getVisibility());
        viewed.findViewById(R.id.btn_OpenUrl).performClick();
        Intent play = shadowOf(video).getNextStartedActivity();
        assertEquals(YouTubePlayerViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("abc123XYZ_0", play.getStringExtra("utubeID"));
        assertEquals("Counting", play.getStringExtra("TopicName"));
        assertEquals(1, play.getIntExtra("topicId", 0));
    }

    @Test
    public void aTopicMarkedViewedIsReadInTheList() throws Exception {
        // The static ResId is set to chapter 1 first, because after the save the details screen
        // opens the topic list for a chapter.
        StudentTopicListActivity_LR.ResId = 1;
        StudentTopicsDetailsActivity_LR details = topic(2);
        // The yes button only opens a confirmation dialog. The save starts after its positive
        // button is clicked, and idling the main looper runs any work that the click has posted.
        details.recyclerView.getChildAt(0).findViewById(R.id.btn_yes).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = awaitStarted(details);
        assertEquals("saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(StudentTopicListActivity_LR.class.getName(), list.getComponent().getClassName());

        // Reopening the list for chapter 1 fetches fresh data, so topic 2 in row 1 is now expected
        // in the normal, non-bold style after the save.
        LinearLayout rows = topics(1).findViewById(R.id.ll_parent);
        StubServerRule.await(() -> rows.getChildCount() == 2);
        TextView now = rows.getChildAt(1).findViewById(R.id.tv_display_topic_name_on_resource);
        assertEquals(false, now.getTypeface() != null && now.getTypeface().isBold());
    }
}
