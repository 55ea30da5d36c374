package bean;

/** An absence message received by push. */
public class AbsentBean {
    public int id;
    public String detail;
    public String date;

    public AbsentBean(int id, String detail, String date) {
        this.id = id;
        this.detail = detail;
        this.date = date;
    }
}
