package mobi.alriro.lib.download;

import mobi.alriro.lib.GoogleDownloadServer.Downloaded;

/** Told how a DownloadManager download goes, on the main thread; the frame store's downloader tells it as its Downloaded. */
public interface DownloadListener extends Downloaded {
    /**
     * Because this extends Downloaded, it can go wherever a Downloaded is expected, as
     * download(name) does.
     */
    void onDownloaded();

    void onDownloadProgress(int progress, int total);

    void onDownloadFailure();

    void onDownloadError();
}
