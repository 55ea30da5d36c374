/*
 * Exercises the central-monitoring screens that load their data from the stub server. The tests
 * cover viewing the app as a chosen user of a chosen institute, listing students with their app
 * status, counting active users, and sending a notice to ticked institutes. Each test builds the
 * activity and waits with StubServerRule.await until an adapter is set. It then drives the screen
 * through its callbacks or views and checks list contents, toasts or stored preferences.
 */
package menu.centralmoniter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.torvanex.R;
import menu.centralmoniter.cm_createnotice.CMNoticeOptionActivity;
import menu.centralmoniter.view_report.UsersCountView;
import menu.centralmoniter.virtual_login.SelectInstituteView;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CentralMonitorScreensTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context app;

    @Before
    public void signIn() {
        app = TestApp.signInAndSetUrl();
    }

    /**
     * Every screen tested here shows its rows in the view with id listView.
     */
    private static ListView list(android.app.Activity a) {
        return (ListView) a.findViewById(R.id.listView);
    }

    @Test
    public void pickingAnInstitutesUserViewsTheAppAsThatUser() throws Exception {
        SelectInstituteView screen = Robolectric.buildActivity(SelectInstituteView.class).setup().get();
        Spinner sp = (Spinner) screen.findViewById(R.id.spInstitute);
        StubServerRule.await(() -> sp.getAdapter() != null);
        // Calls the selection callback directly for the first institute, which starts the load of
        // that institute's users.
        screen.onItemSelected(sp, null, 0, 0);
        StubServerRule.await(() -> list(screen).getAdapter() != null);
        ListView users = list(screen);
        // Stays -1 if no row matches; when a name repeats, the search keeps the last match.
        int teacher = -1;
        for (int i = 0; i < users.getAdapter().getCount(); i++) {
            if (users.getAdapter().getItem(i).equals("Ravi Deshmukh")) teacher = i;
        }
        users.performItemClick(null, teacher, teacher);

        // The virtual login is expected to be recorded in the "VLogged" preferences with the
        // chosen user's name and institute, and the screen to finish.
        SharedPreferences v = app.getSharedPreferences("VLogged", Context.MODE_PRIVATE);
        assertTrue(v.getBoolean("IsVLogged", false));
        assertEquals("teacher", v.getString("UserName", ""));
        assertEquals(1001, v.getInt("InstituteId", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void studentUserStatusShowsEachStudentsAppUser() throws Exception {
        SelectInstituteView screen = Robolectric.buildActivity(SelectInstituteView.class,
                new Intent(app, SelectInstituteView.class).putExtra("Action", 1)).setup().get();
        Spinner sp = (Spinner) screen.findViewById(R.id.spInstitute);
        StubServerRule.await(() -> sp.getAdapter() != null);
        screen.onItemSelected(sp, null, 0, 0);
        StubServerRule.await(() -> list(screen).getAdapter() != null);
        // Builds the row view straight from the adapter so the bound text and image resource can
        // be read without laying out the list.
        View row = list(screen).getAdapter().getView(0, null, list(screen));
        assertEquals("Aarav Patil", ((TextView) row.findViewById(R.id.stdName)).getText().toString());
        assertEquals("Roll No : 7", ((TextView) row.findViewById(R.id.txtRoll)).getText().toString());
        assertEquals(R.drawable.live, shadowOf(((android.widget.ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void activeUsersCountsUsersWithADevice() throws Exception {
        UsersCountView screen = Robolectric.buildActivity(UsersCountView.class).setup().get();
        StubServerRule.await(() -> list(screen).getAdapter() != null);
        String row = (String) list(screen).getAdapter().getItem(0);
        // Only the prefix is fixed, so the total after the slash is left open; the row text is
        // passed as the failure message.
        assertTrue(row, row.startsWith("Green Valley School\nActive Users : 2 / "));
    }

    @Test
    public void aNoticeGoesToTheTickedInstitutes() throws Exception {
        CMNoticeOptionActivity screen = Robolectric.buildActivity(CMNoticeOptionActivity.class).setup().get();
        StubServerRule.await(() -> list(screen).getAdapter() != null);
        // With every field empty, the topic is the first check that fails, so only its toast is
        // expected.
        screen.findViewById(R.id.btnSend).performClick();
        assertEquals("Enter Topic", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edTopic)).setText("Holiday");
        ((EditText) screen.findViewById(R.id.edNotice)).setText("School closed on Monday");
        // Ticking the first row chooses one institute, which the final toast is expected to count.
        list(screen).setItemChecked(0, true);
        screen.findViewById(R.id.btnSend).performClick();
        StubServerRule.await(screen::isFinishing);
        assertEquals("Notice sent to 1 institute(s)", ShadowToast.getTextOfLatestToast());
    }
}
