package network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.remoteconfig.DownloadTask;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a task's address with OkHttp on a worker thread into the task's temporary file; the callback
 * hears on the main thread.
 */
public class NetworkDownloadTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface NetworkTaskCallback {
        void start();

        void onError();

        void onSuccess();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final DownloadTask task;
    private NetworkTaskCallback callback;

    public NetworkDownloadTask(DownloadTask task) {
        this.task = task;
    }

    public void setCallback(NetworkTaskCallback callback) {
        this.callback = callback;
    }

    public void execute(final String url) {
        if (callback != null) {
            callback.start();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = fetch(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (saved) {
                            callback.onSuccess();
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean fetch(String url) {
        File target = new File(task.getTempFilePath());
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (Exception e) {
            target.delete();
            return false;
        }
    }
}
