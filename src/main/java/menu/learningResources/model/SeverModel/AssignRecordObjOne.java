/*
 * Gson data object with the same JSON keys as AssignRecordObj, differing only in two field types:
 * Link is Object and SequencenNo is Integer. Each field maps to its key through @SerializedName,
 * and @Expose counts only with a Gson built to skip unannotated fields. Boxed and Object types
 * leave any missing or null key as null.
 */
package menu.learningResources.model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignRecordObjOne {

    @SerializedName("TopicId")
    @Expose
    private Integer topicId;
    @SerializedName("ResId")
    @Expose
    private Integer resId;
    @SerializedName("Topic")
    @Expose
    private String topic;
    @SerializedName("TopicDetails")
    @Expose
    private String topicDetails;
    /**
     * Integer, so a fractional value such as 2.5 fails the whole parse instead of being rounded.
     */
    @SerializedName("LessonNumber")
    @Expose
    private Integer lessonNumber;
    /**
     * As an Object, a link string arrives as a String, but a number or JSON object is accepted
     * too. Callers need an instanceof check before casting to String.
     */
    @SerializedName("Link")
    @Expose
    private Object link;
    /**
     * A JSON number arrives here as a Double and a JSON object as a LinkedTreeMap, not as a typed
     * value.
     */
    @SerializedName("Type")
    @Expose
    private Object type;
    @SerializedName("UploadFile")
    @Expose
    private String uploadFile;
    /**
     * Null when the key is absent, so reading it with Boolean.TRUE.equals(getAllowDownload())
     * avoids a NullPointerException from unboxing.
     */
    @SerializedName("AllowDownload")
    @Expose
    private Boolean allowDownload;
    @SerializedName("Instruction")
    @Expose
    private String instruction;
    /**
     * The raw JSON value, not parsed into a date; a date string stays a String.
     */
    @SerializedName("EnterDate")
    @Expose
    private Object enterDate;
    @SerializedName("EnterBy")
    @Expose
    private Object enterBy;
    @SerializedName("ChangedDate")
    @Expose
    private Object changedDate;
    @SerializedName("ChangedBy")
    @Expose
    private Object changedBy;
    @SerializedName("DeleteStatus")
    @Expose
    private Boolean deleteStatus;
    /**
     * Integer, so a whole number such as 4 arrives as 4 rather than the 4.0 that AssignRecordObj's
     * Object field gives. A fractional or non-numeric value fails the parse, and the misspelled
     * key must match the JSON.
     */
    @SerializedName("SequencenNo")
    @Expose
    private Integer sequencenNo;
    @SerializedName("Status")
    @Expose
    private Boolean status;

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public Integer getResId() {
        return resId;
    }

    public void setResId(Integer resId) {
        this.resId = resId;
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

    public Integer getLessonNumber() {
        return lessonNumber;
    }

    public void setLessonNumber(Integer lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public Object getLink() {
        return link;
    }

    public void setLink(Object link) {
        this.link = link;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    public Boolean getAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(Boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public Object getEnterDate() {
        return enterDate;
    }

    public void setEnterDate(Object enterDate) {
        this.enterDate = enterDate;
    }

    public Object getEnterBy() {
        return enterBy;
    }

    public void setEnterBy(Object enterBy) {
        this.enterBy = enterBy;
    }

    public Object getChangedDate() {
        return changedDate;
    }

    public void setChangedDate(Object changedDate) {
        this.changedDate = changedDate;
    }

    public Object getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(Object changedBy) {
        this.changedBy = changedBy;
    }

    public Boolean getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public Integer getSequencenNo() {
        return sequencenNo;
    }

    public void setSequencenNo(Integer sequencenNo) {
        this.sequencenNo = sequencenNo;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
