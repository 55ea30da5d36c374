package bean;

/** One row of a menu list: its icon and name. */
public class MenuBean {
    public int MenuIcon;
    public String MenuName;

    public MenuBean(int MenuIcon, String MenuName) {
        this.MenuIcon = MenuIcon;
        this.MenuName = MenuName;
    }

    public String getMenuName() {
        return MenuName;
    }
}
