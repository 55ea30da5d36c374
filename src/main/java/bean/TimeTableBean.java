package bean;

/** One period of the timetable (read with Gson): day, block, subject, teacher and time. */
public class TimeTableBean {
    public String Day;
    public String BlockName;
    public String SubjectName;
    public String TeacherName;
    public String Time;

    public String getBlockName() {
        return BlockName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getTime() {
        return Time;
    }
}
