/*
 * Holds one scheduled online session record: start and end schedule, topic, assignee, link,
 * instructions, reference attachment, who entered and changed it, completion and recording
 * details, subject, institute, year and delete status. Most fields are private and pass unchanged
 * through plain getters and setters. The meeting fields, the attendance flag and the header pair
 * are public and can be read or written directly. Its toString returns the topic, so anything that
 * prints the object shows the topic text.
 */
package talnotra;

public class Model_VirtualClass {

    /**
     * The numeric ids and Duration are float, so whole numbers are exact only up to 16,777,216.
     */
    private  float Vid;
    private  String ScheduleTime;
    private  String Topic;
    private  String AssignTo;
    private boolean IsRecorded;
    private String Link;
    private String Instruction;
    /**
     * Fields set to null explicitly start unset just like the other reference fields, so their
     * getters return null until a setter runs.
     */
    private String ReffernceAttchment=null;
    private float  EnterByEmpId;
    private String  EnterByName;
    private String  EnterDate;
    private String  ChangedBy=null;
    private String  ChangedDate=null;
    /**
     * The completion, recording and attempt values are text, not boolean or int, so callers have
     * to parse them and handle null.
     */
    private String  IsSuccessfullComplete=null;
    private String  IsSessionRecorded=null;
    private String  NumberOfStudentAttempted=null;
    private String ScheduleEndTime;
    private float  Duration;
    private String  StartTime=null;
    private String  EndTime=null;
    private String  InCompletionReason=null;
    private String  TopicCovered=null;
    private String  UploadRecording=null;
    private String  StatusTiming=null;
    private float  SubjectId;
    private String  Sub_Subject=null;
    private float  InstituteId;
    private float  YearId;
    private boolean  DeleteStatus;

   /**
    * The meeting fields have no getters or setters and are read and written directly.
    */
   public boolean IsZoomMeeting;
   public String  ZoomPassword;
   /**
    * ZoomMeetingId is long, so meeting ids above 2,147,483,647 still fit.
    */
   public long  ZoomMeetingId;
   public String HostIds;
   /**
    * AttendanceStatus is public and is also wrapped by isAttendanceStatus and setAttendanceStatus;
    * either route reads or writes the same field.
    */
   public boolean AttendanceStatus;

    /**
     * IsHeader and HeaderText are public fields with no accessors, and nothing in this class ties
     * HeaderText to IsHeader.
     */
    public boolean IsHeader;
    public String HeaderText;

    public boolean isAttendanceStatus() {
        return AttendanceStatus;
    }

    public void setAttendanceStatus(boolean attendanceStatus) {
        AttendanceStatus = attendanceStatus;
    }

    @Override
    public String toString() {
        // This goes through getTopic, so a null Topic returns null, and concatenating the object
        // into a string then shows the text null.
        return this.getTopic();
    }

    public float getVid() {
        return Vid;
    }

    public String getScheduleTime() {
        return ScheduleTime;
    }

    public String getTopic() {
        return Topic;
    }

    public String getAssignTo() {
        return AssignTo;
    }

    /**
     * Boolean getters here use the get prefix, except isAttendanceStatus, so JavaBeans
     * introspection names this property isRecorded.
     */
    public boolean getIsRecorded() {
        return IsRecorded;
    }

    public String getLink() {
        return Link;
    }

    public String getInstruction() {
        return Instruction;
    }

    public String getReffernceAttchment() {
        return ReffernceAttchment;
    }

    public float getEnterByEmpId() {
        return EnterByEmpId;
    }

    public String getEnterByName() {
        return EnterByName;
    }

    public String getEnterDate() {
        return EnterDate;
    }

    public String getChangedBy() {
        return ChangedBy;
    }

    public String getChangedDate() {
        return ChangedDate;
    }

    public String getIsSuccessfullComplete() {
        return IsSuccessfullComplete;
    }

    public String getIsSessionRecorded() {
        return IsSessionRecorded;
    }

    public String getNumberOfStudentAttempted() {
        return NumberOfStudentAttempted;
    }

    /**
     * Duration is a bare float; nothing here fixes its unit or ties it to the gap between
     * ScheduleTime and ScheduleEndTime.
     */
    public float getDuration() {
        return Duration;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getInCompletionReason() {
        return InCompletionReason;
    }

    public String getTopicCovered() {
        return TopicCovered;
    }

    public String getUploadRecording() {
        return UploadRecording;
    }

    public String getStatusTiming() {
        return StatusTiming;
    }

    public float getSubjectId() {
        return SubjectId;
    }

    public String getSub_Subject() {
        return Sub_Subject;
    }

    public float getInstituteId() {
        return InstituteId;
    }

    public float getYearId() {
        return YearId;
    }

    /**
     * DeleteStatus starts false and changes only through setDeleteStatus.
     */
    public boolean getDeleteStatus() {
        return DeleteStatus;
    }

    public String getScheduleEndTime() {
        return ScheduleEndTime;
    }

    public void setVid(float vid) {
        Vid = vid;
    }

    public void setScheduleTime(String scheduleTime) {
        ScheduleTime = scheduleTime;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public void setAssignTo(String assignTo) {
        AssignTo = assignTo;
    }

    public void setIsRecorded(boolean isRecorded) {
        IsRecorded = isRecorded;
    }

    public void setLink(String link) {
        Link = link;
    }

    public void setInstruction(String instruction) {
        Instruction = instruction;
    }

    public void setReffernceAttchment(String reffernceAttchment) {
        ReffernceAttchment = reffernceAttchment;
    }

    public void setEnterByEmpId(float enterByEmpId) {
        EnterByEmpId = enterByEmpId;
    }

    public void setEnterByName(String enterByName) {
        EnterByName = enterByName;
    }

    public void setEnterDate(String enterDate) {
        EnterDate = enterDate;
    }

    public void setChangedBy(String changedBy) {
        ChangedBy = changedBy;
    }

    public void setChangedDate(String changedDate) {
        ChangedDate = changedDate;
    }

    /**
     * The status setters take any string, including null, and store it unchanged.
     */
    public void setIsSuccessfullComplete(String isSuccessfullComplete) {
        IsSuccessfullComplete = isSuccessfullComplete;
    }

    public void setIsSessionRecorded(String isSessionRecorded) {
        IsSessionRecorded = isSessionRecorded;
    }

    public void setNumberOfStudentAttempted(String numberOfStudentAttempted) {
        NumberOfStudentAttempted = numberOfStudentAttempted;
    }

    public void setDuration(float duration) {
        Duration = duration;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setInCompletionReason(String inCompletionReason) {
        InCompletionReason = inCompletionReason;
    }

    public void setTopicCovered(String topicCovered) {
        TopicCovered = topicCovered;
    }

    public void setUploadRecording(String uploadRecording) {
        UploadRecording = uploadRecording;
    }

    public void setStatusTiming(String statusTiming) {
        StatusTiming = statusTiming;
    }

    public void setSubjectId(float subjectId) {
        SubjectId = subjectId;
    }

    public void setSub_Subject(String sub_Subject) {
        Sub_Subject = sub_Subject;
    }

    public void setInstituteId(float instituteId) {
        InstituteId = instituteId;
    }

    public void setYearId(float yearId) {
        YearId = yearId;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        DeleteStatus = deleteStatus;
    }

    /**
     * Stores the end time as given; nothing checks that it comes after ScheduleTime.
     */
    public void setScheduleEndTime(String scheduleEndTime) {
        ScheduleEndTime = scheduleEndTime;
    }




}
