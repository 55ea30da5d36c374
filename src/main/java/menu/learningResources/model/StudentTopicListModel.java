/*
 * Holds one topic as a student sees it: resource, topic and lesson numbers, two viewing ids, text
 * for the topic, its details and instruction, two link strings, and a download flag. Fields are
 * public and mirrored by getters and setters. Ints default to 0, the flag to false and strings to
 * null until set.
 */
package menu.learningResources.model;

public class StudentTopicListModel {
    public int resID, topicID, studentViewedTopicId, studentMainId, lessonNo;
    /**
     * url and urlLink are separate fields with their own accessors, so setting one leaves the
     * other unchanged.
     */
    public String topic, url, instruction, topicDetails, urlLink;
    /**
     * A primitive boolean, so an unset value reads as false rather than null, unlike the Boolean
     * in AssignRecordObj.
     */
    public boolean allowDownload;

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public int getStudentViewedTopicId() {
        return studentViewedTopicId;
    }

    public void setStudentViewedTopicId(int studentViewedTopicId) {
        this.studentViewedTopicId = studentViewedTopicId;
    }

    public int getStudentMainId() {
        return studentMainId;
    }

    public void setStudentMainId(int studentMainId) {
        this.studentMainId = studentMainId;
    }

    public int getTopicID() {
        return topicID;
    }

    public void setTopicID(int topicID) {
        this.topicID = topicID;
    }

    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopicDetails() {
        return topicDetails;
    }

    public void setTopicDetails(String topicDetails) {
        this.topicDetails = topicDetails;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public int getLessonNo() {
        return lessonNo;
    }

    public void setLessonNo(int lessonNo) {
        this.lessonNo = lessonNo;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }
}
