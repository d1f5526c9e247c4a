package midatix.github.com.base_libs.activity;

/**
 * Flags one screen leaves for the screen it returns to.
 */
public class ActivityFlags {
    /** A result waits to be handled when the caller resumes. */
    public static boolean resultPending;
    /** The sticker groups changed and their lists are to be built again. */
    public static boolean refreshAll;
    /** A sticker group is to be shown when the sticker screen resumes. */
    public static boolean selectPending;
    /** The group to show is ready: targetName names it. */
    public static boolean selectReady;
    /** Nothing to show: the sticker screen closes instead. */
    public static boolean finishPending;
    /**
     * Meaningful only together with selectReady. Like every flag here it is static, so it outlives
     * screens and stays set until a screen clears it.
     */
    public static String targetName;
    /** The last pending result was handled. */
    public static boolean resultHandled;
}
