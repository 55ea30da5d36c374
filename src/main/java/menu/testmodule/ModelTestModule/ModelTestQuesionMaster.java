package menu.testmodule.ModelTestModule;

/**
 * One question of a test in the teacher's question list: its number in the list, its id
 * (QuestionId, reported on a tap) and its text.
 */
public class ModelTestQuesionMaster {
    int systemQuestionNumber, questionNumber;
    String questionDetail;

    public int getSystemQuestionNumber() {
        return systemQuestionNumber;
    }

    public void setSystemQuestionNumber(int systemQuestionNumber) {
        this.systemQuestionNumber = systemQuestionNumber;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(String questionDetail) {
        this.questionDetail = questionDetail;
    }
}
