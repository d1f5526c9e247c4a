// Stand-in for Cloud Storage for Firebase (firebase-storage, not served by the registry): called members only.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
