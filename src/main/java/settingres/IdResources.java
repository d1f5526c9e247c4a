/*
 * Short names for view ids on the settings screen. The first group belongs to the activity layout:
 * the top bar, back and pro buttons, the grid of rows and the frame that holds fragments and
 * overlays.
 */
package settingres;

import mobi.alriro.fotocollage.R;

/**
 * View ids of the settings screen and its rows.
 */
public final class IdResources {
    public static final int activity_setting = R.id.activity_setting;
    public static final int btn_back = R.id.btn_back;
    public static final int btn_to_pro = R.id.btn_to_pro;
    public static final int fragmentFrameLayout = R.id.fragmentFrameLayout;
    public static final int img_mine_logo = R.id.img_mine_logo;
    public static final int img_more = R.id.img_more;
    public static final int img_pro_logo = R.id.img_pro_logo;
    public static final int linear1 = R.id.linear1;
    public static final int setting_grid = R.id.setting_grid;
    public static final int top_bar = R.id.top_bar;
    public static final int tv_change_pro = R.id.tv_change_pro;
    public static final int tv_im_more = R.id.tv_im_more;
    /**
     * These four ids are looked up inside each inflated settings row, not in the activity layout.
     * item_setting_path and item_setting_version show extra text on the save-path and version
     * rows.
     */
    public static final int item_setting_icon = R.id.item_setting_icon;
    public static final int item_setting_name = R.id.item_setting_name;
    public static final int item_setting_path = R.id.item_setting_path;
    public static final int item_setting_version = R.id.item_setting_version;
}
