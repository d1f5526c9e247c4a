package mobi.alriro.stickeremoji.resources;

import java.util.List;

/**
 * Hands the stickers picked in StickerActivity to the screen that started it.
 */
public class StickerSwap {
    public static List<StickerImageRes> StickerList;
}
