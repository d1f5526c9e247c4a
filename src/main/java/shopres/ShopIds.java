/*
 * Gives each shop-screen view id a short constant name. Each constant aliases one generated R.id
 * value, and the constant names often differ from the resource names, so match them by the R
 * field.
 */
package shopres;

import mobi.alriro.fotocollage.R;

/** View ids of the shop screens. */
public final class ShopIds {
    public static final int toolbar = R.id.shop_toolbar;
    public static final int fontTitle = R.id.shop_font_title;
    public static final int sampleButton = R.id.shop_font_sample;
    public static final int labelRecycler = R.id.shop_font_labels;
    public static final int fontRecycler = R.id.shop_font_list;
    /**
     * This is a different id from CommonIds.loading_view, which aliases R.id.loading_view, so a
     * view tagged with one is not found through the other.
     */
    public static final int loadingView = R.id.shop_loading;
    public static final int fontItemName = R.id.shop_font_item_name;
    public static final int fontItemAction = R.id.shop_font_item_action;
    public static final int labelText = R.id.shop_label_text;
    /**
     * This aliases R.id.shop_root, not the R.id.root_layout behind CommonIds.root_layout; the two
     * are separate ids.
     */
    public static final int rootLayout = R.id.shop_root;
    public static final int titleView = R.id.shop_title;
    public static final int topContainer = R.id.shop_top;
    /**
     * titleText aliases the alert's title id, while titleView above aliases shop_title; keep the
     * two apart when wiring the alert.
     */
    public static final int titleText = R.id.shop_alert_title;
    public static final int bottomAlert = R.id.shop_alert;
    public static final int bottomAlertToggle = R.id.shop_alert_toggle;
    /**
     * This shares its resource name with ShopDrawables.actionIcon, but one is an id and the other
     * a drawable, so they are separate resources.
     */
    public static final int actionText = R.id.shop_alert_action;
    public static final int alertCloseButton = R.id.shop_alert_close;
    public static final int closeButton = R.id.shop_close;
    public static final int shopContainer = R.id.shop_container;
    /**
     * These four alias the shop_pager_ ids rather than the font screen's shop_ ids.
     */
    public static final int rootParent = R.id.shop_pager_root;
    public static final int mask = R.id.shop_pager_mask;
    public static final int dragView = R.id.shop_pager_drag;
    public static final int viewPager = R.id.shop_pager;
    public static final int bannerName = R.id.shop_banner_name;
    public static final int bannerState = R.id.shop_banner_state;
    public static final int bannerClose = R.id.shop_banner_close;
    public static final int bannerSamples = R.id.shop_banner_samples;
}
