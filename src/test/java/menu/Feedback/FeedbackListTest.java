/*
 * Tests the feedback form list against the stub server. The forms load into an expandable list,
 * and choosing a teacher either asks for a subject, opens the questions at once, or, for the
 * general row, does nothing. The last two tests call onComplete directly to cover a failed status
 * and a reply missing the form fields. FeedbackDetails carries the subject choice in static
 * fields, which the tests read after the click.
 */
package menu.Feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackListTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private FeedbackList list;
    private ExpandableListView forms;

    /**
     * Signs in, builds the list, and waits until the load has put an adapter on the expandable
     * list, so every test starts with the forms shown.
     */
    @Before
    public void openTheForms() throws Exception {
        Context app = TestApp.signInAndSetUrl();
        list = Robolectric.buildActivity(FeedbackList.class).setup().get();
        StubServerRule.await(() -> list.findViewById(R.id.expandableListView) != null
                && ((ExpandableListView) list.findViewById(R.id.expandableListView)).getExpandableListAdapter() != null);
        forms = list.findViewById(R.id.expandableListView);
    }

    /**
     * Calls loadChild directly with the first form and the teacher at the given index, skipping
     * the view click.
     */
    private void tapTeacher(int child) {
        list.loadChild(list.expandableListTitle.get(0), list.expandableListTitle.get(0).teacherList.get(child));
    }

    @Test
    public void aTeacherWithSeveralSubjectsAsksForTheSubjectThenShowsTheQuestions() throws Exception {
        assertEquals(1, forms.getExpandableListAdapter().getGroupCount());
        assertEquals(3, forms.getExpandableListAdapter().getChildrenCount(0));

        tapTeacher(1);
        StubServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog subjects = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Subject", shadowOf(subjects).getTitle().toString());
        // This teacher has two subjects; choosing the second gives subject id 32.
        assertEquals(2, subjects.getListView().getAdapter().getCount());

        shadowOf(subjects).clickOnItem(1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(FeedbackDetails.class.getName(), opened.getComponent().getClassName());
        // The choice reaches FeedbackDetails through static fields rather than intent extras.
        assertEquals(1, FeedbackDetails.IsSubjectWise);
        assertEquals(32, FeedbackDetails.SubjectId);

        FeedbackDetails details = Robolectric.buildActivity(FeedbackDetails.class, opened).setup().get();
        ListView questions = details.findViewById(R.id.listItems);
        assertEquals("1. Explains the topics clearly", questions.getAdapter().getItem(0));
    }

    @Test
    public void aTeacherWithOneSubjectOpensTheQuestionsAtOnce() throws Exception {
        tapTeacher(2);
        StubServerRule.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(0, FeedbackDetails.IsSubjectWise);
        // With one subject, the entry is saved as JSON in the FeedbackEntry preferences, and its
        // OtherName is the form's name.
        assertEquals("Teacher Feedback", new org.json.JSONObject(list.getSharedPreferences("FeedbackEntry", 0)
                .getString("FeedbackEntry", "")).getString("OtherName"));
    }

    @Test
    public void theGeneralRowAsksForNothing() throws Exception {
        tapTeacher(0);
        // Waits and then drains the main looper, so any late request result would surface before
        // asserting that nothing opened.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(list).peekNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFailedRequestShowsTheToast() {
        // A status of 500 is expected to show the failure toast whatever the body holds.
        list.onComplete("", 2, 500);
        assertEquals("Unable to perform operation", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyWithoutTheFormFieldsShowsTheException() {
        // A reply with an empty entryDetails lacks FeedbackTemplateId, and the resulting exception
        // message is shown in a dialog.
        list.onComplete("{\"entryDetails\":[]}", 2, 200);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("FeedbackTemplateId"));
    }
}
