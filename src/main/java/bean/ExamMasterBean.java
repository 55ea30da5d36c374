package bean;

/** An exam of the institute's year: its name, type and whether it counts for the leaving certificate. */
public class ExamMasterBean {
    public int ExamId;
    public String ExamName;
    public int ExamType;
    public int AppForTcId;
    public int InstituteId;
    public int YearId;

    @Override
    public String toString() {
        return ExamName;
    }
}
