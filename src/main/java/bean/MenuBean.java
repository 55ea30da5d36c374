package bean;

/** One row of a simple menu list: an icon and the menu's name. */
public class MenuBean {
    public int image;
    public String MenuName;

    public MenuBean(int image, String MenuName) {
        this.image = image;
        this.MenuName = MenuName;
    }

    public String getMenuName() {
        return MenuName;
    }
}
