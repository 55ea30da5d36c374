/*
 * Subject id and name, filled by Gson from SubjectId and SubjectName or set by hand through the
 * setters.
 */
package menu.learningResources.model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subject of GetStreamStdSemDivDetail's "subjectList"; a spinner shows its name.
 */
public class SubjectList_ {

    @SerializedName("SubjectId")
    @Expose
    private int subjectId;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Returns only the name, so an adapter that labels rows with toString shows the subject name.
     */
    @Override
    public String toString() {
        return subjectName;
    }
}
