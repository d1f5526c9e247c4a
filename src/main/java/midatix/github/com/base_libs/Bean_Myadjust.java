package midatix.github.com.base_libs;

/**
 * One adjustment of the adjust bar (brightness, contrast ...): its name, its slider range and
 * initial value, the value the user set (-1 until the slider was touched) and the value confirmed
 * before it, and whether it differs from the initial value.
 */
public class Bean_Myadjust {
    /** Display names; the bottom bar replaces them with the strings of the current language. */
    public static String adjust_brightness = "Brightness";
    public static String adjust_contrast = "Contrast";
    public static String adjust_warmth = "Warmth";
    public static String adjust_saturation = "Saturation";
    public static String adjust_color = "Color";
    public static String adjust_highlights = "Highlights";
    public static String adjust_sharpen = "Sharpen";
    public static String adjust_vignette = "Vignette";

    private boolean haschange;
    private int selectedImage;
    private String name;
    private int maxprogress;
    private int chushi;
    private int progress;
    private int oldprogress;
    private int image;

    public Bean_Myadjust(boolean haschange, int selectedImage, String name, int maxprogress, int chushi,
                         int progress, int image) {
        this.haschange = haschange;
        this.selectedImage = selectedImage;
        this.name = name;
        this.maxprogress = maxprogress;
        this.chushi = chushi;
        this.progress = progress;
        this.oldprogress = progress;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getMaxprogress() {
        return maxprogress;
    }

    public int getChushi() {
        return chushi;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getOldprogress() {
        return oldprogress;
    }

    public void setOldprogress(int oldprogress) {
        this.oldprogress = oldprogress;
    }

    public void setHaschange(boolean haschange) {
        this.haschange = haschange;
    }
}
