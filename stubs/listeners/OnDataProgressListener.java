// Stand-in for Cloud Storage for Firebase's OnProgressListener (firebase-storage, not served by the
// registry), under the name and method the app uses.
package listeners;

public interface OnDataProgressListener<ProgressT> extends com.google.firebase.storage.OnProgressListener<ProgressT> {
    void onDataProgress(ProgressT snapshot);

    @Override
    default void onProgress(ProgressT snapshot) {
        onDataProgress(snapshot);
    }
}
