/*
 * Holds one stored event that Gson decodes from the server's JSON. Each field is filled from the
 * key of the same name, except Attachment and assignDetails, whose keys the annotations set.
 * Callers read it through getters, and only deleteStatus can also be set.
 */
package talnotra;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A stored event as the server returns it: the EventMasterBean fields plus its classes. */
public class GsonEventMaster {
    long calendarId;
    long eventTypeId;
    /**
     * The dates stay as the longs the server sends, and Gson leaves 0 when a key is missing.
     */
    public long fromDate;
    public long toDate;
    public long enteredDate;
    String eventName, guestName, venue, time, contactDetails, coOrdinatorName, organizedBy, details;
    @SerializedName("attachment")
    public String Attachment;
    boolean attendanceCompulsory, registrationRequired, deleteStatus;
    boolean displayToInstitute, displayToEmployee, displayToParent, displayToStudent;
    /**
     * This is null when the reply lacks the "AssignDetails" key.
     */
    @SerializedName("AssignDetails")
    List<GsonEventAssignDetail> assignDetails;

    public long getCalendarId() { return calendarId; }
    public long getEventTypeId() { return eventTypeId; }
    public String getEventName() { return eventName; }
    public String getGuestName() { return guestName; }
    public String getVenue() { return venue; }
    public String getTime() { return time; }
    public String getContactDetails() { return contactDetails; }
    public String getCoOrdinatorName() { return coOrdinatorName; }
    public String getOrganizedBy() { return organizedBy; }
    public String getDetails() { return details; }
    public String getAttachment() { return Attachment; }
    public boolean isAttendanceCompulsory() { return attendanceCompulsory; }
    public boolean isRegistrationRequired() { return registrationRequired; }
    public boolean isDeleteStatus() { return deleteStatus; }
    public void setDeleteStatus(boolean deleteStatus) { this.deleteStatus = deleteStatus; }
    public boolean isDisplayToInstitute() { return displayToInstitute; }
    public boolean isDisplayToEmployee() { return displayToEmployee; }
    public boolean isDisplayToParent() { return displayToParent; }
    public boolean isDisplayToStudent() { return displayToStudent; }

    public List<GsonEventAssignDetail> getAssignDetails() {
        // A null list becomes a fresh empty one, so callers can loop without a check, but anything
        // added to it is not kept here.
        return assignDetails == null ? new ArrayList<GsonEventAssignDetail>() : assignDetails;
    }
}
