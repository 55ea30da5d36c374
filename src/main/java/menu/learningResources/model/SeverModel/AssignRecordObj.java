/*
 * Gson data object for one topic record, with each field bound to its JSON key through
 * @SerializedName. @Expose is on every field, and it matters only when the Gson instance is built
 * with excludeFieldsWithoutExposeAnnotation; otherwise all fields are read anyway. Every field is
 * a boxed type or Object, so a key that is missing or null in the JSON leaves the field null.
 */
package menu.learningResources.model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignRecordObj {

    /**
     * Integer, so a fractional JSON number such as 3.5 under this key makes Gson fail the whole
     * parse.
     */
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
    @SerializedName("LessonNumber")
    @Expose
    private Integer lessonNumber;
    /**
     * Typed String here: a JSON object or array under this key fails the parse, while
     * AssignRecordObjOne accepts any type for Link.
     */
    @SerializedName("Link")
    @Expose
    private String link;
    /**
     * As an Object, this takes whatever the JSON holds: a String, a Double for any number, a
     * Boolean, or a LinkedTreeMap for a JSON object.
     */
    @SerializedName("Type")
    @Expose
    private Object type;
    @SerializedName("UploadFile")
    @Expose
    private String uploadFile;
    /**
     * Boolean, not boolean, so an absent key stays null, and unboxing it directly, as in if
     * (getAllowDownload()), throws NullPointerException.
     */
    @SerializedName("AllowDownload")
    @Expose
    private Boolean allowDownload;
    @SerializedName("Instruction")
    @Expose
    private String instruction;
    /**
     * Stored as the raw JSON value, with no date parsing; a date string arrives as a String.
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
     * The key is spelled SequencenNo and must stay that way to match the JSON. As an Object field,
     * a number here arrives as a Double such as 4.0, not as the Integer that AssignRecordObjOne
     * uses.
     */
    @SerializedName("SequencenNo")
    @Expose
    private Object sequencenNo;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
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

    public Object getSequencenNo() {
        return sequencenNo;
    }

    public void setSequencenNo(Object sequencenNo) {
        this.sequencenNo = sequencenNo;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
