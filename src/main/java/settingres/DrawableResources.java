/*
 * Short names for the settings screen's drawable ids. The pro icons mark the pro state at the top
 * of the page, and each ic_setting icon is one row's picture, chosen when the row list is built.
 */
package settingres;

import mobi.alriro.fotocollage.R;

/**
 * Icons of the settings screen.
 */
public final class DrawableResources {
    /**
     * ic_pro_checked and ic_pro_logo belong to the pro banner, not to a row.
     */
    public static final int ic_pro_checked = R.drawable.ic_pro_checked;
    public static final int ic_pro_logo = R.drawable.ic_pro_logo;
    /**
     * One icon for each settings row, named after the row it stands for.
     */
    public static final int ic_setting_ad = R.drawable.ic_setting_ad;
    public static final int ic_setting_feedback = R.drawable.ic_setting_feedback;
    public static final int ic_setting_instagram = R.drawable.ic_setting_instagram;
    public static final int ic_setting_language = R.drawable.ic_setting_language;
    public static final int ic_setting_license = R.drawable.ic_setting_license;
    public static final int ic_setting_privacy = R.drawable.ic_setting_privacy;
    public static final int ic_setting_rate = R.drawable.ic_setting_rate;
    public static final int ic_setting_restore = R.drawable.ic_setting_restore;
    public static final int ic_setting_save_path = R.drawable.ic_setting_save_path;
    public static final int ic_setting_share = R.drawable.ic_setting_share;
    public static final int ic_setting_size = R.drawable.ic_setting_size;
    public static final int ic_setting_subscription = R.drawable.ic_setting_subscription;
    public static final int ic_setting_version = R.drawable.ic_setting_version;
}
