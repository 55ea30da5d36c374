/*
 * Exercises the admin screen for class, student and employee masters, its class-configuration
 * utility and the sign-up screen, all through Robolectric against the stub server. Setup signs in
 * user 101 as employee 11, opens the screen and waits until the class, employee and department
 * spinners each hold 2 entries. Later counts are measured against that starting state. Most
 * actions are checked through the result text view, which a helper clears and re-reads; a few are
 * checked through a dialog, a toast or a direct call to the server.
 */
package menu.stud_creation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

import common.Common;
import menu.utility.ConfigStreamStdMapping;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentCreationTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Built afresh for each test by the setup method.
     */
    StudentCreation screen;

    @Before
    public void openAsAdmin() throws Exception {
        Context app = TestApp.signIn();
        app.getSharedPreferences("UserExtra", Context.MODE_PRIVATE).edit().putLong("UserId", 101).putString("EmployeeId", "11").commit();
        Common.setURL(app);
        screen = Robolectric.buildActivity(StudentCreation.class).setup().get();
        // Each spinner is filled by its own reply, so the wait covers all three; two entries each
        // is the state that the create and delete checks count from.
        StubServerRule.await(() -> count(R.id.spnItem) == 2 && count(R.id.spnEmployee) == 2 && count(R.id.spnDept) == 2);
    }

    int count(int spinner) {
        return ((Spinner) screen.findViewById(spinner)).getCount();
    }

    void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Clearing the label first matters: the wait ends on any non-empty text, so an old message
     * would otherwise be returned at once.
     */
    String resultAfter(int button) throws Exception {
        TextView result = (TextView) screen.findViewById(R.id.txtResult);
        result.setText("");
        screen.findViewById(button).performClick();
        StubServerRule.await(() -> result.getText().length() > 0);
        return result.getText().toString();
    }

    @Test
    public void classMastersAreCreatedRenamedAndDeleted() throws Exception {
        type(R.id.edClassName, "Tertiary");
        assertEquals("Success", resultAfter(R.id.btnCreate));
        // The new class adds a third entry at position 2, which is selected before renaming so
        // that the rename targets it.
        assertEquals(3, count(R.id.spnItem));
        ((Spinner) screen.findViewById(R.id.spnItem)).setSelection(2);
        type(R.id.edClassName, "Higher");
        assertEquals("Success", resultAfter(R.id.btnRename));
        assertEquals("Higher", ((Spinner) screen.findViewById(R.id.spnItem)).getItemAtPosition(2).toString());
        type(R.id.edClassName, "Primary");
        // Creating a class named Primary yields the failure text; the delete that follows still
        // succeeds and brings the count back to 2.
        assertEquals("Server Communication Failed", resultAfter(R.id.btnCreate));
        assertEquals("Success", resultAfter(R.id.btnDelete));
        assertEquals(2, count(R.id.spnItem));
    }

    @Test
    public void aStudentIsCreatedInTheChosenClassAndDeleted() throws Exception {
        ((Spinner) screen.findViewById(R.id.spnStandard)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.spnDiv)).setSelection(1);
        type(R.id.edFirstName, "Isha");
        type(R.id.edLastName, "Rao");
        type(R.id.edRollNo, "9");
        type(R.id.edFatherMob, "9822222222");
        // Position 1 of the standard and division spinners picks the class; the confirmation
        // echoes the first and last names.
        assertEquals("Student Isha Rao saved", resultAfter(R.id.btnCreateStudent));
        screen.findViewById(R.id.btnFind).performClick();
        // Find loads the students of the chosen class; a count of 2 means the new student sits
        // beside the first entry.
        StubServerRule.await(() -> count(R.id.spnStudent) == 2);
        Spinner students = (Spinner) screen.findViewById(R.id.spnStudent);
        students.setSelection(1);
        assertEquals("Isha Rao", students.getSelectedItem().toString());
        assertEquals("Student Deleted", resultAfter(R.id.btnDeleteStudent));

        // Deleting the same student again fails, and this failure appears as an alert dialog
        // rather than in the result label.
        screen.findViewById(R.id.btnDeleteStudent).performClick();
        StubServerRule.await(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("Server communication failed", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void anEmployeeIsCreatedFromTheMasters() throws Exception {
        type(R.id.edEmpName, "Neha Iyer");
        type(R.id.edEmpMobile, "9833333333");
        assertEquals("Employee Neha Iyer saved", resultAfter(R.id.btnCreateEmp));
        // The employee spinner grows from 2 to 3 once the saved employee is listed.
        StubServerRule.await(() -> count(R.id.spnEmployee) == 3);
    }

    @Test
    public void theUtilityOpensTheClassConfiguration() throws Exception {
        screen.findViewById(R.id.btnConfigure).performClick();
        // The configure button starts the mapping screen; its intent is reused to build that
        // activity with whatever extras were passed.
        Intent open = shadowOf(screen).getNextStartedActivity();
        ConfigStreamStdMapping config = Robolectric.buildActivity(ConfigStreamStdMapping.class, open).setup().get();
        ListView rows = (ListView) config.findViewById(R.id.listView);
        StubServerRule.await(() -> rows.getAdapter() != null);
        // Four mappings come back, and the first renders as Primary-First-A.
        assertEquals(4, rows.getCount());
        assertEquals("Primary-First-A", rows.getItemAtPosition(0).toString());
    }

    @Test
    public void signUpRegistersAStudentWithAParentLogin() throws Exception {
        StudentCreationJazz signUp = Robolectric.buildActivity(StudentCreationJazz.class).setup().get();
        // The standard spinner of the sign-up form holds 3 entries once its list arrives, and the
        // form is filled in only after that.
        StubServerRule.await(() -> ((Spinner) signUp.findViewById(R.id.spnStandard)).getCount() == 3);
        ((EditText) signUp.findViewById(R.id.edFirstName)).setText("Vivaan");
        ((EditText) signUp.findViewById(R.id.edLastName)).setText("Nair");
        ((EditText) signUp.findViewById(R.id.edFatherMob)).setText("9844444444");
        ((android.widget.CheckBox) signUp.findViewById(R.id.chkFather)).setChecked(true);
        // On success the sign-up screen finishes itself and shows the toast checked below.
        signUp.findViewById(R.id.btnSubmit).performClick();
        StubServerRule.await(signUp::isFinishing);
        assertEquals("Registered successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The server is asked directly for the password of user name 9844444444, the father's
        // mobile. It answers with the JSON string of that same number, which shows that a parent
        // login was created.
        String login = new netrequest.GetServerData().send(Common.url + "GetPassword", "{\"InstituteId\":1001,\"UserName\":\"9844444444\"}");
        assertEquals("\"9844444444\"", login);
    }
}
