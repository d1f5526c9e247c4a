/*
 * Gives static names to view ids from the app's generated R class, so the rewarded-ad dialog code
 * can look its views up through one holder.
 */
package common.base.app.core;

import mobi.alriro.fotocollage.R;

/**
 * Named view ids of the rewarded-ad dialogs.
 */
public final class IdRes {
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int text = R.id.text;
    public static final int title = R.id.title;
    public static final int no_ad_text = R.id.no_ad_text;
    public static final int btn_load_ad = R.id.btn_load_ad;
    public static final int btn_ll_ad = R.id.btn_ll_ad;
}
