package bean;

/** An event (or holiday) row of the calendar list. */
public class CalndarBean extends CalendarMaster {
    public String EventName, Time, EventType, Venue, Details;
    public long FromDate, ToDate;

    @Override
    public boolean isHeader() {
        return false;
    }
}
