/*
 * A Robolectric test of a single notice pushed from the local database. It stores a notice, puts
 * it into the static Home.noticebean before building the screen, and checks the topic, the read
 * mark, and the text of the share chooser.
 */
package menu.notice;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.torvanex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import databases.ItemDAONotice;
import menu.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeDetailsTest {

    @Test
    public void thePushedNoticeShowsIsMarkedReadAndShares() {
        Context app = RuntimeEnvironment.getApplication();
        // Stores notice id 9 for institute 1001 with an empty attachment; the later read check
        // looks it up by that id.
        new ItemDAONotice(app).insertRecord(9, 1, "Exam timetable", 1709800000000L, 0, "High", "", 1, "Active",
                "Exams start on Monday.", 1001, "22", "", "", "", "", "", "", "", "", "", "", "", "", "", "admin", 0,
                "", 0, "false", "Exam", "No", "", 0, 0);
        // Set before the screen is built, because the static field is where the test places the
        // notice the screen is expected to show.
        Home.noticebean = new ItemDAONotice(app).getNoticeList(1001).get(0);

        NoticeDetails screen = Robolectric.buildActivity(NoticeDetails.class).setup().get();
        assertEquals("Exam timetable", ((TextView) screen.findViewById(R.id.txtTopic)).getText().toString());
        // Opening the notice must mark it read in the database.
        assertEquals("Yes", new ItemDAONotice(app).getNoticeStatus(9));

        // Sharing starts a chooser; the real share intent travels inside it as EXTRA_INTENT.
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Exams start on Monday."));
    }
}
