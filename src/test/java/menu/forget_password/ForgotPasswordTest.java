/*
 * Tests the forgot-password flow at both ends: a parent fills ForgetPassword and submits a
 * request, and an admin in ForgotPassRequestsActivity lists requests, shows the password and
 * resets it. ShadowPausedAsyncTask's executor is swapped to hold tasks started during onCreate,
 * then release them, so their replies arrive only after the activity is built. alert() reads the
 * message of whichever kind of dialog the screen last showed.
 */
package menu.forget_password;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void institute() {
        TestApp.signInAndSetUrl();
    }

    /** The message of the last dialog shown (the framework's or AppCompat's). */
    static String alert() {
        // getLatestDialog also returns AppCompat dialogs, which are not android.app.AlertDialog,
        // so their message is read from the android.R.id.message view instead.
        android.app.Dialog shown = ShadowAlertDialog.getLatestDialog();
        return shown instanceof AlertDialog ? shadowOf((AlertDialog) shown).getMessage().toString()
                : ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
    }

    ForgetPassword formWithClasses() throws Exception {
        // the class list is asked for in onCreate: its reply is let through once the form shows
        List<Runnable> held = new ArrayList<>();
        // While the activity is built, each AsyncTask is queued in held instead of running.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ForgetPassword screen = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        // The executor is reset to a new thread per task before the held tasks are released, so
        // the form's later requests, such as submit, run too.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(task).start());
        held.forEach(task -> new Thread(task).start());
        Spinner stream = (Spinner) screen.findViewById(R.id.spnStream);
        // Two stream entries show that the class reply has been applied to the spinners.
        StubServerRule.await(() -> stream.getCount() == 2);
        ((Spinner) screen.findViewById(R.id.spnStandard)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.spnDiv)).setSelection(1);
        ((EditText) screen.findViewById(R.id.edName)).setText("Aarav Patil");
        ((EditText) screen.findViewById(R.id.edMobNo)).setText("9811111111");
        // The form comes back with class, division, name and mobile number filled, but no user
        // name.
        return screen;
    }

    @Test
    public void aRequestIsSentWithTheChosenClass() throws Exception {
        // This test adds the user name "parent", which the refused case below leaves empty.
        ForgetPassword screen = formWithClasses();
        ((EditText) screen.findViewById(R.id.edUserName)).setText("parent");
        screen.findViewById(R.id.btnSubmit).performClick();
        StubServerRule.await(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("Password request sent successfully", alert());

        ForgotPassRequestsActivity admin = Robolectric.buildActivity(ForgotPassRequestsActivity.class).setup().get();
        ListView rows = (ListView) admin.findViewById(R.id.listView);
        // Two rows: the request already on the stub and the one just sent.
        StubServerRule.await(() -> rows.getCount() == 2);
        android.view.View row = rows.getAdapter().getView(1, null, rows);
        // The chosen class is shown as its parts joined with hyphens.
        assertEquals("Primary-Second-A", ((TextView) row.findViewById(R.id.txtClass)).getText().toString());
    }

    @Test
    public void aRefusedRequestSaysTheServerFailed() throws Exception {
        ForgetPassword screen = formWithClasses();
        // Submitted without a user name, the request gets a reply that the form reports as a
        // server failure.
        screen.findViewById(R.id.btnSubmit).performClick();
        StubServerRule.await(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("Server communication failed", alert());
    }

    @Test
    public void anAdminLooksUpAndResetsTheRequestedPassword() throws Exception {
        ForgotPassRequestsActivity admin = Robolectric.buildActivity(ForgotPassRequestsActivity.class).setup().get();
        ListView rows = (ListView) admin.findViewById(R.id.listView);
        // On a fresh stub one request is waiting, made by user "parent".
        StubServerRule.await(() -> rows.getCount() == 1);
        assertEquals("parent", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtUName)).getText().toString());
        rows.performItemClick(null, 0, 0);
        // Running the main looper lets the screen finish handling the row click before its buttons
        // are used.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView password = (TextView) admin.findViewById(R.id.txtPassword);
        admin.findViewById(R.id.btnShow).performClick();
        // Show fills txtPassword with the current password from the stub.
        StubServerRule.await(() -> password.getText().toString().equals("parent123"));
        admin.findViewById(R.id.btnReset).performClick();
        // Reset replaces the shown password with the value the stub's reset reply carries.
        StubServerRule.await(() -> password.getText().toString().equals("9800000103"));

        // the handled request leaves the list (its load run here to its end)
        List<Runnable> held = new ArrayList<>();
        // Here the held tasks are run on the test thread, and the looper is then idled so their
        // results reach the UI.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ForgotPassRequestsActivity again = Robolectric.buildActivity(ForgotPassRequestsActivity.class).setup().get();
        held.forEach(Runnable::run);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Building the screen starts exactly one load task.
        assertEquals(1, held.size());
        assertEquals(0, ((ListView) again.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
