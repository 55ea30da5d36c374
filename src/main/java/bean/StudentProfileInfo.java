package bean;

/** A student's profile as sent for verification: the edit form's values and the queue's id. */
public class StudentProfileInfo {
    public String motherName, fatherName, studentName, bloodGroup, permanentAddress, correspondanceAddress,
            studentEmailAddress, adharCardNo, firstName, middleName, lastName, gender, bankAccNo, ifscCode,
            branchName, MIcrNo, bankName, photoPath, deleteStatus;
    public long birthDate;
    public long studentMobileNo;
    public int instituteId;
    public long studentMainId;
    public long enterDate;
    public long verifyStudentDetailId;
}
