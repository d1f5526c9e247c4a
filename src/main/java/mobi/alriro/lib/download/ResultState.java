package mobi.alriro.lib.download;

/** The pack a store screen handed on last, read by the screen that opened it. */
public class ResultState {
    /**
     * Static fields, so one shared value for the whole process, not per screen.
     */
    public static boolean fromBanner;
    public static boolean purchased;
    public static String typeName;
}
