/*
 * Wraps the subjectList JSON array, which Gson decodes into SubjectList_ items; the list stays
 * null if the key is absent.
 */
package menu.learningResources.model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectList {

    @SerializedName("subjectList")
    @Expose
    List<SubjectList_> subjectList = null;

    public List<SubjectList_> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectList_> subjectList) {
        this.subjectList = subjectList;
    }

}
