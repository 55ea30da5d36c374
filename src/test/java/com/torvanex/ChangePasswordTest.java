/*
 * Exercises ChangePassword after a teacher logs in through StartChain. change logs in, opens the
 * screen and passes old, new and confirm passwords to type, which fills the three fields and taps
 * the button. A successful change shows a toast and clears the stored user. Once the dialog is
 * confirmed, the app restarts at Launch with a cleared task, and the new password then logs in. A
 * wrong old password is refused by the server reply. The length, space and match checks answer at
 * once. Without a network the stored user is kept.
 */
package com.torvanex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.Common;
import databases.ItemDAOUserMaster1;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private ChangePassword change(String old, String password, String confirm) throws Exception {
        // Each call logs in afresh, so every screen starts with the teacher signed in.
        StartChain.logIn("teacher", "teach123");
        return type(Robolectric.buildActivity(ChangePassword.class).setup().get(), old, password, confirm);
    }

    private static ChangePassword type(ChangePassword screen, String old, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.editText2)).setText(old);
        ((EditText) screen.findViewById(R.id.editText3)).setText(password);
        ((EditText) screen.findViewById(R.id.editText4)).setText(confirm);
        screen.findViewById(R.id.button1).performClick();
        return screen;
    }

    @Test
    public void theNewPasswordIsSavedAndTheAppStartsOver() throws Exception {
        ChangePassword screen = change("teach123", "newpass1", "newpass1");
        // Waits for the confirmation dialog; the toast is read only after it appears.
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("Password Changed", ShadowToast.getTextOfLatestToast());
        // A user ID of 0 shows that no signed-in user row remains after the change.
        assertEquals(0, new ItemDAOUserMaster1(screen).getUserID());

        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent launch = StartChain.nextScreen(screen);
        assertEquals(Launch.class.getName(), launch.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is set, so the screens under the new Launch are dropped.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logging in again with the new password reaches SpecialActivity, which shows the server
        // kept it.
        assertEquals(SpecialActivity.class.getName(),
                StartChain.logIn("teacher", "newpass1").getComponent().getClassName());
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        change("wrong1", "newpass1", "newpass1");
        // The refusal comes from the server reply, so the test waits for the toast instead of
        // reading it at once.
        StubServerRule.await(() -> "Invalid User or Password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theNewPasswordsChecksComeFirst() throws Exception {
        change("teach123", "abc", "abc");
        // The toast is there right after the click, so these checks run before any request is
        // made.
        assertEquals("Minimum 6 character required for new password", ShadowToast.getTextOfLatestToast());
        change("teach123", "new pass1", "new pass1");
        assertEquals("space not allowed in password", ShadowToast.getTextOfLatestToast());
        change("teach123", "newpass1", "newpass2");
        assertEquals("Password Re-password not matches ..Try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoConnectionThePasswordStays() throws Exception {
        StartChain.logIn("teacher", "teach123");
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        // A null active network makes the screen see no connection.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(screen, "teach123", "newpass1", "newpass1");
        // The expected text goes through Common.getLangString, so it follows the current language.
        assertEquals(Common.getLangString("Please check internet connection"), ShadowToast.getTextOfLatestToast());
        // A nonzero user ID shows the signed-in user was kept.
        assertTrue(new ItemDAOUserMaster1(screen).getUserID() != 0);
    }
}
