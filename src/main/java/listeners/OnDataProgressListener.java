package listeners;

import com.google.firebase.storage.OnProgressListener;

/** A storage transfer's progress listener under the name the download code implements. */
public interface OnDataProgressListener<T> extends OnProgressListener<T> {

    void onDataProgress(T snapshot);

    /**
     * Firebase calls onProgress, and this default forwards it, so implementers only write
     * onDataProgress.
     */
    @Override
    default void onProgress(T snapshot) {
        onDataProgress(snapshot);
    }
}
