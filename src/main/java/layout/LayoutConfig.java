package layout;

/** Sizes measured from the laid-out screen. */
public class LayoutConfig {
    /** The height of the theme screen's content area, in pixels, once it is laid out. */
    public static int contentHeight;
}
