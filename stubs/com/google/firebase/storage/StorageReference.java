// Stand-in for Cloud Storage for Firebase (firebase-storage, not served by the registry): called members only.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final String baseUrl;
    private final String path;

    StorageReference(String baseUrl, String path) {
        this.baseUrl = baseUrl;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // An empty pathString is accepted here; the real child throws IllegalArgumentException.
        String joined = (path + "/" + pathString).replaceAll("/+", "/");
        return new StorageReference(baseUrl, joined.startsWith("/") ? joined.substring(1) : joined);
    }

    public String getPath() {
        return "/" + path;
    }

    /** The object's HTTP address, or null without a bucket. */
    String getUrl() {
        if (baseUrl == null) {
            return null;
        }
        return baseUrl.endsWith("/") ? baseUrl + path : baseUrl + "/" + path;
    }

    /** Starts saving the object into the file. */
    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask(this, destinationFile);
        task.start();
        return task;
    }

    /** The object's address, as the download-URL task answers it. */
    public tasks.DownloadUrlTask getDownloadUrl() {
        return new tasks.DownloadUrlTask(getUrl());
    }
}
