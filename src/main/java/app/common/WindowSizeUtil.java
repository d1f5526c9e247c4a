package app.common;

/** Sorts a window width into its WindowSizeClass. */
public class WindowSizeUtil {

    /** widthPx is read in pixels and compared in dp at AppConfig.density (1 while unset). */
    public static WindowSizeClass classify(int widthPx) {
        float density = AppConfig.density > 0 ? AppConfig.density : 1f;
        // For example, 1080 px at density 3 is 360 dp, which is COMPACT. 1800 px at density 2 is
        // 900 dp, which is EXPANDED.
        float dp = widthPx / density;
        if (dp < 600) {
            return WindowSizeClass.COMPACT;
        }
        return dp < 840 ? WindowSizeClass.MEDIUM : WindowSizeClass.EXPANDED;
    }
}
