/*
 * Drives the alumni screens under Robolectric against a stubbed server held by a JUnit rule, with
 * an admin signed in before each test. The tests cover registration form checks and sign-up,
 * searching and opening a found profile read-only, approving a pending profile, and a rejection
 * the server refuses. Screens hand data on through static fields such as AlumniList1.str and
 * VerifyAlumniProfile.model. The list and profile activities are therefore built only after those
 * fields are set, and each network result is awaited with StubServerRule.await before anything is
 * asserted.
 */
package menu.alumini;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.torvanex.R;
import menu.createevent.EventScreensTest;
import talnotra.AlumniServerModel;
import testsupport.StubServerRule;

import static menu.createevent.EventScreensTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlumniTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context ctx;

    @Before
    public void setUp() {
        ctx = EventScreensTest.signedInAdmin();
    }

    /**
     * Casts the view with the given id to EditText, so the id must name an EditText or the cast
     * throws ClassCastException.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aRegistrationNeedsEveryFieldThenSignsUpTheMobileNumber() throws Exception {
        AluminiRegistration form = Robolectric.setupActivity(AluminiRegistration.class);
        // With every field empty, the passing year is the first check to fail, so its toast is the
        // one shown.
        form.findViewById(R.id.btnRegister).performClick();
        assertEquals("Enter Passing Year", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edPassingYear, "2018");
        type(form, R.id.edBranchName, "Arts");
        type(form, R.id.edFirstName, "Nikhil");
        type(form, R.id.edLastName, "Joshi");
        // With the first four fields filled, the mobile number is the only field still rejected.
        form.findViewById(R.id.btnRegister).performClick();
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edMobile, "9800000009");
        form.findViewById(R.id.btnRegister).performClick();
        // The sign-up reply comes back asynchronously, so the dialog exists only after this wait.
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is read through the appcompat alertTitle id, which means the dialog is an
        // appcompat alert.
        assertEquals("Registration Successful", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The dialog cannot be cancelled, so the only way out is the positive button, and that
        // button finishes the registration screen.
        assertFalse(shadowOf(dialog).isCancelable());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
    }

    @Test
    public void foundAlumniAreListedAndOpenReadOnly() throws Exception {
        AlumniSearch search = Robolectric.setupActivity(AlumniSearch.class);
        type(search, R.id.et_stream_name, "sci");
        search.btnSearch.performClick();
        // The search stores its result in the static AlumniList1.str; the wait ends once that
        // field is set.
        StubServerRule.await(() -> AlumniList1.str != null);
        assertEquals(AlumniList1.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // The list is built without the search's intent, so it relies on the static str left by
        // the search, and it shows the one match.
        AlumniList1 list = Robolectric.setupActivity(AlumniList1.class);
        assertEquals(1, list.listView.getAdapter().getCount());
        // Tapping the row sets the static VerifyAlumniProfile.model and starts the profile with
        // IsHide set to true.
        list.listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("IsHide", false));
        assertEquals("Ravi", VerifyAlumniProfile.model.FirstName);
        VerifyAlumniProfile profile = Robolectric.buildActivity(VerifyAlumniProfile.class, open).setup().get();
        // With IsHide true the bottom bar is invisible, so the profile opens read-only.
        assertEquals(android.view.View.INVISIBLE, profile.linearBootom.getVisibility());
        assertTrue(profile.rdMale.isChecked());
    }

    @Test
    public void aPendingProfileIsApproved() throws Exception {
        final AlumniList list = Robolectric.setupActivity(AlumniList.class);
        StubServerRule.await(() -> list.listView.getAdapter() != null && list.listView.getAdapter().getCount() == 1);
        list.listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // Pending profiles open with IsHide false, which keeps the approve and reject bar visible.
        assertFalse(open.getBooleanExtra("IsHide", true));
        final VerifyAlumniProfile profile = Robolectric.buildActivity(VerifyAlumniProfile.class, open).setup().get();
        assertEquals("Meera", profile.edFirstName.getText().toString());
        profile.btnApprove.performClick();
        // Approving asks for confirmation first; pressing the positive button sends the approval.
        click(DialogInterface.BUTTON_POSITIVE);
        StubServerRule.await(profile::isFinishing);
        assertEquals("Record Updated", ShadowToast.getTextOfLatestToast());
        assertEquals(AlumniList.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // A fresh list built after the approval must end up with no pending rows.
        final AlumniList again = Robolectric.setupActivity(AlumniList.class);
        StubServerRule.await(() -> again.listView.getAdapter() != null && again.listView.getAdapter().getCount() == 0 && ShadowToast.shownToastCount() == 1);
    }

    @Test
    public void aFailedVerificationIsReported() throws Exception {
        // The stub does not know AlumniID 99, so the reject request fails.
        AlumniServerModel unknown = new AlumniServerModel();
        unknown.AlumniID = 99;
        // model is static, so the profile built next reads it without needing any intent.
        VerifyAlumniProfile.model = unknown;
        final VerifyAlumniProfile profile = Robolectric.setupActivity(VerifyAlumniProfile.class);
        profile.btnReject.performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        StubServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to perform oeration", ShadowToast.getTextOfLatestToast());
        // After a failed verification the profile is not finishing and stays on screen.
        assertFalse(profile.isFinishing());
    }
}
