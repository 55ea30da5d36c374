package talnotra;

/** An employee of the institute, as sent in employee lists; shown by name. */
public class GsonEmployeeForNotice {
    public int EmployeeMainId;
    public String EmployeeName;
    public String DesignationName;
    public String DepartmentName;

    public String getEmployeeName() {
        return EmployeeName;
    }

    @Override
    public String toString() {
        return EmployeeName;
    }
}
