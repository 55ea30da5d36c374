/*
 * Robolectric tests for the exam schedule screen, run against the stub server rule: an offline
 * alert, the list and its settings loading, refusals of early or late starts, and a full sitting
 * through OnlineExamDetails up to a single submission. Each test first signs in a parent and sets
 * the server URL, before any activity is built. open() waits for the asynchronous load, and
 * start() taps a row and confirms its instructions dialog. The results are read partly from static
 * fields on ExamScheduleList and OnlineExamDetails, because the loaded state is kept there rather
 * than on the screen instance.
 */
package menu.onlineexam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.torvanex.R;
import common.Common;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamScheduleListTest {
    /**
     * Declared as a JUnit rule, so it wraps every test below; its static await polls the given
     * condition and is used wherever the screen answers asynchronously.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context app;

    @Before
    public void signIn() {
        // Signing in and setting the URL happen before any test builds an activity, because the
        // screens start their requests during setup.
        app = TestApp.signInParent();
        Common.setURL(app);
    }

    private ExamScheduleList open() throws Exception {
        ExamScheduleList screen = Robolectric.buildActivity(ExamScheduleList.class).setup().get();
        // Both conditions are awaited together so a test can read the adapter and the static photo
        // settings right away; IsPhotoEnabled is a static field, so it is read from the class.
        StubServerRule.await(() -> screen.listview.getAdapter() != null && ExamScheduleList.IsPhotoEnabled == 1);
        return screen;
    }

    private static String lastAlert() {
        // Reads the message of the most recent alert dialog; if none has been shown,
        // getLatestAlertDialog() yields null, so the waits below test for null before calling
        // this.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Taps a schedule and starts it from the instructions dialog. */
    private static void start(ExamScheduleList screen, int row) {
        // The clicked view is null and the row index serves as both position and id, which is
        // enough for the list's item listener.
        screen.listview.performItemClick(null, row, row);
        // The latest dialog is taken to be the instructions dialog that the tap just opened; its
        // positive button asks the screen to start the exam.
        AlertDialog instructions = (AlertDialog) ShadowDialog.getLatestDialog();
        instructions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void offlineShowsCheckInternetConnection() {
        // With no active network the screen's connectivity check fails, so it shows its alert
        // instead of requesting the list.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ExamScheduleList.class).setup();
        // The alert appears during setup, so no wait is needed here.
        assertEquals("Check Internet Connection", lastAlert());
    }

    @Test
    public void schedulesListWithSettingsAndTimesRefuseEarlyOrLateStarts() throws Exception {
        ExamScheduleList screen = open();
        // Three schedules are stubbed: row 0 can start, row 1 has not opened yet, and row 2 is
        // over, as the checks below show.
        assertEquals(3, screen.listview.getAdapter().getCount());
        assertEquals(60, ExamScheduleList.ImageCaptureTimeInterval);

        // Row 1 is refused at the tap itself with a toast, so no instructions dialog opens.
        screen.listview.performItemClick(null, 1, 1);
        assertEquals("Please wait for Exam Time", ShadowToast.getTextOfLatestToast());

        // Row 2 gets past the tap and the dialog, but the start step answers with an alert after
        // an asynchronous step.
        start(screen, 2);
        StubServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && lastAlert().equals("Exam Time Over"));

        // Calling startExam directly skips the tap-time check for row 1, so the refusal must come
        // from the start step's own alert.
        screen.startExam(1);
        StubServerRule.await(() -> lastAlert().equals("Please wait until exam start time"));
    }

    @Test
    public void sittingAnExamKeepsAnswersSummarisesAndSubmitsOnce() throws Exception {
        ExamScheduleList screen = open();
        start(screen, 0);
        // Starting is asynchronous; the test waits until an activity has been queued.
        StubServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OnlineExamDetails.class.getName(), next.getComponent().getClassName());
        // qList is static and already filled when OnlineExamDetails is launched, so the three
        // questions can be counted before that screen is built.
        assertEquals(3, OnlineExamDetails.qList.size());

        OnlineExamDetails exam = Robolectric.buildActivity(OnlineExamDetails.class, next).setup().get();
        RadioGroup options = (RadioGroup) exam.findViewById(R.id.rgOptions);
        assertEquals(4, options.getChildCount());
        // RadioGroup.check selects the child whose view id is 2, which answers question 1;
        // question 2 is then skipped with a plain Next.
        options.check(2);
        exam.findViewById(R.id.btnNext).performClick();
        exam.findViewById(R.id.btnNext).performClick();
        // The third question takes free text, so the answer field is shown in place of the
        // options.
        assertEquals(View.VISIBLE, exam.findViewById(R.id.edAnswer).getVisibility());
        ((EditText) exam.findViewById(R.id.edAnswer)).setText("A number with exactly two divisors.");
        exam.findViewById(R.id.btnSummary).performClick();

        ListView summary = (ListView) exam.findViewById(R.id.lvSummary);
        // The summary rows follow the answers: row 0 has a chosen option, row 1 has nothing, and
        // row 2 has typed text.
        assertEquals("Attended", status(summary, 0));
        assertEquals("Not Attended", status(summary, 1));
        assertEquals("Attended", status(summary, 2));

        exam.findViewById(R.id.btnSubmit).performClick();
        // The success dialog is found through ShadowDialog by reading its message view, which
        // works for the androidx AlertDialog that is cast on the next line.
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().equals("Exam Submitted Successfully"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button click, so the finish request
        // has taken effect when isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(exam.isFinishing());

        // Starting the same schedule again after the submission must be refused with an alert.
        screen.startExam(0);
        StubServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && lastAlert().equals("Exam Already submitted"));
    }

    private static String status(ListView summary, int row) {
        // Asks the adapter for a fresh row view at that position, with no layout, just to read its
        // status text.
        return ((TextView) summary.getAdapter().getView(row, null, summary).findViewById(R.id.queStatus)).getText().toString();
    }
}
