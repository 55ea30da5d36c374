package bean;

/** One paper of an exam's timetable as a student sees it (GetExamTimeTable). */
public class ExamTimeTableBean {
    public int ExamId;
    public String ExamName;
    public String SubjectName;
    public String ExamDate;
    public String FromTime;
    public String ToTime;
}
