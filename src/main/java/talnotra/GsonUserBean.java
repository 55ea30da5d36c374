package talnotra;

/** A login user of a student or an employee, as the server lists them. */
public class GsonUserBean {
    private long UserId;
    private String UserName;
    private String RoleName;
    private String DeviceId;

    public String getUserName() {
        return UserName;
    }

    public String getRoleName() {
        return RoleName;
    }

    public String getDeviceId() {
        return DeviceId;
    }
}
