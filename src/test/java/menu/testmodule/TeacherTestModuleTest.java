/*
 * Drives the teacher's test screens under Robolectric: picking a subject, listing tests, creating
 * a test, filling its two-step settings, viewing and deleting a test, and adding, viewing and
 * deleting its questions. Each test starts signed in with a subject stored in SharedPreference. It
 * builds activities directly and reads started intents, toasts and dialogs through Robolectric
 * shadows. Replies arrive in the background, so checks on them go through StubServerRule.await or
 * the helpers built on it. Several tests depend on state one screen writes and another reads, such
 * as the TestId and TopicId preferences. Failure paths come from breaking the proxy port or
 * redirecting the entry URL.
 */
package menu.testmodule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.torvanex.R;

import common.Common;
import menu.learningResources.Preference.SharedPreference;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherTestModuleTest {
    /**
     * The rule is set up around each test, and its static await is how every check here waits for
     * background replies.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context app;

    @Before
    public void signIn() {
        // Every test starts with subject 301, named Mathematics, in preferences.
        app = TestApp.signInAndSetUrl();
        new SharedPreference(app).setInt("SubjectId", 301);
        new SharedPreference(app).setStr("Subject", "Mathematics");
    }

    /**
     * This is a prefix match, and the null check covers the case where no toast has been shown
     * yet. Passing "Not Successfull" also accepts versions with trailing spaces, so where the
     * spacing matters the tests pass it in full.
     */
    static void awaitToast(String start) throws Exception {
        StubServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(start));
    }

    static Intent awaitStarted(android.app.Activity activity) throws Exception {
        // A lambda cannot assign a local variable, so the one-element array carries the intent out
        // of the wait. getNextStartedActivity removes the intent it returns, so callers must use
        // the returned value rather than asking the shadow again.
        Intent[] next = new Intent[1];
        StubServerRule.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void noServer() {
        // Setting the proxy port to 1 means requests sent through the proxy no longer get an
        // answer, and the screens take their no-answer path. The property stays set for the rest
        // of the test.
        System.setProperty("http.proxyPort", "1");
    }

    static void clickYes() {
        // Idling the main looper lets work posted by the click run before the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int testCount(RecyclerView list) {
        // Returns -1 while the RecyclerView has no adapter, so a wait for a given count stays
        // false until the list is filled instead of failing on null.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void aPickedSubjectOpensItsTestsAndTheClassListsAreCached() throws Exception {
        new SharedPreference(app).setInt("SubjectId", 0);
        SubjectListActivity subjects = Robolectric.buildActivity(SubjectListActivity.class).setup().get();
        ListView list = subjects.findViewById(R.id.listViewSubjects);
        // The subject list fills from a reply, so its adapter is awaited before row 0 is clicked.
        // That click must start ListActivity and leave the subject name stored.
        StubServerRule.await(() -> list.getAdapter() != null);
        shadowOf(list).performItemClick(0);
        assertEquals(ListActivity.class.getName(), shadowOf(subjects).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Mathematics", new SharedPreference(app).getStr("Subject"));

        ListActivity tests = Robolectric.buildActivity(ListActivity.class).setup().get();
        RecyclerView rows = tests.findViewById(R.id.testMasterList);
        // Both conditions come from background replies: three test rows and a cached
        // SubjectResponse that mentions streams. They are awaited in one condition so neither is
        // checked too early.
        StubServerRule.await(() -> testCount(rows) == 3 && new SharedPreference(app).getStr("SubjectResponse").contains("streams"));
        // With reverse layout, items are laid out from the end, so the first adapter item sits at
        // the bottom.
        assertTrue(((androidx.recyclerview.widget.LinearLayoutManager) rows.getLayoutManager()).getReverseLayout());
    }

    @Test
    public void noAnswerToastsAConnectivityIssue() throws Exception {
        // The proxy is broken before the list screen is built, so its very first load goes
        // unanswered and toasts.
        noServer();
        Robolectric.buildActivity(ListActivity.class).setup();
        awaitToast("internet connectivity issue,please try again");
    }

    @Test
    public void aBadSubjectReplyToasts() throws Exception {
        // Turns the base URL into a MobileLoginCheck request with an open x parameter. The subject
        // screen therefore gets a reply that is not a subject list, and toasts "Not Successfull".
        Common.Entryurl = Common.Entryurl + "MobileLoginCheck?x=";
        Robolectric.buildActivity(SubjectListActivity.class).setup();
        awaitToast("Not Successfull");
    }

    @Test
    public void aTestWithoutSettingsOpensTheSettingsElseItsDetails() throws Exception {
        ListActivity tests = Robolectric.buildActivity(ListActivity.class).setup().get();
        // Test 2 has no saved settings yet, so getResult opens the settings screen with the id as
        // the TestId extra. The choice waits on a reply, hence awaitStarted.
        tests.getResult(2, 0);
        Intent settings = awaitStarted(tests);
        assertEquals(ListItemClickActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(2, settings.getIntExtra("TestId", 0));

        // Test 1 already has settings, so the details screen opens. This path passes the id
        // through the TestId preference rather than an extra.
        tests.getResult(1, 2);
        assertEquals(TestMasterDisplayDetails.class.getName(), awaitStarted(tests).getComponent().getClassName());
        assertEquals(1, new SharedPreference(app).getInt("TestId"));
    }

    @Test
    public void openingATestWithoutAnAnswerToasts() throws Exception {
        ListActivity tests = Robolectric.buildActivity(ListActivity.class).setup().get();
        // The proxy is broken only after the list has loaded, so it is the request made by
        // getResult that goes unanswered.
        noServer();
        tests.getResult(1, 2);
        awaitToast("Not Successfull");
    }

    @Test
    public void createChecksNameAssigneeAndDivision() {
        TestAssignedToActivity create = Robolectric.buildActivity(TestAssignedToActivity.class).setup().get();
        View button = create.findViewById(R.id.buttonCreateTest);
        // With nothing filled, create stops at the first check, the test name, reported as an
        // EditText error. Each later step fills one more field to reach the next check.
        button.performClick();
        assertEquals("Please Enter Your Test Name", ((EditText) create.findViewById(R.id.etTestName)).getError().toString());

        ((EditText) create.findViewById(R.id.etTestName)).setText("Ratios");
        button.performClick();
        assertEquals("Please Select Assign To Deatils", create.rbSelect.getError().toString());

        create.rbSelect.setChecked(true);
        // Idling lets any work posted by checking the select-classes option run before create is
        // clicked again. With no division picked, the message appears as the spinner's selected
        // row text rather than as an error.
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        assertEquals("Please Select Your Division", ((TextView) create.spinnerDivision.getSelectedView()).getText().toString());
    }

    @Test
    public void aCreatedTestIsStoredAndTheListReopens() throws Exception {
        TestAssignedToActivity create = Robolectric.buildActivity(TestAssignedToActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.etTestName)).setText("Ratios");
        // Assigning to everyone needs no division, so this form passes every check and is posted.
        // The reopened list then shows four tests: the three seen earlier plus Ratios.
        create.rbEveryone.setChecked(true);
        create.findViewById(R.id.buttonCreateTest).performClick();
        assertEquals(ListActivity.class.getName(), awaitStarted(create).getComponent().getClassName());
        assertEquals("Successfull", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = Robolectric.buildActivity(ListActivity.class).setup().get().findViewById(R.id.testMasterList);
        StubServerRule.await(() -> testCount(rows) == 4);
    }

    @Test
    public void aClassAssignmentIsNotPostedWithoutTheClassList() throws Exception {
        TestAssignedToActivity create = Robolectric.buildActivity(TestAssignedToActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.etTestName)).setText("Ratios");
        // A division is picked, but in this test no SubjectResponse class list was cached, since
        // neither the subject nor the list screen is loaded here.
        create.rbSelect.setChecked(true);
        create.spinnerDivision.setSelection(1);
        create.findViewById(R.id.buttonCreateTest).performClick();
        // When nothing should happen there is no event to wait for, so the test waits out two
        // seconds and then checks that no screen was started.
        long end = System.currentTimeMillis() + 2000;
        StubServerRule.await(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void aFailedCreateToasts() throws Exception {
        TestAssignedToActivity create = Robolectric.buildActivity(TestAssignedToActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.etTestName)).setText("Ratios");
        create.rbEveryone.setChecked(true);
        // The proxy is broken after the form is built, so only the create request fails. Its toast
        // ends in one trailing space.
        noServer();
        create.findViewById(R.id.buttonCreateTest).performClick();
        awaitToast("Not Successfull ");
    }

    private ListItemClickActivity settings(int testId) throws Exception {
        // Opens the settings screen with the id as the TestId extra. Only test 2 is awaited, by
        // its loaded name, because the other id used here is not expected to load one.
        Intent intent = new Intent(app, ListItemClickActivity.class).putExtra("TestId", testId);
        ListItemClickActivity settings = Robolectric.buildActivity(ListItemClickActivity.class, intent).setup().get();
        if (testId == 2) {
            StubServerRule.await(() -> settings.tvTestName.getText().toString().equals("Algebra Basics"));
        }
        return settings;
    }

    private static void fillStepOne(ListItemClickActivity s) {
        // Fills the first step with a 20-minute duration, no re-test, 3 questions and a pass mark
        // of 2, then presses next. The second step's layout is visible afterwards only when every
        // field of this step passes.
        s.etDuration.setText("20");
        s.radioButtonRaNo.setChecked(true);
        s.etTotalQuestion.setText("3");
        s.etMinMarks.setText("2");
        s.buttonNextViewVisiblity.performClick();
    }

    private static void fillStepTwo(ListItemClickActivity s) {
        // The time buttons keep the chosen time in their label text, and saving reads it from
        // there. The end date is left as the screen set it unless a test overrides it.
        s.radioButtonSubmision.setChecked(true);
        s.buttonTestStartTime.setText("9:0");
        s.buttonTestEndTime.setText("17:30");
        s.radioButtonActive.setChecked(true);
        s.etInstructions.setText("No calculators.");
    }

    @Test
    public void settingsCheckBothSteps() throws Exception {
        ListItemClickActivity s = settings(2);
        // Test 2 shows its selected-classes section once loaded.
        assertEquals(View.VISIBLE, s.linearLayoutSelectedClasses.getVisibility());
        s.buttonNextViewVisiblity.performClick();
        // With no fields filled the first step toasts; with only a duration, it stops at the
        // re-test radio button.
        assertEquals("Please Fill All Fields", ShadowToast.getTextOfLatestToast());
        s.etDuration.setText("20");
        s.buttonNextViewVisiblity.performClick();
        assertEquals("Please Select Re-Test Allowance", s.radioButtonRaNo.getError().toString());
        fillStepOne(s);
        assertEquals(View.VISIBLE, s.linearLayoutNextView.getVisibility());

        s.buttonSave.performClick();
        assertEquals("Please Fill All The Remaining Fields", ShadowToast.getTextOfLatestToast());
        fillStepTwo(s);
        // An end date in the past is rejected. A 2099 date clears that check, so the start-time
        // check is reached, where the label "Time" counts as no time chosen.
        s.buttonTestEndDate.setText("01-01-2020");
        s.buttonSave.performClick();
        assertEquals("Please Select Valid Date", ShadowToast.getTextOfLatestToast());
        s.buttonTestEndDate.setText("01-01-2099");
        s.buttonTestStartTime.setText("Time");
        s.buttonSave.performClick();
        assertEquals("Start Timing required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedSettingsOfferToAddQuestions() throws Exception {
        ListItemClickActivity s = settings(2);
        fillStepOne(s);
        fillStepTwo(s);
        s.buttonSave.performClick();
        // The first Yes confirms saving. The add-questions dialog only appears after the save
        // reply, so it is awaited before the second Yes.
        clickYes();
        StubServerRule.await(() -> "Do You Want To Add Questions".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        clickYes();
        assertEquals(AddQuestionActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // The saved test's id 2 is stored as TopicId in its own preferences file, for the question
        // screens.
        assertEquals(2, app.getSharedPreferences("TopicId", Context.MODE_PRIVATE).getInt("TopicId", 0));

        ListActivity tests = Robolectric.buildActivity(ListActivity.class).setup().get();
        // With settings now saved, the same getResult call that opened the settings screen earlier
        // opens the details screen.
        tests.getResult(2, 0);
        assertEquals(TestMasterDisplayDetails.class.getName(), awaitStarted(tests).getComponent().getClassName());
    }

    @Test
    public void settingsOfAMissingTestAreNotSaved() throws Exception {
        // Id 99 loads no test name, and saving it ends in a toast with two trailing spaces.
        ListItemClickActivity s = settings(99);
        fillStepOne(s);
        fillStepTwo(s);
        s.buttonSave.performClick();
        clickYes();
        awaitToast("Not Successfull  ");
    }

    @Test
    public void settingsWithAnOverlongDurationAreNotPosted() throws Exception {
        ListItemClickActivity s = settings(2);
        fillStepOne(s);
        fillStepTwo(s);
        // 99999999999 is larger than the int maximum of 2,147,483,647, and saving it ends in the
        // "Exception in Try Block" toast.
        s.etDuration.setText("99999999999");
        s.buttonSave.performClick();
        clickYes();
        awaitToast("Exception in Try Block");
        // After a short pause and an idle, the newest dialog is still the save confirmation,
        // showing that no add-questions dialog followed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Do you want to save it?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private TestMasterDisplayDetails details(int testId) throws Exception {
        // The details screen reads the id from the TestId preference, and the wait ends once its
        // name field has text.
        new SharedPreference(app).setInt("TestId", testId);
        TestMasterDisplayDetails d = Robolectric.buildActivity(TestMasterDisplayDetails.class).setup().get();
        StubServerRule.await(() -> d.tvTestName.getText().length() > 0);
        return d;
    }

    @Test
    public void detailsShowTheTestAndLetTheQuestionsBeViewedOrTheTestDeleted() throws Exception {
        TestMasterDisplayDetails d = details(1);
        assertEquals("Fractions Quiz", d.tvTestName.getText().toString());
        assertEquals("10", d.tvDuration.getText().toString());
        // Test 1 has two questions (listed in a later test) against a total of 2, and its add
        // button is hidden. The test with 1 of 5 questions further down shows it.
        assertEquals(View.GONE, d.buttonAddQuestions.getVisibility());
        d.buttonViewQuestions.performClick();
        assertEquals(QuestionListActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // Viewing questions records TopicId 1 and TotalQuestions 2 in the TopicId preferences file
        // for the question list.
        SharedPreferences topic = app.getSharedPreferences("TopicId", Context.MODE_PRIVATE);
        assertEquals(1, topic.getInt("TopicId", 0));
        assertEquals(2, topic.getInt("TotalQuestions", 0));

        // Delete goes through the options menu and a confirmation. The details screen then
        // finishes, and a reopened list shows two tests, one fewer than the three seen earlier.
        d.onOptionsItemSelected(new RoboMenuItem(R.id.actionDelete));
        clickYes();
        assertEquals(ListActivity.class.getName(), awaitStarted(d).getComponent().getClassName());
        assertEquals("Deleted Successfull", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());
        RecyclerView rows = Robolectric.buildActivity(ListActivity.class).setup().get().findViewById(R.id.testMasterList);
        StubServerRule.await(() -> testCount(rows) == 2);
    }

    @Test
    public void backOrHomeFromTheTestScreensReturnsToTheListAndLeavesThem() throws Exception {
        TestMasterDisplayDetails d = details(1);
        // Both the home arrow and the back key start the list again as well as finishing, so a new
        // ListActivity intent is expected each time.
        d.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(ListActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(d.isFinishing());
        ListItemClickActivity s = settings(2);
        s.onBackPressed();
        assertEquals(ListActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void anAddedQuestionCountsTowardsTheTest() throws Exception {
        // commit writes the topic and total synchronously, so they are stored before the add
        // screen is built.
        app.getSharedPreferences("TopicId", Context.MODE_PRIVATE).edit().putInt("TopicId", 4).putInt("TotalQuestions", 5).commit();
        AddQuestionActivity add = Robolectric.buildActivity(AddQuestionActivity.class).setup().get();
        // An empty form stops at the question text.
        add.findViewById(R.id.buttonSaveQuestion).performClick();
        assertEquals("Please Enter Question", add.etQuestion.getError().toString());
        add.etQuestion.setText("0.1 + 0.2 = ?");
        add.etQuestionMarks.setText("2");
        add.etAnswers[0].setText("0.3");
        add.etAnswers[1].setText("0.12");
        // Two answers are entered, with the first marked correct. After the saved toast the
        // question field is emptied for the next entry.
        add.rgCorrectAnswer.check(R.id.rbCorrect1);
        add.findViewById(R.id.buttonSaveQuestion).performClick();
        awaitToast("Question Saved");
        assertEquals("", add.etQuestion.getText().toString());

        TestMasterDisplayDetails d = details(4);
        // Topic 4 now has 1 of its 5 questions, so the details show both the view and the add
        // buttons.
        StubServerRule.await(() -> d.QuestionCount == 1);
        assertEquals(View.VISIBLE, d.buttonViewQuestions.getVisibility());
        assertEquals(View.VISIBLE, d.buttonAddQuestions.getVisibility());
    }

    @Test
    public void aListedQuestionOpensWithItsAnswersAndCanBeDeleted() throws Exception {
        app.getSharedPreferences("TopicId", Context.MODE_PRIVATE).edit().putInt("TopicId", 1).commit();
        QuestionListActivity list = Robolectric.buildActivity(QuestionListActivity.class).setup().get();
        StubServerRule.await(() -> list.recyclerViewQuestions.getAdapter() != null);
        assertEquals(2, list.recyclerViewQuestions.getAdapter().getItemCount());
        // getQuestionNumber starts the detail screen directly, passing the id as the QuestionId
        // extra.
        list.getQuestionNumber(1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("QuestionId", 0));

        QuestionDeatilsToDeleteActivity q = Robolectric.buildActivity(QuestionDeatilsToDeleteActivity.class, open).setup().get();
        // Answers appear as child views once the reply arrives. The correct one shows a check
        // mark, and the other shows an empty string.
        StubServerRule.await(() -> q.linearLayoutsetAnswers.getChildCount() == 2);
        assertEquals("Which is half of one?", q.textViewQuestiondeatils.getText().toString());
        assertEquals("2", q.textViewDispMarks.getText().toString());
        assertEquals("✓", ((TextView) q.linearLayoutsetAnswers.getChildAt(0).findViewById(R.id.tvCAnswerId)).getText().toString());
        assertEquals("", ((TextView) q.linearLayoutsetAnswers.getChildAt(1).findViewById(R.id.tvCAnswerId)).getText().toString());

        q.onOptionsItemSelected(new RoboMenuItem(R.id.actionDelete));
        clickYes();
        assertEquals(QuestionListActivity.class.getName(), awaitStarted(q).getComponent().getClassName());
        assertEquals("Deleted Successfull", ShadowToast.getTextOfLatestToast());
        // After one of its two questions is deleted, test 1's details count 1.
        TestMasterDisplayDetails d = details(1);
        StubServerRule.await(() -> d.QuestionCount == 1);
    }

    @Test
    public void aBadQuestionReplyToasts() throws Exception {
        // The same URL redirect is used as for subjects. Here parsing the reply as JSON fails and
        // the exception's text is toasted, hence the class-name prefix.
        Common.Entryurl = Common.Entryurl + "MobileLoginCheck?x=";
        Intent open = new Intent(app, QuestionDeatilsToDeleteActivity.class).putExtra("QuestionId", 1);
        Robolectric.buildActivity(QuestionDeatilsToDeleteActivity.class, open).setup();
        awaitToast("org.json.JSONException");
    }
}
