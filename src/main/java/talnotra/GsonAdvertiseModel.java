/*
 * Holds one uploaded media entry, with its type, attachment, link to open, expiry and renewal data
 * and entry and change details, and it can be passed wherever an AdvertiseInterface is expected.
 * Each private field has a plain getter and setter with no validation, so callers may fill it in
 * any order and read it back unchanged. Dates and counts are carried as strings, so any parsing is
 * left to the code that reads them.
 */
package talnotra;

import common.AdvertiseInterface;

public class GsonAdvertiseModel implements AdvertiseInterface {
    /**
     * The ids are float, so whole numbers stay exact only up to 16,777,216; an id of 16,777,217
     * would read back as 16,777,216.
     */
    private float UploadId;
    private float InstituteId;
    private String AddType;
    private boolean IsActive;
    private String MediaType;
    private String Attachment;
    /**
     * The fields given an explicit null start unset, the same as Java's default for every other
     * reference field here, so their getters return null until a setter runs.
     */
    private String VisibilityText=null;
    private String LinkToOpen;
    private String ExpiryDate;
    private String RenewableExiryDate;;
    /**
     * The renewal count is a String, so getRenewCount can return null or any text rather than a
     * number.
     */
    private String RenewCount=null;
    private String EnterDate=null;
    private String EnterBy=null;
    private String ChangedBy=null;
    private String ChangedDate=null;
    private boolean DeleteStatus;

    public float getUploadId() {
        return UploadId;
    }

    public float getInstituteId() {
        return InstituteId;
    }

    public String getAddType() {
        return AddType;
    }

    public boolean getIsActive() {
        return IsActive;
    }

    public String getMediaType() {
        return MediaType;
    }

    public String getAttachment() {
        return Attachment;
    }

    public String getVisibilityText() {
        return VisibilityText;
    }

    public String getLinkToOpen() {
        return LinkToOpen;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public String getRenewableExiryDate() {
        return RenewableExiryDate;
    }

    public String getRenewCount() {
        return RenewCount;
    }

    public String getEnterDate() {
        return EnterDate;
    }

    public String getEnterBy() {
        return EnterBy;
    }

    public String getChangedBy() {
        return ChangedBy;
    }

    public String getChangedDate() {
        return ChangedDate;
    }

    public boolean getDeleteStatus() {
        return DeleteStatus;
    }



    /**
     * onReceive is the method AdvertiseInterface requires, and here it has an empty body, so
     * calling it changes nothing.
     */
    @Override
    public void onReceive() {

    }
    public void setUploadId(float uploadId) {
        UploadId = uploadId;
    }

    public void setInstituteId(float instituteId) {
        InstituteId = instituteId;
    }

    public void setAddType(String addType) {
        AddType = addType;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public void setMediaType(String mediaType) {
        MediaType = mediaType;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public void setVisibilityText(String visibilityText) {
        VisibilityText = visibilityText;
    }

    public void setLinkToOpen(String linkToOpen) {
        LinkToOpen = linkToOpen;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public void setRenewableExiryDate(String renewableExiryDate) {
        RenewableExiryDate = renewableExiryDate;
    }

    public void setRenewCount(String renewCount) {
        RenewCount = renewCount;
    }

    public void setEnterDate(String enterDate) {
        EnterDate = enterDate;
    }

    public void setEnterBy(String enterBy) {
        EnterBy = enterBy;
    }

    public void setChangedBy(String changedBy) {
        ChangedBy = changedBy;
    }

    public void setChangedDate(String changedDate) {
        ChangedDate = changedDate;
    }

    /**
     * DeleteStatus starts false, and only this setter changes it.
     */
    public void setDeleteStatus(boolean deleteStatus) {
        DeleteStatus = deleteStatus;
    }

}
