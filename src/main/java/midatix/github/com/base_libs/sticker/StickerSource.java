package midatix.github.com.base_libs.sticker;

/** Where a sticker page takes its stickers from. */
public enum StickerSource {
    /**
     * Only two sources exist, so code choosing between them covers both.
     */
    HISTORY,
    ONLINE
}
