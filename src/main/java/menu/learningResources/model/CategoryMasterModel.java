/*
 * Holds one category name; toString returns that name alone, so printing the object shows it, or
 * null when unset.
 */
package menu.learningResources.model;

public class CategoryMasterModel {
    public String categoryMasterName;


    public String getCategoryMasterName() {
        return categoryMasterName;
    }

    public void setCategoryMasterName(String categoryMasterName) {
        this.categoryMasterName = categoryMasterName;
    }

    @Override
    public String toString() {
        return this.categoryMasterName ;
    }
}
