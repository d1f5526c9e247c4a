package mobi.alriro.lib.download;

import android.content.Context;

import java.io.File;

import app.remoteconfig.DownloadTask;
import app.remoteconfig.ResourceDownloader;
import midatix.github.com.base_libs.bean.NewBannerBean;
import filedownload.AliyunDownloader;
import filedownload.DownloadException;
import filedownload.DownloadProgress;
import filedownload.OnProgressListener;
import filedownload.OnResultListener;
import mobi.alriro.lib.GoogleDownloadServer.Downloaded;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;

/**
 * Downloads one stored file into a given file: a full address as it is, a stored name from the
 * cloud host. One shared instance; the listener set last hears of the downloads.
 */
public class DownloadManager {

    private static DownloadManager instance;
    private DownloadListener listener;
    private Context context;
    /** Listeners of the pack downloads still running; cancel() empties it. */
    private final java.util.Set<DownloadListener> packListeners = new java.util.HashSet<>();

    /** Network state as the store screens read it; like GoogleServiceUtils, taken as up until told otherwise. */
    public static boolean isNetConnected = true;
    public static boolean isWifiConnected = true;
    /** The screen that a brush pack screen reports to: a ResultCallback, and a StickerTracker. */
    public static Object callback;
    public static Object tracker;

    /** The screens that wait on a background pack being used or downloaded (set by the list that opens them). */
    public static Object useCallback;
    public static Object updateCallback;
    /** Whether a connection is up; downloads are refused while both are false. */
    public static boolean isConnected = true;
    public static boolean isNetworkAvailable = true;

    /** Where the background pack of the given name is stored once downloaded. */
    public static String getBgFilePath(String name) {
        return ResourceDownloader.findBackgroundPath(name);
    }

    /**
     * Built on first call. Only the application context is kept, so no activity is held. A null
     * context keeps the one stored before.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        if (context != null) instance.context = context.getApplicationContext();
        return instance;
    }

    /** Where a sticker pack is saved once downloaded. */
    public static String getFilePath(String key) {
        return GoogleServiceUtils.getStickerSaveZip(key);
    }

    /** Downloads a sticker pack (to getFilePath) through the sticker store's downloader. */
    public void startDownload(String key) {
        // The listener is taken at call time; a later setListener does not redirect this download.
        final DownloadListener listener = this.listener;
        // Membership is what cancel() removes. A null listener is never added, so its download
        // reports to no one.
        if (listener != null) packListeners.add(listener);
        GoogleServiceUtils.init(context).onDwonload(new Downloaded() {
            @Override
            public void onDownloadProgress(int progress, int max) {
                // Once cancel() empties the set, running pack downloads go quiet. Adding the same
                // listener again lets them report once more.
                if (packListeners.contains(listener)) listener.onDownloadProgress(progress, max);
            }

            @Override
            public void onDownloaded() {
                if (packListeners.contains(listener)) listener.onDownloaded();
            }

            @Override
            public void onDownloadFailure() {
                if (packListeners.contains(listener)) listener.onDownloadFailure();
            }

            @Override
            public void onDownloadError() {
                if (packListeners.contains(listener)) listener.onDownloadError();
            }
        }).startDownloadSticker(key);
    }

    /** The pack downloads' listeners hear of no more. */
    public void cancel() {
        // Only pack downloads are silenced; download(url, target) and downloadBg keep their
        // captured listener.
        packListeners.clear();
        listener = null;
    }

    public DownloadManager setListener(DownloadListener listener) {
        // Applies to downloads started after this call.
        this.listener = listener;
        return this;
    }

    public void download(String url, File target) {
        final DownloadListener listener = this.listener;
        // "http" also matches "https". Any other value is a name appended to cloudHost, e.g.
        // "a/b.zip" becomes cloudHost + "a/b.zip".
        String address = url.startsWith("http") ? url : DownloadTask.cloudHost + url;
        target.getParentFile().mkdirs();
        AliyunDownloader.download(address, target.getParent(), target.getName()).build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(DownloadProgress progress) {
                        // Byte counts are cut to int, so sizes above Integer.MAX_VALUE (about 2
                        // GiB) wrap.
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

    /** Downloads the background pack of the given name into getBgFilePath(name). */
    public void downloadBg(String name) {
        // Captured now, so cancel() does not silence this download.
        final DownloadListener listener = this.listener;
        NewBannerBean bean = new NewBannerBean();
        bean.setOnly(name);
        ResourceDownloader.create(null).setListener(new utils.DownloadListener() {
            @Override
            public void onDownloadProgress(int current, int total) {
                if (listener != null) listener.onDownloadProgress(current, total);
            }

            @Override
            public void onDownloaded(DownloadTask task) {
                if (listener != null) listener.onDownloaded();
            }

            @Override
            public void onDownloadError() {
                if (listener != null) listener.onDownloadError();
            }

            @Override
            public void onDownloadFailure() {
                if (listener != null) listener.onDownloadFailure();
            }
        }).downloadBackground(bean);
    }

    /** Where a downloaded file lies under the folder the frame store's downloader saves into, from a path relative to it. */
    public static String getStoragePath(String relative) {
        // Plain concatenation with no separator added, so relative must fit the slashes of the
        // constant before it.
        return android.os.Environment.getExternalStorageDirectory().getPath() + GoogleServiceUtils.SAVE_DOWNLOAD_ROOT + relative;
    }

    /** The file list that a downloaded frame's zip holds, by the frame's id. */
    public static String getListFilePath(String id) {
        // For id "7", this is the storage root + SAVE_DOWNLOAD_ROOT + SAVE_FRAMER + "7/7.json".
        return getStoragePath(GoogleServiceUtils.SAVE_FRAMER + id + "/" + id + ".json");
    }

    /** Reads the network state again into isNetConnected and isWifiConnected. */
    public static void checkNetwork() {
        // The manager's context comes first, then the app's. With neither, both flags keep their
        // last values.
        Context context = instance != null && instance.context != null ? instance.context : app.common.AppConfig.appContext;
        if (context == null) return;
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        isNetConnected = info != null && info.isConnected();
        // Wi-Fi counts only while connected. isConnected and isNetworkAvailable are not changed
        // here.
        isWifiConnected = isNetConnected && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }

    /** Downloads a frame (its zip from the storage host, unpacked into /.framer/<id>/) through the frame store's downloader. */
    public void download(String name) {
        // The current listener goes straight to the downloader, not through packListeners, so
        // cancel() does not silence it.
        GoogleServiceUtils.init(context).onDwonload(listener).startDownloadFramer(name);
    }
}
