package talnotra;

/** An assignment a teacher sets for a class, as it is stored and sent (Gson, field names as they stand). */
public class OAssignmentMaster {
    public int streamId, standardId, subjectId, yearId, instituteId, msgLang;
    public long employeeMainId, assignmentMasterId, submissionDate, enterDate, changedDate;
    public String division, assignmentName, topicName, assignmentDatail, marks, assignmentFormate, assignmentSample;
    public String tOKEN, enterBy, changedBy;
    public boolean deleteStatus, isSendSMS, isForNonAppUsers, PrincipalVerificationResult, resend, isUpdatedByCM;
}
