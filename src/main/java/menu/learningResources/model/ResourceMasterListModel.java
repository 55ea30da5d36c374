/*
 * Holds one row of a resource list: sequence number, resource id, name, topic count, and an
 * EnterBy text with its EnterById number. Fields are public and also wrapped by getters and
 * setters, so both paths reach the same value. Its fields match TeacherResourceMasterListModel one
 * for one, but the two are separate types and cannot be swapped.
 */
package menu.learningResources.model;

public class ResourceMasterListModel {
    public int seqNo, resID;
    public String resName, EnterBy;
    public int totalNoOfTopics, EnterById;

    public int getEnterById() {
        return EnterById;
    }

    public void setEnterById(int enterById) {
        EnterById = enterById;
    }

    public String getEnterBy() {
        return EnterBy;
    }

    public void setEnterBy(String enterBy) {
        EnterBy = enterBy;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public int getTotalNoOfTopics() {
        return totalNoOfTopics;
    }

    public void setTotalNoOfTopics(int totalNoOfTopics) {
        this.totalNoOfTopics = totalNoOfTopics;
    }
}
