/*
 * One int constant, layoutId, assigned once in a static initializer.
 */
package recycler;

public abstract class LayoutIds {

    public static final int layoutId;

    static {
        layoutId = 2131492993;
    }

}
