/*
 * Holds one student's feedback entry: ids, an attendance flag, an understanding flag, a numeric
 * feedback score, a remark, an entry date, an upload path, and the student's name, roll number,
 * division and standard. Each private field is copied in and out by a plain getter or setter with
 * no checks, and the text fields stay null until they are set.
 */
package talnotra;

public class GsonVirtualFeedbackModel {

    /**
     * Vid, RecId and StudentMainId are floats, so whole numbers stay exact only up to 16,777,216;
     * 16,777,217 would be stored as 16,777,216.
     */
    private float Vid;
    private float RecId;
    private float StudentMainId;
    private boolean AttendanceStatus;
    /**
     * Feedback is a float score, and nothing here bounds its range, so any value a caller sets is
     * kept as it is.
     */
    private float Feedback;
    /**
     * Both booleans start false, so a record whose flags were never set reads as not attended and
     * not understood.
     */
    private boolean UnderstatndConcept;
    private String Remark;
    private String EnterDate;
    /**
     * The upload path is plain text, and nothing here checks that it points at anything.
     */
    private String UploadPath;
    private String StudentName;
    private String JointRollNo;
    private String DivisionName;
    private String StandardName;

    public float getRecId() {
        return RecId;
    }

    public float getVid() {
        return Vid;
    }

    public float getStudentMainId() {
        return StudentMainId;
    }

    public boolean getAttendanceStatus() {
        return AttendanceStatus;
    }

    public float getFeedback() {
        return Feedback;
    }

    public boolean getUnderstatndConcept() {
        return UnderstatndConcept;
    }

    public String getRemark() {
        return Remark;
    }

    public String getEnterDate() {
        return EnterDate;
    }

    public String getUploadPath() {
        return UploadPath;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getJointRollNo() {
        return JointRollNo;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public String getStandardName() {
        return StandardName;
    }

    public void setRecId(float recId) {
        RecId = recId;
    }

    public void setVid(float vid) {
        Vid = vid;
    }

    public void setStudentMainId(float studentMainId) {
        StudentMainId = studentMainId;
    }

    public void setAttendanceStatus(boolean attendanceStatus) {
        AttendanceStatus = attendanceStatus;
    }

    public void setFeedback(float feedback) {
        Feedback = feedback;
    }

    public void setUnderstatndConcept(boolean understatndConcept) {
        UnderstatndConcept = understatndConcept;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setEnterDate(String enterDate) {
        EnterDate = enterDate;
    }

    public void setUploadPath(String uploadPath) {
        UploadPath = uploadPath;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public void setJointRollNo(String jointRollNo) {
        JointRollNo = jointRollNo;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }
}
