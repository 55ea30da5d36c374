package talnotra;

/** The class a notice is meant for: stream, standard and division. */
public class ONoticeDetailBean {
    public long streamId, standardId;
    public String division;
}
