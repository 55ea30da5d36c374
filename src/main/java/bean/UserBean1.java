/*
 * Holds the signed-in user's ids, names, type and institutes as the constructor receives them. The
 * institute ids are kept as one string, next to a separate count of institutes.
 */
package bean;

/** The signed-in user as the login reply describes it. */
public class UserBean1 {
    public long UserId;
    public int AcademicYearId;
    public int AccountYearId;
    public int CountOfInstitutes;
    public String UserName;
    public String UserFullName;
    public String UserTypeMastId;
    public String InstituteIds;
    public String YearDisplayName;

    /**
     * Arguments are positional; the three int ids and the four trailing Strings are easy to pass
     * in the wrong order without a compile error.
     */
    public UserBean1(long UserId, int AcademicYearId, int AccountYearId, int CountOfInstitutes, String UserName,
            String UserFullName, String UserTypeMastId, String InstituteIds, String YearDisplayName) {
        this.UserId = UserId;
        this.AcademicYearId = AcademicYearId;
        this.AccountYearId = AccountYearId;
        this.CountOfInstitutes = CountOfInstitutes;
        this.UserName = UserName;
        this.UserFullName = UserFullName;
        this.UserTypeMastId = UserTypeMastId;
        this.InstituteIds = InstituteIds;
        this.YearDisplayName = YearDisplayName;
    }
}
