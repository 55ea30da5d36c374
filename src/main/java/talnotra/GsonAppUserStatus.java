package talnotra;

/** A student with the app user made for it, if any (UserId 0: none yet). */
public class GsonAppUserStatus {
    private int UserId;
    private int RollNoNumeric;
    private String GCMID;
    private String StudentName;

    public int getUserId() {
        return UserId;
    }

    public int getRollNoNumeric() {
        return RollNoNumeric;
    }

    public String getGCMID() {
        return GCMID;
    }

    public String getStudentName() {
        return StudentName;
    }
}
