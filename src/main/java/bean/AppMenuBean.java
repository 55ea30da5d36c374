package bean;

/**
 * One row of the user's menu (table MobMenu). MenuId is the server's MobMenuId. IsFinal and
 * IsEmpType are "false" unless set after construction.
 */
public class AppMenuBean {
    public int MenuId;
    public int ModuleId;
    public int SequenceNo;
    public int InstituteId;
    public String MenuIcon;
    public String MenuName;
    public String MenuType;
    public String DynamicPagePath;
    public String TextDetail;
    public String ImagePath;
    public String ModuleName;
    public String IsFinal = "false";
    public String IsEmpType = "false";

    public AppMenuBean(int MobMenuId, int SequenceNo, int InstituteId, String MenuIcon, String MenuName,
            String MenuType, String DynamicPagePath, String TextDetail, String ImagePath, String ModuleName) {
        this.MenuId = MobMenuId;
        this.SequenceNo = SequenceNo;
        this.InstituteId = InstituteId;
        this.MenuIcon = MenuIcon;
        this.MenuName = MenuName;
        this.MenuType = MenuType;
        this.DynamicPagePath = DynamicPagePath;
        this.TextDetail = TextDetail;
        this.ImagePath = ImagePath;
        this.ModuleName = ModuleName;
    }
}
