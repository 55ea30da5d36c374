package menu.custgallary;

/** A photo picked on the device, by its path. */
public class CustomGallery {
    public String sdcardPath;

    public CustomGallery(String sdcardPath) {
        this.sdcardPath = sdcardPath;
    }
}
