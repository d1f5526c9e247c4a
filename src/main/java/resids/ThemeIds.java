/*
 * Holds one integer constant, `THEME_ID`, used as a theme resource id.
 */
package resids;

public abstract class ThemeIds {
    public static final int THEME_ID = 2130903040;
}
