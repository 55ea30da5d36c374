/*
 * Follows a signed-in parent from the Exam menu into the exam timetable screen, then into one
 * exam's papers shown on that same screen. The list, its row text and the action bar title are
 * checked at each step.
 */
package menu.exam;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import bean.ExamTimeTableBean;
import com.torvanex.R;
import common.Common;
import menu.gridmenu.BlankActivity;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamTimeTableViewTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void examsOfTheStudentsClassThenATappedExamsPapers() throws Exception {
        // TestApp.signInParent stores the parent's sign-in and returns the Context used for the
        // intents, and Common.setURL follows it.
        Context app = TestApp.signInParent();
        Common.setURL(app);

        BlankActivity menu = Robolectric.buildActivity(BlankActivity.class,
                new Intent(app, BlankActivity.class).putExtra("MenuName", "Exam")).setup().get();
        Fragment exam = menu.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ((ListView) exam.getView().findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ExamTimeTableView.class.getName(), next.getComponent().getClassName());

        ExamTimeTableView screen = Robolectric.buildActivity(ExamTimeTableView.class, next).setup().get();
        // The wait is on the list view existing at all, not on how many items it holds.
        StubServerRule.await(() -> screen.findViewById(R.id.listView) != null);
        ListView exams = (ListView) screen.findViewById(R.id.listView);
        assertEquals(2, exams.getAdapter().getCount());
        TextView dates = (TextView) exams.getAdapter().getView(0, null, exams).findViewById(R.id.txtDates);
        // The row joins the start and end dates with " - ".
        assertEquals("14-10-2024 - 16-10-2024", dates.getText().toString());

        // Clicking the first exam reuses the same screen. After idling, the same list id holds
        // that exam's two papers, and the action bar title becomes the exam's name.
        exams.getAdapter().getView(0, null, exams).performClick();
        ShadowLooper.idleMainLooper();
        ListView papers = (ListView) screen.findViewById(R.id.listView);
        assertEquals(2, papers.getAdapter().getCount());
        assertEquals("English", ((ExamTimeTableBean) papers.getAdapter().getItem(1)).SubjectName);
        assertEquals("First Term", screen.getSupportActionBar().getTitle().toString());
    }
}
