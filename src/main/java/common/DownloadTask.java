package common;

/**
 * Single-result callback: a module hands its raw result (or null) back to the screen that started
 * it.
 */
public interface DownloadTask {
    void onComplete(String result);
}
