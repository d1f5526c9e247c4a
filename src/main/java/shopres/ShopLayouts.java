/*
 * Gives each shop-screen layout a short constant name that aliases one generated R.layout value.
 */
package shopres;

import mobi.alriro.fotocollage.R;

/** Layouts of the shop screens. */
public final class ShopLayouts {
    /**
     * activityFontItem and fontItem point to different layout files (activity_font_item and
     * item_shop_font), so pick by the R field.
     */
    public static final int activityFontItem = R.layout.activity_font_item;
    public static final int fontItem = R.layout.item_shop_font;
    public static final int labelItem = R.layout.item_shop_label;
    public static final int activityBgAndStickerShop = R.layout.activity_bg_and_sticker_shop;
    public static final int activityNewStickerList = R.layout.activity_new_sticker_list;
    /**
     * newBgPage aliases fragment_new_bg.
     */
    public static final int newBgPage = R.layout.fragment_new_bg;
}
