package midatix.github.com.base_libs.store;

import java.io.File;

import app.common.AppConfig;
import app.remoteconfig.ResourceDownloader;
import midatix.github.com.base_libs.bean.NewBannerBean;
import pro.ProChecker;

/**
 * The sticker store (base_libs.sticker.StickerStore) under the name the shop list imports, with the
 * badge states a shop row shows: pro-only, behind an ad, not yet downloaded.
 */
public class StickerStore extends midatix.github.com.base_libs.sticker.StickerStore {

    private static boolean proUser() {
        return AppConfig.appContext != null && ProChecker.isPro(AppConfig.appContext);
    }

    /** A pro-only group that this user has not unlocked. */
    public static boolean isPro(NewBannerBean bean) {
        return bean.isPro() && !proUser();
    }

    /** A group that a watched ad unlocks and that is not on the device yet. */
    public static boolean isAdLocked(NewBannerBean bean) {
        return bean.isAd() && !proUser() && needsDownload(bean);
    }

    /** Neither built in nor found where its group's files are downloaded to. */
    public static boolean needsDownload(NewBannerBean bean) {
        if (bean.isLocal()) return false;
        String only = bean.getOnly();
        String path;
        if (NewBannerBean.Background.equals(bean.getGroup())) path = ResourceDownloader.findBackgroundPath(only);
        else if (NewBannerBean.Pattern.equals(bean.getGroup())) path = ResourceDownloader.findPatternPath(only);
        else path = ResourceDownloader.findStickerPath(only);
        return !new File(path).exists();
    }
}
