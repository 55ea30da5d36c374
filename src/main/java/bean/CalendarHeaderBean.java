package bean;

/** The header row of one day of the calendar list. */
public class CalendarHeaderBean extends CalendarMaster {
    public long day;

    public CalendarHeaderBean(long day) {
        this.day = day;
    }

    @Override
    public boolean isHeader() {
        return true;
    }
}
