package talnotra;

/** A department, from the masters for employee creation ("deptList"). */
public class GsonDepartment {
    private int DepartmentId;
    private String DepartmentName;

    public int getDepartmentId() {
        return DepartmentId;
    }

    @Override
    public String toString() {
        return DepartmentName;
    }
}
