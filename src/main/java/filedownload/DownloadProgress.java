package filedownload;

/** Bytes received so far of a download, and its length (-1 when the server does not say). */
public class DownloadProgress {
    public final long currentBytes;
    /**
     * A percentage is currentBytes * 100 / totalBytes, and only when totalBytes > 0.
     */
    public final long totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
