/*
 * Holds the data for one child institute row as public fields with matching getters and setters,
 * and no logic. The expand flag isSubchild is kept as text, and the adapter treats a row as
 * expandable only when it equals "true" ignoring case. So "TRUE" counts as expandable, while null
 * or any other text does not. The three int ids default to 0 when never set, and that 0 is what
 * the adapter's callbacks then receive. instituteLogo holds the path given to Picasso and passed
 * to the callbacks.
 */
package menu.organizationstructure.Model;

public class ChildInstituteNamesModel {
    public String childInstiNames;
    public int childInstiId;
    public int parentCategoryInstitute;
    public String subChildInstiNames;
    /**
     * Compared as text with equalsIgnoreCase("true"), so a null here makes that comparison throw
     * in the adapter.
     */
    public String isSubchild;
    public String instituteLogo;
    public String instituteSlogan;
    public String instituteAddress;
    public int trustInstiID;

    public int getTrustInstiID() {
        return trustInstiID;
    }

    public void setTrustInstiID(int trustInstiID) {
        this.trustInstiID = trustInstiID;
    }

    public String getInstituteAddress() {
        return instituteAddress;
    }

    public void setInstituteAddress(String instituteAddress) {
        this.instituteAddress = instituteAddress;
    }

    public String getInstituteSlogan() {
        return instituteSlogan;
    }

    public void setInstituteSlogan(String instituteSlogan) {
        this.instituteSlogan = instituteSlogan;
    }

    public int getParentCategoryInstitute() {
        return parentCategoryInstitute;
    }

    public void setParentCategoryInstitute(int parentCategoryInstitute) {
        this.parentCategoryInstitute = parentCategoryInstitute;
    }

    public String getSubChildInstiNames() {
        return subChildInstiNames;
    }

    public void setSubChildInstiNames(String subChildInstiNames) {
        this.subChildInstiNames = subChildInstiNames;
    }

    public String getIsSubchild() {
        return isSubchild;
    }

    public void setIsSubchild(String isSubchild) {
        this.isSubchild = isSubchild;
    }

    public String getChildInstiNames() {
        return childInstiNames;
    }

    public void setChildInstiNames(String childInstiNames) {
        this.childInstiNames = childInstiNames;
    }

    public int getChildInstiId() {
        return childInstiId;
    }

    public void setChildInstiId(int childInstiId) {
        this.childInstiId = childInstiId;
    }

    public String getInstituteLogo() {
        return instituteLogo;
    }

    public void setInstituteLogo(String instituteLogo) {
        this.instituteLogo = instituteLogo;
    }
}
