package talnotra;

/** A promotion level of the institute (e.g. Primary, Secondary); Mode 0 asks for the list, 1 adds this level. */
public class LevelBean {
    private int LevelId;
    private String LevelName;
    private int SequenceNo;
    private int InstituteId;
    private int YearId;
    private int Mode;

    public LevelBean(String levelName, int sequenceNo, int instituteId, int yearId, int mode) {
        LevelName = levelName;
        SequenceNo = sequenceNo;
        InstituteId = instituteId;
        YearId = yearId;
        Mode = mode;
    }

    @Override
    public String toString() {
        return SequenceNo + ". " + LevelName;
    }
}
