package netrequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Blocking JSON POST whose reply is read as a stream; call it from a background thread. */
public class HttpURLConnectionExample1 {

    /** POSTs json to url; the caller reads and closes the reply. Throws on a status of 400 or more. */
    public InputStream performPostCallJsonAndGetStream(String url, String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(GetServerData.CONNECT_TIMEOUT);
        conn.setReadTimeout(GetServerData.READ_TIMEOUT);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        return conn.getInputStream();
    }
}
