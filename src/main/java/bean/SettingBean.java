package bean;

/** One row of a settings or contact list: an icon, its title and a value (number, address ...). */
public class SettingBean {
    public int icon;
    public String title;
    public String etc;

    public SettingBean(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
