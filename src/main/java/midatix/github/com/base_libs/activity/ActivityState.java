package midatix.github.com.base_libs.activity;

import midatix.github.com.base_libs.bean.NewBannerBean;

/** What a store screen leaves for the editor it returns to. */
public class ActivityState {
    /** The sticker groups changed and their lists are to be built again. */
    public static boolean refreshSticker;
    public static boolean proPurchased;
    /** A store item was chosen to be used: selectedBean, as a sticker group or a background. */
    public static boolean hasSelection;
    /**
     * These two say how selectedBean is used: as a sticker group or as a background.
     */
    public static boolean useSticker;
    public static boolean useBackground;
    public static NewBannerBean selectedBean;
}
