/*
 * Holds one institute name, read and written through a getter and a setter.
 */
package menu.organizationstructure.Model;

public class ParentInstituteNamesModel {
    public String instiName;

    public String getInstiName() {
        return instiName;
    }

    public void setInstiName(String instiName) {
        this.instiName = instiName;
    }
}
