package bean;

/** A class an assignment pushed by message ("asd") is meant for. */
public class AssignmentGCMBean {
    public String divisionName;
    public int standardId;
    public String standardName;
    public int streamId;
    public String streamName;
    public String batch;
}
