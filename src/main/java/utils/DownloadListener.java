package utils;

import app.remoteconfig.DownloadTask;

/** What ResourceDownloader tells about a download; each screen overrides the answers it needs. */
public abstract class DownloadListener {

    /** The address of a resource was found. */
    public void onGetUrl(String url) {
    }

    /**
     * Every answer is empty by default, so leaving one unoverridden simply ignores that event.
     */
    public void onDownloadStart() {
    }

    public void onDownloadProgress(int current, int total) {
    }

    /** The file is in place (downloaded now, or found from before). */
    public void onDownloaded(DownloadTask task) {
    }

    /**
     * There are two forms of this answer, with and without the task. Overriding one does not catch
     * calls to the other.
     */
    public void onDownloadExists() {
    }

    public void onDownloadExists(DownloadTask task) {
    }

    /**
     * Error and failure are separate answers, and overriding one does not catch the other.
     */
    public void onDownloadError() {
    }

    public void onDownloadFailure() {
    }

    public void onPaused() {
    }
}
