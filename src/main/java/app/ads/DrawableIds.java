/*
 * Exposes one final drawable integer, assigned once in a static initializer at class load.
 */
package app.ads;

public abstract class DrawableIds {

    public static final int drawableId;

    // Static initializer
    static {
        drawableId = 2131232213;
    }

}
