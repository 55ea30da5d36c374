package menu.testmodule.ModelTestModule;

/**
 * One subject of GetStreamStdSemDivDetail; a list or spinner shows its name.
 */
public class ModelSubjectMaster {
    public String SubjectName;
    public int SubjectId;

    @Override
    public String toString() {
        return SubjectName;
    }
}
