package com.example.module_shop.shop.utils;

import app.common.AppConfig;
import app.common.PrefsUtils;
import app.remoteconfig.DownloadTask;
import app.remoteconfig.ResourceDownloader;
import midatix.github.com.base_libs.bean.NewBannerBean;
import utils.DownloadListener;

/**
 * What the material shop knows about each banner, by its name: whether its material is downloaded
 * (saved) and whether an ad unlocked it; and the download of a banner's material.
 */
public class DownUtil {

    /**
     * Both flags share one file, keyed by prefix plus getOnly(). Two banners with the same
     * getOnly() therefore share their state.
     */
    private static final String PREFS = "material_state";

    public static boolean isDownloaded(NewBannerBean bean) {
        // Stays false until markDownloaded has run for this name.
        return PrefsUtils.get(AppConfig.appContext, PREFS, "downloaded_" + bean.getOnly(), false);
    }

    public static void markDownloaded(NewBannerBean bean) {
        PrefsUtils.put(AppConfig.appContext, PREFS, "downloaded_" + bean.getOnly(), true);
    }

    public static void unlockMaterial(NewBannerBean bean) {
        // The prefix differs from the download flag, so unlocking does not mark the material as
        // downloaded.
        PrefsUtils.put(AppConfig.appContext, PREFS, "unlocked_" + bean.getOnly(), true);
    }

    public static void download(NewBannerBean bean) {
        download(bean, null);
    }

    /**
     * Downloads the banner's material into its type's folder and records it once it is there; then
     * runs done, if given.
     */
    public static void download(NewBannerBean bean, Runnable done) {
        // Each call makes its own downloader and listener, so each result is recorded against this
        // call's bean.
        ResourceDownloader downloader = ResourceDownloader.create(AppConfig.appContext).setListener(new DownloadListener() {
            @Override
            public void onDownloaded(DownloadTask task) {
                // The flag and done run only from onDownloaded. If the download never reports
                // success, the flag stays false and done never runs.
                markDownloaded(bean);
                if (done != null) done.run();
            }
        });
        String type = bean.getType();
        // Any other type, including null, is downloaded as a sticker.
        if (NewBannerBean.Background.equals(type)) {
            downloader.downloadBackground(bean);
        } else if (NewBannerBean.Pattern.equals(type)) {
            downloader.downloadPattern(bean);
        } else if (NewBannerBean.Font.equals(type)) {
            downloader.downloadFont(bean, AppConfig.appContext);
        } else {
            downloader.downloadSticker(bean);
        }
    }
}
