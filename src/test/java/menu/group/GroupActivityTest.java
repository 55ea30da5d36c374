/*
 * Tests GroupActivity against the stub server: a two-row list loads, clicking the first row
 * switches to that group's two members, and a member is removed through a confirm dialog. One test
 * checks that a recycled student row hides its class details when reused for an employee. Another
 * checks that going back before a removal's reply keeps the group list. Each test first stores
 * UserId 102 in "UserExtra" and InstituteId 1001 in "IY".
 */
package menu.group;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvanex.R;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import menu.communication.Comm_Tab_Demo;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aGroupMemberIsRemovedFromTheGroup() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The group requests are made for the user and institute stored here.
        app.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 102L).commit();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).commit();
        Comm_Tab_Demo communication = Robolectric.buildActivity(Comm_Tab_Demo.class).setup().get();
        // The first entry of the communication list starts GroupActivity, and its intent is reused
        // to build that screen.
        shadowOf((ListView) communication.findViewById(R.id.list)).performItemClick(0);
        Intent groupsIntent = shadowOf(communication).getNextStartedActivity();

        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class, groupsIntent).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.list);
        StubServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A detached parent lets getView inflate rows outside a laid-out list.
        FrameLayout parent = new FrameLayout(groups);
        list.getAdapter().getView(0, null, parent).performClick();
        // After the click the list still has two rows, now the group's members, with the student
        // first.
        assertEquals(2, list.getAdapter().getCount());
        View student = list.getAdapter().getView(0, null, parent);
        assertEquals("Aarav Patil", ((TextView) student.findViewById(R.id.txtName)).getText().toString());
        // The student row shows its class block in linStdInfo.
        assertEquals(View.VISIBLE, student.findViewById(R.id.linStdInfo).getVisibility());

        // syRm asks for confirmation in an AppCompat dialog; its positive button sends the
        // removal.
        student.findViewById(R.id.syRm).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper delivers the click before the test waits for the reply that
        // leaves one member.
        shadowOf(Looper.getMainLooper()).idle();
        StubServerRule.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("Asha Kulkarni", ((TextView) list.getAdapter().getView(0, null, parent).findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void anEmployeeRowReusingAStudentRowHidesTheClass() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 102L).commit();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).commit();
        Comm_Tab_Demo communication = Robolectric.buildActivity(Comm_Tab_Demo.class).setup().get();
        shadowOf((ListView) communication.findViewById(R.id.list)).performItemClick(0);
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class, shadowOf(communication).getNextStartedActivity()).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.list);
        StubServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).performClick();
        View student = list.getAdapter().getView(0, null, list);
        // The student's view is passed as convertView for the employee row, so the adapter must
        // set linStdInfo back to GONE itself.
        View employee = list.getAdapter().getView(1, student, list);
        assertEquals("Asha Kulkarni", ((TextView) employee.findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.GONE, employee.findViewById(R.id.linStdInfo).getVisibility());
    }

    @Test
    public void goingBackBeforeARemovalIsAnsweredKeepsTheGroupList() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 102L).commit();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).commit();
        // Built without the communication screen's intent, yet it still loads the two-row list.
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.list);
        StubServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, new FrameLayout(groups)).performClick();
        // The removal is requested directly, and back is pressed before its reply is handled.
        groups.removeItem(groups.members.get(0));
        groups.onBackPressed();
        // members drops to one once the reply arrives, but the adapter keeps the two rows of the
        // group list restored by back.
        StubServerRule.await(() -> groups.members.size() == 1);
        assertEquals(2, list.getAdapter().getCount());
    }
}
