package zentato;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import netrequest.GetServerData;

/**
 * Runs one HTTP request off the UI thread: a GET, or a POST of the JSON body when isPost is true.
 * The reply body, the request code and the HTTP status then go to the callback on the UI thread,
 * whatever the status. When no reply could be had the status is 0 and the body null.
 */
public class AsyncUtilities extends AsyncTask<Void, Void, String> {
    private final boolean isPost;
    private final String url;
    private final String body;
    private final int requestCode;
    private final DownloadUtility callback;
    private int httpStatus;

    public AsyncUtilities(Context context, boolean isPost, String url, String body,
                          int requestCode, DownloadUtility callback) {
        this.isPost = isPost;
        this.url = url;
        this.body = body;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        GetServerData request = new GetServerData();
        try {
            String result = request.send(url, isPost ? (body == null ? "" : body) : null);
            httpStatus = request.responseCode;
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            httpStatus = 0;
            return null;
        } catch (RuntimeException e) {
            // e.g. a null or malformed url
            e.printStackTrace();
            httpStatus = 0;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            callback.onComplete(result, requestCode, httpStatus);
        }
    }

    /** Set by callers that want no progress shown; this task shows none anyway. */
    public boolean isHideProgreess;
}
