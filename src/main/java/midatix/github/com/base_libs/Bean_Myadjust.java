package midatix.github.com.base_libs;

/**
 * One adjustment of the adjust bar (brightness, contrast ...), under the adjust view's names for
 * the adjust item: its name, its slider range (maxprogress) and initial value (chushi), the value
 * the user set (-1 until the slider was touched) and the value confirmed before it (oldprogress),
 * and whether it differs from the initial value (haschange).
 */
public class Bean_Myadjust extends AdjustItem {
    /** Display names; the bottom bar replaces them with the strings of the current language. */
    public static String adjust_brightness = "Brightness";
    /**
     * Not final, so the bottom bar can assign translated text; an item built earlier keeps the
     * English name it was given.
     */
    public static String adjust_contrast = "Contrast";
    public static String adjust_warmth = "Warmth";
    public static String adjust_saturation = "Saturation";
    public static String adjust_color = "Color";
    public static String adjust_highlights = "Highlights";
    public static String adjust_sharpen = "Sharpen";
    public static String adjust_vignette = "Vignette";

    /**
     * Arguments map to AdjustItem's in order: maxprogress is the range (200 centred, 100
     * one-sided), chushi the default progress.
     */
    public Bean_Myadjust(boolean haschange, int selectedImage, String name, int maxprogress, int chushi,
                         int progress, int image) {
        super(haschange, selectedImage, name, maxprogress, chushi, progress, image);
    }
}
