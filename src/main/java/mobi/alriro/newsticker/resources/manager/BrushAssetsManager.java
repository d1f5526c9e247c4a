package mobi.alriro.newsticker.resources.manager;

import android.content.Context;

import mobi.alriro.newsticker.type.BrushTypeEnum;

/**
 * The images of one brush group, kept on its BrushTypeEnum once they have been listed: numbered
 * files without a leading zero, as StickerRes.setBrush checks them.
 */
public class BrushAssetsManager extends StickerAssetsManager {

    public BrushAssetsManager(Context context, BrushTypeEnum typeEnum) {
        // Brush files are never zero-padded: image 7 is "7" plus the suffix. Only a group without
        // an online path is read from assets.
        addItems(context, typeEnum.getName(), typeEnum.getStickerNumber(), typeEnum.getImageType(),
                false, typeEnum.getOnlinePath() == null);
    }
}
