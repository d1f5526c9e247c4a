/*
 * Re-exports string resource ids for the rewarded-ad screen's loading and load-failure texts from
 * the app's generated R class.
 */
package common.base.app.core;

import mobi.alriro.fotocollage.R;

/**
 * Named strings of the rewarded-ad screen.
 */
public final class StringRes {
    public static final int loading_ad = R.string.loading_ad;
    public static final int str_load_failed = R.string.str_load_failed;
    public static final int str_load_failed_2 = R.string.str_load_failed_2;
    public static final int btn_load_failed = R.string.btn_load_failed;
}
