package mobi.alriro.newsticker.util;

import java.util.List;
import java.util.Map;

import mobi.alriro.newsticker.resources.res.StickerRes;

/**
 * The stickers picked on the sticker screens, kept for the editor that adds them: their names in
 * pick order and each name's sticker.
 */
public class PurchasedStickerCache {
    /**
     * Static and shared, null until a screen sets them. Every name here is a key of stickerMap.
     */
    public static List<String> stickerNames;
    public static Map<String, StickerRes> stickerMap;
}
