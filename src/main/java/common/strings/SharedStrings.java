package common.strings;

/**
 * Names shared by several screens.
 */
public final class SharedStrings {
    /** Name of sticker pack 5, whose items are named "frame_1" and on. */
    public static final String packFiveName = "frame";
}
