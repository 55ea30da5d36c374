package testsupport;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** A date picked on a screen whose picker was open when the screen was recreated, as by a rotation. */
public final class DatePick {
    private DatePick() {
    }

    /** Taps the view that opens the picker, recreates the screen, sets the date on the restored picker and confirms it; returns the new screen. */
    public static <T extends Activity> T afterRecreate(ActivityController<T> screen, int opener, int year, int month, int day) {
        screen.get().findViewById(opener).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        return screen.get();
    }
}
