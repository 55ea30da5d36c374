/*
 * Holds one stream, standard and division combination with its ids, the StrStdSemSubId value and a
 * config value, each set and read through plain accessors. Its toString joins the three names for
 * display.
 */
package talnotra;

public class GsonStremStdDivModel {
    private int StreamId;
    private int StandardId;
    private int StrStdSemSubId;
    private String StreamName;
    private String StandardName;
    private String DivisionName;
    /**
     * IsConfig is an int, not a boolean, so it can hold values other than 0 and 1, and nothing
     * here limits it.
     */
    private int IsConfig;

    public int getStreamId() {
        return StreamId;
    }

    public int getStandardId() {
        return StandardId;
    }

    public int getStrStdSemSubId() {
        return StrStdSemSubId;
    }

    public String getStreamName() {
        return StreamName;
    }

    public String getStandardName() {
        return StandardName;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public int getIsConfig() {
        return IsConfig;
    }

    public void setStreamId(int streamId) {
        StreamId = streamId;
    }

    public void setStandardId(int standardId) {
        StandardId = standardId;
    }

    public void setStrStdSemSubId(int strStdSemSubId) {
        StrStdSemSubId = strStdSemSubId;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public void setIsConfig(int isConfig) {
        IsConfig = isConfig;
    }

    /** The row text of the class lists: "Stream-Standard-Division". */
    @Override
    public String toString() {
        // Plain concatenation turns a null name into the text null: StreamName Science,
        // StandardName 11 and DivisionName null give Science-11-null.
        return StreamName + "-" + StandardName + "-" + DivisionName;
    }
}
