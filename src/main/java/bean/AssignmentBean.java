/*
 * Holds one assignment as public fields: stream, standard, semester and institute ids, descriptive
 * text, four dates as long values, and marks. The constructor sets every field except Rate and
 * RateCount, which stay 0 until assigned afterwards.
 */
package bean;

/**
 * An assignment (table Assignment). Subject holds the subject name. Extra1..Extra3 are three text
 * values the push parser always passes as "".
 */
public class AssignmentBean {
    public int AssignmentMasterId;
    public int AssignmentNo;
    public int StreamId;
    public int StandardId;
    public int SemesterId;
    public int InstituteId;
    public String AssignmentName;
    public String Division;
    public String Batch;
    public String TopicName;
    public String AssignmentDatail;
    public String AssignmentFormat;
    public String AssignmentSample;
    public String EmployeeName;
    /**
     * Filled from the constructor's SubjectName parameter; every other field shares its
     * parameter's name.
     */
    public String Subject;
    public String SubSubjectName;
    public String EnterBy;
    public String ChangedBy;
    public String DeleteStatus;
    public String Extra1;
    public String Extra2;
    public String Extra3;
    public long AssignmentDate;
    public long SubmissionDate;
    public long EnterDate;
    public long ChangedDate;
    /**
     * A float, so fractional marks such as 7.5 are kept.
     */
    public float Marks;
    /**
     * Not a constructor argument, so a new bean starts at 0 here and in RateCount.
     */
    public int Rate;
    public long RateCount;

    /**
     * Parameters are positional, with long runs of Strings and of longs, so swapping two of the
     * same type still compiles; follow this order exactly when adding a call.
     */
    public AssignmentBean(int AssignmentMasterId, int AssignmentNo, int StreamId, int StandardId, int SemesterId,
            int InstituteId, String AssignmentName, String Division, String Batch, String TopicName,
            String AssignmentDatail, String AssignmentFormat, String AssignmentSample, String EmployeeName,
            String SubjectName, String SubSubjectName, String EnterBy, String ChangedBy, String DeleteStatus,
            String Extra1, String Extra2, String Extra3, long AssignmentDate, long SubmissionDate, long EnterDate,
            long ChangedDate, float Marks) {
        this.AssignmentMasterId = AssignmentMasterId;
        this.AssignmentNo = AssignmentNo;
        this.StreamId = StreamId;
        this.StandardId = StandardId;
        this.SemesterId = SemesterId;
        this.InstituteId = InstituteId;
        this.AssignmentName = AssignmentName;
        this.Division = Division;
        this.Batch = Batch;
        this.TopicName = TopicName;
        this.AssignmentDatail = AssignmentDatail;
        this.AssignmentFormat = AssignmentFormat;
        this.AssignmentSample = AssignmentSample;
        this.EmployeeName = EmployeeName;
        this.Subject = SubjectName;
        this.SubSubjectName = SubSubjectName;
        this.EnterBy = EnterBy;
        this.ChangedBy = ChangedBy;
        this.DeleteStatus = DeleteStatus;
        this.Extra1 = Extra1;
        this.Extra2 = Extra2;
        this.Extra3 = Extra3;
        this.AssignmentDate = AssignmentDate;
        this.SubmissionDate = SubmissionDate;
        this.EnterDate = EnterDate;
        this.ChangedDate = ChangedDate;
        this.Marks = Marks;
    }
}
