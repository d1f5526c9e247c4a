package mobi.alriro.lib.download;

/** Told how a DownloadManager download goes, on the main thread. */
public interface DownloadListener {
    void onDownloaded();

    void onDownloadProgress(int progress, int total);

    void onDownloadFailure();

    void onDownloadError();
}
