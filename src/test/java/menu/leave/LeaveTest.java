/*
 * Robolectric tests of the leave screens for a signed-in teacher, with every server call answered
 * by the stub server rule. The leaveMenuRow helper opens the host activity on the "Leave" menu and
 * clicks one of its rows. The form helper follows row 0 to the application form and builds that
 * form from the intent the host started. The tests cover submitting and validating an application,
 * the half-day tick, an employee adjustment returned from MakeSelection, the lecture adjustment
 * screen, a date picked after a rotation, and the colours of student leave statuses.
 */
package menu.leave;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.torvanex.R;

import menu.gridmenu.BlankActivity;
import testsupport.DatePick;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    /**
     * Runs before each test, so every test starts with a freshly signed-in teacher; the returned
     * application is used to build intents.
     */
    @Before
    public void signedInTeacher() {
        app = TestApp.signInTeacher();
    }

    /**
     * Builds the host with the "Leave" menu name through the full lifecycle and clicks the row at
     * the given position; a null view and id 0 are enough for the click to reach the list's
     * listener.
     */
    private BlankActivity leaveMenuRow(int position) {
        BlankActivity host = Robolectric.buildActivity(BlankActivity.class,
                new Intent(app, BlankActivity.class).putExtra("MenuName", "Leave")).setup().get();
        ListView lv = (ListView) host.findViewById(R.id.listView1);
        lv.performItemClick(null, position, 0);
        return host;
    }

    /** The form after the masters are loaded from the Leave menu. */
    private LeaveApplicaion form() throws Exception {
        final BlankActivity host = leaveMenuRow(0);
        // The form is started only after the masters arrive from the server, so this waits for a
        // queued start; peek leaves the intent in place so the next line can take it.
        StubServerRule.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent in = shadowOf(host).getNextStartedActivity();
        assertEquals(LeaveApplicaion.class.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(LeaveApplicaion.class, in).setup().get();
    }

    @Test
    public void anApplicationWithTypeForwardAndReasonIsSent() throws Exception {
        LeaveApplicaion form = form();
        // The stub server supplies two leave names.
        assertEquals(2, form.objMoLeave.leavenms.size());
        // The dropdowns are driven by calling their item-click listeners directly: leave type
        // index 1 and forward index 0.
        form.spType.onItemClick(null, null, 1, 0);
        form.spforword.onItemClick(null, null, 0, 0);
        form.edReason.setText("Medical check-up");
        form.submit.performClick();
        // Sending is asynchronous, so this waits until the confirmation alert exists.
        StubServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Leave Application Sent", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Row 1 lists recent applications. The test waits on the title, because the "sent" alert
        // stays the latest dialog until the new one appears.
        leaveMenuRow(1);
        StubServerRule.await(() -> "Recent Leave Application".equals(
                "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void submitNamesWhatIsMissing() throws Exception {
        // Each click stops at the first missing field, in this order: reason, then leave type,
        // then forward.
        LeaveApplicaion form = form();
        form.submit.performClick();
        assertEquals("Reason is Required", ShadowToast.getTextOfLatestToast());
        assertNotNull(form.edReason.getError());
        form.edReason.setText("Training");
        form.submit.performClick();
        assertEquals("Select Leave Type", ShadowToast.getTextOfLatestToast());
        form.spType.onItemClick(null, null, 0, 0);
        form.submit.performClick();
        assertEquals("Select Forword", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void untickingHalfDayGivesBackTheHalf() throws Exception {
        LeaveApplicaion form = form();
        // Starting from 3 days, ticking gives 2.5 and unticking gives back 3. Ticking again must
        // give 2.5, not 2, which shows the half is not taken twice.
        form.edToatalDays.setText("3");
        form.ch.setChecked(true);
        form.ch.setChecked(false);
        form.ch.setChecked(true);
        assertEquals("2.5", form.edToatalDays.getText().toString());
    }

    @Test
    public void anEmployeeAdjustmentKeepsThePickedDates() throws Exception {
        LeaveApplicaion form = form();
        form.findViewById(R.id.im1).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so 11 is December and the button reads day-month-year
        // "5-12-2024".
        picker.updateDate(2024, 11, 5);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("5-12-2024", form.btnfromdate.getText().toString());

        // The adjust button starts MakeSelection for a result. receiveResult then hands back the
        // "Employee Adjusted" key with employee id 13.
        form.btnAdjust.performClick();
        Intent select = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MakeSelection.class.getName(), select.getComponent().getClassName());
        shadowOf(form).receiveResult(select, Activity.RESULT_OK,
                new Intent().putExtra("Key", "Employee Adjusted").putExtra("AdjustedEmployeeId", 13));
        assertEquals(1, form.lectures.length());
        // The stored lecture keeps the from date as month-day-year "12-5-2024", not in the
        // button's order.
        assertEquals("12-5-2024", form.lectures.getJSONObject(0).getString("AdjustedFromDate"));
        // After an adjustment the button background becomes the opaque green 0xFF00C800.
        assertEquals(0xFF00C800, ((ColorDrawable) form.btnAdjust.getBackground()).getColor());
    }

    @Test
    public void lectureAdjustmentsNeedAPeriodAndAreReturned() throws Exception {
        // The form is opened first only so the masters are loaded from the server before the
        // adjustment screen is built on its own.
        form();
        LeaveAdustment screen = Robolectric.buildActivity(LeaveAdustment.class).setup().get();
        // Adding without a period number is refused with a toast.
        screen.findViewById(R.id.btnAdd).performClick();
        assertEquals("Enter Period No.", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edperiod)).setText("3");
        screen.findViewById(R.id.btnAdd).performClick();
        assertEquals(1, ((ListView) screen.findViewById(R.id.listView1)).getAdapter().getCount());
        // button1 finishes the screen with the "Lecture Adjusted" key and the lectures as a JSON
        // array string. The employee id 11 is not entered by the test.
        screen.findViewById(R.id.button1).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Lecture Adjusted", result.getStringExtra("Key"));
        JSONObject lecture = new JSONArray(result.getStringExtra("lectures")).getJSONObject(0);
        assertEquals(3, lecture.getInt("PeriodNo"));
        assertEquals(11, lecture.getInt("AdjustedEmployeeId"));
    }

    @Test
    public void aDatePickedAfterARotationFillsItsButton() throws Exception {
        form();
        // The helper gets the controller, the date button's id and a zero-based month. The picked
        // date must still reach the button of the recreated activity.
        LeaveAdustment form = DatePick.afterRecreate(Robolectric.buildActivity(LeaveAdustment.class).setup(), R.id.btnTodate, 2024, 11, 5);
        assertEquals("5-12-2024", ((Button) form.findViewById(R.id.btnTodate)).getText().toString());
    }

    @Test
    public void studentLeaveApplicationsShowTheirStatusInColour() throws Exception {
        // Named in full because the student leave class lives in another package and is not
        // imported.
        final menu.leave_student.StudentLeaveAppllication screen = Robolectric.buildActivity(
                menu.leave_student.StudentLeaveAppllication.class).setup().get();
        final ListView lv = (ListView) screen.findViewById(R.id.listView1);
        StubServerRule.await(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row. Row 1 is the approved one,
        // shown with two leading spaces in rgb(10, 255, 10).
        android.widget.TextView status = (android.widget.TextView) lv.getAdapter().getView(1, null, lv)
                .findViewById(R.id.txtStatus);
        assertEquals("  Approved", status.getText().toString());
        assertEquals(android.graphics.Color.rgb(10, 255, 10), status.getCurrentTextColor());
    }
}
