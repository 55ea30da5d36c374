/*
 * Holds one student's row within an attendance entry. The constructor fills the identity and class
 * fields, and AttendanceId and Attendance are set afterwards.
 */
package talnotra;

/** One student of an attendance entry; Attendance is 1 (present) or 0 (absent) on the device. */
public class AttendanceStudentBean_new extends BirthDAyBean {
    /**
     * StudentId and StudentMainId are long, while the stream, standard, year and semester ids are
     * int.
     */
    public long StudentId;
    public String JointRollNo;
    public long StudentMainId;
    public int StreamId;
    public int StandardId;
    public int AcademicYearId;
    public int SemesterId;
    public String StudentName;
    /**
     * The constructor never takes StandardName, so it stays null unless it is assigned.
     */
    public String StandardName;
    public String DivisionName;
    public String onDuty;
    public String BatchName;
    public String Term;
    public String GeneralRegNo;
    public String Gender;
    public String Token;
    /**
     * Not set by the constructor, so it stays 0 until assigned.
     */
    public int AttendanceId;
    /**
     * Starts at 1, so each new student counts as present until marked 0.
     */
    public int Attendance = 1;

    /**
     * Takes 15 values, and its order differs from the field order: DivisionName comes right after
     * StudentName.
     */
    public AttendanceStudentBean_new(long StudentId, String JointRollNo, long StudentMainId, int StreamId,
            int StandardId, int AcademicYearId, int SemesterId, String StudentName, String DivisionName,
            String onDuty, String BatchName, String Term, String GeneralRegNo, String Gender, String Token) {
        this.StudentId = StudentId;
        this.JointRollNo = JointRollNo;
        this.StudentMainId = StudentMainId;
        this.StreamId = StreamId;
        this.StandardId = StandardId;
        this.AcademicYearId = AcademicYearId;
        this.SemesterId = SemesterId;
        this.StudentName = StudentName;
        this.DivisionName = DivisionName;
        this.onDuty = onDuty;
        this.BatchName = BatchName;
        this.Term = Term;
        this.GeneralRegNo = GeneralRegNo;
        this.Gender = Gender;
        this.Token = Token;
    }
}
