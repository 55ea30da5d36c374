package talnotra;

/** A student as the creation screens and the server's student lists hold it; the field names are the JSON keys. */
public class StudentBean {
    private int StreamId;
    private int StandardId;
    private int DivisionId;
    private String DivisionName;
    private String FirstName;
    private String MiddleName;
    private String LastName;
    private String RollNo;
    private String MotherMobNo;
    private String FatherMobNo;
    private long StudentMainId;
    private long StudentId;
    private long EnteredBy;
    private long ChangedBy;
    private long ChangedTime;
    private String Batch;
    private String StudentName;
    private boolean ToCreateMotherUser;
    private boolean ToCreateFatherUser;
    private boolean DeleteStatus;
    private boolean Active;

    public int getStreamId() {
        return StreamId;
    }

    public void setStreamId(int streamId) {
        this.StreamId = streamId;
    }

    public int getStandardId() {
        return StandardId;
    }

    public void setStandardId(int standardId) {
        this.StandardId = standardId;
    }

    public int getDivisionId() {
        return DivisionId;
    }

    public void setDivisionId(int divisionId) {
        this.DivisionId = divisionId;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        this.DivisionName = divisionName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        this.MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public String getRollNo() {
        return RollNo;
    }

    public void setRollNo(String rollNo) {
        this.RollNo = rollNo;
    }

    public String getMotherMobNo() {
        return MotherMobNo;
    }

    public void setMotherMobNo(String motherMobNo) {
        this.MotherMobNo = motherMobNo;
    }

    public String getFatherMobNo() {
        return FatherMobNo;
    }

    public void setFatherMobNo(String fatherMobNo) {
        this.FatherMobNo = fatherMobNo;
    }

    public long getStudentMainId() {
        return StudentMainId;
    }

    public void setStudentMainId(long studentMainId) {
        this.StudentMainId = studentMainId;
    }

    public long getStudentId() {
        return StudentId;
    }

    public void setStudentId(long studentId) {
        this.StudentId = studentId;
    }

    public long getEnteredBy() {
        return EnteredBy;
    }

    public void setEnteredBy(long enteredBy) {
        this.EnteredBy = enteredBy;
    }

    public long getChangedBy() {
        return ChangedBy;
    }

    public void setChangedBy(long changedBy) {
        this.ChangedBy = changedBy;
    }

    public long getChangedTime() {
        return ChangedTime;
    }

    public void setChangedTime(long changedTime) {
        this.ChangedTime = changedTime;
    }

    public String getBatch() {
        return Batch;
    }

    public String getStudentName() {
        return StudentName;
    }

    public boolean isToCreateMotherUser() {
        return ToCreateMotherUser;
    }

    public void setToCreateMotherUser(boolean toCreateMotherUser) {
        this.ToCreateMotherUser = toCreateMotherUser;
    }

    public boolean isToCreateFatherUser() {
        return ToCreateFatherUser;
    }

    public void setToCreateFatherUser(boolean toCreateFatherUser) {
        this.ToCreateFatherUser = toCreateFatherUser;
    }

    public boolean isDeleteStatus() {
        return DeleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.DeleteStatus = deleteStatus;
    }

    public boolean isActive() {
        return Active;
    }

    @Override
    public String toString() {
        return StudentName != null ? StudentName : FirstName + " " + LastName;
    }
}
