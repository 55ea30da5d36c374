package talnotra;

/** A stream (course) of the institute, as the server's "stream_list" gives it. */
public class GsonStream {
    private int StreamId;
    private String StreamName;
    private int InstituteId;

    public int getStreamId() {
        return StreamId;
    }

    public String getStreamName() {
        return StreamName;
    }

    public void setStreamName(String name) {
        StreamName = name;
    }

    public int getInstituteId() {
        return InstituteId;
    }

    @Override
    public String toString() {
        return StreamName;
    }
}
