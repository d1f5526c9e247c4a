package mobi.alriro.newsticker.listener.callback;

import mobi.alriro.newsticker.type.StickerTypeEnum;

/**
 * Asked by a locked sticker page to buy its group.
 */
public interface StickerClickCallback {
    /**
     * sku is the product id to buy; stickerInfo is the locked group it would unlock.
     */
    void purchaseSticker(String sku, StickerTypeEnum stickerInfo);
}
