/*
 * Called on the main thread when Request.start begins a download.
 */
package filedownload;

public interface OnStartListener {
    void onStart();
}
