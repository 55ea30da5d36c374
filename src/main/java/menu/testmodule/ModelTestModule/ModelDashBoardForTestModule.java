/*
 * Plain data holder for one test as listed on a test dashboard. Some fields have accessors and
 * others are reached directly. It does no validation or conversion, so dates stay as the strings
 * they were set with and every int starts at 0.
 */
package menu.testmodule.ModelTestModule;

public class ModelDashBoardForTestModule {

    int topicId, testDuration, TotalObtainedMarks;
     public String testInstructions, testName, testForSelected, testSolvedStatus;
     public String topicName;
     String testStartDate;
     String testEnddate;
     int assignedToId, minimumMarks;
      int totalQuestions, totalMarks;

    /**
     * A boxed Boolean, so it is null until assigned rather than false.
     */
    public Boolean ShowMark;

    /**
     * Minimum marks has no range check here, so negative values or values above the total are
     * stored as given.
     */
    public int getMinimumMarks() {
        return minimumMarks;
    }

    public void setMinimumMarks(int minimumMarks) {
        this.minimumMarks = minimumMarks;
    }

    public int getTestDuration() {
        return testDuration;
    }

    public void setTestDuration(int testDuration) {
        this.testDuration = testDuration;
    }

    public String getTestSolvedStatus() {
        return testSolvedStatus;
    }

    public void setTestSolvedStatus(String testSolvedStatus) {
        this.testSolvedStatus = testSolvedStatus;
    }

    public int getTotalObtainedMarks() {
        return TotalObtainedMarks;
    }

    /**
     * The field's capitalised name differs from the parameter, so the assignment needs no this.
     * qualifier.
     */
    public void setTotalObtainedMarks(int totalObtainedMarks) {
        TotalObtainedMarks = totalObtainedMarks;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestStartDate() {
        return testStartDate;
    }

    public void setTestStartDate(String testStartDate) {
        this.testStartDate = testStartDate;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }

    public int getAssignedToId() {
        return assignedToId;
    }

    public void setAssignedToId(int assignedToId) {
        this.assignedToId = assignedToId;
    }
}
