/*
 * A single Robolectric test that drives CreateUser end to end against the stub server. It searches
 * for a student by name, lists and creates that student's logins, creates a login for a selected
 * employee and lists the employee's logins. The student login returned as JSON is then passed to
 * StartChain.logIn to check that the new account can sign in and reaches SpecialActivity.
 */
package menu.createuser;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvanex.R;
import com.torvanex.SpecialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.json.JSONObject;

import testsupport.StartChain;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreateUserTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aFoundStudentAndAnEmployeeGetLogins() throws Exception {
        Context app = TestApp.signInAndSetUrl();
        CreateUser screen = Robolectric.buildActivity(CreateUser.class).setup().get();
        Spinner standard = (Spinner) screen.findViewById(R.id.spnStandard);
        Spinner employees = (Spinner) screen.findViewById(R.id.spnEmployee);
        // Both spinners are filled from server replies, so the test waits for counts of three and
        // two before searching.
        StubServerRule.await(() -> standard.getCount() == 3 && employees.getCount() == 2);
        ((TextView) screen.findViewById(R.id.edName)).setText("aarav");
        screen.findViewById(R.id.btnSearch).performClick();
        Spinner students = (Spinner) screen.findViewById(R.id.spnStudent);
        // The search by name must find exactly one student.
        StubServerRule.await(() -> students.getCount() == 1);

        ListView users = (ListView) screen.findViewById(R.id.listView);
        screen.findViewById(R.id.btnStudentUsers).performClick();
        StubServerRule.await(() -> users.getAdapter() != null);
        // This is the row text as the adapter renders it, with two spaces before the role.
        assertEquals("parent  (Parent)", users.getItemAtPosition(0).toString());
        TextView result = (TextView) screen.findViewById(R.id.txtResult);
        // The result view shows the created user as JSON, which is checked as text and then parsed
        // for the login.
        screen.findViewById(R.id.btnCreateStudentUser).performClick();
        StubServerRule.await(() -> result.getText().length() > 0);
        assertTrue(result.getText().toString(), result.getText().toString().contains("\"UserName\":\"aarav5001\""));
        JSONObject studentUser = new JSONObject(result.getText().toString());

        // Index 1 selects the second employee.
        employees.setSelection(1);
        screen.findViewById(R.id.btnCreateEmployeeUser).performClick();
        StubServerRule.await(() -> result.getText().toString().contains("ravi12"));
        // Clearing the adapter lets the next await detect the employee list, instead of the
        // student list still being shown.
        users.setAdapter(null);
        screen.findViewById(R.id.btnEmployeeUsers).performClick();
        StubServerRule.await(() -> users.getAdapter() != null);
        assertEquals(2, users.getCount());

        // the student's new user logs in to the student's institute
        Intent next = StartChain.logIn(studentUser.getString("UserName"), studentUser.getString("Password"));
        assertEquals(SpecialActivity.class.getName(), next.getComponent().getClassName());
    }
}
