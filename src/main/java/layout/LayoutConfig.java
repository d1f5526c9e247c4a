package layout;

/** Sizes of the editing screens, measured once they are laid out. */
public class LayoutConfig {
    /** Height (px) of the theme screen's content area, below the status bar. */
    public static int contentHeight;
}
