/*
 * Checks that the student count screen, opened after a standard sign-in against the stub server,
 * lists per-institute rows whose first row splits its students into 1 male and 1 female.
 */
package menu.studentprofilemenu;

import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.torvanex.R;
import menu.studentprofilemenu.bean.StudentCountBean;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StudentCountActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private void signIn() {
        TestApp.signInAndSetUrl();
    }

    @Test
    public void studentCountSplitsEachInstituteByGender() throws Exception {
        signIn();
        StudentCountActivity screen = Robolectric.buildActivity(StudentCountActivity.class).setup().get();
        ListView lv = (ListView) screen.findViewById(R.id.listView);
        // The list has no adapter until the reply is handled, so its first row is read only after
        // this wait.
        StubServerRule.await(() -> lv.getAdapter() != null);
        StudentCountBean row = (StudentCountBean) lv.getAdapter().getItem(0);
        assertEquals(1, row.getMaleStudentCount());
        assertEquals(1, row.getFemaleStudentCount());
    }
}
