package menu;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;

import com.torvanex.R;
import com.torvanex.RowItem;
import com.torvanex.SpecialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import menu.dashboard.admin.PrincipalDashBoard;
import menu.dashboard.admin.student.StudentDashBoad;
import menu.mocktest.MockTestList;
import menu.studentprofilemenu.StudentCountActivity;
import testsupport.MenuPath;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Routes that start in the main screen: dashboards opened at start, and the grid's and drawer's fee, exam and count menus. */
@RunWith(RobolectricTestRunner.class)
public class MenuRoutesTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private static void tapTile(SpecialActivity screen, String title) {
        GridView grid = screen.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((RowItem) grid.getAdapter().getItem(i)).getTitle().equals(title)) {
                grid.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private static String opened(SpecialActivity screen, Class<?> wanted) throws Exception {
        Intent next;
        do {
            next = StartChain.nextScreen(screen);
        } while (!next.getComponent().getClassName().equals(wanted.getName()));
        return next.getComponent().getClassName();
    }

    private static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void aPrincipalWithTheDashboardMenuStartsOnIt() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("principal2", "princ456");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof PrincipalDashBoard);
    }

    @Test
    public void aParentWithTheStudentDashboardMenuStartsOnIt() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("parent2", "parent456");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof StudentDashBoad);
    }

    @Test
    public void feeSummaryTileOfflineAlerts() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("office2", "office456");
        goOffline();
        tapTile(screen, "Fee Summary");
        assertEquals("Check Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void onlineExamTileOfflineAlerts() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("office2", "office456");
        goOffline();
        tapTile(screen, "Online Exam");
        assertEquals("Check Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void mockTestTileOpensTheMockTestList() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("office2", "office456");
        tapTile(screen, "Mock Test");
        assertEquals(MockTestList.class.getName(), opened(screen, MockTestList.class));
    }

    @Test
    public void studentCountOpensFromTheGridAndTheDrawer() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("office2", "office456");
        tapTile(screen, "Student Count");
        assertEquals(StudentCountActivity.class.getName(), opened(screen, StudentCountActivity.class));
        MenuPath.tapDrawer(screen, "Student count");
        assertEquals(StudentCountActivity.class.getName(), opened(screen, StudentCountActivity.class));
    }
}
