package talnotra;

/** An assignment an employee gave a class; the field names are the JSON keys. */
public class SummaryAssignmentBean {
    private long StreamId;
    private long StandardId;
    private String Division;
    private String AssignmentName;

    public long getStreamId() {
        return StreamId;
    }

    public long getStandardId() {
        return StandardId;
    }

    public String getDivision() {
        return Division;
    }

    @Override
    public String toString() {
        return AssignmentName;
    }
}
