package bean;

/** A row of the calendar list: a day header or an event. */
public abstract class CalendarMaster {
    public abstract boolean isHeader();
}
