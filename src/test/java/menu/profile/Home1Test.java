/*
 * Tests the Home1 notice list, added as a fragment to a bare AppCompatActivity. The notice already
 * stored shows at once, and the server's notices are added after it. Offline, the stored notice
 * stays, and an unknown user is sent back to Launch. The last test covers the full path: a teacher
 * sends notices, the principal approves them, and a parent sees only the notice for the matching
 * division. The setup writes institute 1001 and year 22 to the "IY" preferences, stores user 102,
 * and stores one notice with id 7.
 */
package menu.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.Launch;
import com.torvanex.R;
import com.torvanex.SpecialActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bean.NoticeBean1;
import bussinesslogic.ModuleNotice;

import databases.ItemDAONotice;
import databases.ItemDAOUserMaster1;
import menu.createnotice.CreateNotice;
import menu.createnotice.ListToVerifyNotices;
import menu.createnotice.NoticeEditView;
import menu.gridmenu.BlankActivity;
import talnotra.ONoticeBean;
import talnotra.ONoticeDetailBean;
import testsupport.MenuPath;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Home1Test {
    @Rule
    public StubServerRule server = new StubServerRule();
    private Context app;

    @Before
    public void signedInTeacherWithOneStoredNotice() {
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the fragment reads these ids when it starts.
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        signIn(102L);
        // This stored notice is the single row listed before the server answers.
        new ItemDAONotice(app).insertRecord(7, 1, "Old circular", 1700000000000L, 0, "Low", "", 1, "Active", "Body",
                1001, "22", "", "", "", "", "", "", "", "", "", "", "", "", "", "admin", 0, "", 0, "false",
                "General", "No", "", 0, 0);
    }

    private void signIn(long userId) {
        new ItemDAOUserMaster1(app).insertRecord(userId, 22, 22, 1, "teacher", "Teacher", "2", "1001", "2024-2025", "", "x");
    }

    private AppCompatActivity open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its RecyclerView can be found as soon
        // as open() returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Home1()).commitNow();
        return host;
    }

    private static RecyclerView rows(AppCompatActivity host) {
        return (RecyclerView) host.findViewById(R.id.rcv);
    }

    @Test
    public void theServersNoticesAreStoredAndListed() throws Exception {
        AppCompatActivity host = open();
        // Only the stored notice is listed at first; the server's notice brings the count to 2.
        assertEquals(1, rows(host).getAdapter().getItemCount());
        StubServerRule.await(() -> rows(host).getAdapter().getItemCount() == 2);
        // Notice 301 from the server is stored locally with status "No".
        assertEquals("No", new ItemDAONotice(app).getNoticeStatus(301));
    }

    @Test
    public void offlineTheStoredNoticesStay() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppCompatActivity host = open();
        // Idling runs all pending main-thread work, and the list still holds only the stored
        // notice.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(host).getAdapter().getItemCount());
    }

    @Test
    public void anUnknownUserIsLoggedOut() throws Exception {
        // The stored user is replaced by id 999, which the server does not recognise, so the
        // fragment logs out: it starts Launch and empties the user table, and getUserID then
        // returns 0.
        new ItemDAOUserMaster1(app).deleteRecord();
        signIn(999L);
        AppCompatActivity host = open();
        StubServerRule.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(Launch.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, new ItemDAOUserMaster1(app).getUserID());
    }

    @Test
    public void theTeachersNoticesReachTheParentOfTheClassTheyAreFor() throws Exception {
        StartChain.logIn("teacher", "teach123");
        CreateNotice create = Robolectric.buildActivity(CreateNotice.class).setup().get();
        ((EditText) create.findViewById(R.id.edTopic)).setText("Picnic");
        ((EditText) create.findViewById(R.id.edDetail)).setText("On Friday.");
        // Approving on the create screen sends the "Picnic" notice; the dialog shown afterwards
        // marks that the request has answered.
        create.findViewById(R.id.btnApprove).performClick();
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        // the create screen sends to all the institute; a class notice goes as the edit screen sends it, with its class
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Two class notices go to stream 1, standard 11, one for division A and one for division
        // B.
        for (String division : new String[]{"A", "B"}) {
            ONoticeBean notice = new ONoticeBean();
            notice.topic = "Trip First " + division;
            notice.notice = "On Monday.";
            notice.importance = "Low";
            notice.instituteId = 1001;
            notice.selectedClass = true;
            ONoticeDetailBean to = new ONoticeDetailBean();
            to.streamId = 1;
            to.standardId = 11;
            to.division = division;
            new ModuleNotice(app).sentNoticeToServer(notice, to);
        }
        ShadowPausedAsyncTask.overrideExecutor(null);
        // "Trip First" matches the start of both division notices, so all three waiting notices
        // are approved.
        principalApproves("Picnic", "Trip First");

        SpecialActivity main = MenuPath.mainScreen("parent", "parent123");
        // the notice list as the dashboard's Notice row opens it
        BlankActivity host = Robolectric.buildActivity(BlankActivity.class,
                new Intent(main, BlankActivity.class).putExtra("MenuName", "Notice")).setup().get();
        // The Notice menu item puts Home1 into frame_container of BlankActivity.
        Home1 notices = (Home1) host.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        List<String> topics = new ArrayList<>();
        // The topic list is rebuilt on every poll because the fragment's list changes while the
        // test waits, and the wait ends once "Picnic" has arrived.
        StubServerRule.await(() -> {
            topics.clear();
            for (NoticeBean1 n : notices.list) {
                topics.add(n.Topic);
            }
            return topics.contains("Picnic");
        });
        // Only the division A notice reaches this parent; the division B notice must be missing.
        assertTrue(topics.toString(), topics.contains("Trip First A"));
        assertFalse(topics.contains("Trip First B"));
    }

    /** Institute 1001 verifies notices: the principal approves, from the verify list, each waiting notice whose topic starts so. */
    private static void principalApproves(String... topics) throws Exception {
        // The verify list loads asynchronously once the principal has logged in, so the test waits
        // for at least one row.
        StartChain.logIn("principal", "princ123");
        ListToVerifyNotices list = Robolectric.buildActivity(ListToVerifyNotices.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list);
        StubServerRule.await(() -> rows.getAdapter().getCount() > 0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each tap queues an intent whose "str" extra holds the notice as JSON; that intent is
            // taken off the queue even when the row is skipped, so the next row's intent is read
            // correctly.
            shadowOf(rows).performItemClick(i);
            Intent open = shadowOf(list).getNextStartedActivity();
            // The topic is matched as a prefix inside the JSON text, so the topic "Trip First"
            // matches both "Trip First A" and "Trip First B".
            if (Arrays.stream(topics).noneMatch(t -> open.getStringExtra("str").contains("\"topic\":\"" + t))) {
                continue;
            }
            NoticeEditView screen = Robolectric.buildActivity(NoticeEditView.class, open).setup().get();
            screen.findViewById(R.id.btnApprove).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The loop moves to the next row only after a different dialog has appeared, meaning
            // the approval request has answered.
            StubServerRule.await(() -> ShadowDialog.getLatestDialog() != confirm);
        }
    }
}
