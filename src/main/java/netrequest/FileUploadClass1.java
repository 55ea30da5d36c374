package netrequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking multipart upload of one file to the server (call it off the UI thread); returns the
 * reply body, JSON naming where the server keeps the file. cancleUpload ends a running upload before
 * its next bytes are sent; a reply already awaited still comes (a disconnect from another thread
 * could reconnect and then wait for a reply to a request never sent).
 */
public class FileUploadClass1 {

    private static final String BOUNDARY = "----GalaxyUpload" + Long.toHexString(System.nanoTime());
    private volatile boolean cancelled;

    public FileUploadClass1() {
    }

    /** Uploads filePath into the institute's folder; the reply names its "serverpath". */
    public String checkinstream(Object progress, String filePath, String url, int instituteId, String folder)
            throws IOException {
        return upload(filePath, url, instituteId, folder, -1);
    }

    /** Uploads a photo into an album; the reply describes the stored photo ("Photopath"...). */
    public String seveImageWithAlbumId(Object progress, String filePath, String url, int instituteId, String folder,
                                       long albumId) throws IOException {
        return upload(filePath, url, instituteId, folder, albumId);
    }

    public void cancleUpload() {
        cancelled = true;
    }

    private String upload(String filePath, String url, int instituteId, String folder, long albumId)
            throws IOException {
        if (cancelled) {
            throw new IOException("Upload cancelled");
        }
        File file = new File(filePath);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setChunkedStreamingMode(8192);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            field(out, "InstituteId", String.valueOf(instituteId));
            field(out, "Folder", folder);
            if (albumId >= 0) {
                field(out, "AlbumId", String.valueOf(albumId));
            }
            out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (cancelled) {
                        throw new IOException("Upload cancelled");
                    }
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
            out.close();
            int status = conn.getResponseCode();
            InputStream reply = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (reply != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = reply.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                reply.close();
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static void field(DataOutputStream out, String name, String value) throws IOException {
        out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
        out.write(value.getBytes("UTF-8"));
        out.writeBytes("\r\n");
    }
}
