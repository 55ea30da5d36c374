package menu.profile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.Launch;
import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import databases.ItemDAONotice;
import databases.ItemDAOUserMaster1;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Home1Test {
    @Rule
    public StubServerRule server = new StubServerRule();
    private Context app;

    @Before
    public void signedInTeacherWithOneStoredNotice() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        signIn(102L);
        new ItemDAONotice(app).insertRecord(7, 1, "Old circular", 1700000000000L, 0, "Low", "", 1, "Active", "Body",
                1001, "22", "", "", "", "", "", "", "", "", "", "", "", "", "", "admin", 0, "", 0, "false",
                "General", "No", "", 0, 0);
    }

    private void signIn(long userId) {
        new ItemDAOUserMaster1(app).insertRecord(userId, 22, 22, 1, "teacher", "Teacher", "2", "1001", "2024-2025", "", "x");
    }

    private AppCompatActivity open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Home1()).commitNow();
        return host;
    }

    private static RecyclerView rows(AppCompatActivity host) {
        return (RecyclerView) host.findViewById(R.id.rcv);
    }

    @Test
    public void theServersNoticesAreStoredAndListed() throws Exception {
        AppCompatActivity host = open();
        assertEquals(1, rows(host).getAdapter().getItemCount());
        StubServerRule.await(() -> rows(host).getAdapter().getItemCount() == 2);
        assertEquals("No", new ItemDAONotice(app).getNoticeStatus(301));
    }

    @Test
    public void offlineTheStoredNoticesStay() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppCompatActivity host = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(host).getAdapter().getItemCount());
    }

    @Test
    public void anUnknownUserIsLoggedOut() throws Exception {
        new ItemDAOUserMaster1(app).deleteRecord();
        signIn(999L);
        AppCompatActivity host = open();
        StubServerRule.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(Launch.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, new ItemDAOUserMaster1(app).getUserID());
    }
}
