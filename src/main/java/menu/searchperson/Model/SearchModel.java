/*
 * Carries one employee's details from a staff search as plain properties, with no logic beyond
 * getters and setters. Because it is Serializable, it can be passed between screens as an Intent
 * or Bundle extra. Dates are held as text and never parsed here. Fields that are never set stay 0,
 * null or false.
 */
package menu.searchperson.Model;

import java.io.Serializable;

/** One employee of a staff search; flag marks one reached from the institute tree. */
public class SearchModel implements Serializable {
    /**
     * The employee's numeric id. The institute is held separately as both instituteId and
     * instituteName.
     */
    private int empID;
    private int instituteId;
    private String employeeName;
    private String designation;
    private String emailId;
    /**
     * Contact numbers are text, so leading zeros and symbols survive as given. The second number
     * is independent of the first and may be null.
     */
    private String contactNumber1;
    private String contactNumber2;
    private String departmentName;
    private String instituteName;
    private String cityName;
    /**
     * Date of birth as text. Its accessors are getDOB and setDOB, which Java bean tools map to the
     * property name DOB.
     */
    private String dOB;
    private String permanentAdress;
    /**
     * Joining date as text, and below it the job-left date, also text. Neither is compared or
     * parsed here.
     */
    private String joiningDate;
    private String jobLeftDate;
    /**
     * Photo location as given. Nothing in this class loads or checks it.
     */
    private String photoPath;
    private boolean flag;

    public int getEmpID() {
        return empID;
    }

    public void setEmpID(int empID) {
        this.empID = empID;
    }

    public int getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(int instituteId) {
        this.instituteId = instituteId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getContactNumber1() {
        return contactNumber1;
    }

    public void setContactNumber1(String contactNumber1) {
        this.contactNumber1 = contactNumber1;
    }

    public String getContactNumber2() {
        return contactNumber2;
    }

    public void setContactNumber2(String contactNumber2) {
        this.contactNumber2 = contactNumber2;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDOB() {
        return dOB;
    }

    public void setDOB(String dOB) {
        this.dOB = dOB;
    }

    public String getPermanentAdress() {
        return permanentAdress;
    }

    public void setPermanentAdress(String permanentAdress) {
        this.permanentAdress = permanentAdress;
    }

    public String getJoiningDate() {
        return joiningDate;
    }

    public void setJoiningDate(String joiningDate) {
        this.joiningDate = joiningDate;
    }

    public String getJobLeftDate() {
        return jobLeftDate;
    }

    public void setJobLeftDate(String jobLeftDate) {
        this.jobLeftDate = jobLeftDate;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
