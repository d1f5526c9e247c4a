package midatix.github.com.diy_sticker.view.strings;

/**
 * Names used by the sticker views.
 */
public final class ViewStrings {
    /** Name of sticker pack 7, whose items are named "wing2_1" and on. */
    public static final String packSevenName = "wing2";
}
