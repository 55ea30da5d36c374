package bean;

import android.graphics.Bitmap;

/** A parent's child: photo, name, class and division. */
public class ChildBean {
    public Bitmap bitmap;
    public String name;
    public String class_nm;
    public String division;
}
