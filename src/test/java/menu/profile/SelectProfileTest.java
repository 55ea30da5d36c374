/*
 * Tests that choosing the second student on SelectProfile stores that student's main id, list
 * index and name, then opens SpecialActivity; StartChain.logIn supplies the intent the screen is
 * started with.
 */
package menu.profile;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.torvanex.R;
import com.torvanex.SpecialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.Common;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectProfileTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theChosenStudentIsStoredAndTheMainScreenOpens() throws Exception {
        Intent choice = StartChain.logIn("parent", "parent123");
        SelectProfile screen = Robolectric.buildActivity(SelectProfile.class, choice).setup().get();
        ListView list = screen.findViewById(R.id.listView1);
        // The parent account has two students.
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 is the second student, so the stored index is 1 and the stored main id is
        // 5002.
        list.performItemClick(null, 1, 1);

        assertEquals(5002, Common.getStudenMainId(screen));
        // The index is read directly from the "students" preferences, with 0 as the default.
        assertEquals(1, screen.getSharedPreferences("students", Context.MODE_PRIVATE).getInt("SelectedStudentIndex", 0));
        assertEquals("Diya Patil", Common.getSelectedStudentName(screen));
        assertEquals(SpecialActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
