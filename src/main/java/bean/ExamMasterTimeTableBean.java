package bean;

import java.util.ArrayList;

/** An exam's timetable for one class, with its papers once loaded. */
public class ExamMasterTimeTableBean {
    public int TimeTableMasterId;
    public int ExamId;
    public int StreamId;
    public int StandardId;
    public String Division;
    public String ClassName;
    public ArrayList<ExamTimeTableDetailBean> details = new ArrayList<ExamTimeTableDetailBean>();

    @Override
    public String toString() {
        return ClassName;
    }
}
