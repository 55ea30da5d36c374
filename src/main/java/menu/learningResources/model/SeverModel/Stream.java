/*
 * Holds one stream record decoded by Gson from server JSON, one field per PascalCase key named in
 * @SerializedName. The optional columns, such as code, short name, course details and the
 * changed-by pair, are typed Object. The id, institute, name, entry date and delete flag have
 * concrete types. The accessors only pass values through, and toString yields the stream name
 * alone.
 */
package menu.learningResources.model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stream {

    /**
     * StreamId and InstituteId are boxed Integers, so a key absent from the JSON leaves null, and
     * unboxing that into an int throws a NullPointerException.
     */
    @SerializedName("StreamId")
    @Expose
    private Integer streamId;
    @SerializedName("InstituteId")
    @Expose
    private Integer instituteId;
    @SerializedName("StreamCode")
    @Expose
    private Object streamCode;
    @SerializedName("StreamName")
    @Expose
    private String streamName;
    @SerializedName("SequenceNo")
    @Expose
    private Object sequenceNo;
    @SerializedName("ShortName")
    @Expose
    private Object shortName;
    @SerializedName("CourseName")
    @Expose
    private Object courseName;
    @SerializedName("CourseType")
    @Expose
    private Object courseType;
    /**
     * Duration is typed Object, so a numeric duration arrives as a Double such as 2.0 and a text
     * one as a String; readers must check the runtime type before using it.
     */
    @SerializedName("Duration")
    @Expose
    private Object duration;
    /**
     * Unlike in Std, EnteredBy is Object here, so Gson accepts either a number or text for it
     * without a parse error.
     */
    @SerializedName("EnteredBy")
    @Expose
    private Object enteredBy;
    @SerializedName("EnteredDate")
    @Expose
    private String enteredDate;
    @SerializedName("ChangedBy")
    @Expose
    private Object changedBy;
    @SerializedName("ChangedDate")
    @Expose
    private Object changedDate;
    @SerializedName("DeleteStatus")
    @Expose
    private Boolean deleteStatus;

    public Integer getStreamId() {
        return streamId;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }

    public Integer getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(Integer instituteId) {
        this.instituteId = instituteId;
    }

    public Object getStreamCode() {
        return streamCode;
    }

    public void setStreamCode(Object streamCode) {
        this.streamCode = streamCode;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public Object getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Object sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public Object getShortName() {
        return shortName;
    }

    public void setShortName(Object shortName) {
        this.shortName = shortName;
    }

    public Object getCourseName() {
        return courseName;
    }

    public void setCourseName(Object courseName) {
        this.courseName = courseName;
    }

    public Object getCourseType() {
        return courseType;
    }

    public void setCourseType(Object courseType) {
        this.courseType = courseType;
    }

    public Object getDuration() {
        return duration;
    }

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public Object getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(Object enteredBy) {
        this.enteredBy = enteredBy;
    }

    public String getEnteredDate() {
        return enteredDate;
    }

    public void setEnteredDate(String enteredDate) {
        this.enteredDate = enteredDate;
    }

    public Object getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(Object changedBy) {
        this.changedBy = changedBy;
    }

    public Object getChangedDate() {
        return changedDate;
    }

    public void setChangedDate(Object changedDate) {
        this.changedDate = changedDate;
    }

    public Boolean getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    @Override
    public String toString() {
        // The stream name is the only text form, so two streams with equal names print alike, and
        // a missing name gives null.
        return  streamName;
    }
}
