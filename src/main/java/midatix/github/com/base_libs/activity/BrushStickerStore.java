package midatix.github.com.base_libs.activity;

import android.content.Context;

import java.util.List;

import midatix.github.com.base_libs.Utils.TextFileIo;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.download.StickerDownloader;
import midatix.github.com.base_libs.sticker.StickerStore;

/**
 * The brush sticker groups the material config lists, ordered like the sticker groups.
 */
public class BrushStickerStore {
    /** Reads the brush sticker groups of the material config again, after groups changed. */
    public static void refreshBrushStickers(Context context) {
        // The shared list is emptied before the config is read again.
        midatix.github.com.base_libs.activity.base.BaseActivity.brushStickerList.clear();
        app.remoteconfig.MaterialConfigLoader.loadBrushStickers();
    }

    public static List getBrushStickers(Context context) {
        // The same shared list BaseActivity holds, arranged by StickerStore.ordered in the saved
        // group order.
        return StickerStore.ordered(context, midatix.github.com.base_libs.activity.base.BaseActivity.brushStickerList);
    }

    /**
     * Records an unlocked or downloaded group in the saved list file (its icon moved to the end,
     * "a,b," + c gives "a,b,c,"), so the groups list it among the user's own.
     */
    public static void addBanner(Context context, NewBannerBean banner) {
        String old = TextFileIo.readFile(StickerDownloader.getListPath());
        StringBuilder list = new StringBuilder();
        // A missing file counts as empty. The empty piece after the trailing comma is skipped, and
        // the banner's own icon is dropped so it appears once, at the end.
        for (String icon : old == null ? new String[0] : old.split(",")) {
            if (!icon.isEmpty() && !icon.equals(banner.getIcon())) list.append(icon).append(',');
        }
        list.append(banner.getIcon()).append(',');
        // The whole file is replaced, and the list always ends with a comma.
        TextFileIo.writeFile(list.toString(), StickerDownloader.getListPath());
    }
}
