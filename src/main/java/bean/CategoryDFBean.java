/*
 * Mutable holder for a category name and the names of whoever entered and changed it.
 */
package bean;

public class CategoryDFBean {

	private String CategoryName;
	private String EnteredBy;
	private String ChangedBy;

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		this.CategoryName = categoryName;
	}

	public String getEnteredBy() {
		return EnteredBy;
	}

	public void setEnteredBy(String enteredBy) {
		this.EnteredBy = enteredBy;
	}

	public String getChangedBy() {
		return ChangedBy;
	}

	public void setChangedBy(String changedBy) {
		this.ChangedBy = changedBy;
	}
	/**
	 * Gives only the category name, or null if it was never set.
	 */
	public String toString(){
		return this.CategoryName;
	}
}
