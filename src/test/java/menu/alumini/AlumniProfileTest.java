/*
 * Covers the Alumni Profile drawer route. The parent login's profile opens read-only in
 * ViewAlumniProfile. Its edit action opens UpdateAlumniProfile, where a picked photo is uploaded,
 * the form is validated and then saved. After a successful save the user is sent back to the main
 * screen. The date picker is also checked after a rotation, and a login with no alumni profile
 * gets a toast instead of the view screen.
 */
package menu.alumini;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvanex.R;
import com.torvanex.SpecialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import menu.alumini.fragment.AlumniPersonalInfo;
import testsupport.DatePick;
import testsupport.MenuPath;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlumniProfileTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Logs in, opens the main screen and taps "Alumni Profile" in its drawer. */
    private SpecialActivity tapAlumniProfile(String user, String password) throws Exception {
        SpecialActivity screen = MenuPath.mainScreen(user, password);
        MenuPath.tapDrawer(screen, "Alumni Profile");
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the drawer tap's next started screen is ViewAlumniProfile and then builds that
     * screen from the same intent.
     */
    private ViewAlumniProfile ownProfile() throws Exception {
        SpecialActivity main = tapAlumniProfile("parent", "parent123");
        Intent open = StartChain.nextScreen(main);
        assertEquals(ViewAlumniProfile.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ViewAlumniProfile.class, open).setup().get();
    }

    @Test
    public void theLoginsAlumniProfileIsShownReadOnly() throws Exception {
        ViewAlumniProfile profile = ownProfile();
        assertEquals("Ravi", text(profile, R.id.edFirstName));
        assertEquals("2010", text(profile, R.id.edPassingYear));
        assertEquals("12 Lake Road, Pune", text(profile, R.id.edAddress));
        assertEquals("", text(profile, R.id.edFaceBookaddress));
        assertEquals("Private Job", text(profile, R.id.spEmpType));
        assertTrue(((RadioButton) profile.findViewById(R.id.rdMale)).isChecked());
        CheckBox training = profile.findViewById(R.id.chkTrainning);
        assertTrue(training.isChecked());
        // The checkbox shows the saved value but is disabled, so it cannot be edited here.
        assertFalse(training.isEnabled());
    }

    @Test
    public void anEditedProfileWithANewPhotoIsSavedAndLeadsBackToTheMenu() throws Exception {
        ViewAlumniProfile profile = ownProfile();
        shadowOf(profile).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(profile).getNextStartedActivity();
        UpdateAlumniProfile screen = Robolectric.buildActivity(UpdateAlumniProfile.class, edit).setup().get();
        // Keeps the personal-info fragment, whose ServerPath holds the uploaded photo's path once
        // the upload finishes.
        AlumniPersonalInfo info = (AlumniPersonalInfo) screen.getSupportFragmentManager().findFragmentById(R.id.linear);
        assertEquals("Ravi", ((EditText) screen.findViewById(R.id.edFirstName)).getText().toString());
        assertEquals("Private Job", ((Spinner) screen.findViewById(R.id.spEmpType)).getSelectedItem());
        assertTrue(((RadioButton) screen.findViewById(R.id.rdMale)).isChecked());

        File photo = new File(screen.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 4x4 PNG into the cache directory so that the picked URI points to a
            // readable image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picker's result directly with request code 100, RESULT_OK and the file URI,
        // so no picker has to run.
        screen.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        androidx.appcompat.app.AlertDialog upload = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The photo opens a confirmation dialog, and its positive button starts the upload.
        upload.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until ServerPath is longer than 15 characters, then checks that it holds the
        // "alumni/" folder and the file name.
        StubServerRule.await(() -> info.ServerPath.length() > 15);
        assertTrue(info.ServerPath, info.ServerPath.contains("alumni/") && info.ServerPath.endsWith("me.png"));

        EditText mobile = screen.findViewById(R.id.edMobile);
        mobile.setText("");
        screen.findViewById(R.id.btnSave).performClick();
        // An empty mobile number is rejected with a toast, before any save happens.
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());

        mobile.setText("9811111111");
        ((Button) screen.findViewById(R.id.btnDate)).setText("5-3-1990");
        // Seeds MonthIndex so the test can check that a successful save removes it.
        screen.getSharedPreferences("MonthMenuRefresh", 0).edit().putInt("MonthIndex", 3).commit();
        screen.findViewById(R.id.btnSave).performClick();
        StubServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Profile updated successfully".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(screen.getSharedPreferences("MonthMenuRefresh", 0).contains("MonthIndex"));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog leads back to SpecialActivity.
        Intent back = StartChain.nextScreen(screen);
        assertEquals(SpecialActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void theBirthDatePickerStillSetsTheDateAfterARotation() throws Exception {
        ViewAlumniProfile profile = ownProfile();
        shadowOf(profile).clickMenuItem(R.id.action_edit);
        // Picks year 1990, month index 2 and day 5 after the screen is recreated. Month 2 is
        // zero-based, so the button shows "5-3-1990".
        UpdateAlumniProfile edit = DatePick.afterRecreate(
                Robolectric.buildActivity(UpdateAlumniProfile.class, shadowOf(profile).getNextStartedActivity()).setup(), R.id.btnDate, 1990, 2, 5);
        assertEquals("5-3-1990", ((Button) edit.findViewById(R.id.btnDate)).getText().toString());
    }

    @Test
    public void aUserWithoutAlumniProfileIsToldSo() throws Exception {
        SpecialActivity main = tapAlumniProfile("teacher", "teach123");
        assertEquals("No Alumni Profile Found", ShadowToast.getTextOfLatestToast());
        Intent started;
        // Drains every started intent and checks that none targets ViewAlumniProfile. Implicit
        // intents compare as an empty name.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(ViewAlumniProfile.class.getName().equals(
                    started.getComponent() == null ? "" : started.getComponent().getClassName()));
        }
    }
}
