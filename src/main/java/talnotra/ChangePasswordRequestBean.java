/*
 * Collects a password-reset request in private fields reached through accessors. Most fields can
 * only be written and a few only read, so the request is built by calling setters one by one.
 */
package talnotra;

/** A user's request for a password reset; the field names are the server's JSON keys. */
public class ChangePasswordRequestBean {
    /**
     * Token, StreamId, StandardId, InstituteId, YearId, RollNo and EnterBy have setters but no
     * getter, so other code can only write them.
     */
    private String Token;
    private String Division;
    private int StreamId;
    private int StandardId;
    /**
     * StreamName and StandardName have getters but no setter, so in plain Java code they stay null
     * unless reflection, such as a JSON reader, fills them.
     */
    private String StreamName;
    private String StandardName;
    private String UserName;
    private String MobileNo;
    private int InstituteId;
    private int YearId;
    private String Name;
    private String RollNo;
    /**
     * EnterBy is a long, while the other ids here are int.
     */
    private long EnterBy;

    public void setToken(String token) {
        Token = token;
    }

    public void setDivision(String division) {
        Division = division;
    }

    public String getDivision() {
        return Division;
    }

    public void setStreamId(int streamId) {
        StreamId = streamId;
    }

    public void setStandardId(int standardId) {
        StandardId = standardId;
    }

    public String getStreamName() {
        return StreamName;
    }

    public String getStandardName() {
        return StandardName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setInstituteId(int instituteId) {
        InstituteId = instituteId;
    }

    public void setYearId(int yearId) {
        YearId = yearId;
    }

    public String getName() {
        return Name;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public void setEnterBy(long enterBy) {
        EnterBy = enterBy;
    }
}
