package talnotra;

/** One class (stream, standard, division) a stored event is for. */
public class GsonEventAssignDetail {
    public long RecId;
    public int StreamId;
    public int StdId;
    public String Div;
    public String DeleteStatus;
}
