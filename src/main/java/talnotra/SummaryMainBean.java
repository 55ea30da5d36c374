package talnotra;

import java.util.ArrayList;
import java.util.List;

/** An employee's activity totals with the records behind them; the field names are the JSON keys. */
public class SummaryMainBean {
    private String Name;
    private int TotalNotice;
    private int TotalAssignment;
    private int TotalAttendace;
    private List<SummaryNoticeBean> ClasswiseNoticeList = new ArrayList<SummaryNoticeBean>();
    private List<SummaryAssignmentBean> AssignmentList = new ArrayList<SummaryAssignmentBean>();
    private List<SummaryAttendanceBean> AttendanceList = new ArrayList<SummaryAttendanceBean>();

    public String getName() {
        return Name;
    }

    public int getTotalNotice() {
        return TotalNotice;
    }

    public int getTotalAssignment() {
        return TotalAssignment;
    }

    public int getTotalAttendace() {
        return TotalAttendace;
    }

    public List<SummaryNoticeBean> getClasswiseNoticeList() {
        return ClasswiseNoticeList;
    }

    public List<SummaryAssignmentBean> getAssignmentList() {
        return AssignmentList;
    }

    public List<SummaryAttendanceBean> getAttendanceList() {
        return AttendanceList;
    }
}
