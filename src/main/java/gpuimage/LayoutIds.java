package gpuimage;

import mobi.alriro.fotocollage.R;

/** Layouts of the quick adjust screen. */
public class LayoutIds {
    /**
     * Resource id of the layout that the quick adjust screen inflates.
     */
    public static final int activityQuickLiteAdjust = R.layout.activity_quick_lite_adjust;
}
