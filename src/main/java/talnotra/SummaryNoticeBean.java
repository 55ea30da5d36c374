package talnotra;

/** A notice an employee sent to a class; the field names are the JSON keys. */
public class SummaryNoticeBean {
    private long StreamId;
    private long StandardId;
    private String Division;
    private String Topic;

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
        return Topic;
    }
}
