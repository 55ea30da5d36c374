package bean;

/** An extra-curricular activity; DeleteStatus true asks the server to delete it. */
public class ExtraCuriiculamTimeTableBean {
    public long ExtraActivityId;
    public String ActivityName;
    public String Caption;
    public String Url;
    public boolean DeleteStatus;
}
