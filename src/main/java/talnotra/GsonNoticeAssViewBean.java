package talnotra;

/** One viewer of a notice, as GetNoticeAssViewedReport gives it (Gson). */
public class GsonNoticeAssViewBean {
    private String StreamName, StandardName, DivisionName, ShowName, SeenTime;

    public String getStreamName() {
        return StreamName;
    }

    public String getStandardName() {
        return StandardName;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public String getShowName() {
        return ShowName;
    }

    public String getSeenTime() {
        return SeenTime;
    }
}
