/*
 * Holds one institute's name with its male and female student counts, filled from the JSON reply
 * in StudentCountActivity and read by StudentCountAdapter when drawing a row.
 */
package menu.studentprofilemenu.bean;

public class StudentCountBean {

    private int FemaleStudentCount;
    private String InstituteName;

    public String getInstituteName() {
        return InstituteName;
    }

    public void setInstituteName(String instituteName) {
        InstituteName = instituteName;
    }

    public int getMaleStudentCount() {
        return MaleStudentCount;
    }

    public void setMaleStudentCount(int maleStudentCount) {
        MaleStudentCount = maleStudentCount;
    }

    public int getFemaleStudentCount() {
        return FemaleStudentCount;
    }

    public void setFemaleStudentCount(int femaleStudentCount) {
        FemaleStudentCount = femaleStudentCount;
    }

    /**
     * Both counts stay 0 and the name stays null until their setters run.
     */
    private int MaleStudentCount;

}
