package common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Small date helpers shared by the login modules and the list adapters.
 */
public class DateAndOther {

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
            "Aug", "Sep", "Oct", "Nov", "Dec"};
    private static final String[] MONTHS_FULL = {"January", "February", "March", "April", "May",
            "June", "July", "August", "September", "October", "November", "December"};

    /** Id of the current month, as yyyyMM (e.g. 202403 for March 2024). */
    public static int currentMonthYearID() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR) * 100 + cal.get(Calendar.MONTH) + 1;
    }

    /** Month (1 = January ... 12 = December) of the given instant. */
    public static int getCurrentMonthIndex(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal.get(Calendar.MONTH) + 1;
    }

    /** Short month name, "Jan" for 1 ... "Dec" for 12; "" outside 1-12. */
    public static String getMonth(int month) {
        return month >= 1 && month <= 12 ? MONTHS[month - 1] : "";
    }

    /** Full month name, "January" for 1 ... "December" for 12; "" outside 1-12. */
    public static String getMonthFull(int month) {
        return month >= 1 && month <= 12 ? MONTHS_FULL[month - 1] : "";
    }

    /** The date of the instant as "dd/MM/yyyy". */
    public static String getStringDateFromMillisecond(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(millis));
    }

    /** The same as getMonthFull, under the name the assignment list calls. */
    public static String getMonthFullName(int month) {
        return getMonthFull(month);
    }

    /** Milliseconds of a date written "dd-MM-yyyy", "dd/MM/yyyy" or "dd.MM.yyyy"; 0 when unreadable. */
    public static long getMillisecond(String date) {
        try {
            return new SimpleDateFormat("d-M-yyyy").parse(date.trim().replace('/', '-').replace('.', '-')).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The instant days days after millis. */
    public static long getForwordDay(long millis, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTimeInMillis();
    }

    /** Milliseconds of the first day (00:00) of a month (1 = January) of a year. */
    public static long getFirstDate(int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getTimeInMillis();
    }

    public static Date getDateFromMillisecond1(long millis) {
        return new Date(millis);
    }

    /** Today as "dd-MM-yyyy". */
    public static String currentDate() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }
}
