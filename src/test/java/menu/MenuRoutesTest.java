/*
 * Drives the app's main screen under Robolectric for several seeded logins and checks where each
 * menu title leads. Every test logs in through MenuPath, taps grid tiles or drawer rows by title,
 * and then checks either the fragment now in the frame container or the intent that was started.
 * The helpers opens, opened and tapFirstRow combine these steps so that each test reads as a
 * route. The longer tests also build the started activity from its intent, and use
 * StubServerRule.await to wait for lists or text that load asynchronously before asserting on
 * them. The tests share nothing except the rule's setup, and each one starts its own main screen.
 */
package menu;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvanex.R;
import com.torvanex.SpecialActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import bean.FeeSummaryBean;
import bean.MenuBean;
import cal.decorators.BasicActivityDecorated;
import databases.ItemDAONotice;
import menu.Feedback.FeedbackList;
import menu.alumini.AlumniList;
import menu.alumini.AlumniSearch;
import menu.attendance.AttendanceReport;
import menu.bioattendance.AttendanceDaySummary;
import menu.bioattendance.BioMenu;
import menu.birthday.BirthDayList;
import menu.centralmoniter.CentralMonitorMainList;
import menu.certificate.CertificateMenu;
import menu.communication.Comm_Tab_Demo;
import menu.createalbum.AlbumActivity;
import menu.createassignment.AssignmentOptionActivity;
import menu.createevent.EventMenu;
import menu.createnotice.CreateNotice;
import menu.createnotice.NoticeOptionActivity;
import menu.createuser.CreateUser;
import menu.dashboard.admin.PrincipalDashBoard;
import menu.dashboard.admin.student.StudentDashBoad;
import menu.discussionforum.DiscussionActivity;
import menu.empattendance.EmplyeeAttendanceDashboard;
import menu.empattendance.FragmentHolderActivity;
import menu.exam_registration.ExamRegistration;
import menu.excel_import_export.ClassSelectionView;
import menu.extracurrieculam.ExtraCuriculamActivity;
import menu.fees.FeeSummary;
import menu.fees.WebViewactivity;
import menu.games.GamesList;
import menu.gridmenu.BlankActivity;
import menu.gridmenu.BlankActivityStaticOrWeb;
import menu.holiday.HolidayListView;
import menu.learningResources.student.StudentChapterSummaryActivity_LR;
import menu.learningResources.teacher.Chapt_Summary_Activity;
import menu.leave_student.StudentLeaveAppllication;
import menu.library.LibraryMenu;
import menu.mocktest.MockTestList;
import menu.onlineexam.ExamScheduleList;
import menu.organizationstructure.OrganizationalStructureForm;
import menu.profile.Home1;
import menu.promotion.PromoActivity;
import menu.searchperson.SearchPersonForm;
import menu.sendmassage.SMSMenu;
import menu.studentprofilemenu.StudentCountActivity;
import menu.summary_at_a_glance.SelectEmployeeView;
import menu.teacher_info.TeacherInfo;
import menu.testmodule.StudentTestDashBoard;
import menu.testmodule.SubjectListActivity;
import menu.verification_menu.VerifyAssignmentNotices;
import menu.verifystydentprofile.ProfileList;
import menu.virtualclasses.VirtualClassTeacherSummery;
import menu.virtualclasses.student.StudentVirtualClassSummary;
import menu.vocab.VocabMenu;
import testsupport.MenuPath;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Routes that start in the main screen: each seed role's menus (the shipped seed) opened by title from the drawer, or
 * from the grid where the drawer doesn't route the title; dashboards opened at start, and the grid's fee, exam and
 * count menus.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuRoutesTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Taps the first row of the shown fragment's list (listView1). */
    private static void tapFirstRow(SpecialActivity screen) {
        // This assumes a fragment is already attached to frame_container and has a view; otherwise
        // the chained calls throw before the tap.
        View frame = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        ((ListView) frame.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
    }

    /**
     * Pulls started intents one at a time through StartChain.nextScreen and throws away any whose
     * target class differs. It returns the first intent aimed at wanted, and callers pass that
     * intent to Robolectric.buildActivity to get a running instance of the screen.
     */
    private static Intent opened(SpecialActivity screen, Class<?> wanted) throws Exception {
        Intent next;
        do {
            next = StartChain.nextScreen(screen);
        } while (!next.getComponent().getClassName().equals(wanted.getName()));
        return next;
    }

    private static void goOffline() {
        // With no active network info on the ConnectivityManager shadow, any code that checks it
        // sees the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Taps each title (grid tiles or drawer rows) and checks the screen it opens: the activity started (Intent.class:
     * a browser view) or the fragment shown.
     */
    private static void opens(SpecialActivity screen, boolean grid, Object... titleAndScreen) {
        // Arguments come in pairs: a title at each even index and its expected class at the next
        // odd one. For example, ("Notice", Home1.class, "Gallery", Gallary.class) runs with i = 0
        // and then i = 2. An odd count ends in an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titleAndScreen.length; i += 2) {
            String title = (String) titleAndScreen[i];
            Class<?> wanted = (Class<?>) titleAndScreen[i + 1];
            // The empty body is intended, because each check pops one queued start. This drains
            // intents left from earlier taps so that the later assert only sees what this title
            // started.
            while (shadowOf(screen).getNextStartedActivity() != null) {
            }
            if (grid) {
                MenuPath.tapTile(screen, title);
            } else {
                MenuPath.tapDrawer(screen, title);
            }
            // Runs the posted work, such as fragment transactions and activity starts, so the
            // tap's effect is visible before checking.
            shadowOf(Looper.getMainLooper()).idle();
            // Fragment targets are compared by exact class, with the title as the assert message.
            // No started activity is checked for them.
            if (Fragment.class.isAssignableFrom(wanted)) {
                assertEquals(title, wanted, screen.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass());
                continue;
            }
            List<String> started = new ArrayList<>();
            // Implicit intents have no component, so they are recorded by action instead. This is
            // how an ACTION_VIEW browser launch shows up in the list.
            for (Intent s; (s = shadowOf(screen).getNextStartedActivity()) != null; ) {
                started.add(s.getComponent() == null ? s.getAction() : s.getComponent().getClassName());
            }
            // Intent.class stands for "an implicit ACTION_VIEW was started". The check uses
            // contains, so other screens started by the same tap do not fail it, and the message
            // lists everything that was started.
            assertTrue(title + " started " + started, started.contains(wanted == Intent.class ? Intent.ACTION_VIEW : wanted.getName()));
        }
    }

    @Test
    public void theTeachersMenusOpenTheirScreens() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("teacher", "teach123");
        // The first call taps grid tiles and the second taps drawer rows, both on the same main
        // screen. Some titles lead to a generic host such as BlankActivity rather than a dedicated
        // screen.
        opens(screen, true, "Create Album", AlbumActivity.class, "Exam Mark Entry", BlankActivity.class,
                "Leave Application", StudentLeaveAppllication.class, "Find Alumni", AlumniSearch.class,
                "Test Module", SubjectListActivity.class, "Upload Achievement", CreateNotice.class);
        opens(screen, false, "Notice", Home1.class, "Attendance Module", Attaendace1.class,
                "Create Notice", NoticeOptionActivity.class, "Create Assignment", AssignmentOptionActivity.class,
                "Create Event", EventMenu.class, "Gallery", Gallary.class, "Calendar", BasicActivityDecorated.class,
                "Employee Attendance", EmplyeeAttendanceDashboard.class, "My Attendance Log", FragmentHolderActivity.class,
                "Summary at a glance", SelectEmployeeView.class, "Qualified Staff", TeacherInfo.class,
                "Discussion Forum", DiscussionActivity.class, "Communication", Comm_Tab_Demo.class,
                "Search Person", SearchPersonForm.class, "Organization Structure", OrganizationalStructureForm.class,
                "Learning Resource", Chapt_Summary_Activity.class, "Virtual Classes", VirtualClassTeacherSummery.class);
    }

    @Test
    public void theAdminsMenusOpenTheirScreens() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("admin", "admin@123");
        // "Visit Web Dashboard" is expected to start only an implicit view intent, not an app
        // activity.
        opens(screen, true, "Verify Alumni Profile", AlumniList.class, "Test Module", SubjectListActivity.class,
                "Verify Student Registration", BlankActivity.class, "Visit Web Dashboard", Intent.class);
        opens(screen, false, "User Creation", CreateUser.class, "Promotion", PromoActivity.class,
                "Verify Student Profile", ProfileList.class, "Verification Menu", VerifyAssignmentNotices.class,
                "Vocab", VocabMenu.class, "Birthdays", BirthDayList.class, "OPAC", LibraryMenu.class,
                "Extra Curricular Timetable", ExtraCuriculamActivity.class, "Send SMS", SMSMenu.class,
                "Discussion Forum", DiscussionActivity.class, "Communication", Comm_Tab_Demo.class,
                "Learning Resource", Chapt_Summary_Activity.class, "Paid Fees", ClassSelectionView.class,
                "Biometric Attendance", BioMenu.class, "Fee Dues", Fees.class);
    }

    @Test
    public void theParentsMenusOpenTheirScreens() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("parent", "parent123");
        // Two titles, "Online Payment" here and "Donation" in the drawer, both resolve to
        // WebViewactivity.
        opens(screen, true, "Online Payment", WebViewactivity.class, "Test Module", StudentTestDashBoard.class,
                "Virtual Classes", StudentVirtualClassSummary.class, "Exam Registration", ExamRegistration.class);
        opens(screen, false, "Notice", Home1.class, "Attendance Module", Attaendace1.class,
                "Donation", WebViewactivity.class, "Online Exam", ExamScheduleList.class, "Feedback", FeedbackList.class,
                "Gallery", Gallary.class, "Calendar", BasicActivityDecorated.class, "Discussion Forum", DiscussionActivity.class,
                "Learning Resource", StudentChapterSummaryActivity_LR.class, "Games", GamesList.class,
                "Certificate", CertificateMenu.class, "Student Online Exam", Intent.class);
    }

    @Test
    public void aStudentsOwnLoginMadeByTheAdminShowsItsNameMenusAndData() throws Exception {
        SpecialActivity admin = MenuPath.mainScreen("admin", "admin@123");
        MenuPath.tapDrawer(admin, "User Creation");
        // The drawer tap starts the user-creation screen, and opened gives the intent used to
        // build it.
        CreateUser create = Robolectric.buildActivity(CreateUser.class, opened(admin, CreateUser.class)).setup().get();
        // Waits until the standard spinner holds 3 entries from the server, so the search runs on
        // a loaded form.
        StubServerRule.await(() -> ((Spinner) create.findViewById(R.id.spnStandard)).getCount() == 3);
        ((TextView) create.findViewById(R.id.edName)).setText("kabir");
        create.findViewById(R.id.btnSearch).performClick();
        // The name search has to narrow the student spinner to exactly one match before the create
        // button is pressed.
        StubServerRule.await(() -> ((Spinner) create.findViewById(R.id.spnStudent)).getCount() == 1);
        TextView result = create.findViewById(R.id.txtResult);
        create.findViewById(R.id.btnCreateStudentUser).performClick();
        // The reply is written into txtResult as JSON. Once it is non-empty, it is parsed for
        // UserName and Password.
        StubServerRule.await(() -> result.getText().length() > 0);
        JSONObject user = new JSONObject(result.getText().toString());

        // Logs in as the newly created student. The subtitle check confirms that the seed's full
        // name is shown.
        SpecialActivity screen = MenuPath.mainScreen(user.getString("UserName"), user.getString("Password"));
        assertEquals("Kabir Shah", screen.getSupportActionBar().getSubtitle());
        opens(screen, false, "Student Profile", StudentProfile.class, "Notice", Home1.class);
        // Polls the local notice table for id 1001 until the notice with that topic has been
        // stored, which proves the Notice route also fetched data.
        StubServerRule.await(() -> new ItemDAONotice(screen).getNoticeList(1001).stream().anyMatch(n -> n.Topic.equals("Annual Day")));
        opens(screen, false, "Attendance Module", Attaendace1.class);
        // Tapping the first row of the attendance fragment starts AttendanceReport, which is then
        // built from its intent.
        tapFirstRow(screen);
        AttendanceReport attendance = Robolectric.buildActivity(AttendanceReport.class, opened(screen, AttendanceReport.class)).setup().get();
        ListView months = attendance.findViewById(R.id.listView1);
        StubServerRule.await(() -> months.getAdapter() != null);
        // Inflates row 0 directly from the adapter to read its percent field without laying out
        // the list.
        View month = months.getAdapter().getView(0, null, months);
        assertEquals("100", ((TextView) month.findViewById(R.id.txtpercent)).getText().toString());
        opens(screen, false, "Fee Dues", Fees.class);
        tapFirstRow(screen);
        FeeSummary fees = Robolectric.buildActivity(FeeSummary.class, opened(screen, FeeSummary.class)).setup().get();
        ListView years = fees.findViewById(R.id.listView1);
        StubServerRule.await(() -> years.getAdapter() != null);
        FeeSummaryBean year = (FeeSummaryBean) years.getAdapter().getItem(0);
        // Payable and paid amounts are joined with a space so that one assert covers both values.
        assertEquals("15000 7500", year.PayableAmount + " " + year.PaidAmount);
    }

    @Test
    public void aStudentWithoutAProfileRowShowsTheProfileOfItsStudentRow() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("parent2", "parent456");
        MenuPath.tapDrawer(screen, "Student Profile");
        StudentProfile profile = Robolectric.buildActivity(StudentProfile.class, opened(screen, StudentProfile.class)).setup().get();
        // Waits until the first-name view exists, since the profile layout can appear only after
        // the data arrives.
        StubServerRule.await(() -> profile.findViewById(R.id.txtfnm) != null);
        assertEquals("Isha", ((TextView) profile.findViewById(R.id.txtfnm)).getText().toString());
    }

    @Test
    public void thePrincipalsCentralMonitoringListsItsSubMenusAndTheVerificationMenuTheNoticesAndAssignments() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("principal", "princ123");
        MenuPath.tapDrawer(screen, "Central Monitoring");
        CentralMonitorMainList monitor = Robolectric.buildActivity(CentralMonitorMainList.class, opened(screen, CentralMonitorMainList.class)).setup().get();
        ListView rows = monitor.findViewById(R.id.mainList);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Collects the MenuName of every row in adapter order. The string comparison below
            // therefore checks both the set of entries and their order.
            labels.add(((MenuBean) rows.getAdapter().getItem(i)).MenuName);
        }
        assertEquals("[Send Notice, User Activity Details, Active Users, Student User Status, Daily Attendance Report, "
                + "Class wise Attendance Summary, Class wise Student Attendance]", labels.toString());
        // The click uses the label's index, so this step does not depend on where that row sits in
        // the list.
        shadowOf(rows).performItemClick(labels.indexOf("Daily Attendance Report"));
        assertEquals(AttendanceDaySummary.class.getName(), shadowOf(monitor).getNextStartedActivity().getComponent().getClassName());

        MenuPath.tapDrawer(screen, "Verification Menu");
        VerifyAssignmentNotices verify = Robolectric.buildActivity(VerifyAssignmentNotices.class, opened(screen, VerifyAssignmentNotices.class)).setup().get();
        assertEquals(3, ((ListView) verify.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void aPrincipalWithTheDashboardMenuStartsOnItAndItsMainMenuShowsTheGrid() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("principal2", "princ456");
        // This login's menus include the dashboard, so the main screen starts on
        // PrincipalDashBoard instead of the grid.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof PrincipalDashBoard);
        screen.findViewById(R.id.btnMainMenu).performClick();
        // The main-menu button starts another SpecialActivity, and that one shows MenuGrid.
        SpecialActivity menu = Robolectric.buildActivity(SpecialActivity.class, opened(screen, SpecialActivity.class)).setup().get();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MenuGrid);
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
        MenuPath.tapTile(screen, "Fee Summary");
        // The alert comes up instead of the screen once the connectivity check finds no active
        // network.
        assertEquals("Check Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void onlineExamTileOfflineAlerts() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("office2", "office456");
        goOffline();
        MenuPath.tapTile(screen, "Online Exam");
        assertEquals("Check Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void mockTestTileOpensTheMockTestList() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("office2", "office456");
        MenuPath.tapTile(screen, "Mock Test");
        // Passes as soon as opened finds a started MockTestList intent.
        opened(screen, MockTestList.class);
    }

    @Test
    public void studentCountOpensFromTheGridAndTheDrawer() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("office2", "office456");
        MenuPath.tapTile(screen, "Student Count");
        // The tile route and the drawer route must each start StudentCountActivity.
        opened(screen, StudentCountActivity.class);
        MenuPath.tapDrawer(screen, "Student Count");
        opened(screen, StudentCountActivity.class);
    }

    @Test
    public void theOfficeModuleListsNoticeAndHolidaysFromTheGridAndTheDrawer() throws Exception {
        SpecialActivity screen = MenuPath.mainScreen("office2", "office456");
        MenuPath.tapTile(screen, "Office");
        BlankActivityStaticOrWeb host = Robolectric.buildActivity(BlankActivityStaticOrWeb.class, opened(screen, BlankActivityStaticOrWeb.class)).setup().get();
        ListView entries = host.findViewById(R.id.listView1);
        // The Office host lists exactly two entries. Row 0 starts a screen with MenuName "Notice",
        // and row 1 starts HolidayListView.
        assertEquals(2, entries.getAdapter().getCount());
        shadowOf(entries).performItemClick(0);
        assertEquals("Notice", shadowOf(host).getNextStartedActivity().getStringExtra("MenuName"));
        shadowOf(entries).performItemClick(1);
        assertEquals(HolidayListView.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        MenuPath.tapDrawer(screen, "Office");
        // The drawer route shows a fragment in the main screen, so the looper is idled before its
        // list is looked up there.
        shadowOf(Looper.getMainLooper()).idle();
        entries = screen.findViewById(R.id.listView1);
        shadowOf(entries).performItemClick(1);
        // Row 1 on this route must also lead to HolidayListView, matching the grid route.
        opened(screen, HolidayListView.class);
    }
}
