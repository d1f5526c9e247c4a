package mobi.alriro.newsticker.ui.listener;

import mobi.alriro.newsticker.type.BrushTypeEnum;

/** A brush sticker page asks its screen to buy the group (productId) it shows. */
public interface AdClickListener {
    /**
     * productId is what the screen buys; stickerInfo is the brush group it unlocks.
     */
    void onAdClick(String productId, BrushTypeEnum stickerInfo);
}
