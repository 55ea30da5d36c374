/*
 * Holds one subject paper of a class's exam timetable and renders it as one list line for display.
 */
package bean;

/** One paper of a class's exam timetable. */
public class ExamTimeTableDetailBean {
    public int DetailId;
    public String SubjectName = "";
    public String ExamDate = "";
    public String FromTime = "";
    public String ToTime = "";
    public int TotalMarks;

    @Override
    public String toString() {
        // For Maths, D, 10:00, 12:00 and 80 this gives "Maths  D  10:00 - 12:00  (80)"; the
        // empty-string defaults keep unset parts from printing as "null".
        return SubjectName + "  " + ExamDate + "  " + FromTime + " - " + ToTime + "  (" + TotalMarks + ")";
    }
}
