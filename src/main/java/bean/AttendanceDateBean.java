package bean;

/** Attendance of one day: date, classes conducted and attended (numeric text). */
public class AttendanceDateBean {
    public long AttendanceDate;
    public String NoOfClassesConducted;
    public String Attendance;

    public AttendanceDateBean(long AttendanceDate, String NoOfClassesConducted, String Attendance) {
        this.AttendanceDate = AttendanceDate;
        this.NoOfClassesConducted = NoOfClassesConducted;
        this.Attendance = Attendance;
    }
}
