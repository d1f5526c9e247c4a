/*
 * Exposes one final layout integer, assigned once in a static initializer at class load.
 */
package app.ads;

public abstract class ViewIds {

    public static final int layoutId;

    // Static initializer
    static {
        layoutId = 2131166055;
    }


}
