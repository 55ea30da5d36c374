/*
 * Acts as the top-level Gson target for a response that bundles a list of StudentTopicModel under
 * student_topics with three record objects left untyped. Callers read the topics through
 * getStudentTopicModels and the records through their own getters.
 */
package menu.learningResources.model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentTopicsOnShowModel {

    @SerializedName("student_topics")
    @Expose
    private List<StudentTopicModel> studentTopicModels = null;
    @SerializedName("details_record_obj")
    @Expose
    private Object detailsRecordObj;
    @SerializedName("master_record_obj")
    @Expose
    private Object masterRecordObj;
    @SerializedName("assign_record_obj")
    @Expose
    private Object assignRecordObj;

    public Object getDetailsRecordObj() {
        return detailsRecordObj;
    }

    public void setDetailsRecordObj(Object detailsRecordObj) {
        this.detailsRecordObj = detailsRecordObj;
    }

    public Object getMasterRecordObj() {
        return masterRecordObj;
    }

    public void setMasterRecordObj(Object masterRecordObj) {
        this.masterRecordObj = masterRecordObj;
    }

    public Object getAssignRecordObj() {
        return assignRecordObj;
    }

    public void setAssignRecordObj(Object assignRecordObj) {
        this.assignRecordObj = assignRecordObj;
    }

    public List<StudentTopicModel> getStudentTopicModels() {
        return studentTopicModels;
    }

    public void setStudentTopicModels(List<StudentTopicModel> studentTopicModels) {
        this.studentTopicModels = studentTopicModels;
    }
}
