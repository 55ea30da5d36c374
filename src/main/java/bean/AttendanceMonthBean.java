/*
 * Holds one row of a monthwise or subjectwise attendance report as four strings; the second
 * constructor builds a new row from another row's four fields.
 */
package bean;

/** Attendance of a month or a subject: classes conducted and attended, as numeric text. */
public class AttendanceMonthBean {
    public String AttaindanceMonthName;
    public String StudentName;
    public String NoOfClassesConducted;
    /**
     * Counts stay as text here; ModoleAttendanceReport totals them from the JSON reply instead of
     * from these fields.
     */
    public String Attendance;

    public AttendanceMonthBean(String AttaindanceMonthName, String StudentName, String NoOfClassesConducted,
            String Attendance) {
        this.AttaindanceMonthName = AttaindanceMonthName;
        this.StudentName = StudentName;
        this.NoOfClassesConducted = NoOfClassesConducted;
        this.Attendance = Attendance;
    }

    /**
     * Copies the four references into a new object, so later reassigning a field of one row does
     * not affect the other.
     */
    public AttendanceMonthBean(AttendanceMonthBean other) {
        this(other.AttaindanceMonthName, other.StudentName, other.NoOfClassesConducted, other.Attendance);
    }
}
