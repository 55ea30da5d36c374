/*
 * Stores two assignments, one for Maths in March and one for Science in April. It then checks that
 * the assignment screen's two pager tabs group them by subject and by month, and that tapping an
 * entry opens its detail.
 */
package menu.assignment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvanex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import databases.ItemDAOAssignment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssDetailTest {

    /**
     * Builds a time on the given day of 2024 at 10:00, using a zero-based Calendar month. set()
     * leaves the current seconds and milliseconds in place, so the exact value differs between
     * runs but the day stays the same.
     */
    private static long day(int month, int date) {
        Calendar c = Calendar.getInstance();
        c.set(2024, month, date, 10, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void storedAssignmentsShowBySubjectAndByMonthAndOpen() {
        Context ctx = RuntimeEnvironment.getApplication();
        ItemDAOAssignment dao = new ItemDAOAssignment(ctx);
        dao.insertRecord(1, 1, 1, 5, 0, 1001, "Fractions", "A", "", "Fractions", "Exercise 3", "", "", "Ravi",
                "Maths", "", "", "", "false", "", "", "", day(Calendar.MARCH, 4), day(Calendar.MARCH, 11), 0, 0, "10", 0, 0);
        dao.insertRecord(2, 2, 1, 5, 0, 1001, "Plants", "A", "", "Leaves", "Draw a leaf", "", "", "Ravi",
                "Science", "", "", "", "false", "", "", "", day(Calendar.APRIL, 2), day(Calendar.APRIL, 9), 0, 0, "5", 0, 0);

        Ass_Detail screen = Robolectric.buildActivity(Ass_Detail.class, new Intent(ctx, Ass_Detail.class)).setup().get();
        // Runs the main looper's posted work so both pager pages are laid out before their lists
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        ExpandableListView bySubject = (ExpandableListView) pager.getChildAt(0).findViewById(R.id.lvExp);
        // Science, the subject of the April assignment, is group 0 and Maths is group 1; the month
        // tab likewise puts April first.
        assertEquals("Science", bySubject.getExpandableListAdapter().getGroup(0));
        assertEquals("Maths", bySubject.getExpandableListAdapter().getGroup(1));
        ExpandableListView byMonth = (ExpandableListView) pager.getChildAt(1).findViewById(R.id.lvExp);
        assertEquals("April", byMonth.getExpandableListAdapter().getGroup(0));

        bySubject.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        // With only group 1 expanded, the flat positions are 0 for the Science header, 1 for the
        // Maths header and 2 for the Maths assignment, whose detail reads Exercise 3.
        bySubject.performItemClick(null, 2, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AssignmentDetail.class.getName(), next.getComponent().getClassName());
        AssignmentDetail detail = Robolectric.buildActivity(AssignmentDetail.class, next).setup().get();
        assertEquals("Exercise 3", ((TextView) detail.findViewById(R.id.txtdetail)).getText().toString());
    }
}
