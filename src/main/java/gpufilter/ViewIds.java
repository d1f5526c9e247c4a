/*
 * Gives the adjust filter screen's view ids short names: each public constant holds one R.id value
 * of the app module, all from ids with the filters_ prefix, so other code can find views as
 * ViewIds.name. The fields are assigned once at class initialisation and cannot be reassigned, and
 * the class has no methods or other state.
 */
package gpufilter;

import mobi.alriro.fotocollage.R;

/** View ids of the adjust filter screen. */
public class ViewIds {
    public static final int filterContainer = R.id.filters_container;
    public static final int titleText = R.id.filters_title;
    public static final int loadingView = R.id.filters_loading;
    public static final int logoView = R.id.filters_logo;
    public static final int adjustTabButton = R.id.filters_adjust_tab;
    public static final int filterTabButton = R.id.filters_filter_tab;
    public static final int confirmButton = R.id.filters_confirm;
    public static final int unlockView = R.id.filters_unlock_view;
    public static final int proBanner = R.id.filters_pro_banner;
    public static final int proIcon = R.id.filters_pro_icon;
    public static final int proIconText = R.id.filters_pro_icon_text;
    public static final int unlockPro = R.id.filters_unlock_pro;
    public static final int unlockProText = R.id.filters_unlock_pro_text;
    public static final int cancelButton = R.id.filters_cancel;
    public static final int adjustBarContainer = R.id.filters_adjust_bar_container;
    public static final int bottomBar = R.id.filters_bottom_bar;
    public static final int previewContainer = R.id.filters_preview_container;
    public static final int toggleButton = R.id.filters_toggle;
    public static final int resultImage = R.id.filters_result_image;
    public static final int previewView = R.id.filters_preview;
    public static final int statusBarPadding = R.id.filters_status_bar_padding;
}
