package bean;

/** Whom a notice pushed by message ("nmd") is meant for. */
public class NoticeDetailGCMBean {
    public String division;
    public String standardName;
    public String streamName;
    public long noticeDetailId;
    public long noticeId;
    public int standardId;
    public int streamId;
    public String studentMainIds;
    public String departmentIds;
    public String employeeIds;
    public int instituteId;
}
