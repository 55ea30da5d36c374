/*
 * Holds one standard record as Gson decodes it from server JSON, with each field bound to its
 * PascalCase key through @SerializedName. The getters and setters only pass values through, and
 * toString returns just the standard name, so anything that renders the object as text shows that
 * name.
 */
package menu.learningResources.model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Std {

    @SerializedName("StandardId")
    @Expose
    private Integer standardId;
    @SerializedName("InstituteId")
    @Expose
    private Integer instituteId;
    @SerializedName("StandardName")
    @Expose
    private String standardName;
    @SerializedName("StandardAliasName")
    @Expose
    private Object standardAliasName;
    @SerializedName("EnteredBy")
    @Expose
    private String enteredBy;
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
    @SerializedName("SequenceNo")
    @Expose
    private Object sequenceNo;

    public Integer getStandardId() {
        return standardId;
    }

    public void setStandardId(Integer standardId) {
        this.standardId = standardId;
    }

    public Integer getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(Integer instituteId) {
        this.instituteId = instituteId;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public Object getStandardAliasName() {
        return standardAliasName;
    }

    public void setStandardAliasName(Object standardAliasName) {
        this.standardAliasName = standardAliasName;
    }

    public String getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(String enteredBy) {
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

    public Object getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Object sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    @Override
    public String toString() {
        // Gives null when StandardName was missing, which string concatenation then shows as the
        // text "null".
        return standardName;
    }
}
