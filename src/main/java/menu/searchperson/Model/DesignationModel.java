/*
 * Holds a staff designation's id and name, compared and displayed by name only. Two designations
 * with different ids but the same name are therefore equal.
 */
package menu.searchperson.Model;

/** A designation of the staff; equal by name, shown by name in spinners. */
public class DesignationModel {
    private int designationId;
    private String designationName;

    public DesignationModel() {
    }

    public DesignationModel(String designationName) {
        this.designationName = designationName;
    }

    public int getDesignationId() {
        return designationId;
    }

    public void setDesignationId(int designationId) {
        this.designationId = designationId;
    }

    public String getDesignationName() {
        return designationName;
    }

    public void setDesignationName(String designationName) {
        this.designationName = designationName;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null name into "null", so two nameless designations are equal,
        // and either equals a designation named "null".
        return o instanceof DesignationModel && String.valueOf(designationName).equals(String.valueOf(((DesignationModel) o).designationName));
    }

    @Override
    public int hashCode() {
        // Hashes the same text that equals compares, keeping hashing consistent with equality.
        return String.valueOf(designationName).hashCode();
    }

    @Override
    public String toString() {
        return designationName;
    }
}
