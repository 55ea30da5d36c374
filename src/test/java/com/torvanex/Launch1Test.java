/*
 * Drives the Launch1 login screen with StubServerRule in place. StartChain saves an institute id,
 * opens the screen, types credentials and returns the next started activity. The institute id
 * decides the second button: 1001 offers a guest login, 1002 a sign-up that creates a student,
 * 2135 alumni registration, and 1472 a guest login with its own menus. The login tests cover
 * success, an unknown user, a wrong password, empty fields, URL characters in a password and a
 * user bound to another device. The last tests change the institute and pick Marathi from the
 * language dialog shown on start.
 */
package com.torvanex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.Common;
import databases.ItemDAOMobMenu;
import databases.ItemDAOUserMaster1;
import menu.alumini.AluminiRegistration;
import menu.alumini.AlumniList1;
import menu.alumini.AlumniSearch;
import menu.alumini.UpdateAlumniProfile;
import menu.alumini.ViewAlumniProfile;
import menu.stud_creation.StudentCreationJazz;
import menu.StudentProfile;
import netrequest.GetServerData;
import testsupport.MenuPath;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launch1Test {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aUserLogsInToTheMainScreenWithTheirMenus() throws Exception {
        // logIn runs the whole chain and returns the intent for the main screen.
        Intent main = StartChain.logIn("admin", "admin@123");

        assertEquals(SpecialActivity.class.getName(), main.getComponent().getClassName());
        // IsFromLaunchScreen marks that the main screen was opened by the login.
        assertTrue(main.getBooleanExtra("IsFromLaunchScreen", false));
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals(101, new ItemDAOUserMaster1(app).getUserID());
        // After the login, user 101 and 28 menu rows are stored locally.
        assertEquals(28, new ItemDAOMobMenu(app).getMenuList().size());
    }

    /**
     * Saves institute 1001, opens the login screen and submits the credentials, then returns the
     * screen without waiting. Callers wait for the toast or dialog that the reply brings.
     */
    private Launch1 tryLogIn(String user, String password) throws Exception {
        StartChain.saveInstitute(1001);
        Launch1 screen = StartChain.loginScreen();
        StartChain.typeAndLogIn(screen, user, password);
        return screen;
    }

    @Test
    public void anUnknownUserIsNotFound() throws Exception {
        tryLogIn("nobody", "x");
        StubServerRule.await(() -> "User Not Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPasswordWithUrlCharactersLogsIn() throws Exception {
        // Sets admin's password on the server to one with "&", a space and "#", characters that
        // carry meaning in a URL. Logging in with it then shows they reach the server intact.
        new GetServerData().send("http://webservices.example/galaxyservices/Galaxy1.svc/userpasswordupdate",
                "{\"InstituteId\":1001,\"UserName\":\"admin\",\"Password\":\"admin@123\",\"NewPassword\":\"sun&moon #7\"}");
        Intent main = StartChain.logIn("admin", "sun&moon #7");
        assertEquals(SpecialActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsAnInvalidUser() throws Exception {
        tryLogIn("admin", "wrong");
        StubServerRule.await(() -> "Invalid User".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() throws Exception {
        Launch1 screen = tryLogIn("", "");
        // Both fields are empty, so the toast and the user field error appear at once, with no
        // reply to wait for.
        assertEquals("Please Fill Login Id and Password", ShadowToast.getTextOfLatestToast());
        assertEquals("User Id Required", ((EditText) screen.findViewById(R.id.editText1)).getError().toString());
    }

    @Test
    public void aUserOnAnotherDeviceIsAskedToLogInStill() throws Exception {
        StartChain.logIn("admin", "admin@123");
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // After a first login the stored DeviceUuid preferences are cleared, so the second login
        // no longer matches the first device and the reply asks whether to log in anyway.
        app.getSharedPreferences("DeviceUuid", Context.MODE_PRIVATE).edit().clear().commit();
        tryLogIn("admin", "admin@123");
        StubServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Do you want still login?".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void theGuestButtonOpensTheGuestMenus() throws Exception {
        StartChain.saveInstitute(1001);
        Launch1 screen = StartChain.loginScreen();
        // For institute 1001, button2 is the guest button.
        screen.findViewById(R.id.button2).performClick();

        Intent main = StartChain.nextScreen(screen);
        assertEquals(SpecialActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("IsGuest", false));
        // Guests get 3 menus, against 28 for admin.
        assertEquals(3, new ItemDAOMobMenu(screen).getMenuList().size());
    }

    @Test
    public void anInstituteThatAllowsAKeyOffersSignUpInstead() throws Exception {
        StartChain.saveInstitute(1002);
        Launch1 screen = StartChain.loginScreen();
        Button second = screen.findViewById(R.id.button2);
        // Institute 1002 labels button2 Sign Up instead.
        assertEquals("Sign Up", second.getText().toString());
        second.performClick();
        Intent next = StartChain.nextScreen(screen);
        assertEquals(StudentCreationJazz.class.getName(), next.getComponent().getClassName());

        StudentCreationJazz signUp = Robolectric.buildActivity(StudentCreationJazz.class, next).setup().get();
        // Waits until the standards spinner has loaded its two entries from the server; the stream
        // spinner already shows Junior College.
        StubServerRule.await(() -> ((Spinner) signUp.findViewById(R.id.spnStandard)).getCount() == 2);
        assertEquals("Junior College", ((Spinner) signUp.findViewById(R.id.spnStream)).getSelectedItem().toString());
        ((EditText) signUp.findViewById(R.id.edFirstName)).setText("Ira");
        ((EditText) signUp.findViewById(R.id.edLastName)).setText("Kale");
        ((EditText) signUp.findViewById(R.id.edFatherMob)).setText("983300012");
        ((CheckBox) signUp.findViewById(R.id.chkFather)).setChecked(true);
        ((EditText) signUp.findViewById(R.id.edMotherMob)).setText("983300013");
        ((CheckBox) signUp.findViewById(R.id.chkMother)).setChecked(true);
        signUp.findViewById(R.id.btnSubmit).performClick();
        // The screen finishing marks a completed registration.
        StubServerRule.await(signUp::isFinishing);
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());

        // The father's mobile number serves as both user id and password for the new student.
        SpecialActivity home = mainScreen("983300012");
        // The action bar subtitle shows the new student's full name.
        assertEquals("Ira Kale", home.getSupportActionBar().getSubtitle().toString());
        // MenuPath.tapDrawer picks the drawer item by its label.
        MenuPath.tapDrawer(home, "Student Profile");
        Intent shown = StartChain.nextScreen(home);
        assertEquals(StudentProfile.class.getName(), shown.getComponent().getClassName());
        StudentProfile profile = Robolectric.buildActivity(StudentProfile.class, shown).setup().get();
        // The name view is waited for because the profile arrives from the server.
        StubServerRule.await(() -> profile.findViewById(R.id.txtfnm) != null);
        assertEquals("Ira", ((TextView) profile.findViewById(R.id.txtfnm)).getText().toString());
    }

    @Test
    public void theAlumniInstituteRegistersAlumniOnTheSecondButton() throws Exception {
        StartChain.saveInstitute(2135);
        Launch1 screen = StartChain.loginScreen();
        Button second = screen.findViewById(R.id.button2);
        // Institute 2135 labels button2 for alumni registration, spelled as the screen shows it.
        assertEquals("Alumni Registartion", second.getText().toString());
        second.performClick();
        Intent next = StartChain.nextScreen(screen);
        assertEquals(AluminiRegistration.class.getName(), next.getComponent().getClassName());

        AluminiRegistration form = Robolectric.buildActivity(AluminiRegistration.class, next).setup().get();
        // Fields and values are paired by index.
        int[] fields = {R.id.edPassingYear, R.id.edBranchName, R.id.edFirstName, R.id.edLastName, R.id.edMobile};
        String[] values = {"2019", "Commerce", "Tara", "Bhide", "9811111111"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        form.findViewById(R.id.btnRegister).performClick();
        // The registration ends in a dialog, and its positive button closes it before the login
        // with the mobile number.
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SpecialActivity home = mainScreen("9811111111");

        MenuPath.tapDrawer(home, "Alumni Profile");
        ViewAlumniProfile profile = Robolectric.buildActivity(ViewAlumniProfile.class, StartChain.nextScreen(home)).setup().get();
        assertEquals("Tara", ((TextView) profile.findViewById(R.id.edFirstName)).getText().toString());
        // The edit action starts UpdateAlumniProfile, built from the intent the profile screen
        // started.
        shadowOf(profile).clickMenuItem(R.id.action_edit);
        UpdateAlumniProfile edit = Robolectric.buildActivity(UpdateAlumniProfile.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edCity)).setText("Pune");
        // Only the city changes before saving.
        edit.findViewById(R.id.btnSave).performClick();
        StubServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Profile updated successfully".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        // str is static and set when a search reply arrives, so it is cleared first; otherwise a
        // value left by an earlier test would pass the wait.
        AlumniList1.str = null;
        AlumniSearch search = Robolectric.setupActivity(AlumniSearch.class);
        search.findViewById(R.id.btnSearch).performClick();
        StubServerRule.await(() -> AlumniList1.str != null);
        // The search reply lists other alumni, not only the one just registered.
        assertTrue(AlumniList1.str.contains("Nikhil"));
    }

    /** Logs in to the saved institute with the mobile number as user and password; the main screen it opens. */
    private static SpecialActivity mainScreen(String mobile) throws Exception {
        Launch1 screen = StartChain.loginScreen();
        StartChain.typeAndLogIn(screen, mobile, mobile);
        Intent main = StartChain.nextScreen(screen);
        assertEquals(SpecialActivity.class.getName(), main.getComponent().getClassName());
        // Builds the main screen from the login intent so its drawer can be tapped.
        return Robolectric.buildActivity(SpecialActivity.class, main).setup().get();
    }

    @Test
    public void theSkipLoginInstituteLogsInAGuestWithItsGuestMenus() throws Exception {
        // For institute 1472, button2 signs in a guest straight away.
        StartChain.saveInstitute(1472);
        Launch1 screen = StartChain.loginScreen();
        screen.findViewById(R.id.button2).performClick();
        assertEquals(SpecialActivity.class.getName(), StartChain.nextScreen(screen).getComponent().getClassName());
        // The generated user id starts with "Guest_", and this institute's year is 31.
        assertTrue(Common.getUserLoginId(screen).startsWith("Guest_"));
        assertEquals(31, Common.getYearId(screen));
        // Its guests get 5 menus, unlike the 3 for institute 1001.
        assertEquals(5, new ItemDAOMobMenu(screen).getMenuList().size());
    }

    @Test
    public void changeInstituteClearsItAndAsksForTheCode() throws Exception {
        StartChain.saveInstitute(1001);
        Launch1 screen = StartChain.loginScreen();
        // button3 changes the institute.
        screen.findViewById(R.id.button3).performClick();

        assertEquals(LoginWithInstituteCoce.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // InstituteId reads as the default 0, so the saved institute is gone.
        assertEquals(0, Common.getConPreference(screen).getInt("InstituteId", 0));
    }

    @Test
    public void choosingMarathiShowsItsLabels() throws Exception {
        StartChain.saveInstitute(1001);
        Launch1 screen = StartChain.loginScreen();
        // The language dialog is already open once the login screen starts.
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = choice.getListView();
        // Row 1 is Marathi, and the positive button confirms the choice.
        items.performItemClick(items.getChildAt(1), 1, 1);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The next screen is told not to ask for a language again.
        assertTrue(StartChain.nextScreen(screen).getBooleanExtra("IsLanguageSelectionOff", false));
        // The "Notice" key now returns its Marathi label.
        assertEquals("सूचना", Common.getLangString("Notice"));
        Common.stringResourceMapList.clear(); // the labels are static: later tests read English
    }
}
