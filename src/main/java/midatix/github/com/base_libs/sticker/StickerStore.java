package midatix.github.com.base_libs.sticker;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import midatix.github.com.base_libs.Utils.TextFileIo;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.items.BannerItem;
import midatix.github.com.base_libs.storage.StickerDownloader;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.billing.BillingPurchaseSaver;

/**
 * The sticker groups the material config lists, in the order the user gave them: groups named in
 * the saved list file come first, the last named first, then the others in config order.
 */
public class StickerStore {

    private static Context appContext;

    public static List getStickers(Context context) {
        return ordered(context, BaseActivity.stickerList);
    }

    /** Wraps the groups in BannerItems, ordered by the saved list file. */
    public static List ordered(Context context, List<NewBannerBean> groups) {
        appContext = context.getApplicationContext();
        String saved = TextFileIo.readFile(StickerDownloader.getListPath());
        List<String> order = TextUtils.isEmpty(saved) ? new ArrayList<>() : Arrays.asList(saved.split(","));
        List<NewBannerBean> sorted = new ArrayList<>(groups);
        Collections.sort(sorted, (a, b) -> Integer.compare(order.lastIndexOf(b.getIcon()), order.lastIndexOf(a.getIcon())));
        List<BannerItem> items = new ArrayList<>();
        for (NewBannerBean bean : sorted) items.add(new BannerItem(bean));
        return items;
    }

    /** Pro users own every group; otherwise a group is owned when its own product was bought. */
    public static boolean isPurchased(NewBannerBean bean) {
        if (appContext == null) return false;
        if (BillingPurchaseSaver.isPro(appContext)) return true;
        return !TextUtils.isEmpty(bean.getBuyKey()) && StickerBuyHelp.getlocalvalue(appContext, bean.getBuyKey());
    }

    public static boolean isDownloaded(NewBannerBean bean) {
        return new File(StickerDownloader.basePath + "/photocollage/.stickers/" + bean.getIcon()).exists();
    }

    /** Neither for sale, nor behind an ad, nor pro-only. */
    public static boolean isFree(NewBannerBean bean) {
        return !bean.isBuy() && !bean.isAd() && !bean.isPro();
    }
}
