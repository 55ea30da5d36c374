package bean;

/** An event as it is sent to the server on create and update ("true"/"false" flags as text). */
public class EventMasterBean {
    public long calendarId;
    public long eventTypeId;
    public int yearId;
    public int instituteId;
    public long fromDate;
    public long toDate;
    public long enteredDate;
    public String eventName, guestName, venue, time, contactDetails, coOrdinatorName, organizedBy,
            details, attachment, enteredBy, attendanceCompulsory, registrationRequired, deleteStatus;
    public String displayToInstitute = "false", displayToEmployee = "false",
            displayToStudent = "false", displayToParent = "false";
    public boolean isSendNotification;
}
