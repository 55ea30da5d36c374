/*
 * Holds one stream and standard row of counts for today, yesterday, the month and the year, as
 * public fields.
 */
package talnotra;

public class Gson_NoticeSummaryBean {
    public int StreamID;
    public int StandardId;
    public String Stream;
    public String Std;
    public String Div;
    public int Today;
    public int YesterDay;
    public int Monthly;
    public int Yearly;
}
