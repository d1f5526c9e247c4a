/*
 * Holds one style resource identifier as a compile-time integer constant.
 */
package app.ids;

public abstract class StyleIds {
    public static final int Base_MainTheme_base=0x7f12014f;
}
