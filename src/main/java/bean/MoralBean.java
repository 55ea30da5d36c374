package bean;

/** A thought or story of the day (read with Gson). */
public class MoralBean {
    public String Category;
    public String Title;
    public String Description;
    public String EnterBy;

    public String getTitle() {
        return Title;
    }

    public String getEnterBy() {
        return EnterBy;
    }
}
