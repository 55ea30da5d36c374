package bean;

/** An SMS to send (Gson, as it is stored and sent): its text, its recipients and its sender. */
public class SmsNoticeBean {
    public String studentsInfo, div, classInfo, studentIds, detail, isAppUser, isNonAppUser, enterBy, changedBy;
    public String token, refType, smsStatus;
    public int streamId, standardId, instituteId, yearId, TemplateID, msgLang;
    public boolean displayToClass, displayToStudent, displayToAll, isFatherMobileNo, sendAsNotice, deleteStatus;
    public long enterDate, changedDate, expiryDate, smsId, refId, userId;
}
