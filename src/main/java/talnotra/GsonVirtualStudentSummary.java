/*
 * Holds a subject's id and name with its total and completed counts.
 */
package talnotra;

public class GsonVirtualStudentSummary {

    private int SubjectId;
    private String Subjectname;
    private int Total;
    private int Completed;

    public int getSubjectId() {
        return SubjectId;
    }

    public String getSubjectname() {
        return Subjectname;
    }

    public int getTotal() {
        return Total;
    }

    /**
     * Returns the int completed count widened to float, so dividing it by getTotal gives a float
     * ratio: 3 completed of 4 gives 0.75.
     */
    public float getCompleted() {
        return Completed;
    }

    public void setSubjectId(int subjectId) {
        SubjectId = subjectId;
    }

    public void setSubjectname(String subjectname) {
        Subjectname = subjectname;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public void setCompleted(int completed) {
        Completed = completed;
    }
}
