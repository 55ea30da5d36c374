/*
 * Walks a parent's student through the subject-wise test module against the stub server. It covers
 * the subject list, a subject's tests, a test's instructions, the camera step before starting,
 * answering, submitting, the result screen and the test-wise summary with ranks. Fragments replace
 * one another in a single container of the dashboard, so the shown helper idles the looper before
 * looking up the current one. Tests that take a test build the question screen directly from an
 * intent with topic, duration, subject and pass mark, and most checks read the screens' own
 * fields.
 */
package menu.testmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.torvanex.R;

import common.Common;
import menu.camcapture.CameraCapture;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentTestModuleTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context app;

    @Before
    public void signIn() {
        app = TestApp.signInParent();
        Common.setURL(app);
    }

    private static Fragment shown(StudentTestDashBoard board) {
        // Fragment changes wait on the main looper, so it is idled first; otherwise the previous
        // fragment could still be the one found.
        shadowOf(Looper.getMainLooper()).idle();
        return board.getSupportFragmentManager().findFragmentById(R.id.frameLayoutReplaceContent);
    }

    private StudentTestDashBoard mathematicsTests() throws Exception {
        StudentTestDashBoard board = Robolectric.buildActivity(StudentTestDashBoard.class).setup().get();
        ListView subjects = board.findViewById(R.id.listViewSubjects);
        StubServerRule.await(() -> subjects.getAdapter() != null);
        // Tapping position 0 picks the first subject, whose tests the dashboard shows next.
        shadowOf(subjects).performItemClick(0);
        return board;
    }

    @Test
    public void aSubjectShowsTheStudentsTests() throws Exception {
        StudentTestDashBoard board = mathematicsTests();
        TestDashBoardModuleFragment tests = (TestDashBoardModuleFragment) shown(board);
        StubServerRule.await(() -> tests.recyclerViewList.getAdapter() != null);
        // The subject has two tests; the first, Fractions Quiz, is not yet solved.
        assertEquals(2, tests.modelDashBoardForTestModuleList.size());
        assertEquals("Fractions Quiz", tests.modelDashBoardForTestModuleList.get(0).getTestName());
        assertEquals("Not Solved", tests.modelDashBoardForTestModuleList.get(0).getTestSolvedStatus());
    }

    @Test
    public void theTestsWithoutAnAnswerToast() throws Exception {
        StudentTestDashBoard board = mathematicsTests();
        // The property is set after the subject is tapped but before the looper runs, so the
        // request made when the tests fragment appears gets no reply and a toast follows.
        System.setProperty("http.proxyPort", "1");
        shown(board);
        TeacherTestModuleTest.awaitToast("Not Successfull");
    }

    @Test
    public void theTappedTestsInstructionsStartTheTestOnceAPhotoIsTaken() throws Exception {
        StudentTestDashBoard board = mathematicsTests();
        ((TestDashBoardModuleFragment) shown(board)).getTopicId(1, 10, 2);
        TestModuleTestInstructions instructions = (TestModuleTestInstructions) shown(board);
        StubServerRule.await(() -> instructions.textViewTestName.getText().length() > 0);
        assertEquals("Fractions Quiz", instructions.textViewTestName.getText().toString());
        assertEquals("Choose one answer per question.", instructions.tvInstructions.getText().toString());

        // The start button opens the camera screen, and only a result with request code 1 decides
        // whether the test starts.
        instructions.buttonStartTest.performClick();
        Intent camera = shadowOf(board).getNextStartedActivity();
        assertEquals(CameraCapture.class.getName(), camera.getComponent().getClassName());
        // A cancelled capture starts nothing, while an OK one starts the test with the topic and
        // pass mark.
        instructions.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(board).getNextStartedActivity());
        instructions.onActivityResult(1, Activity.RESULT_OK, null);
        Intent start = shadowOf(board).getNextStartedActivity();
        assertEquals(StartTestModuleActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(1, start.getIntExtra("TopicId", 0));
        assertEquals(2, start.getIntExtra("minMarksToPass", 0));
    }

    @Test
    public void theCameraAnswersOkForATakenPhoto() {
        CameraCapture camera = Robolectric.buildActivity(CameraCapture.class).setup().get();
        // The capture intent was started for a result; feeding OK back makes the camera screen
        // return OK itself and finish.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
    }

    private StartTestModuleActivity take(int topicId) throws Exception {
        // Duration 10, subject 301 and pass mark 2 are fixed, and only the topic varies: 1 for
        // option questions, 3 for a theory question.
        Intent intent = new Intent(app, StartTestModuleActivity.class).putExtra("TopicId", topicId).putExtra("testDuration", 10)
                .putExtra("SubjectId", 301).putExtra("minMarksToPass", 2);
        StartTestModuleActivity test = Robolectric.buildActivity(StartTestModuleActivity.class, intent).setup().get();
        StubServerRule.await(() -> test.viewPagerQuestions.getAdapter() != null);
        // Idling lets the pager lay out its first page, so getChildAt(0) returns it.
        shadowOf(Looper.getMainLooper()).idle();
        return test;
    }

    @Test
    public void aChosenAnswerIsMarkedAndTheSubmittedTestOpensItsResult() throws Exception {
        StartTestModuleActivity test = take(1);
        assertEquals(2, test.viewPagerQuestions.getAdapter().getCount());
        // The radio button tagged 1 is the right option of the first question; checking it marks
        // the question Correct with 2 marks at once, before any submit.
        RadioButton right = test.viewPagerQuestions.getChildAt(0).findViewById(R.id.radiogroupDyanyamic)
                .findViewWithTag(1);
        right.setChecked(true);
        assertEquals("Correct", test.questions.get(0).getQuestionStatus());
        assertEquals(2, test.questions.get(0).getObtainedMarks());

        test.findViewById(R.id.buttonSubmitTest).performClick();
        // getNextStartedActivity removes the intent it returns, so the one found inside the wait
        // is kept in a one-element array that the lambda can write.
        Intent[] next = new Intent[1];
        StubServerRule.await(() -> (next[0] = shadowOf(test).getNextStartedActivity()) != null);
        assertEquals(TestSummeryActivity.class.getName(), next[0].getComponent().getClassName());
        // Submitting passes on the server's answers master id 2 and keeps topic 1 for the result
        // screen.
        assertEquals(2, next[0].getIntExtra("StudentAnswersMasterId", 0));
        assertEquals(1, next[0].getIntExtra("TopicId", 0));
    }

    @Test
    public void aTheoryAnswerKeepsWhatIsTyped() throws Exception {
        StartTestModuleActivity test = take(3);
        ((EditText) test.viewPagerQuestions.getChildAt(0).findViewById(R.id.etEnterAnswer)).setText("Food");
        // Typing into the answer field stores the text as the question's selected answer as soon
        // as it changes.
        assertEquals("Food", test.questions.get(0).getSelectedAnswer());
    }

    @Test
    public void aTheoryQuestionIsSolvedOnlyOnceAnswered() throws Exception {
        StartTestModuleActivity test = take(3);
        // A theory question has no status until text is entered, and then its status is Solved
        // rather than Correct.
        assertNull(test.questions.get(0).getQuestionStatus());
        ((EditText) test.viewPagerQuestions.getChildAt(0).findViewById(R.id.etEnterAnswer)).setText("Food");
        assertEquals("Solved", test.questions.get(0).getQuestionStatus());
    }

    @Test
    public void theResultListsEachQuestionAndPasses() throws Exception {
        // The result screen is opened for answers master id 1 of topic 1, with pass mark 2.
        Intent intent = new Intent(app, TestSummeryActivity.class).putExtra("TopicId", 1).putExtra("StudentAnswersMasterId", 1)
                .putExtra("minMarksToPass", 2).putExtra("SubjectId", 301);
        TestSummeryActivity result = Robolectric.buildActivity(TestSummeryActivity.class, intent).setup().get();
        LinearLayout rows = result.findViewById(R.id.linearLayoutTestSummery);
        // Two rows are added to the layout, and the second one's duration reads 1 min, 5 sec.
        StubServerRule.await(() -> rows.getChildCount() == 2);
        assertEquals("1 min, 5 sec", ((TextView) rows.getChildAt(1).findViewById(R.id.TestDuration)).getText().toString());
        // 3 obtained marks against a pass mark of 2 give Pass.
        assertEquals("3", result.tvTotalObtainedMarks.getText().toString());
        assertEquals("Pass", result.tvPassingResult.getText().toString());

        result.buttonTestDone.performClick();
        // Done leads back to the test dashboard.
        assertEquals(StudentTestDashBoard.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSummaryShowsEachTestWithItsRank() throws Exception {
        // Student 5002 is selected before the dashboard is built, so the summary is for that
        // student.
        app.getSharedPreferences("students", Context.MODE_PRIVATE).edit().putLong("SelectedStudentMainId", 5002).commit();
        StudentTestDashBoard board = Robolectric.buildActivity(StudentTestDashBoard.class).setup().get();
        board.findViewById(R.id.buttonTestwiseSummery).performClick();
        TestwiseSummeryDeatilsFragment summary = (TestwiseSummeryDeatilsFragment) shown(board);
        // Three rows, one per test: the first, Fractions Quiz, is attempted (✓) with rank 1, and
        // the second is not (✘).
        StubServerRule.await(() -> summary.linearLayoutTestWiseSummery.getChildCount() == 3);
        android.view.View fractions = summary.linearLayoutTestWiseSummery.getChildAt(0);
        assertEquals("Fractions Quiz", ((TextView) fractions.findViewById(R.id.idTestName)).getText().toString());
        assertEquals("✓", ((TextView) fractions.findViewById(R.id.idTestAttempted)).getText().toString());
        assertEquals("1", ((TextView) fractions.findViewById(R.id.idTestRank)).getText().toString());
        assertEquals("✘", ((TextView) summary.linearLayoutTestWiseSummery.getChildAt(1).findViewById(R.id.idTestAttempted)).getText().toString());
    }
}
