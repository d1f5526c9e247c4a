package midatix.github.com.base_libs.activity;

import android.content.Context;

import java.util.List;

import midatix.github.com.base_libs.sticker.StickerStore;

/**
 * The brush sticker groups the material config lists, ordered like the sticker groups.
 */
public class BrushStickerStore {
    /** Reads the brush sticker groups of the material config again, after groups changed. */
    public static void refreshBrushStickers(Context context) {
        midatix.github.com.base_libs.activity.base.BaseActivity.brushStickerList.clear();
        app.remoteconfig.MaterialConfigLoader.loadBrushStickers();
    }

    public static List getBrushStickers(Context context) {
        return StickerStore.ordered(context, midatix.github.com.base_libs.activity.base.BaseActivity.brushStickerList);
    }
}
