/*
 * Short names for the quick adjust screen's view ids: each public constant holds one R.id value
 * with the quick_ prefix, assigned once at class initialisation, so code can find views as
 * ViewIds.name; the class holds nothing else.
 */
package gpuimage;

import mobi.alriro.fotocollage.R;

/** View ids of the quick adjust screen. */
public class ViewIds {
    public static final int adjustContainer = R.id.quick_adjust_container;
    public static final int adjustTab = R.id.quick_adjust_tab;
    public static final int cancel = R.id.quick_cancel;
    public static final int colorTab = R.id.quick_color_tab;
    public static final int compare = R.id.quick_compare;
    public static final int confirm = R.id.quick_confirm;
    public static final int contentLayout = R.id.quick_content_layout;
    public static final int gpuImageView = R.id.quick_gpu_image;
    public static final int previewContainer = R.id.quick_preview_container;
    public static final int previewImage = R.id.quick_preview_image;
    public static final int resourceTab = R.id.quick_resource_tab;
    public static final int tabLayout = R.id.quick_tab_layout;
    public static final int tabLayoutView = R.id.quick_tab_layout_view;
    public static final int toggle = R.id.quick_toggle;
    public static final int touchPreview = R.id.quick_touch_preview;
    public static final int touchPreviewImage = R.id.quick_touch_preview_image;
}
