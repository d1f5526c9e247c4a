package midatix.github.com.base_libs.activity;

import android.content.Context;

import java.util.List;

import midatix.github.com.base_libs.sticker.StickerStore;

/**
 * The brush sticker groups the material config lists, ordered like the sticker groups.
 */
public class BrushStickerStore {
    public static List getBrushStickers(Context context) {
        return StickerStore.ordered(context, midatix.github.com.base_libs.activity.base.BaseActivity.brushStickerList);
    }
}
