package talnotra;

/**
 * One member of a communication group, as the server lists them (Gson): an employee, or a student
 * (StudentMainId set) with its class. GroupDetailId identifies the membership.
 */
public class GsonGroupData {
    private long GroupId, GroupDetailId;
    private String GroupName, EmployeeName, StudentName, StreamName, StandardName, DivisionName;
    private Long StudentMainId;

    public long getGroupId() {
        return GroupId;
    }

    public long getGroupDetailId() {
        return GroupDetailId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getStreamName() {
        return StreamName;
    }

    public String getStandardName() {
        return StandardName;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public Long getStudentMainId() {
        return StudentMainId;
    }
}
