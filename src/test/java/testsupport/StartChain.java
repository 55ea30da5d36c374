package testsupport;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.torvanex.Launch1;
import com.torvanex.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import common.Common;
import netrequest.GetServerData;

import static org.robolectric.Shadows.shadowOf;

/** The start chain's steps as the app takes them, for tests that need a saved institute or a user. */
public final class StartChain {
    private StartChain() {
    }

    /** Saves the institute as the code screen does: its GetInstitutePremises reply into Common.saveInstituteDetails. */
    public static void saveInstitute(int instituteId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Common.setURL(app);
        String premises = new GetServerData().downloadUrl(Common.Entryurl + "GetInstitutePremises?InstituteId=" + instituteId);
        Common.saveInstituteDetails(premises, app, instituteId);
    }

    /** Opens the login screen of the saved institute, phone permission granted. */
    public static Launch1 loginScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(Launch1.class).setup().get();
    }

    /** Types the user and password on the login screen and presses Login. */
    public static void typeAndLogIn(Launch1 screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.editText1)).setText(user);
        ((EditText) screen.findViewById(R.id.editText2)).setText(password);
        screen.findViewById(R.id.button1).performClick();
    }

    /** Logs in to institute 1001 through Launch1; returns the screen opened after it. */
    public static Intent logIn(String user, String password) throws Exception {
        saveInstitute(1001);
        Launch1 screen = loginScreen();
        typeAndLogIn(screen, user, password);
        return nextScreen(screen);
    }

    /** Waits for the next screen the activity opens (skipping the permission request it starts first). */
    public static Intent nextScreen(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        StubServerRule.await(() -> {
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                if (started.getComponent() != null) {
                    next[0] = started;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }
}
