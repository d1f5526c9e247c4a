/*
 * Exposes one int resource id, set once in a static initializer.
 */
package app.permission;

public abstract class DialogIds {
    // Resource id
    public static final int defaultId;

    static {
        defaultId = 2131296320;
    }
}
