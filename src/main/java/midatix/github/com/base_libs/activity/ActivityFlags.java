package midatix.github.com.base_libs.activity;

/**
 * Flags one screen leaves for the screen it returns to.
 */
public class ActivityFlags {
    /** A result waits to be handled when the caller resumes. */
    public static boolean resultPending;
    /** The sticker groups changed and their lists are to be built again. */
    public static boolean refreshAll;
}
