/*
 * One-method callback that Request stores through setOnPauseListener.
 */
package filedownload;

public interface OnPauseListener {
    void onPause();
}
