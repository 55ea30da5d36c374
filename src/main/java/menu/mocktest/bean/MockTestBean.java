package menu.mocktest.bean;

import common.DateAndOther;

/** A whole mock test as the server keeps it. */
public class MockTestBean {
    public MockTestMasterBean testmaster;

    @Override
    public String toString() {
        return testmaster.TestName + "\n" + DateAndOther.getStringDateFromMillisecond(testmaster.ExamDate);
    }
}
