/*
 * Checks that the verification menu lists assignment and notice verification only when the stored
 * institute details require principal verification. It then takes one waiting assignment through
 * the list screen: clicking the row and confirming the dialog removes it once the reply is
 * handled.
 */
package menu.verification_menu;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.torvanex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import common.Common;
import menu.createassignment.ListToVerifyAssignmentsView;
import menu.createnotice.ListToVerifyNotices;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifyAssignmentNoticesTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void withPrincipalVerificationThePrincipalVerifiesAssignmentsAndNotices() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        VerifyAssignmentNotices without = Robolectric.buildActivity(VerifyAssignmentNotices.class).setup().get();
        // With no institute details saved, the menu has a single row.
        assertEquals(1, ((ListView) without.findViewById(R.id.list)).getAdapter().getCount());

        // The details for institute 1001 set IsPrincipalVerification to true, and 1001 is stored
        // under InstituteId in the IY preferences. With both in place, a newly built menu shows
        // three rows.
        Common.saveInstituteDetails("{\"insti_detail\":{\"InstituteId\":1001,\"IsPrincipalVerification\":true}}", app, 1001);
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).commit();
        VerifyAssignmentNotices menu = Robolectric.buildActivity(VerifyAssignmentNotices.class).setup().get();
        ListView rows = (ListView) menu.findViewById(R.id.list);
        assertEquals(3, rows.getAdapter().getCount());
        // Row 1 must start the notices list and row 0 the assignments list. The latter's started
        // intent is then used to build that screen.
        shadowOf(rows).performItemClick(1);
        assertEquals(ListToVerifyNotices.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        shadowOf(rows).performItemClick(0);

        ListToVerifyAssignmentsView assignments = Robolectric.buildActivity(ListToVerifyAssignmentsView.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView waiting = (ListView) assignments.findViewById(R.id.list);
        StubServerRule.await(() -> waiting.getAdapter().getCount() == 1);
        shadowOf(waiting).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StubServerRule.await(() -> waiting.getAdapter().getCount() == 0);
    }
}
