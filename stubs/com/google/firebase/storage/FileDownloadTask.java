// Stand-in for Cloud Storage for Firebase (firebase-storage, not served by the registry): called members only.
// Fetches the object over HTTP with OkHttp on a worker thread and saves it into the file; success,
// progress and failure reach the listeners on the main thread, also when added after the end.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one object by a plain, unauthenticated HTTP GET on a shared worker pool. It streams
 * the object into the destination file and posts progress and the outcome to the main thread.
 * Unlike the Firebase SDK, it has no pause, resume or cancel, and no Firebase sign-in.
 */
public class FileDownloadTask {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final StorageReference reference;
    private final File destination;
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
    private TaskSnapshot snapshot = new TaskSnapshot(0, -1);
    private Exception failure;
    private boolean done;

    FileDownloadTask(StorageReference reference, File destination) {
        this.reference = reference;
        this.destination = destination;
    }

    void start() {
        WORKER.execute(this::download);
    }

    private void download() {
        String url = reference.getUrl();
        if (url == null) {
            finish(new IOException("No storage bucket configured for " + reference.getPath()));
            return;
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // Any unsuccessful HTTP status, not only a missing object, fails here with a plain
                // IOException, whereas Firebase hands failure listeners a StorageException.
                throw new IOException("Object does not exist at location " + reference.getPath() + " (HTTP " + response.code() + ")");
            }
            long total = response.body().contentLength();
            File parent = destination.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long transferred = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    transferred += read;
                    progress(new TaskSnapshot(transferred, total));
                }
            }
            progress(new TaskSnapshot(transferred, total < 0 ? transferred : total));
            finish(null);
        } catch (IOException e) {
            destination.delete();
            finish(e);
        }
    }

    private void progress(TaskSnapshot next) {
        main.post(() -> {
            snapshot = next;
            for (OnProgressListener<? super TaskSnapshot> listener : new ArrayList<>(progressListeners)) {
                listener.onProgress(next);
            }
        });
    }

    private void finish(Exception error) {
        main.post(() -> {
            done = true;
            failure = error;
            if (error == null) {
                for (OnSuccessListener<? super TaskSnapshot> listener : new ArrayList<>(successListeners)) {
                    listener.onSuccess(snapshot);
                }
            } else {
                for (OnFailureListener listener : new ArrayList<>(failureListeners)) {
                    listener.onFailure(error);
                }
            }
        });
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        successListeners.add(listener);
        if (done && failure == null) {
            main.post(() -> listener.onSuccess(snapshot));
        }
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (done && failure != null) {
            main.post(() -> listener.onFailure(failure));
        }
        return this;
    }

    public FileDownloadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    public boolean isComplete() {
        return done;
    }

    public boolean isSuccessful() {
        return done && failure == null;
    }

    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
