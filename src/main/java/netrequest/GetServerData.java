package netrequest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP helper; call it from a background thread. The reply body is returned for every
 * status (the error stream for 400 and above), and the status is left in responseCode.
 */
public class GetServerData {

    static final int CONNECT_TIMEOUT = 30000;
    static final int READ_TIMEOUT = 60000;

    /** Status of the last request; 0 until a reply arrives. */
    public int responseCode;

    public GetServerData() {
    }

    /** GET; returns the reply body. */
    public String downloadUrl(String url) throws IOException {
        return send(url, null);
    }

    /**
     * GET when json is null, otherwise POST of json as application/json. Returns the reply body
     * ("" when the server sent none) and sets responseCode.
     */
    public String send(String url, String json) throws IOException {
        responseCode = 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url.trim().replace(" ", "%20"))
                .openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            if (json != null) {
                byte[] body = json.getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            } else {
                conn.setRequestMethod("GET");
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String result = in == null ? "" : readAll(in);
            responseCode = status;
            return result;
        } finally {
            conn.disconnect();
        }
    }

    /** Downloads and decodes an image; null when it cannot be fetched or decoded. */
    public Bitmap getBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url.trim().replace(" ", "%20")).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            responseCode = conn.getResponseCode();
            if (responseCode >= 400) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
