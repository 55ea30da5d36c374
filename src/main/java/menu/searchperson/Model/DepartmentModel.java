/*
 * Holds a staff department's id and name, compared and displayed by name only. Two departments
 * with different ids but the same name are therefore equal.
 */
package menu.searchperson.Model;

/** A department of the staff; equal by name, shown by name in spinners. */
public class DepartmentModel {
    private int departmentId;
    private String departmentName;

    public DepartmentModel() {
    }

    public DepartmentModel(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null name into "null", so two nameless departments are equal, and
        // either equals a department named "null".
        return o instanceof DepartmentModel && String.valueOf(departmentName).equals(String.valueOf(((DepartmentModel) o).departmentName));
    }

    @Override
    public int hashCode() {
        // Hashes the same text that equals compares, keeping hashing consistent with equality.
        return String.valueOf(departmentName).hashCode();
    }

    @Override
    public String toString() {
        return departmentName;
    }
}
