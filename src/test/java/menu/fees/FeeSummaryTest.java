/*
 * Robolectric tests for a parent's fee screens: the Fee Dues menu, FeeSummary in its four "Key"
 * modes, and FeeInstallmentReport. Before each test, signIn writes the state a login leaves
 * straight into SharedPreferences and the year table, and StubServerRule answers the requests. Key
 * "1" yields per-year FeeSummaryBean rows, "2" FeeRegisterwiseBean rows, "3" FeeRecipetBean
 * receipts, and "4" FeeSummaryBean rows with bus columns. Spinners use device-like selection
 * timing while each test runs. offline() removes the active network to drive the no-connection
 * paths.
 */
package menu.fees;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bean.FeeRegisterwiseBean;
import bean.FeeRecipetBean;
import bean.FeeSummaryBean;
import com.torvanex.R;
import common.Common;
import databases.ItemDAOUserYearDropDown;
import menu.FragmentHolder;
import menu.gridmenu.BlankActivity;
import menu.paytm.PaytmInfo;
import talnotra.GsonFeeInstallmentBean;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeeSummaryTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set in signIn and used by open and offline, so both need signIn to have run first.
     */
    private Context app;

    /** A spinner tells its listener of a selection after layout, as a device does, not at once. */
    @Before
    public void deviceSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinners() {
        // Cleared so the setting does not carry over to other tests running in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The state a parent's login leaves: institute 1001, year 22, student 5001 selected, both years stored. */
    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit()
                .putInt("InstituteId", 1001).putInt("YearId", 22).putString("InstituteName", "Green Valley School").commit();
        app.getSharedPreferences("students", Context.MODE_PRIVATE).edit().putLong("SelectedStudentMainId", 5001)
                .putString("students", "[{\"StudentMainId\":5001,\"StudentName\":\"Aarav Patil\"}]").commit();
        // Year ids 21 and 22 are stored; 22 matches the YearId in "IY", which is why the year
        // spinner starts at "2024-2025".
        ItemDAOUserYearDropDown years = new ItemDAOUserYearDropDown(app);
        years.insertRecord("2023-2024", 0, 21);
        years.insertRecord("2024-2025", 0, 22);
        Common.setURL(app);
    }

    private FeeSummary open(String key) {
        // Each FeeSummary mode is picked by the string extra "Key"; setup() runs the activity
        // through create, start and resume.
        return Robolectric.buildActivity(FeeSummary.class, new Intent(app, FeeSummary.class).putExtra("Key", key)).setup().get();
    }

    private static ListView list(android.app.Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    private void offline() {
        // With no active network info, the screens take the device to be offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void feeDuesMenuOpensEachFeeScreen() {
        BlankActivity host = Robolectric.buildActivity(BlankActivity.class,
                new Intent(app, BlankActivity.class).putExtra("MenuName", "Fee Dues")).setup().get();
        Fragment fees = host.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ListView lv = (ListView) fees.getView().findViewById(R.id.listView1);
        // Six entries; position 3 opens FeeSummary with Key "4", the bus mode, position 4 the
        // installment report and position 5 PaytmInfo.
        assertEquals(6, lv.getAdapter().getCount());
        lv.performItemClick(null, 3, 3);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FeeSummary.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("Key"));
        lv.performItemClick(null, 4, 4);
        // getNextStartedActivity consumes each intent it returns, so every click's intent is read
        // once and in order.
        assertEquals(FeeInstallmentReport.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        lv.performItemClick(null, 5, 5);
        assertEquals(PaytmInfo.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        FragmentHolder holder = Robolectric.buildActivity(FragmentHolder.class).setup().get();
        // FragmentHolder on its own shows the menu.Fees fragment in its frame container.
        assertTrue(holder.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof menu.Fees);
    }

    @Test
    public void feeSummaryListsEachYearsTotals() throws Exception {
        FeeSummary a = open("1");
        StubServerRule.await(() -> list(a, R.id.listView1).getAdapter() != null);
        ListView lv = list(a, R.id.listView1);
        // One row per academic year; item 1 is the later year, 2024-2025.
        assertEquals(2, lv.getAdapter().getCount());
        FeeSummaryBean year = (FeeSummaryBean) lv.getAdapter().getItem(1);
        assertEquals("2024-2025", year.AcademicYear);
        assertEquals("15000", year.PayableAmount);
        assertEquals("9000", year.PaidAmount);
        assertEquals("5000", year.Pending);
        // txtnm shows the name from the stored "students" JSON for StudentMainId 5001.
        assertEquals("Aarav Patil", ((TextView) a.findViewById(R.id.txtnm)).getText().toString());
    }

    @Test
    public void busFeeSummaryShowsBusColumnsWithLateFee() throws Exception {
        FeeSummary a = open("4");
        StubServerRule.await(() -> list(a, R.id.listView1).getAdapter() != null);
        FeeSummaryBean year = (FeeSummaryBean) list(a, R.id.listView1).getAdapter().getItem(1);
        assertEquals("6000", year.PayableAmount);
        assertEquals("3000", year.Pending);
        // The bus mode fills BusPayablewithLateFee beside the payable amount, and shows the
        // txtTotalWithLate view.
        assertEquals("6150", year.BusPayablewithLateFee);
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtTotalWithLate).getVisibility());
    }

    @Test
    public void offlineFeeSummaryLoadsNothing() {
        offline();
        FeeSummary a = open("1");
        // Offline, the screen never sets an adapter, so the list's adapter stays null.
        assertNull(list(a, R.id.listView1).getAdapter());
    }

    @Test
    public void registerWiseSummaryShowsTheStoredYearThenThePickedOne() throws Exception {
        FeeSummary a = open("2");
        // The wait also checks for two rows, the register lines of the stored year 22.
        StubServerRule.await(() -> list(a, R.id.listView1).getAdapter() != null
                && list(a, R.id.listView1).getAdapter().getCount() == 2);
        Spinner sp = (Spinner) a.findViewById(R.id.sp);
        assertEquals("2024-2025", sp.getSelectedItem());
        FeeRegisterwiseBean bus = (FeeRegisterwiseBean) list(a, R.id.listView1).getAdapter().getItem(1);
        assertEquals("Bus Fee", bus.FeeRegisterName);
        assertEquals("3000", bus.Pending);

        // Picking position 0, the 2023-2024 year, reloads the list, which then holds one register.
        a.onItemSelected(sp, null, 0, 0);
        assertEquals(1, list(a, R.id.listView1).getAdapter().getCount());
    }

    @Test
    public void receiptsShowTheStoredYearThenThePickedOne() throws Exception {
        FeeSummary a = open("3");
        StubServerRule.await(() -> list(a, R.id.listView1).getAdapter() != null
                && list(a, R.id.listView1).getAdapter().getCount() == 3);
        FeeRecipetBean first = (FeeRecipetBean) list(a, R.id.listView1).getAdapter().getItem(0);
        assertEquals("R-215", first.ReceiptNo);
        // ReceiptDate is a long epoch-millisecond value, not a formatted string.
        assertEquals(1719792000000L, first.ReceiptDate);

        // The handler is called with a null parent; position 0 switches to the earlier year, whose
        // first receipt is R-101.
        a.onItemSelected(null, null, 0, 0);
        assertEquals("R-101", ((FeeRecipetBean) list(a, R.id.listView1).getAdapter().getItem(0)).ReceiptNo);
    }

    @Test
    public void installmentReportKeepsARunningPendingAmount() throws Exception {
        FeeInstallmentReport a = Robolectric.buildActivity(FeeInstallmentReport.class).setup().get();
        // Position 1 in the year spinner, with id 0, starts the installment load.
        a.onItemSelected(null, null, 1, 0);
        StubServerRule.await(() -> list(a, R.id.listview).getAdapter() != null);
        ListView lv = list(a, R.id.listview);
        assertEquals(3, lv.getAdapter().getCount());
        // PendingAmount in a row is a decimal string, while the total line below is a whole number
        // with a "Rs" suffix.
        assertEquals("11000.0", ((GsonFeeInstallmentBean) lv.getAdapter().getItem(1)).PendingAmount);
        assertEquals("Total Pending :-  8000  Rs", ((TextView) a.findViewById(R.id.textTotalPending)).getText().toString());
    }

    @Test
    public void installmentReportNeedsAConnectionAndAStudent() {
        // A SelectedStudentMainId of 0 stands for no student chosen.
        app.getSharedPreferences("students", Context.MODE_PRIVATE).edit().putLong("SelectedStudentMainId", 0).commit();
        FeeInstallmentReport a = Robolectric.buildActivity(FeeInstallmentReport.class).setup().get();
        a.onItemSelected(null, null, 1, 0);
        assertEquals("Student profile not available", ShadowToast.getTextOfLatestToast());

        offline();
        a.onItemSelected(null, null, 1, 0);
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
    }
}
