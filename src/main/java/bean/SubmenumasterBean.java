package bean;

/** One sub-menu entry of a menu (mobSubMenuList of the login reply). */
public class SubmenumasterBean {
    public int MenuId;
    public int SubMenuId;
    public int InstituteId;
    public int SequenceNo;
    public String MenuName;
    public String SubMenuName;
    public String IsSpecificUser;
}
