/*
 * Receives a download's outcome on the main thread: onSuccess or onError.
 */
package filedownload;

public interface OnResultListener {
    void onSuccess();

    void onError(DownloadException e);
}
