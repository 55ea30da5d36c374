/*
 * Robolectric tests of the teacher's own notice list, fetched from the stub server. Tapping a
 * notice opens it for editing unless the institute uses principal verification, in which case it
 * opens read-only. A virtual login lists another user's notices without delete. Deleting needs a
 * ticked row and a confirmation, and it removes the notice from the list and from the server.
 */
package menu.notice;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import common.Common;
import menu.createnotice.NoticeEditView;
import netrequest.GetServerData;
import talnotra.ONoticeBean;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ORecentNoticeViewTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private Application app;

    /**
     * Signs in teacher 102 of institute 1001, year 22, and sets the server URL from those
     * preferences.
     */
    @Before
    public void signedInTeacher() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 102L).putString("UserType", "Teacher").commit();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        Common.setURL(app);
    }

    /**
     * Builds the screen and waits for the stub server's single notice to load.
     */
    private ORecentNoticeView openWithServerList() throws Exception {
        ORecentNoticeView screen = Robolectric.buildActivity(ORecentNoticeView.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lstNotices);
        StubServerRule.await(() -> list.getAdapter().getCount() == 1);
        return screen;
    }

    @Test
    public void myNoticesComeFromTheServerAndOpenForEditing() throws Exception {
        ORecentNoticeView screen = openWithServerList();
        ListView list = (ListView) screen.findViewById(R.id.lstNotices);
        assertEquals("Sports kit", ((ONoticeBean) list.getAdapter().getItem(0)).topic);

        // With no principal verification, a tap opens NoticeEditView in edit mode.
        shadowOf(list).performItemClick(0);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoticeEditView.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isEditMode", false));
    }

    @Test
    public void underPrincipalVerificationATeacherOnlyReadsThem() throws Exception {
        // Saving institute details with principal verification on makes a tap open the notice with
        // "hideButtons". There the approve button is gone and the topic cannot be edited.
        Common.saveInstituteDetails("{\"insti_detail\":{\"InstituteId\":1001,\"IsPrincipalVerification\":true}}", app, 1001);
        ORecentNoticeView screen = openWithServerList();
        shadowOf((ListView) screen.findViewById(R.id.lstNotices)).performItemClick(0);
        Intent readOnly = shadowOf(screen).getNextStartedActivity();
        assertTrue(readOnly.getBooleanExtra("hideButtons", false));
        NoticeEditView view = Robolectric.buildActivity(NoticeEditView.class, readOnly).setup().get();
        assertEquals(android.view.View.GONE, view.findViewById(R.id.btnApprove).getVisibility());
        assertTrue(!view.findViewById(R.id.edTopic).isEnabled());
    }

    @Test
    public void aVirtualLoginListsThatUsersNoticesWithoutDelete() throws Exception {
        // The real user is 101 while the virtual login is user 102. The list is 102's, with the
        // delete button hidden and the subtitle naming that user.
        app.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 101L).commit();
        app.getSharedPreferences("VLogged", 0).edit().putBoolean("IsVLogged", true).putLong("UserId", 102L)
                .putInt("InstituteId", 1001).putString("UserName", "Ravi Deshmukh").commit();
        ORecentNoticeView screen = openWithServerList();
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.btnDelete).getVisibility());
        assertEquals("Notices created by Ravi Deshmukh", screen.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void deletingNeedsATickAndThenRemovesTheNoticeHereAndOnTheServer() throws Exception {
        ORecentNoticeView screen = openWithServerList();
        // Deleting with nothing ticked only toasts.
        screen.findViewById(R.id.btnDelete).performClick();
        assertEquals("Please select item first", ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) screen.findViewById(R.id.lstNotices);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.chk)).setChecked(true);
        screen.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServerRule.await(() -> list.getAdapter().getCount() == 0);
        // After the list empties, the server's created notices for user 102 must be an empty JSON
        // array.
        assertEquals("[]", new GetServerData().downloadUrl(Common.url + "GetCreatedNotices?UserId=102&InstituteId=1001"));
    }
}
