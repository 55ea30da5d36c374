package bean;

/** A stream of an institute; shown by name in spinners. */
public class StreamBean {
    public int StreamId;
    public String StreamName;
    public int InstituteId;

    public StreamBean(int StreamId, String StreamName, int InstituteId) {
        this.StreamId = StreamId;
        this.StreamName = StreamName;
        this.InstituteId = InstituteId;
    }

    @Override
    public String toString() {
        return StreamName;
    }
}
