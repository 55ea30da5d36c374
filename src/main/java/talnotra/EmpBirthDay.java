package talnotra;

/** An employee in the birthday list. */
public class EmpBirthDay extends BirthDAyBean {
    public String EmployeeName;
    public String EmployeeType;
}
