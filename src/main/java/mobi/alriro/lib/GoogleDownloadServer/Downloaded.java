/*
 * Callbacks for a download's completion, error, failure and downloaded-versus-total progress.
 */
package mobi.alriro.lib.GoogleDownloadServer;

/**
 * 下载状态的监听接口
 */
public interface Downloaded {
    void onDownloaded();
    void onDownloadError();
    void onDownloadFailure();
    void onDownloadProgress(int downloaded, int fileSize);
}
