package midatix.github.com.diy_sticker.view.constants;

/** Names of the files the DIY sticker screens write. */
public class NameConstants {
    /** Every DIY sticker file name starts with this. */
    public static final String FILE_PREFIX = "diy_";
    /** The mask sticker's name: the theme screen draws it through the sticker panel's shared mask. */
    public static final String maskStickerPath = "stickers/mask_1.png";
}
