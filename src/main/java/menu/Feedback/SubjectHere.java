package menu.Feedback;

/** A subject to choose for subject-wise feedback; the dialog shows its name. */
public class SubjectHere {
    public int SubjectId;
    public String SubjectName;

    @Override
    public String toString() {
        return SubjectName;
    }
}
