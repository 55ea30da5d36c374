package menu.photoutility;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves bitmaps that the app has scaled as JPEG files in its external files folder. */
public class BitmapUtilities {

    /** Writes bitmap as a new JPEG file (quality 90) and returns it; null when it can't be written. */
    public static File saveToExtenal(Bitmap bitmap, Context context) {
        File dir = context.getExternalFilesDir(null);
        File file = new File(dir != null ? dir : context.getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
