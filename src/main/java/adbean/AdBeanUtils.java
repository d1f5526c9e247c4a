package adbean;

import android.content.Context;

import app.common.AppConfig;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.sticker.StickerStore;

/** A material group's unlock state: pro-only, behind a rewarded ad, or rewarded. */
public class AdBeanUtils {

    /** Pro-only and not owned. */
    public static boolean isProOnly(NewBannerBean bean) {
        return StickerStore.isPro(bean);
    }

    /** An ad group whose ad has not been watched yet. */
    public static boolean needsRewardAd(NewBannerBean bean) {
        return StickerStore.isAdLocked(bean);
    }

    /**
     * A watched rewarded ad unlocks the group: its ad flag is cleared where StickerStore reads it
     * (the sticker screen's own store).
     */
    public static void recordReward(NewBannerBean bean) {
        Context context = AppConfig.appContext;
        if ("bg".equals(bean.getGroup())) {
            context.getSharedPreferences("bgadshow", 0).edit().putBoolean(bean.getIcon(), false).commit();
        } else {
            String tag = bean.getIcon().toUpperCase();
            context.getSharedPreferences(tag, 0).edit().putBoolean(tag, false).commit();
        }
    }
}
