/*
 * Robolectric tests for the exam mark-entry screens against the stub server, with
 * TestApp.signInAndSetUrl run before each test. ExamMaster is one activity whose content depends
 * on its key extra. Without stored class masters it loads them and restarts itself, so master()
 * loads them and waits on the stream table before opening it. Screens pass data forward in
 * intents, such as the timetable master as Gson JSON. The mark and grade screens save to the
 * server and are then reloaded or relisted to check what was stored.
 */
package menu.exam_mark_entry;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;
import com.google.gson.Gson;
import com.torvanex.R;
import bussinesslogic.ModuleAttendanceStdSelection;
import databases.ItemDAOStream;
import menu.exam_mark_entry.fragment.ExamTimeTableAddEdit;
import menu.exam_mark_entry.fragment.ExamTimeTableList;
import menu.gridmenu.BlankActivity;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamMarkEntryTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context app;

    @Before
    public void signIn() {
        app = TestApp.signInAndSetUrl();
    }

    /**
     * Takes the next started activity and returns its class name and key extra joined by a colon.
     * A missing key comes out as "null" through string concatenation.
     */
    private static String started(android.app.Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next.getComponent().getClassName() + ":" + next.getStringExtra("key");
    }

    /**
     * Looked up on every call; it can be null while no list is on screen, which is why the waits
     * test it first.
     */
    private ListView list(android.app.Activity a) {
        return (ListView) a.findViewById(R.id.listView);
    }

    /**
     * ExamMaster for the key once the class masters are stored and its exams listed. The details
     * screen lists the exams of an earlier load (it does not rebuild on its own), so the exam
     * master is opened first there.
     */
    private ExamMaster master(String key) throws Exception {
        // Loads the class masters and waits until institute 1001 has streams stored. Without them,
        // ExamMaster loads them and restarts itself.
        new ModuleAttendanceStdSelection(app).loadMaster(0);
        StubServerRule.await(() -> new ItemDAOStream(app).getStreamList(1001).size() > 0);
        if (key.equals("Exam Time Table Details")) {
            master("Exam Master");
        }
        ExamMaster screen = Robolectric.buildActivity(ExamMaster.class, new Intent(app, ExamMaster.class).putExtra("key", key)).setup().get();
        // Whatever the key, the helper waits for two list entries before returning.
        StubServerRule.await(() -> list(screen) != null && list(screen).getAdapter().getCount() == 2);
        return screen;
    }

    @Test
    public void theMarkEntryMenuOpensEachScreenByName() {
        BlankActivity host = Robolectric.buildActivity(BlankActivity.class,
                new Intent(app, BlankActivity.class).putExtra("MenuName", "Exam Mark Entry")).setup().get();
        Fragment menu = host.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ListView lv = (ListView) menu.getView().findViewById(R.id.listView1);
        // The menu has six entries, and the test checks positions 0, 1, 3 and 5.
        assertEquals(6, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        // ":null" means the started intent has no key extra.
        assertEquals(ExamClassSelectionView.class.getName() + ":null", started(host));
        lv.performItemClick(null, 1, 1);
        assertEquals(ExamClassSelectionViewForMobEntry.class.getName() + ":null", started(host));
        lv.performItemClick(null, 3, 3);
        assertEquals(ExamMaster.class.getName() + ":Exam Time Table Master", started(host));
        lv.performItemClick(null, 5, 5);
        // Position 5 starts GradePointMaster, with this key.
        assertEquals(GradePointMaster.class.getName() + ":Exam Time Table Details", started(host));
    }

    @Test
    public void withoutClassMastersTheyAreLoadedAndTheScreenRestartsOrOfflineSaysSo() throws Exception {
        ExamMaster screen = Robolectric.buildActivity(ExamMaster.class, new Intent(app, ExamMaster.class).putExtra("key", "Exam Master")).setup().get();
        // With no masters stored, the screen loads them, starts itself again with the same key and
        // finishes.
        StubServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ExamMaster.class.getName() + ":Exam Master", started(screen));
        assertTrue(screen.isFinishing());
        assertTrue(new ItemDAOStream(app).getStreamList(1001).size() > 0);

        // Clearing the stored streams and the active network makes the next launch report the
        // missing connection by toast.
        new ItemDAOStream(app).deleteRecord();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ExamMaster.class, new Intent(app, ExamMaster.class).putExtra("key", "Exam Master")).setup();
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void examsAreAddedAndEdited() throws Exception {
        ExamMaster screen = master("Exam Master");
        screen.findViewById(R.id.btnAdd).performClick();
        // The looper is idled so the add form is on screen before its field is filled.
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.edExamName)).setText("Second Term");
        screen.findViewById(R.id.btnSave).performClick();
        // Saving appends the new exam as the third entry.
        StubServerRule.await(() -> list(screen) != null && list(screen).getAdapter().getCount() == 3);
        assertEquals("Second Term", list(screen).getAdapter().getItem(2).toString());

        // Clicking an exam opens it for editing with its name filled in, and saving replaces the
        // name in place at position 0.
        list(screen).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("First Term", ((EditText) screen.findViewById(R.id.edExamName)).getText().toString());
        ((EditText) screen.findViewById(R.id.edExamName)).setText("First Term 2024");
        screen.findViewById(R.id.btnSave).performClick();
        StubServerRule.await(() -> list(screen) != null && "First Term 2024".equals(list(screen).getAdapter().getItem(0).toString()));
    }

    @Test
    public void aTimetableIsAddedForAClass() throws Exception {
        ExamMaster screen = master("Exam Time Table Master");
        // Picking the second class narrows the list to its one existing timetable.
        list(screen).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, list(screen).getAdapter().getCount());
        screen.findViewById(R.id.btnAdd).performClick();
        ShadowLooper.idleMainLooper();
        ExamTimeTableAddEdit form = (ExamTimeTableAddEdit) screen.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        Spinner division = (Spinner) form.getView().findViewById(R.id.spDivision);
        // The division spinner starts on a --Select-- placeholder, and saving with it left there
        // still adds a timetable.
        assertEquals("--Select--", division.getItemAtPosition(0).toString());
        screen.findViewById(R.id.btnSave).performClick();
        // After the save, getTimeTables(2) holds two entries and the screen is back on the
        // ExamNameList fragment.
        StubServerRule.await(() -> screen.moduleExamEntry.getTimeTables(2).size() == 2);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof menu.exam_mark_entry.fragment.ExamNameList);
    }

    @Test
    public void timetableDetailsAreWalkedThroughPreviewedAndSaved() throws Exception {
        ExamMaster screen = master("Exam Time Table Details");
        list(screen).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        ExamTimeTableList classes = (ExamTimeTableList) screen.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        // The second click, on the class list, builds the timetable master and starts the details
        // screen with it.
        list(screen).performItemClick(null, 0, 0);
        StubServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The master arrives as Gson JSON in the examTimeTableMaster extra and holds two detail
        // rows.
        assertEquals(2, new Gson().fromJson(next.getStringExtra("examTimeTableMaster"), ExamMasterTimeTableBean.class).details.size());

        ActivityTimeTableDetails details = Robolectric.buildActivity(ActivityTimeTableDetails.class, next).setup().get();
        assertEquals("First Term", details.getSupportActionBar().getSubtitle().toString());
        EditText subject = (EditText) details.findViewById(R.id.edSubject);
        assertEquals("Mathematics", subject.getText().toString());
        // Two Next clicks step past both existing rows to a blank third entry, as the empty
        // subject shows.
        details.findViewById(R.id.btnNext).performClick();
        details.findViewById(R.id.btnNext).performClick();
        assertEquals("", subject.getText().toString());
        subject.setText("Science");
        ((EditText) details.findViewById(R.id.edTotalMarks)).setText("80");
        // Previous goes back to the second row, English, which shows the new row's values do not
        // overwrite it.
        details.findViewById(R.id.btnPrevious).performClick();
        assertEquals("English", subject.getText().toString());

        details.findViewById(R.id.btnDelete).performClick();
        Intent again = shadowOf(details).getNextStartedActivity();
        // The delete starts the screen again. The static pList is left with two rows: two loaded
        // plus the new one, less the deleted one.
        assertEquals(2, ActivityTimeTableDetails.pList.size());
        ActivityTimeTableDetails relaunched = Robolectric.buildActivity(ActivityTimeTableDetails.class, again).setup().get();
        relaunched.findViewById(R.id.btnPreview).performClick();
        // The preview dialog lists the two rows. Its positive button saves, and the screen
        // finishes with the Record Saved toast.
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, preview.getListView().getAdapter().getCount());
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServerRule.await(relaunched::isFinishing);
        assertEquals("Record Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void marksAreEnteredForThePapersClass() throws Exception {
        ExamClassSelectionViewForMobEntry screen = loadedMarkEntry();
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.lStudents);
        EditText first = (EditText) rows.getChildAt(0).findViewById(R.id.edMarks);
        // The first student's stored mark is loaded into the field.
        assertEquals("78", first.getText().toString());
        ((EditText) rows.getChildAt(1).findViewById(R.id.edMarks)).setText("91");
        screen.findViewById(R.id.btnSave).performClick();
        StubServerRule.await(() -> "Marks Saved".equals(ShadowToast.getTextOfLatestToast()));

        // Load fetches from the server again, so 91 coming back shows the save stored it.
        screen.findViewById(R.id.btnLoad).performClick();
        StubServerRule.await(() -> rows.getChildCount() == 3 && "91".equals(((EditText) rows.getChildAt(1).findViewById(R.id.edMarks)).getText().toString()));
    }

    @Test
    public void marksAreSavedForThePaperTheyWereLoadedFor() throws Exception {
        ExamClassSelectionViewForMobEntry screen = loadedMarkEntry();
        Spinner subject = (Spinner) screen.findViewById(R.id.spSubject);
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.lStudents);
        ((EditText) rows.getChildAt(1).findViewById(R.id.edMarks)).setText("91");
        // The subject changes after loading and before saving, and the save must still go to the
        // paper the rows were loaded for.
        subject.setSelection(1);
        screen.findViewById(R.id.btnSave).performClick();
        StubServerRule.await(() -> "Marks Saved".equals(ShadowToast.getTextOfLatestToast()));

        subject.setSelection(0);
        // The rows are cleared so the wait can only see rows freshly loaded for the first subject.
        rows.removeAllViews();
        screen.findViewById(R.id.btnLoad).performClick();
        StubServerRule.await(() -> rows.getChildCount() == 3);
        assertEquals("91", ((EditText) rows.getChildAt(1).findViewById(R.id.edMarks)).getText().toString());
    }

    /** The mark-entry screen with the first paper's class loaded (three rows). */
    private static ExamClassSelectionViewForMobEntry loadedMarkEntry() throws Exception {
        // Waits for the two subjects to be listed before Load, which then fills three student
        // rows.
        ExamClassSelectionViewForMobEntry screen = Robolectric.buildActivity(ExamClassSelectionViewForMobEntry.class).setup().get();
        Spinner subject = (Spinner) screen.findViewById(R.id.spSubject);
        StubServerRule.await(() -> subject.getAdapter() != null && subject.getAdapter().getCount() == 2);
        screen.findViewById(R.id.btnLoad).performClick();
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.lStudents);
        StubServerRule.await(() -> rows.getChildCount() == 3);
        return screen;
    }

    @Test
    public void gradesAreListedAndAdded() throws Exception {
        GradePointMaster screen = Robolectric.buildActivity(GradePointMaster.class).setup().get();
        // Grades arrive from the server, and two are listed.
        StubServerRule.await(() -> list(screen).getAdapter() != null);
        assertEquals(2, list(screen).getAdapter().getCount());
        screen.findViewById(R.id.btnSave).performClick();
        // Saving with empty fields is refused at once by toast, with no server wait.
        assertEquals("Please enter all fields", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edGrade)).setText("B1");
        ((EditText) screen.findViewById(R.id.edFrom)).setText("71");
        ((EditText) screen.findViewById(R.id.edTo)).setText("80");
        ((EditText) screen.findViewById(R.id.edPoint)).setText("8");
        screen.findViewById(R.id.btnSave).performClick();
        StubServerRule.await(() -> list(screen).getAdapter().getCount() == 3);
        // Numbers are shown as decimals: 71 becomes 71.0, 80 becomes 80.0 and the point 8 becomes
        // 8.0, in the form "grade : from - to %  (point)".
        assertEquals("B1 : 71.0 - 80.0 %  (8.0)", list(screen).getAdapter().getItem(2));
    }
}
