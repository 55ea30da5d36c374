package menu.testmodule.ModelTestModule;

/**
 * One answer of a question: its id (AnswerId), text and media file.
 */
public class ModelTestAnswerDetails {
    int IDs;
    String answers, uploadFile;

    public int getIDs() {
        return IDs;
    }

    public void setIDs(int IDs) {
        this.IDs = IDs;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }
}
