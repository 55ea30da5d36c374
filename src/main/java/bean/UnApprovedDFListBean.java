/*
 * Holds one topic record with its category name, topic id, title and body, plus the name of
 * whoever entered it and the entry date. Every field is reached only through a plain getter and
 * setter with no checks, so values leave exactly as they were set and stay null (or 0 for the id)
 * until a setter runs.
 */
package bean;

public class UnApprovedDFListBean {
    private String CategoryName;
    private String EnteredByName;
    /**
     * The entry date is kept as text, not a date type, so no parsing or format check happens here.
     */
    private String EnteredDate;
    private String TopicBody;
    private int TopicId;
    private String TopicName;

    public UnApprovedDFListBean() {
    }

    public String getEnteredDate() {
        return EnteredDate;
    }

    public void setEnteredDate(String enteredDate) {
        EnteredDate = enteredDate;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public String getTopicBody() {
        return TopicBody;
    }

    public void setTopicBody(String topicBody) {
        TopicBody = topicBody;
    }

    public String getEnteredByName() {
        return EnteredByName;
    }

    public void setEnteredByName(String enteredByName) {
        EnteredByName = enteredByName;
    }
}
