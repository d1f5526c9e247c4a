/*
 * Collects the rewarded-ad layout ids from the app's generated R class in one holder, so screens
 * can refer to them by name.
 */
package common.base.app.core;

import mobi.alriro.fotocollage.R;

/**
 * Named layouts of the rewarded-ad screen.
 */
public final class LayoutRes {
    public static final int activity_rewarded = R.layout.activity_rewarded;
    public static final int progress_loader_dialog_ad = R.layout.progress_loader_dialog_ad;
    public static final int progress_no_ad_dialog_ad = R.layout.progress_no_ad_dialog_ad;
}
