/*
 * Holds one question's data from the server together with the student's answer to it. The test
 * screen reads these values through the getters to build each answer entry it posts. Only plain
 * fields and accessors are here, with no checks on the values set.
 */
package menu.testmodule.ModelTestModule;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of a test as the student takes it, with its answers, and the student's answer:
 * the chosen answer id or typed text, the marks it earns, its status and the time it was given.
 */
public class Model_TestQuestionMaster_And_TestAnswerDetails {
    /**
     * These ints start at 0, so a question whose answer is never set reports 0 for both the chosen
     * answer id and the obtained marks.
     */
    int questionId, questionMarks, correctAnswerId, setAnswerIdByUser, obtainedMarks;
    /**
     * selectedAnswer starts as an empty string, while questionStatus starts as null, so callers
     * must handle a null status.
     */
    String questionType, questionDetail, questionUrlPath, selectedAnswer = "", questionStatus;
    /**
     * durationOfQ starts at 0; the test screen sends it as TotalTimeToCompleteTest for this
     * question.
     */
    long durationOfQ;
    /**
     * AnswerList is public and starts empty rather than null, and the test screen appends to it
     * directly while parsing.
     */
    public List<ModelTestAnswerDetails> AnswerList = new ArrayList<>();

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionMarks() {
        return questionMarks;
    }

    public void setQuestionMarks(int questionMarks) {
        this.questionMarks = questionMarks;
    }

    public int getCorrectAnswerId() {
        return correctAnswerId;
    }

    public void setCorrectAnswerId(int correctAnswerId) {
        this.correctAnswerId = correctAnswerId;
    }

    public int getSetAnswerIdByUser() {
        return setAnswerIdByUser;
    }

    public void setSetAnswerIdByUser(int setAnswerIdByUser) {
        this.setAnswerIdByUser = setAnswerIdByUser;
    }

    public int getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(int obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(String questionDetail) {
        this.questionDetail = questionDetail;
    }

    public String getQuestionUrlPath() {
        return questionUrlPath;
    }

    public void setQuestionUrlPath(String questionUrlPath) {
        this.questionUrlPath = questionUrlPath;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public String getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(String questionStatus) {
        this.questionStatus = questionStatus;
    }

    public long getDurationOfQ() {
        return durationOfQ;
    }

    public void setDurationOfQ(long durationOfQ) {
        this.durationOfQ = durationOfQ;
    }

    /**
     * Returns the current size of AnswerList, which is 0 until answers are added.
     */
    public int getAnswersLength() {
        return AnswerList.size();
    }
}
