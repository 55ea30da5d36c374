/*
 * Opens the birthday list with a signed-in user and a stubbed server, and checks that one employee
 * and one student come back as two rows.
 */
package menu.birthday;

import android.widget.ListView;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class BirthDayListTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        TestApp.signInAndSetUrl();
    }

    @Test
    public void employeesAndStudentsAreListed() throws Exception {
        BirthDayList screen = Robolectric.buildActivity(BirthDayList.class).setup().get();
        ListView list = screen.findViewById(R.id.listItems);
        // The rows come from the server, so the adapter is set only after the response arrives.
        StubServerRule.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The employee is row 0 and shows Teacher in txt2; the student is row 1 with its name in
        // txtNm and Student in txt3.
        android.view.View employee = list.getAdapter().getView(0, null, list);
        assertEquals("Teacher", text(employee, R.id.txt2));
        android.view.View student = list.getAdapter().getView(1, null, list);
        assertEquals("Aarav Patil", text(student, R.id.txtNm));
        assertEquals("Student", text(student, R.id.txt3));
    }
}
