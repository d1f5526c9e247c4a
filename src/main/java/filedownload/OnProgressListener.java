/*
 * Receives each DownloadProgress that Request posts while writing the file.
 */
package filedownload;

public interface OnProgressListener {
    void onProgress(DownloadProgress progress);
}
