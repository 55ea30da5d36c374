/*
 * Holds one employee's record in private fields with accessors, plus a second group of
 * staff-profile fields that can only be read. toString returns the name, so list widgets that
 * render items by toString show employees by name.
 */
package talnotra;

/** An employee of the institute; the field names are the JSON keys. */
public class EmpInfoBean {
    /**
     * EmployeeMainId, EmployeeId and LongDOB have getters but no setters, so code outside this
     * class cannot change them after the object is filled.
     */
    private long EmployeeMainId;
    private long EmployeeId;
    private int DepartmentId;
    private int EmployeeTypeId;
    private int DesignationId;
    private String PermanentAddress;
    private String EmployeeName;
    /**
     * The date of birth is held as a long number, not as formatted text.
     */
    private long LongDOB;
    private String MobileNo1;
    private String EmployeeType;
    /**
     * Starts false, like any unset boolean field, until setEmployeeDelete or a reader fills it.
     */
    private boolean EmployeeDelete;

    public long getEmployeeMainId() {
        return EmployeeMainId;
    }

    public long getEmployeeId() {
        return EmployeeId;
    }

    public int getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.DepartmentId = departmentId;
    }

    public int getEmployeeTypeId() {
        return EmployeeTypeId;
    }

    public void setEmployeeTypeId(int employeeTypeId) {
        this.EmployeeTypeId = employeeTypeId;
    }

    public int getDesignationId() {
        return DesignationId;
    }

    public void setDesignationId(int designationId) {
        this.DesignationId = designationId;
    }

    public String getPermanentAddress() {
        return PermanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.PermanentAddress = permanentAddress;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.EmployeeName = employeeName;
    }

    public long getLongDOB() {
        return LongDOB;
    }

    public String getMobileNo1() {
        return MobileNo1;
    }

    public void setMobileNo1(String mobileNo1) {
        this.MobileNo1 = mobileNo1;
    }

    public String getEmployeeType() {
        return EmployeeType;
    }

    public void setEmployeeType(String employeeType) {
        this.EmployeeType = employeeType;
    }

    public boolean isEmployeeDelete() {
        return EmployeeDelete;
    }

    public void setEmployeeDelete(boolean employeeDelete) {
        this.EmployeeDelete = employeeDelete;
    }

    /**
     * Returns EmployeeName unchanged, so a null name gives a null result.
     */
    @Override
    public String toString() {
        return EmployeeName;
    }

    // ---- staff profile (Qualified Staff, a9-10)
    private String Honorifics;
    /**
     * From here down, every staff-profile field has a getter only and nothing in this class writes
     * it. They hold only what reflection, such as a JSON reader, puts in, and stay null or 0
     * otherwise.
     */
    private String DesignationName;
    private String Qualification;
    private String BloodGroup;
    private String DepartmentName;
    private String EmailId1;
    /**
     * The joining date is a long number, like LongDOB, rather than text.
     */
    private long JDate;
    /**
     * Experience is kept as text, so any arithmetic on it needs parsing first.
     */
    private String EmpExperience;
    private String PhotoPath;

    public String getHonorifics() {
        return Honorifics;
    }

    public String getDesignationName() {
        return DesignationName;
    }

    public String getQualification() {
        return Qualification;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public String getEmailId1() {
        return EmailId1;
    }

    public long getJDate() {
        return JDate;
    }

    public String getEmpExperience() {
        return EmpExperience;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }
}
