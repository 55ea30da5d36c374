/*
 * Drives the SMS composing screen through Robolectric against the stub server rule, with a teacher
 * signed in through shared preferences. Each test reaches the composer in one of two ways: from
 * the first entry of the SMS menu, or by an explicit intent carrying student ids. It then types a
 * text and reads the preview dialog that the submit button opens. The helpers keep the order
 * typed, preview, press, and the stored user id can be changed between steps to vary the reply.
 */
package menu.sendmassage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateMessageTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private Context app;

    @Before
    public void signedInTeacher() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 102L).commit();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        Common.setURL(app);
    }

    private CreateMessage typed(String text) {
        SMSMenu menu = Robolectric.buildActivity(SMSMenu.class).setup().get();
        // Clicking list position 0 of the menu starts the composer; the started intent is taken
        // from the menu and reused, so the composer gets whatever extras the menu put into it.
        shadowOf((ListView) menu.findViewById(R.id.list)).performItemClick(0);
        Intent toAll = shadowOf(menu).getNextStartedActivity();
        CreateMessage screen = Robolectric.buildActivity(CreateMessage.class, toAll).setup().get();
        ((EditText) screen.findViewById(R.id.edtopic)).setText(text);
        return screen;
    }

    private static String preview(CreateMessage screen) throws Exception {
        // The current dialog is captured before the click so that the wait below ends only when a
        // new dialog appears, not on one left over from an earlier step.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.submit).performClick();
        StubServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs whatever the click posted, so the next dialog or request is
        // under way before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTemplateIsSentAfterTheBalancePreview() throws Exception {
        CreateMessage screen = typed("");
        // The templates reach the SmsTemplate preferences only after a reply, so the picker is
        // opened after this wait; earlier it would have nothing to list.
        StubServerRule.await(() -> app.getSharedPreferences("SmsTemplate", 0).contains("SmsTemplate"));
        screen.findViewById(R.id.txtSel).performClick();
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // After the single template is picked, the length label reads 1 even though nothing was
        // typed, so the choice feeds the length count.
        assertEquals("Sms Length :1", ((TextView) screen.findViewById(R.id.txtSmslen)).getText().toString());

        assertTrue(preview(screen).startsWith("Current balance : 500"));
        // Two positive presses in a row confirm the balance preview and then the dialog that
        // follows it, before the success message is awaited.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        StubServerRule.await(() -> "Sms Sent Successfully ..".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void emptyTextOrNoRightsOrNoServerSendNothing() throws Exception {
        CreateMessage screen = typed("");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("Please enter the text ", ShadowToast.getTextOfLatestToast());

        // Switching the stored user to 103 after the screen is built still yields the no-rights
        // reply, so the user id is read at submit time.
        app.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 103L).commit();
        ((EditText) screen.findViewById(R.id.edtopic)).setText("Picnic on Friday");
        assertTrue(preview(screen).startsWith("Sorry you dont have any rights"));

        // With http.proxyPort set to 1, the next preview gets no server reply and shows the
        // failure text in place of the balance.
        System.setProperty("http.proxyPort", "1");
        assertEquals("Server communication failed, could load preview", preview(screen));
    }

    @Test
    public void aShortBalanceOnlyShowsTheFigures() throws Exception {
        // Ids 1 to 600 joined by commas, as in "1,2,3": 600 recipients, against the balance of 500
        // seen in the first test's preview.
        StringBuilder ids = new StringBuilder("1");
        for (int i = 2; i <= 600; i++) {
            ids.append(",").append(i);
        }
        // Flag 2 with a StudentIds extra opens the composer for those students directly, without
        // passing through the menu.
        CreateMessage screen = Robolectric.buildActivity(CreateMessage.class, new Intent(app, CreateMessage.class)
                .putExtra("Flag", 2).putExtra("StudentIds", ids.toString())).setup().get();
        ((EditText) screen.findViewById(R.id.edtopic)).setText("Picnic on Friday");
        assertTrue(preview(screen).startsWith("Sorry you dont have enough balance"));
    }
}
