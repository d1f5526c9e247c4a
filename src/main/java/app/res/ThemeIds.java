/*
 * Holds three int constants, each set in the static block to the number ending its name.
 */
package app.res;

public abstract class ThemeIds {

    public static final int THEME_2131755025;
    public static final int THEME_2131755026;
    public static final int THEME_2131755056;

    static {
        THEME_2131755056 = 2131755056;
        THEME_2131755025 = 2131755025;
        THEME_2131755026 = 2131755026;
    }
}
