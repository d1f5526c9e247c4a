package midatix.github.com.base_libs.download;

import app.remoteconfig.DownloadTask;

/** A download listener that is told only that the file is in place, not which task it was. */
public abstract class DownloadListener extends utils.DownloadListener {

    public void onDownloaded() {
    }

    /**
     * Drops the task and forwards the call. Override onDownloaded() to react.
     */
    @Override
    public void onDownloaded(DownloadTask task) {
        onDownloaded();
    }
}
