package common;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Day labels for the calendar's headers. */
public class TimeUtil {

    /** The weekday of the instant, e.g. "Tuesday". */
    public static String dayStringFormat(long millis) {
        return new SimpleDateFormat("EEEE").format(new Date(millis));
    }
}
