package talnotra;

/** One activity's counts on the student dashboard (GetStudentDashboard). */
public class Gson_StudentDashboardBean {
    public String ActivityName;
    public int Yearly;
    public int Monthly;
    public int YesterDay;
}
