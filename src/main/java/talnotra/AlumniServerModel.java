package talnotra;

/**
 * The signed-in user's alumni profile, as the MobileLogin reply's "alumni" object gives it
 * (read with Gson). AlumniID 0 means no profile.
 */
public class AlumniServerModel {
    public long AlumniID;
    public String PassingYear, BranchName, FirstName, LastName, MobileNo1, CorrespondanceAddress, EmailAddress,
            FacebookAddress, LinkedIn, EmploymentType, Organization, DesignationName, OrganizationCity, Gender,
            DateOfBirth, PhotoPath, VerifiedRemarks;
    public boolean IsHelpInTraining, IsPlacement, IsGuestLecture;
}
