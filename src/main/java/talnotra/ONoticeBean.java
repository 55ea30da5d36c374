package talnotra;

/**
 * A notice the user created (or one to verify), as it is stored on the device and sent to the
 * server (Gson, field names as they stand). A noticeId of 0 or less is not yet on the server;
 * token identifies it on the device.
 */
public class ONoticeBean {
    public long noticeId;
    public String token;
    public long noticeCategoryId;
    public String topic, notice, importance, attachment, enteredBy, changedBy;
    public long publishingDate, expiryDate;
    public long userId;
    public int instituteId, yearId;
    public boolean selectedClass, selectedEmployee, selectedStudent;
    public boolean isDeleteFromMobile, deleteStatus, resendNotice, isUpdatedByCM, isOthersNoticeVerified;
    public boolean isVerifiedByPrincipal, principalVerificationResult;
    private transient boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setVerifiedByPrincipal(boolean verified) {
        isVerifiedByPrincipal = verified;
    }

    public void setPrincipalVerificationResult(boolean result) {
        principalVerificationResult = result;
    }
}
