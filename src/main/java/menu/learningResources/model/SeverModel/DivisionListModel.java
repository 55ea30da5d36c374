/*
 * Holds one division row: id, name, alias, institute id, who entered and changed it and when, and
 * a delete flag. The full constructor copies each argument into its public field. The empty
 * constructor leaves ints at 0, the flag false and references null, for code that fills the fields
 * afterwards. toString returns the division name, so anything that prints the object shows that
 * name.
 */
package menu.learningResources.model.SeverModel;

import java.util.Date;

public class DivisionListModel {
    /**
     * Arguments arrive in field order; divisionAliasName, changedBy and changedDate are Object, so
     * any value, including null, is accepted.
     */
    public DivisionListModel(int divisionId, String divisionName, Object divisionAliasName, int instituteId, String enteredBy, Date enteredDate, Object changedBy, Object changedDate, boolean deleteStatus) {
        DivisionId = divisionId;
        DivisionName = divisionName;
        DivisionAliasName = divisionAliasName;
        InstituteId = instituteId;
        EnteredBy = enteredBy;
        EnteredDate = enteredDate;
        ChangedBy = changedBy;
        ChangedDate = changedDate;
        DeleteStatus = deleteStatus;
    }

    public DivisionListModel() {

    }
    public int DivisionId;

    public int getDivisionId() {
        return DivisionId;
    }

    public void setDivisionId(int divisionId) {
        DivisionId = divisionId;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public Object getDivisionAliasName() {
        return DivisionAliasName;
    }

    public void setDivisionAliasName(Object divisionAliasName) {
        DivisionAliasName = divisionAliasName;
    }

    public int getInstituteId() {
        return InstituteId;
    }

    public void setInstituteId(int instituteId) {
        InstituteId = instituteId;
    }

    public String getEnteredBy() {
        return EnteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        EnteredBy = enteredBy;
    }

    public Date getEnteredDate() {
        return EnteredDate;
    }

    public void setEnteredDate(Date enteredDate) {
        EnteredDate = enteredDate;
    }

    public Object getChangedBy() {
        return ChangedBy;
    }

    public void setChangedBy(Object changedBy) {
        ChangedBy = changedBy;
    }

    public Object getChangedDate() {
        return ChangedDate;
    }

    public void setChangedDate(Object changedDate) {
        ChangedDate = changedDate;
    }

    /**
     * Named isDeleteStatus because the field is a primitive boolean, which is false unless set.
     */
    public boolean isDeleteStatus() {
        return DeleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        DeleteStatus = deleteStatus;
    }

    public String DivisionName;
    public Object DivisionAliasName;
    public int InstituteId;
    public String EnteredBy;
    /**
     * A java.util.Date, while ChangedDate is an untyped Object holding whatever was assigned.
     */
    public Date EnteredDate;
    public Object ChangedBy;
    public Object ChangedDate;
    public boolean DeleteStatus;


    @Override
    public String toString() {
        // On an object built with the empty constructor and no name set, this returns null rather
        // than text.
        return this.getDivisionName();
    }
}
