package talnotra;

/** An attendance an employee took for a class; the field names are the JSON keys. */
public class SummaryAttendanceBean {
    private long StreamId;
    private long StandardId;
    private String DivisionName;
    private String SubjectName;

    public long getStreamId() {
        return StreamId;
    }

    public long getStandardId() {
        return StandardId;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    @Override
    public String toString() {
        return SubjectName;
    }
}
