package adbean;

import android.content.Context;

import app.common.AppConfig;
import midatix.github.com.base_libs.bean.NewBannerBean;
import java.util.List;

import midatix.github.com.base_libs.items.BannerItem;
import midatix.github.com.base_libs.sticker.StickerStore;

/** A material group's unlock state: pro-only, behind a rewarded ad, or rewarded. */
public class AdBeanUtils {

    /** Pro-only and not owned. */
    public static boolean isProOnly(NewBannerBean bean) {
        return StickerStore.isPro(bean);
    }

    /** Neither for sale, nor behind an ad, nor pro-only. */
    public static boolean isFree(NewBannerBean bean) {
        return StickerStore.isFree(bean);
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
        // "bg" groups record the reward in the "bgadshow" file keyed by icon; other groups use a
        // file and key both named by the upper-cased icon.
        if ("bg".equals(bean.getGroup())) {
            // commit writes before returning, so the unlock is stored at once.
            context.getSharedPreferences("bgadshow", 0).edit().putBoolean(bean.getIcon(), false).commit();
        } else {
            // The icon must be non-null here.
            String tag = bean.getIcon().toUpperCase();
            context.getSharedPreferences(tag, 0).edit().putBoolean(tag, false).commit();
        }
    }

    /** The sticker panel's groups (BannerItems), in the user's order. */
    public static List getList(Context context) {
        return StickerStore.getStickers(context);
    }

    public static int getCount(Context context) {
        return getList(context).size();
    }

    /** The type of the group at a tab: "setting" and the shop type open screens instead of a page. */
    public static String getTypeAt(int position) {
        // The list is fetched again on every call; position must be a valid tab index. A null type
        // reads as "".
        String type = ((BannerItem) getList(AppConfig.appContext).get(position)).getBanner().getType();
        return type == null ? "" : type;
    }

    /** Reads the sticker groups again, after groups were bought, downloaded or reordered. */
    public static void reload(Context context) {
        StickerStore.refreshStickers(context);
    }
}
