package talnotra;

/** The class an assignment is for. */
public class OAssignmentDetail {
    public int streamId, standardId, instituteId, yearId;
    public String division, token;
}
