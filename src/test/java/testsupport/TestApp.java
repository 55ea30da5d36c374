package testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import common.Common;

/** Setup and look-ups that the screen tests share. */
public final class TestApp {
    private TestApp() {
    }

    /** The app, signed in to institute 1001 and year 22 (the "IY" preferences that the screens read). */
    public static Application signIn() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        return app;
    }

    /** As signIn, with Common's server address set for that institute. */
    public static Application signInAndSetUrl() {
        Application app = signIn();
        Common.setURL(app);
        return app;
    }

    /** As signIn, for a parent whose selected student is 5001. */
    public static Application signInParent() {
        Application app = signIn();
        app.getSharedPreferences("students", Context.MODE_PRIVATE).edit().putLong("SelectedStudentMainId", 5001).commit();
        return app;
    }

    /** As signIn, for the teacher that login leaves (UserId 102, EmployeeId 12). */
    public static Application signInTeacher() {
        Application app = signIn();
        app.getSharedPreferences("UserExtra", Context.MODE_PRIVATE).edit().putLong("UserId", 102L).putString("EmployeeId", "12").commit();
        return app;
    }

    /** The text of the TextView with that id in the row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with that id on the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
