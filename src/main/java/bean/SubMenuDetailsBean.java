package bean;

/** Which user or role may see a sub-menu (subMenuUserDetails of the login reply). */
public class SubMenuDetailsBean {
    public int RecId;
    public int SubMenuId;
    public long UserId;
    public String RoleName;
}
