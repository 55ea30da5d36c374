package menu.birthday;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.Common;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BirthDayListTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        Common.setURL(app);
    }

    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void employeesAndStudentsAreListed() throws Exception {
        BirthDayList screen = Robolectric.buildActivity(BirthDayList.class).setup().get();
        ListView list = screen.findViewById(R.id.listItems);
        StubServerRule.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        android.view.View employee = list.getAdapter().getView(0, null, list);
        assertEquals("Teacher", text(employee, R.id.txt2));
        android.view.View student = list.getAdapter().getView(1, null, list);
        assertEquals("Aarav Patil", text(student, R.id.txtNm));
        assertEquals("Student", text(student, R.id.txt3));
    }
}
