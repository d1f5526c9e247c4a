package mobi.alriro.lib.download;

import android.content.Context;

import java.io.File;

import app.remoteconfig.DownloadTask;
import filedownload.AliyunDownloader;
import filedownload.DownloadException;
import filedownload.DownloadProgress;
import filedownload.OnProgressListener;
import filedownload.OnResultListener;

/**
 * Downloads one stored file into a given file: a full address as it is, a stored name from the
 * cloud host. One shared instance; the listener set last hears of the downloads.
 */
public class DownloadManager {

    private static DownloadManager instance;
    private DownloadListener listener;

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadManager setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void download(String url, File target) {
        final DownloadListener listener = this.listener;
        String address = url.startsWith("http") ? url : DownloadTask.cloudHost + url;
        target.getParentFile().mkdirs();
        AliyunDownloader.download(address, target.getParent(), target.getName()).build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(DownloadProgress progress) {
                        if (listener != null) listener.onDownloadProgress((int) progress.currentBytes, (int) progress.totalBytes);
                    }
                }).start(new OnResultListener() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) listener.onDownloaded();
                    }

                    @Override
                    public void onError(DownloadException e) {
                        if (listener != null) listener.onDownloadError();
                    }
                });
    }
}
