/*
 * Carries one student's ids, roll number, name and class details, plus an Attendance tick that
 * list adapters read and write.
 */
package bean;

/** A student of a class list with a tick (Attendance 1 = ticked, 0 = not). */
public class AttendaceStudentBean {
    public long StudentId;
    public String JointRollNo;
    public long StudentMainId;
    public int StreamId;
    public int StandardId;
    public int AcademicYearId;
    public int SemesterId;
    public String StudentName;
    public String DivisionName;
    public String onDuety;
    public String BatchName;
    public String Term;
    public String GeneralRegNo;
    public String Gender;
    public String StandardName;
    public String StreamName;
    /**
     * The constructor does not set it, so every new student starts at 0, unticked, until a list
     * writes 1.
     */
    public int Attendance;

    /**
     * StandardName and StreamName are left out too and stay null until assigned; JointRollNo and
     * StudentName are both Strings, so keep them in this order.
     */
    public AttendaceStudentBean(long StudentId, String JointRollNo, long StudentMainId, int StreamId, int StandardId,
                                int AcademicYearId, int SemesterId, String StudentName, String DivisionName, String onDuety,
                                String BatchName, String Term, String GeneralRegNo, String Gender) {
        this.StudentId = StudentId;
        this.JointRollNo = JointRollNo;
        this.StudentMainId = StudentMainId;
        this.StreamId = StreamId;
        this.StandardId = StandardId;
        this.AcademicYearId = AcademicYearId;
        this.SemesterId = SemesterId;
        this.StudentName = StudentName;
        this.DivisionName = DivisionName;
        this.onDuety = onDuety;
        this.BatchName = BatchName;
        this.Term = Term;
        this.GeneralRegNo = GeneralRegNo;
        this.Gender = Gender;
    }
}
