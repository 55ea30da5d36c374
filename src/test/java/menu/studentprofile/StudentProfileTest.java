/*
 * Covers the student profile as a parent sees it, its edit form, photo upload and a teacher's
 * verification of a saved edit, all against the stub server. Setup signs in user 103 with students
 * 5001 and 5002 and selects 5001, whose details the screens show. The edit form is opened only
 * after the profile screen has loaded. Edits pass through a verification queue: saving queues the
 * change, a teacher approves it from the profile list and review screens, and the stored profile
 * is then read back from the server.
 */
package menu.studentprofile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import common.Common;
import menu.StudentProfile;
import menu.verifystydentprofile.ProfileList;
import netrequest.GetServerData;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class StudentProfileTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signInAsParent() {
        Context app = TestApp.signIn();
        app.getSharedPreferences("UserExtra", Context.MODE_PRIVATE).edit().putLong("UserId", 103).putString("StudentIds", "5001,5002").commit();
        app.getSharedPreferences("students", Context.MODE_PRIVATE).edit().putLong("SelectedStudentMainId", 5001).commit();
        Common.setURL(app);
    }

    /** The message of the last dialog (the framework's or AppCompat's). */
    static String dialog() {
        Dialog shown = ShadowAlertDialog.getLatestDialog();
        // A framework AlertDialog exposes its message through its shadow; any other dialog is read
        // from its android.R.id.message view.
        return shown instanceof AlertDialog ? shadowOf((AlertDialog) shown).getMessage().toString()
                : ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
    }

    static StudentProfile profile() throws Exception {
        StudentProfile screen = Robolectric.buildActivity(StudentProfile.class).setup().get();
        // The wait ends once the first-name view can be found, which the tests take as the profile
        // having loaded.
        StubServerRule.await(() -> screen.findViewById(R.id.txtfnm) != null);
        return screen;
    }

    @Test
    public void theProfileTabsShowTheStudentsDetails() throws Exception {
        StudentProfile screen = profile();
        assertEquals("Aarav", text(screen, R.id.txtfnm));
        assertEquals("05-03-2014", text(screen, R.id.txtdob));
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
        // Selecting a tab and idling the looper lets that tab's page show before its views are
        // read.
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals("1234 5678 9012", text(screen, R.id.txtgender));
        // A field with no value is shown as a dash.
        assertEquals("-", text(screen, R.id.textView7));
        tabs.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        assertEquals("State Bank", text(screen, R.id.txtBankName));
        // The bank name has a value and stays visible, while the MICR row is gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.BankName).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.MICR).getVisibility());
        screen.findViewById(R.id.btnEdit).performClick();
        assertEquals(StudentProfileEditView.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    StudentProfileEditView editForm() throws Exception {
        // The profile screen is built first and left open, so whatever it loads is in place before
        // the edit form starts.
        profile();
        return Robolectric.buildActivity(StudentProfileEditView.class).setup().get();
    }

    @Test
    public void anEditNeedsTheMandatoryFieldsAndAConnection() throws Exception {
        StudentProfileEditView edit = editForm();
        assertEquals("Aarav Patil", text(edit, R.id.edName));
        ((EditText) edit.findViewById(R.id.edMother)).setText("");
        edit.findViewById(R.id.btnsave).performClick();
        assertEquals("Please enter mandatory fields", ShadowToast.getTextOfLatestToast());
        // The mother field is still empty here, so getting the connection toast shows that the
        // save handler checks the network before the mandatory fields.
        ConnectivityManager cm = (ConnectivityManager) edit.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        edit.findViewById(R.id.btnsave).performClick();
        assertEquals("Please check internet connection ...", ShadowToast.getTextOfLatestToast());
    }

    /** A picked 800x600 photo, as the photo picker hands it back. */
    private static void pickPhoto(StudentProfileEditView edit) throws Exception {
        // An 800x600 PNG is written to a temp file and handed to the form with request code 400
        // and the single_path extra; the form then asks in a dialog whether to upload it.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.onActivityResult(400, Activity.RESULT_OK, new Intent().putExtra("single_path", photo.getPath()));
    }

    @Test
    public void aPickedPhotoIsUploaded() throws Exception {
        StudentProfileEditView edit = editForm();
        pickPhoto(edit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the upload dialog sends the photo; the wait ends on the success message, and
        // that dialog is then dismissed.
        StubServerRule.await(() -> "Photo uploaded successfully".equals(dialog()));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the uploaded photo is fetched back from the server and shown (a decoded image enters the loader's cache)
        StubServerRule.await(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
                .anyMatch(k -> k.startsWith(Common.url1 + "/Uploads/profile_photos/")));
    }

    @Test
    public void aContactWithSpacesIsSavedAndADeclinedPhotoIsNot() throws Exception {
        StudentProfileEditView edit = editForm();
        pickPhoto(edit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((EditText) edit.findViewById(R.id.edContact)).setText("98765 43210");
        // The photo was declined and the contact typed with a space, so saving queues only the
        // profile fields.
        edit.findViewById(R.id.btnsave).performClick();
        StubServerRule.await(() -> "Profile updated successfully and sent for verification".equals(dialog()));
        // The verification queue is read straight from the server. It holds the contact with its
        // space removed, 9876543210, and not the path of the declined photo.
        String queued = new GetServerData().downloadUrl(Common.url + "GetProfilesForVerification?InstituteId=1001");
        assertTrue(queued, queued.contains("9876543210") && !queued.contains(edit.path));
    }

    @Test
    public void aSavedEditIsVerifiedByATeacher() throws Exception {
        StudentProfileEditView edit = editForm();
        ((EditText) edit.findViewById(R.id.edName)).setText("Aarav S Patil");
        edit.findViewById(R.id.btnsave).performClick();
        StubServerRule.await(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("Profile updated successfully and sent for verification", dialog());
        // The neutral button of the success dialog, android.R.id.button3, closes it, and after
        // idling the edit form is finishing.
        ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button3).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());

        ProfileList list = Robolectric.buildActivity(ProfileList.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.profileList);
        // The single queued edit is the only row in the teacher's list; tapping it starts the
        // review screen for that entry.
        StubServerRule.await(() -> rows.getCount() == 1);
        rows.performItemClick(null, 0, 0);
        ProfileReview review = Robolectric.buildActivity(ProfileReview.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(text(review, R.id.txtDetails).startsWith("Name : Aarav S Patil"));
        // Approving finishes the review, and the profile stored for student 5001 then carries the
        // new name.
        review.findViewById(R.id.btnApprove).performClick();
        StubServerRule.await(review::isFinishing);
        String saved = new GetServerData().downloadUrl(Common.url + "GetStudentProfile?InstituteId=1001&StudentMainId=5001");
        assertTrue(saved, saved.contains("\"StudentName\":\"Aarav S Patil\""));
    }
}
