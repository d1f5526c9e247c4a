package mobi.alriro.newsticker.data;

import java.util.List;
import java.util.Map;

import midatix.github.com.base_libs.sticker.ResourceInfo;

/** Stickers one screen hands to the screen that opened it, kept while the app runs. */
public class BrushStickerState {
    /** The cut-out screen's saved stickers: keys in save order, and each key's resource. */
    public static List<String> resultList;
    /**
     * Static: null until a screen sets it, and lost when the process ends.
     */
    public static Map<String, ResourceInfo> resultMap;
}
