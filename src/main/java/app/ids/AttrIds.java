package app.ids;

/**
 * Holds attribute ids as int constants. The class is abstract only so it cannot be instantiated
 * directly; it has no instance state or behaviour.
 */
public abstract class AttrIds {
    /**
     * Compile-time constant, so javac copies this value into every class that reads it. Changing
     * it only takes effect in callers that are recompiled.
     */
    public static final int alpha=0x7f010022;
    public static final int lStar=0x7f010023;
    /** The bottom panels of the AI-cut screen slide in and out from below. */
    public static final int enterAnim = mobi.alriro.fotocollage.R.anim.slide_in_bottom;
    public static final int exitAnim = mobi.alriro.fotocollage.R.anim.slide_out_bottom;
}
