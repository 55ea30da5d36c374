package talnotra;

/** A row of the birthday list: an employee (EmpBirthDay) or a student (AttendanceStudentBean_new). */
public class BirthDAyBean {
}
