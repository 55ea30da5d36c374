/*
 * Robolectric tests of the mock test screens against the stub server. The list opens a test's
 * dashboard, and from there the edit form receives the same "Str" JSON. The create form checks the
 * name first and then the date, saves through a confirmation dialog, and returns to the list. An
 * edited test goes to its dashboard carrying the updated JSON.
 */
package menu.mocktest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.torvanex.R;
import menu.mocktest.bean.MockTestBean;
import testsupport.DatePick;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MockTestTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context app;

    @Before
    public void signIn() {
        app = TestApp.signInAndSetUrl();
    }

    /**
     * Takes, and so consumes, the next started intent and returns its target class name; with
     * nothing started the call chain fails on null.
     */
    private static String started(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theListOpensATestsDashboardANewTestAndTheRooms() throws Exception {
        MockTestList list = Robolectric.buildActivity(MockTestList.class).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.listView);
        // The list loads asynchronously from the stub server, which has one test.
        StubServerRule.await(() -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        Intent dashboard = shadowOf(list).getNextStartedActivity();
        MockTestAdainDashboard screen = Robolectric.buildActivity(MockTestAdainDashboard.class, dashboard).setup().get();
        assertEquals("Mock Test 1", ((TextView) screen.findViewById(R.id.txtTestName)).getText().toString());
        screen.findViewById(R.id.btnEdit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateMockTest.class.getName(), edit.getComponent().getClassName());
        // The edit button must pass on the dashboard's "Str" JSON unchanged.
        assertEquals(dashboard.getStringExtra("Str"), edit.getStringExtra("Str"));

        list.findViewById(R.id.btnNew).performClick();
        assertEquals(CreateMockTest.class.getName(), started(list));
        list.findViewById(R.id.btnRooms).performClick();
        assertEquals(MockRoomActivity.class.getName(), started(list));
    }

    @Test
    public void aNewTestNeedsANameAndADateThenIsSaved() throws Exception {
        CreateMockTest create = Robolectric.buildActivity(CreateMockTest.class).setup().get();
        Button save = (Button) create.findViewById(R.id.btnSave);
        // The form checks the name first and the date second; each click stops at the first gap.
        save.performClick();
        assertEquals("Enter Test name", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edTestname)).setText("Mock Test 2");
        save.performClick();
        assertEquals("Enter Test Date", ShadowToast.getTextOfLatestToast());

        ((Button) create.findViewById(R.id.btnDate)).setText("9-12-2024");
        save.performClick();
        // Saving is asynchronous, so this waits until the dialog is actually showing before
        // pressing its positive button.
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main thread by the button, so the form has finished and started
        // the list before the assertions.
        ShadowLooper.idleMainLooper();
        assertTrue(create.isFinishing());
        assertEquals(MockTestList.class.getName(), started(create));

        // With the network gone, a further save only toasts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        save.performClick();
        assertEquals("Internet Is Not Avaialable", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDatePickedAfterARotationFillsTheDateButton() {
        // Month 11 is zero-based December, so the button reads "9-12-2024".
        CreateMockTest form = DatePick.afterRecreate(Robolectric.buildActivity(CreateMockTest.class).setup(), R.id.btnDate, 2024, 11, 9);
        assertEquals("9-12-2024", ((Button) form.findViewById(R.id.btnDate)).getText().toString());
    }

    @Test
    public void anEditedTestOpensItsDashboard() throws Exception {
        // Passing an existing test as "Str" puts the form in edit mode with its fields pre-filled.
        String json = "{\"testmaster\":{\"TestId\":1,\"InstituteId\":1001,\"YearId\":22,\"TestName\":\"Mock Test 1\",\"ExamDate\":1733097600000,\"DeleteStatus\":false}}";
        CreateMockTest edit = Robolectric.buildActivity(CreateMockTest.class,
                new Intent(app, CreateMockTest.class).putExtra("Str", json)).setup().get();
        assertEquals("Mock Test 1", ((EditText) edit.findViewById(R.id.edTestname)).getText().toString());
        ((EditText) edit.findViewById(R.id.edTestname)).setText("Mock Test 1 (revised)");
        edit.findViewById(R.id.btnSave).performClick();
        StubServerRule.await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent dashboard = shadowOf(edit).getNextStartedActivity();
        assertEquals(MockTestAdainDashboard.class.getName(), dashboard.getComponent().getClassName());
        // The dashboard's JSON is parsed back with the form's own module to show the new name was
        // carried through.
        MockTestBean saved = edit.moduleMockTest.parseMockTestObject(dashboard.getStringExtra("Str"));
        assertEquals("Mock Test 1 (revised)", saved.testmaster.TestName);
    }
}
