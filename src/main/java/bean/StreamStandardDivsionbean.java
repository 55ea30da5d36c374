package bean;

/** A division of a stream and standard; shown by name in spinners. */
public class StreamStandardDivsionbean {
    public int StreamId;
    public int StandardId;
    public String Div;

    public StreamStandardDivsionbean(int StreamId, int StandardId, String Div) {
        this.StreamId = StreamId;
        this.StandardId = StandardId;
        this.Div = Div;
    }

    @Override
    public String toString() {
        return Div;
    }
}
