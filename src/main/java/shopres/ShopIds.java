package shopres;

import mobi.alriro.fotocollage.R;

/** View ids of the shop screens. */
public final class ShopIds {
    public static final int toolbar = R.id.shop_toolbar;
    public static final int fontTitle = R.id.shop_font_title;
    public static final int sampleButton = R.id.shop_font_sample;
    public static final int labelRecycler = R.id.shop_font_labels;
    public static final int fontRecycler = R.id.shop_font_list;
    public static final int loadingView = R.id.shop_loading;
    public static final int fontItemName = R.id.shop_font_item_name;
    public static final int fontItemAction = R.id.shop_font_item_action;
    public static final int labelText = R.id.shop_label_text;
}
