package newdesign.piechart;

/** One slice of MyPieChart; the first bean also gives the centre text and the data set label. */
public class PieChartBean {
    public float per;
    public String party;
    public String MiddleText;
    public String DataType;
}
