package shopres;

import mobi.alriro.fotocollage.R;

/** Drawables of the shop screens. */
public final class ShopDrawables {
    /**
     * Shares its name with the shop_alert_action view id. The two are separate resource types.
     */
    public static final int actionIcon = R.drawable.shop_alert_action;
}
