package mobi.alriro.lib.util;

/** The background pack the user chose to use last, for the editor to pick up. */
public class BgUseState {
    /**
     * Static and app-wide: the values last until the process ends, and nothing here resets them.
     */
    public static boolean useBg;
    public static boolean bgChanged;
    public static String bgName;
}
