package midatix.github.com.base_libs.sticker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.remoteconfig.DownloadTask;
import app.remoteconfig.ResourceDownloader;
import midatix.github.com.base_libs.Utils.TextFileIo;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.items.BannerItem;
import midatix.github.com.base_libs.download.StickerDownloader;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.billing.BillingPurchaseSaver;

/**
 * The sticker groups the material config lists, in the order the user gave them: groups named in
 * the saved list file come first, the last named first, then the others in config order.
 */
public class StickerStore {

    /**
     * Set by ordered(). Before that call, and with AppConfig.appContext null, context() gives
     * null. Then isPurchased and isAdLocked give false and saveTo does nothing.
     */
    private static Context appContext;

    public static List getStickers(Context context) {
        return ordered(context, BaseActivity.stickerList);
    }

    /** Reads the sticker groups of the material config again, after groups changed. */
    public static void refreshStickers(Context context) {
        BaseActivity.stickerList.clear();
        BaseActivity.recommendSticker.clear();
        app.remoteconfig.MaterialConfigLoader.loadStickers();
    }

    /** Wraps the groups in BannerItems, ordered by the saved list file. */
    public static List ordered(Context context, List<NewBannerBean> groups) {
        // The application context, so this static field never holds an activity.
        appContext = context.getApplicationContext();
        String saved = TextFileIo.readFile(StickerDownloader.getListPath());
        // An empty or missing list file gives an empty order, so every group keeps config order.
        List<String> order = TextUtils.isEmpty(saved) ? new ArrayList<>() : Arrays.asList(saved.split(","));
        List<NewBannerBean> sorted = new ArrayList<>(groups);
        // Sorts by last position in the file, descending. With "a,b,c", c comes first, then b,
        // then a, then unnamed groups (index -1). The sort is stable, so unnamed groups keep
        // config order. A repeated icon counts at its last place.
        Collections.sort(sorted, (a, b) -> Integer.compare(order.lastIndexOf(b.getIcon()), order.lastIndexOf(a.getIcon())));
        List<BannerItem> items = new ArrayList<>();
        for (NewBannerBean bean : sorted) items.add(new BannerItem(bean));
        return items;
    }

    /** Pro users own every group; otherwise a group is owned when its own product was bought. */
    public static boolean isPurchased(NewBannerBean bean) {
        Context context = context();
        if (context == null) return false;
        // A subscription owns every group, whatever its buy key.
        if (BillingPurchaseSaver.isSubscribed(context)) return true;
        // A group with no buy key is never owned without a subscription.
        return !TextUtils.isEmpty(bean.getBuyKey()) && StickerBuyHelp.getlocalvalue(context, bean.getBuyKey());
    }

    /** A pro-only group that this user does not own: the shop list's PRO badge. */
    public static boolean isPro(NewBannerBean bean) {
        return bean.isPro() && !isPurchased(bean);
    }

    private static Context context() {
        return app.common.AppConfig.appContext != null ? app.common.AppConfig.appContext : appContext;
    }

    /**
     * An ad group stays locked until its flag is cleared (BannerActivity.putlock): stickers keep
     * it in a preferences file named by the upper-cased icon, backgrounds in "bgadshow".
     */
    public static boolean isAdLocked(NewBannerBean bean) {
        Context context = context();
        if (!bean.isAd() || context == null) return false;
        if ("bg".equals(bean.getGroup())) {
            // A flag never written counts as locked.
            return context.getSharedPreferences("bgadshow", 0).getBoolean(bean.getIcon(), true);
        }
        // The same upper-cased icon names both the preferences file and the key.
        String tag = bean.getIcon().toUpperCase();
        return context.getSharedPreferences(tag, 0).getBoolean(tag, true);
    }

    /**
     * An online group whose files are not on the device yet: neither in the sticker folder nor
     * where ResourceDownloader leaves a group it fetched (its archive's name marks it done).
     */
    public static boolean isDownloadNeeded(NewBannerBean bean) {
        // Local groups, and groups already in the sticker folder, never need a download.
        if (!bean.isOnline() || bean.isLocal() || isDownloaded(bean)) return false;
        String group = bean.getGroup();
        // The folder follows the group; any other group goes to the stickers folder.
        String localDir = "bg".equals(group) ? "/.newbackgroud/" : "pattern".equals(group) ? "/.pattern/"
                : "font".equals(group) ? "/.font/" : "/.stickers/";
        DownloadTask task = new DownloadTask();
        task.setupFromBean("", localDir, bean);
        return !task.isDownloaded();
    }

    /** Puts the group's icon last in the list kept under key: the groups used, oldest first. */
    public static void saveTo(String key, NewBannerBean bean) {
        Context context = context();
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(key, 0);
        // The old entry is cut first, so the icon appears once and ends up last.
        String list = prefs.getString(key, "").replace(bean.getIcon() + ",", "");
        prefs.edit().putString(key, list + bean.getIcon() + ",").apply();
    }

    public static boolean isDownloaded(NewBannerBean bean) {
        return new File(ResourceDownloader.findStickerPath(bean.getIcon())).exists();
    }

    /** Neither for sale, nor behind an ad, nor pro-only. */
    public static boolean isFree(NewBannerBean bean) {
        return !bean.isBuy() && !bean.isAd() && !bean.isPro();
    }
}
