package bean;

/** A teacher a feedback form is given for; EmployeeMainId -1 with no name is the general feedback. */
public class TeacherList {
    public long EmployeeMainId;
    public String EmpName;
}
