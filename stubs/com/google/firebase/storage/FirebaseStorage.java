// Stand-in for Cloud Storage for Firebase (firebase-storage, not served by the registry): called members only.
// The bucket is a plain HTTP base URL. getInstance() takes it from the system property
// "firebase.storage.url"; without it there is no bucket and every download fails, so the app's own
// fall-backs run. The app's own settable references (ResourceDownloader.storageInstance,
// GoogleServiceUtils.reference) can point at any server, e.g. one on this machine.
package com.google.firebase.storage;

public class FirebaseStorage {
    private final String baseUrl;

    private FirebaseStorage(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static FirebaseStorage getInstance() {
        // A fresh instance each call; the real method caches its instances.
        return new FirebaseStorage(System.getProperty("firebase.storage.url"));
    }

    public static FirebaseStorage getInstance(String url) {
        return new FirebaseStorage(url);
    }

    public StorageReference getReference() {
        return new StorageReference(baseUrl, "");
    }
}
