// Small working replacement for the file download library the app uses under the package "filedownload"
// (not served by the registry under this name): called members only; OkHttp does the transfer.
// download(url, dir, fileName).build() gives a request; start() fetches the URL on a worker thread and
// saves it as dir/fileName; the listeners hear on the main thread.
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

public final class AliyunDownloader {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private AliyunDownloader() {
    }

    public static RequestBuilder download(String url, String dirPath, String fileName) {
        return new RequestBuilder(url, dirPath, fileName);
    }

    public static final class RequestBuilder {
        private final Request request;

        RequestBuilder(String url, String dirPath, String fileName) {
            this.request = new Request(url, new File(dirPath, fileName));
        }

        public Request build() {
            return request;
        }
    }

    public static final class Request {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String url;
        private final File target;
        private OnStartListener onStart;
        private OnProgressListener onProgress;

        Request(String url, File target) {
            this.url = url;
            this.target = target;
        }

        public Request setOnStartListener(OnStartListener listener) {
            onStart = listener;
            return this;
        }

        public Request setOnPauseListener(OnPauseListener listener) {
            return this;
        }

        public Request setOnCancelListener(OnCancelListener listener) {
            return this;
        }

        public Request setOnProgressListener(OnProgressListener listener) {
            onProgress = listener;
            return this;
        }

        public void start(OnResultListener result) {
            if (onStart != null) {
                main.post(onStart::onStart);
            }
            WORKER.execute(() -> {
                try {
                    fetch();
                    main.post(result::onSuccess);
                } catch (IOException | IllegalArgumentException e) {
                    target.delete();
                    DownloadException error = new DownloadException("Download failed: " + url + ": " + e.getMessage(), e);
                    main.post(() -> result.onError(error));
                }
            });
        }

        private void fetch() throws IOException {
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength();
                target.getParentFile().mkdirs();
                long done = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (onProgress != null) {
                            DownloadProgress progress = new DownloadProgress(done, total);
                            main.post(() -> onProgress.onProgress(progress));
                        }
                    }
                }
            }
        }
    }
}
