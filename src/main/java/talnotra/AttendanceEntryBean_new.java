/*
 * Holds one attendance entry as a plain record. The constructor copies each of its arguments into
 * a field, and the fields it does not take keep their defaults.
 */
package talnotra;

/**
 * One attendance entry (a lecture of a class on a date), stored locally by Token and sent by
 * menu.attendance.AttendancePendingService. AttendanceId is 0 until the server has stored it.
 */
public class AttendanceEntryBean_new {
    public int AttendanceId;
    public int EmployeeId;
    /**
     * The constructor does not set InstituteId, SendSMS or send, so they stay 0 unless they are
     * assigned later.
     */
    public int InstituteId;
    public int StreamId;
    public int StandardId;
    public int SubjectId;
    /**
     * Takes the constructor's NoOfClassesConducted argument.
     */
    public int LecCount;
    public int SessionId;
    public int SendSMS;
    public int send;
    public long FromDate;
    public String SubSubjectName;
    public String DivisionName;
    /**
     * lecType comes from the LectureType argument and lecNos from LectureNo, both as text.
     */
    public String lecType;
    public String lecNos;
    public String Token;
    public String SendSmsToAllUser;
    public String SendSmsToNonAppUser;
    public String SendNotice;
    /**
     * Batch and the three flags below start as strings, empty or "false", rather than booleans.
     * The constructor leaves them untouched, as it does DeleteStatus.
     */
    public String Batch = "";
    public String DeleteStatus = "false";
    public String IsUpdateFromMobile = "false";
    public String IsDeleteFromMobile = "false";

    /**
     * Takes 16 values in an order that differs from the field order: FromDate comes between the
     * names and the lecture fields, and SessionId follows the lecture number. Callers must follow
     * this signature, not the field list.
     */
    public AttendanceEntryBean_new(int AttendanceId, int EmployeeId, int StreamId, int StandardId,
            int SubjectId, int NoOfClassesConducted, String SubSubjectName, String DivisionName,
            long FromDate, String LectureType, String LectureNo, int SessionId, String Token,
            String SendSmsToAllUser, String SendSmsToNonAppUser, String SendNotice) {
        this.AttendanceId = AttendanceId;
        this.EmployeeId = EmployeeId;
        this.StreamId = StreamId;
        this.StandardId = StandardId;
        this.SubjectId = SubjectId;
        this.LecCount = NoOfClassesConducted;
        this.SubSubjectName = SubSubjectName;
        this.DivisionName = DivisionName;
        this.FromDate = FromDate;
        this.lecType = LectureType;
        this.lecNos = LectureNo;
        this.SessionId = SessionId;
        this.Token = Token;
        this.SendSmsToAllUser = SendSmsToAllUser;
        this.SendSmsToNonAppUser = SendSmsToNonAppUser;
        this.SendNotice = SendNotice;
    }
}
