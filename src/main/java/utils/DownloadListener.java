package utils;

import app.remoteconfig.DownloadTask;

/**
 * Hears how a resource download goes; a screen overrides what it shows.
 */
public abstract class DownloadListener {
    public void onGetUrl(String url) {
    }

    public void onDownloadStart() {
    }

    public void onDownloadExists() {
    }

    public void onDownloadProgress(int progress, int total) {
    }

    public void onDownloaded(DownloadTask task) {
    }

    public void onDownloadError() {
    }

    public void onDownloadFailure() {
    }

    public void onPaused() {
    }
}
