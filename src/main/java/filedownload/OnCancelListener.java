/*
 * A callback whose onCancel does nothing unless an implementation overrides it.
 */
package filedownload;

public interface OnCancelListener {
    default void onCancel() {
    }
}
