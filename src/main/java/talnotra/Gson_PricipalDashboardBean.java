/*
 * Holds one menu activity's name with its today, yesterday, monthly and total counts in public
 * fields.
 */
package talnotra;

public class Gson_PricipalDashboardBean {

    public int MenuId;
    public String ActivityName;
    public int Today;
    public int YesterdayCnt;
    public int TotalCnt;
    public int MonthlyCnt;
}
