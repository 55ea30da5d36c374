/*
 * Holds an institute's id and name, compared and displayed by name only. Two institutes with
 * different ids but the same name are therefore equal.
 */
package menu.searchperson.Model;

/** An institute of the staff; equal by name, shown by name in spinners. */
public class InstituteModel {
    private int instituteID;
    private String instituteName;

    public InstituteModel() {
    }

    public InstituteModel(String instituteName) {
        this.instituteName = instituteName;
    }

    public int getInstituteID() {
        return instituteID;
    }

    public void setInstituteID(int instituteID) {
        this.instituteID = instituteID;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null name into "null", so two nameless institutes are equal, and
        // either equals an institute named "null".
        return o instanceof InstituteModel && String.valueOf(instituteName).equals(String.valueOf(((InstituteModel) o).instituteName));
    }

    @Override
    public int hashCode() {
        // Hashes the same text that equals compares, keeping hashing consistent with equality.
        return String.valueOf(instituteName).hashCode();
    }

    @Override
    public String toString() {
        return instituteName;
    }
}
