/*
 * Gson data object with exactly the same keys and field types as DetailsRecordObj: one student row
 * with institute, stream, standard and division data. The two classes are distinct types, so a
 * list parsed into one can only be passed where the other is expected by copying field by field.
 */
package menu.learningResources.model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailsRecordObjOne {

    @SerializedName("InstituteId")
    @Expose
    private Integer instituteId;
    @SerializedName("StudentId")
    @Expose
    private Integer studentId;
    /**
     * Null, not an empty string, when the JSON leaves out the name.
     */
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("StreamId")
    @Expose
    private Integer streamId;
    @SerializedName("StandardId")
    @Expose
    private Integer standardId;
    @SerializedName("DivisionName")
    @Expose
    private String divisionName;
    /**
     * Null when the key is missing; Boolean.TRUE.equals(getDeleteStatus()) reads it without
     * unboxing.
     */
    @SerializedName("DeleteStatus")
    @Expose
    private Boolean deleteStatus;
    /**
     * Gson fills this from the IsActive key through the field itself, whatever the accessor names
     * are.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public Integer getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(Integer instituteId) {
        this.instituteId = instituteId;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }

    public Integer getStandardId() {
        return standardId;
    }

    public void setStandardId(Integer standardId) {
        this.standardId = standardId;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public Boolean getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
