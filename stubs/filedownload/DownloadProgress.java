// Small working replacement for the file download library the app uses under the package "filedownload"
// (not served by the registry under this name): called members only; OkHttp does the transfer.
package filedownload;

public class DownloadProgress {
    public final long currentBytes;
    public final long totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
