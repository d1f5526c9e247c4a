package midatix.github.com.diy_sticker.view.strings;

/** Texts of the sticker beans' descriptions. */
public class StickerStrings {
    /**
     * The start of a bean's description; the index value follows right after the "=".
     */
    public static final String TO_STRING_PREFIX = "HistoryTextStickeBean{textIndex=";
}
