package menu.leave;

/** One lecture adjustment: who takes period Period between fromDate and toDate. */
public class TeacherAllocateBean {
    public String fromDate;
    public String toDate;
    public String teacherNm;
    public int Period;
    public int EmpId;
}
