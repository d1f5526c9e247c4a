package midatix.github.com.base_libs.download;

import android.content.Context;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

import app.remoteconfig.DownloadTask;
import app.remoteconfig.ResourceDownloader;
import midatix.github.com.base_libs.bean.NewBannerBean;

/**
 * The store's downloader as the banner screens call it. The transfers go through the app's
 * ResourceDownloader, which unzips each group into its folder under the app's .stickers folder
 * (ResourceDownloader.findStickerPath); their order is kept in a list file under photocollage.
 * Every listener added here hears of them.
 */
public class StickerDownloader {

    /**
     * Read once when the class loads; every list and folder path below is built on it.
     */
    public static String basePath = Environment.getExternalStorageDirectory().getPath();

    /** Network state as the store screens read it; like GoogleServiceUtils, taken as up until told otherwise. */
    public static boolean isWifiConnected = true;
    public static boolean isMobileConnected = true;

    /** The list screen (backgrounds, fonts) that a finished download updates: a ListListener. */
    public static Object listener;

    private static StickerDownloader instance;

    private final List<utils.DownloadListener> listeners = new ArrayList<>();
    private UriListener uriListener;

    /**
     * One shared instance. The context is not kept, so each download call passes its own.
     */
    public static StickerDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new StickerDownloader();
        }
        return instance;
    }

    /** The downloaded groups' identifiers, comma-terminated, oldest first: "a,b,". */
    public static String getListPath() {
        return basePath + "/photocollage/.stickers_list";
    }

    /** The downloaded sticker groups: the same list file as getListPath. */
    public static String getStickerPath() {
        return getListPath();
    }

    /** The folder GoogleServiceUtils saves the sticker packs it downloads in, one entry per pack. */
    public static String getStickerDir() {
        return basePath + "/photocollage/.stickers/";
    }

    public static String getBgPath() {
        return basePath + "/photocollage/.bg_list";
    }

    public static String getPatternPath() {
        return basePath + "/photocollage/.pattern_list";
    }

    public StickerDownloader addListener(utils.DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Drops every listener, so a closed screen hears of no later download. */
    public void release() {
        listeners.clear();
        uriListener = null;
    }

    public StickerDownloader setUriListener(UriListener uriListener) {
        this.uriListener = uriListener;
        return this;
    }

    /** Looks up the address of a stored file and hands it to the UriListener. */
    public void fetchUri(String name) {
        // The address goes to whichever UriListener is set when the answer arrives, not when the
        // lookup began. After release it is dropped.
        ResourceDownloader.create(null).setListener(new utils.DownloadListener() {
            @Override
            public void onGetUrl(String url) {
                if (uriListener != null) {
                    uriListener.onGetUri(url);
                }
            }
        }).fetchUrl(name);
    }

    public void downloadSticker(String icon, Context context) {
        downloader(context).downloadSticker(bean(icon));
    }

    public void downloadBg(String icon, Context context) {
        downloader(context).downloadBackground(bean(icon));
    }

    public void downloadPattern(String icon, Context context) {
        downloader(context).downloadPattern(bean(icon));
    }

    public void downloadFont(String icon, Context context) {
        downloader(context).downloadFont(bean(icon), context);
    }

    /**
     * A bean carrying only the identifier, through setOnly, for ResourceDownloader to fetch.
     */
    private static NewBannerBean bean(String icon) {
        NewBannerBean bean = new NewBannerBean();
        bean.setOnly(icon);
        return bean;
    }

    /**
     * A new downloader for each call. Its listener passes every event on to all listeners
     * registered at that moment.
     */
    private ResourceDownloader downloader(Context context) {
        return ResourceDownloader.create(context).setListener(new utils.DownloadListener() {
            @Override
            public void onDownloadProgress(int current, int total) {
                // Iterating a copy lets a listener add listeners, remove them or call release
                // while it is being told.
                for (utils.DownloadListener l : new ArrayList<>(listeners)) l.onDownloadProgress(current, total);
            }

            @Override
            public void onDownloaded(DownloadTask task) {
                for (utils.DownloadListener l : new ArrayList<>(listeners)) l.onDownloaded(task);
            }

            @Override
            public void onDownloadError() {
                for (utils.DownloadListener l : new ArrayList<>(listeners)) l.onDownloadError();
            }

            @Override
            public void onDownloadFailure() {
                for (utils.DownloadListener l : new ArrayList<>(listeners)) l.onDownloadFailure();
            }

            @Override
            public void onPaused() {
                for (utils.DownloadListener l : new ArrayList<>(listeners)) l.onPaused();
            }
        });
    }
}
