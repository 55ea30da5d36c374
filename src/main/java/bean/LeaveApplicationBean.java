package bean;

/** A student's leave application as the staff see it. */
public class LeaveApplicationBean {
    public String StudentName;
    public String StreamName;
    public String StandardName;
    public String DivisionName;
    public long AppicationDate;
    public String ApprovedStatus;
}
