/*
 * Downloads a URL to a file: Builder fixes the url and target path, Request collects optional
 * listeners, and start runs the transfer on a shared thread pool. The transfer streams the
 * response body into the file in 8 KB chunks while counting bytes. Each listener call made here
 * (start, progress, success or error) is posted to the main thread through the Request's Handler.
 * A failed transfer deletes the target file before the error is reported.
 */
package filedownload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL into a file on a worker thread (OkHttp does the transfer); start, progress and
 * the result reach the listeners on the main thread.
 */
public class AliyunDownloader {

    /**
     * Idle threads are reused and new ones added when none is free, so several downloads can run
     * at once.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    /**
     * One OkHttpClient shared by every Request, so all downloads use its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static Builder download(String url, String dir, String fileName) {
        return new Builder(url, dir, fileName);
    }

    public static final class Builder {
        private final String url;
        private final String dir;
        private final String fileName;

        Builder(String url, String dir, String fileName) {
            this.url = url;
            this.dir = dir;
            this.fileName = fileName;
        }

        public Request build() {
            return new Request(url, new File(dir, fileName));
        }
    }

    public static final class Request {
        /**
         * Posting through this Handler runs listener calls on the UI thread, whichever thread
         * built the Request.
         */
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String url;
        private final File target;
        private OnStartListener startListener;
        private OnPauseListener pauseListener;
        private OnCancelListener cancelListener;
        private OnProgressListener progressListener;

        Request(String url, File target) {
            this.url = url;
            this.target = target;
        }

        public Request setOnStartListener(OnStartListener listener) {
            this.startListener = listener;
            return this;
        }

        public Request setOnPauseListener(OnPauseListener listener) {
            this.pauseListener = listener;
            return this;
        }

        public Request setOnCancelListener(OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Request setOnProgressListener(OnProgressListener listener) {
            this.progressListener = listener;
            return this;
        }

        public void start(OnResultListener resultListener) {
            if (startListener != null) {
                // Posted before the task is queued, so onStart arrives before any progress or
                // result.
                main.post(startListener::onStart);
            }
            WORKER.execute(() -> {
                try {
                    // A malformed url makes OkHttp throw IllegalArgumentException, which is caught
                    // below like an I/O failure.
                    transfer();
                    main.post(resultListener::onSuccess);
                } catch (IOException | IllegalArgumentException e) {
                    // Removes the partly written file.
                    target.delete();
                    main.post(() -> resultListener.onError(new DownloadException(e.getMessage())));
                }
            });
        }

        private void transfer() throws IOException {
            // Fully qualified because the nested Request hides okhttp3.Request.
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                // A status outside 200..299 becomes an IOException, so start reports it through
                // onError.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                // -1 when the server sends no length; every DownloadProgress carries it unchanged.
                long total = response.body().contentLength();
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long current = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        if (progressListener != null) {
                            // A new object per chunk, so each post keeps the byte count of that
                            // moment.
                            DownloadProgress progress = new DownloadProgress(current, total);
                            main.post(() -> progressListener.onProgress(progress));
                        }
                    }
                }
            }
        }
    }
}
