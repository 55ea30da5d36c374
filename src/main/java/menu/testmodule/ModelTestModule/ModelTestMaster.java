/*
 * Plain data holder for one test definition: its identity, schedule, marking limits, instructions,
 * assignment and status. Each is exposed through a getter and setter, and several fields are also
 * public. Setters store values unchanged, so callers must keep rules such as minimum marks not
 * exceeding total marks themselves.
 */
package menu.testmodule.ModelTestModule;

public class ModelTestMaster {

    int TestId, minimumMarks, testDuration, totalQuestions, totalMarks;
    /**
     * Start and end dates are kept as raw strings; nothing here parses or orders them.
     */
    String testStartDate;
    String testEnddate;
    public String testForSelected;
    public String testName;
    public String topicName;
    /**
     * A primitive boolean, so a fresh instance reports false from isShowMark until setShowMark is
     * called.
     */
    public boolean ShowMark;//  boolean value
    public String testInstructions;
    int assignedToId;
    /**
     * Status is free text; no set of allowed values is enforced here.
     */
    public String testStatus;


    public boolean isShowMark() {
        return ShowMark;
    }

    /**
     * The parameter is lower case and the field capitalised, so the plain assignment writes the
     * field.
     */
    public void setShowMark(boolean showMark) {
        ShowMark = showMark;
    }

    public int getTestId() {
        return TestId;
    }

    public void setTestId(int testId) {
        TestId = testId;
    }

    public String getTestStartDate() {
        return testStartDate;
    }

    public void setTestStartDate(String testStartDate) {
        this.testStartDate = testStartDate;
    }

    public String getTestEnddate() {
        return testEnddate;
    }

    public void setTestEnddate(String testEnddate) {
        this.testEnddate = testEnddate;
    }

    public String getTestForSelected() {
        return testForSelected;
    }

    public void setTestForSelected(String testForSelected) {
        this.testForSelected = testForSelected;
    }

    public String getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(String testStatus) {
        this.testStatus = testStatus;
    }

    public String getTestInstructions() {
        return testInstructions;
    }

    public void setTestInstructions(String testInstructions) {
        this.testInstructions = testInstructions;
    }

    public int getAssignedToId() {
        return assignedToId;
    }

    public void setAssignedToId(int assignedToId) {
        this.assignedToId = assignedToId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public int getMinimumMarks() {
        return minimumMarks;
    }

    public void setMinimumMarks(int minimumMarks) {
        this.minimumMarks = minimumMarks;
    }

    /**
     * Duration is an int with no unit fixed by this class.
     */
    public int getTestDuration() {
        return testDuration;
    }

    public void setTestDuration(int testDuration) {
        this.testDuration = testDuration;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    /**
     * totalQuestions and totalMarks are independent; neither is derived from the other here.
     */
    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }
}
