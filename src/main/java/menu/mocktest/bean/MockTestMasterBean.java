package menu.mocktest.bean;

/** A mock test's master row: its name and exam date (milliseconds). */
public class MockTestMasterBean {
    public long TestId;
    public int InstituteId;
    public int YearId;
    public String TestName;
    public long ExamDate;
    public boolean DeleteStatus;
}
