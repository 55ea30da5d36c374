package netrequest;

import java.io.IOException;

/**
 * Blocking JSON POST; call it from a background thread.
 */
public class HttpURLConnectionExample {

    public HttpURLConnectionExample() {
    }

    /** POSTs json to url and returns the reply body, or null when no reply could be had. */
    public String performPostCallJson(String url, String json) {
        try {
            return new GetServerData().send(url, json == null ? "" : json);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
