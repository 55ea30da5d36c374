package zentato;

/**
 * Completion callback of an AsyncUtilities request: the reply body (null when the request could
 * not be made), the caller's request code and the HTTP status (0 when no answer came).
 */
public interface DownloadUtility {
    void onComplete(String result, int requestCode, int httpStatus);
}
