package constants.Pan;

/** Values the banner pager reads; the code hides them, and they are not decoded here. */
public final class ImagePaths {
    /**
     * Not the hidden value: white, the navigation-bar colour the sticker group screen
     * (newsticker BannerActivity) sets, so the pager's card has the same bar.
     */
    public static final String NAV_BAR_COLOR = "#FFFFFF";
}
