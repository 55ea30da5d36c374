package netrequest;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Keeps a local copy of an ad's audio or video attachment. */
public class HttpDownloadUtility {

    public static File localFile(String fileURL, Context context) {
        return new File(new File(context.getFilesDir(), "Advertise"), Uri.parse(fileURL).getLastPathSegment());
    }

    /**
     * True when the attachment is stored here; otherwise it is downloaded now (false when that
     * fails, e.g. on the main thread or offline).
     */
    public static boolean isDownLoaded(String fileURL, Context context) {
        File file = localFile(fileURL, context);
        if (file.exists()) {
            return true;
        }
        File part = new File(file.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(fileURL).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (Exception e) {
            part.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
