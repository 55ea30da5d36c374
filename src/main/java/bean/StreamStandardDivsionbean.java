package bean;

/** A division of a stream and standard; shown by name in spinners. */
public class StreamStandardDivsionbean {
    public String Div;

    public StreamStandardDivsionbean(String Div) {
        this.Div = Div;
    }

    @Override
    public String toString() {
        return Div;
    }
}
