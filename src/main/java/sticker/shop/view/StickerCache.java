/*
 * Static holder for the sticker list and path-to-sticker map published by
 * StickerPanel.addSticker2.
 */
package sticker.shop.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class StickerCache {


    public static List stickers = new ArrayList();

    public static Map stickerMap = new HashMap();


}
