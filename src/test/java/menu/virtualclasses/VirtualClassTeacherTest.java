/*
 * Walks a teacher through virtual classes against the stubbed data: the subject summary, one
 * subject's class list, creating a class for chosen students, viewing a class's feedback, editing
 * its times, and uploading an attachment. Each screen is built from the intent the previous one
 * started, taken through next. Lists filled from replies are awaited through loaded. Creates and
 * edits are checked on screen and also by fetching the stored class list back with GetServerData,
 * so what the server returns afterwards confirms the change.
 */
package menu.virtualclasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import common.Common;
import netrequest.GetServerData;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VirtualClassTeacherTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signInAsTeacher() {
        Context app = TestApp.signIn();
        // The UserExtra values mark the signed-in user as teacher 102 with employee id 12, and
        // Common.setURL is called with the app afterwards.
        app.getSharedPreferences("UserExtra", Context.MODE_PRIVATE).edit().putLong("UserId", 102)
                .putString("EmployeeId", "12").putString("UserType", "Teacher").commit();
        Common.setURL(app);
    }

    static ListView loaded(Activity activity) throws Exception {
        // Every list screen here uses the same listView id. The wait ends once its adapter is set.
        ListView list = (ListView) activity.findViewById(R.id.listView);
        StubServerRule.await(() -> list.getAdapter() != null);
        return list;
    }

    static Intent next(Activity activity) {
        // Each call takes the next started intent off the shadow's queue, so a second call returns
        // a later intent or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the class list of 5-A Mathematics from the summary. */
    TeacherClassSummaryList openMathsList() throws Exception {
        // The summary has three rows, and the first reports two classes with one completed.
        // Clicking it must start TeacherClassSummaryList, which is then built and returned.
        VirtualClassTeacherSummery summary = Robolectric.buildActivity(VirtualClassTeacherSummery.class,
                new Intent().putExtra("rollName", "Teacher")).setup().get();
        ListView rows = loaded(summary);
        assertEquals(3, rows.getCount());
        View0 row = new View0(rows, 0);
        assertEquals("Total : 2   Completed : 1", row.text(android.R.id.text2));
        // A null view is accepted, and the click goes to the list's item click listener for
        // position 0.
        rows.performItemClick(null, 0, 0);
        assertEquals(TeacherClassSummaryList.class.getName(), next(summary).getComponent().getClassName());
        return Robolectric.buildActivity(TeacherClassSummaryList.class).setup().get();
    }

    /**
     * Renders one adapter row with no recycled view, so its TextViews can be read by id.
     */
    static class View0 {
        final android.view.View view;

        View0(ListView list, int position) {
            view = list.getAdapter().getView(position, null, list);
        }

        String text(int id) {
            return ((TextView) view.findViewById(id)).getText().toString();
        }
    }

    @Test
    public void summaryOpensTheSubjectsClassesWithTheirDayStatus() throws Exception {
        ListView rows = loaded(openMathsList());
        assertEquals(2, rows.getCount());
        // Row 0 is a conducted class with status Yes and the duration text "45  Minutes", with two
        // spaces. Row 1 shows Upcomming.
        View0 done = new View0(rows, 0);
        assertEquals("Fractions", done.text(R.id.txtTopic));
        assertEquals("Conducted", done.text(R.id.txtstatusClass));
        assertEquals("Yes", done.text(R.id.txtStatus));
        assertEquals("45  Minutes", done.text(R.id.txtDuration));
        assertEquals("Upcomming", new View0(rows, 1).text(R.id.txtstatusClass));
    }

    @Test
    public void chosenStudentsGetANewClass() throws Exception {
        TeacherClassSummaryList list = openMathsList();
        // The add button starts the create form, which is built from that intent. Its student
        // button then starts the selection screen.
        list.findViewById(R.id.fadd).performClick();
        CreateVirtualClass form = Robolectric.buildActivity(CreateVirtualClass.class, next(list)).setup().get();
        ((TextView) form.findViewById(R.id.edTopic)).setText("Percentages");
        form.findViewById(R.id.btnSelectStudent).performClick();

        CreateselectstudentActivity select = Robolectric.buildActivity(CreateselectstudentActivity.class, next(form)).setup().get();
        // All three students start ticked (Attendance 1). Unticking the first leaves 5003 and
        // 5004, which come back joined by a comma, with Flag 2 and the typed topic as title.
        StubServerRule.await(() -> select.list.size() == 3);
        assertTrue(select.list.get(0).Attendance == 1 && select.list.get(2).Attendance == 1);
        select.list.get(0).Attendance = 0;
        select.findViewById(R.id.button5).performClick();
        Intent chosen = next(select);
        assertEquals(2, chosen.getIntExtra("Flag", 0));
        assertEquals("5003,5004", chosen.getStringExtra("StudentIds"));
        assertEquals("Percentages", chosen.getStringExtra("title"));

        // The form is rebuilt from the returned intent, and its date and hour fields are set
        // directly. A start at 9 and an end at 10 is expected to store a duration of 60 minutes,
        // as checked below.
        CreateVirtualClass create = Robolectric.buildActivity(CreateVirtualClass.class, chosen).setup().get();
        create.year = 2030;
        create.month = 2;
        create.day = 3;
        create.fromTimeHr = 9;
        create.toTimeHr = 10;
        create.findViewById(R.id.btnSubmit).performClick();
        StubServerRule.await(() -> "Class Created Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // On success the screen returns to the summary, carrying the teacher role in rollName.
        Intent back = next(create);
        assertEquals(VirtualClassTeacherSummery.class.getName(), back.getComponent().getClassName());
        assertEquals("Teacher", back.getStringExtra("rollName"));
        // The new class is read back from student 5003's list, since 5003 is one of the two
        // students chosen.
        String saved = new GetServerData().downloadUrl(Common.url + "StudentVirtualClassList?InstituteId=1001&YearId=22&StudentMainId=5003&SubjectId=101");
        assertTrue(saved.contains("\"Percentages\"") && saved.contains("\"Duration\":60"));
    }

    @Test
    public void studentSelectionNamesWhatIsMissing() throws Exception {
        // Standard 9, division C has no students. Loading toasts that no record was found, and the
        // continue button then reports that none are available.
        Intent empty = new Intent().putExtra("StreamId", 1).putExtra("StandardId", 9).putExtra("Div", "C");
        CreateselectstudentActivity none = Robolectric.buildActivity(CreateselectstudentActivity.class, empty).setup().get();
        StubServerRule.await(() -> "Student Record Not Found".equals(ShadowToast.getTextOfLatestToast()));
        none.findViewById(R.id.button5).performClick();
        assertEquals("Student Not Available", ShadowToast.getTextOfLatestToast());

        Intent fiveA = new Intent().putExtra("StreamId", 1).putExtra("StandardId", 11).putExtra("Div", "A");
        CreateselectstudentActivity select = Robolectric.buildActivity(CreateselectstudentActivity.class, fiveA).setup().get();
        StubServerRule.await(() -> select.list.size() == 3);
        // With every student unticked, continuing toasts and starts nothing.
        for (bean.AttendaceStudentBean student : select.list) {
            student.Attendance = 0;
        }
        select.findViewById(R.id.button5).performClick();
        assertEquals("Please Select Student", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(select));
    }

    EditVirtualClassActivity openEditOfFirstClass() throws Exception {
        // Opens the first class's status screen, which shows one feedback row, and then its edit
        // form through the edit button.
        TeacherClassSummaryList list = openMathsList();
        ListView rows = loaded(list);
        rows.performItemClick(null, 0, 0);
        VirtualClassStatus status = Robolectric.buildActivity(VirtualClassStatus.class, next(list)).setup().get();
        ListView feedback = loaded(status);
        assertEquals(1, feedback.getCount());
        assertEquals("Aarav Patil", new View0(feedback, 0).text(R.id.txtStudent));
        status.findViewById(R.id.btnEdit).performClick();
        return Robolectric.buildActivity(EditVirtualClassActivity.class, next(status)).setup().get();
    }

    @Test
    public void anUnchangedEditKeepsTheClassTimesAndDuration() throws Exception {
        EditVirtualClassActivity edit = openEditOfFirstClass();
        // Submitting the untouched form asks for confirmation. After that it updates, toasts,
        // finishes and hands rollName back.
        edit.findViewById(R.id.btnSubmit).performClick();
        confirm();
        StubServerRule.await(() -> "Class Update Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        assertEquals("Teacher", next(edit).getStringExtra("rollName"));

        // The stored class must keep the start and end times shown on the status screen, read from
        // the static VirtualClassStatus.model, and its 45-minute duration.
        String saved = new GetServerData().downloadUrl(Common.url + "GetVirtualClassListBySubjectId?InstituteId=1001&StreamId=1&StandardId=11&Div=A&SubjectId=101");
        assertTrue(saved, saved.contains("\"ScheduleTime\":\"" + VirtualClassStatus.model.getScheduleTime()));
        assertTrue(saved, saved.contains("\"ScheduleEndTime\":\"" + VirtualClassStatus.model.getScheduleEndTime()));
        assertTrue(saved, saved.contains("\"Duration\":45"));
    }

    @Test
    public void anEarlierStartLengthensTheClass() throws Exception {
        EditVirtualClassActivity edit = openEditOfFirstClass();
        // Moving the start one hour earlier through the picker lengthens the 45-minute class by 60
        // minutes: 45 + 60 = 105.
        edit.btnScheduleTime.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(edit.fromTimeHr - 1, edit.fromTimeMin);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("105", edit.edDuration.getText().toString());
    }

    @Test
    public void anAttachmentIsUploadedOnlyWhenOnline() throws Exception {
        EditVirtualClassActivity edit = openEditOfFirstClass();
        ConnectivityManager cm = (ConnectivityManager) edit.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, pressing browse only toasts the connection message.
        shadowOf(cm).setActiveNetworkInfo(null);
        edit.findViewById(R.id.btn_browse).performClick();
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());

        // A small temp file is handed back through onActivityResult, with request code 26 and its
        // path in file_path, which starts the upload.
        File notes = File.createTempFile("notes", ".pdf");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("chapter notes".getBytes());
        }
        System.clearProperty("http.proxyHost"); // plain http no longer reaches the upload host
        edit.onActivityResult(26, Activity.RESULT_OK, new Intent().putExtra("file_path", notes.getPath()));
        Button browse = (Button) edit.findViewById(R.id.btn_browse);
        // When the upload is done the button reads Uploaded, and a dialog shows the file's
        // address. That address holds the base URL and an Uploads/ folder, and ends with an
        // underscore plus the file name.
        StubServerRule.await(() -> "Uploaded".equals(browse.getText().toString()));
        StubServerRule.await(() -> ShadowAlertDialog.getLatestDialog() != null);
        String path = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
        assertTrue(path, path.startsWith(Common.baseUrl) && path.contains("Uploads/") && path.endsWith("_" + notes.getName()));
    }
}
