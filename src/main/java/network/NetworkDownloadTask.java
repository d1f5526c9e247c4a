/*
 * Splits the task's temporary path into folder and file name for AliyunDownloader, and turns the
 * downloader's two outcomes into the callback's onSuccess and onError.
 */
package network;

import app.remoteconfig.DownloadTask;
import filedownload.AliyunDownloader;
import filedownload.DownloadException;
import filedownload.OnResultListener;

import java.io.File;

/** Downloads a URL into the task's temporary file, telling the callback when it starts and ends. */
public class NetworkDownloadTask {

    public interface NetworkTaskCallback {
        void start();

        void onError();

        void onSuccess();
    }

    private final DownloadTask task;
    private NetworkTaskCallback callback;

    public NetworkDownloadTask(DownloadTask task) {
        this.task = task;
    }

    public void setCallback(NetworkTaskCallback callback) {
        this.callback = callback;
    }

    public void execute(String url) {
        // start() runs before the download begins; setCallback must come first, as callback is
        // used without a null check.
        callback.start();
        File temp = new File(task.getTempFilePath());
        AliyunDownloader.download(url, temp.getParent(), temp.getName()).build().start(new OnResultListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(DownloadException e) {
                // The exception is dropped, so the callback learns only that the download failed.
                callback.onError();
            }
        });
    }
}
