/*
 * Two int id constants, each assigned once in a static initializer.
 */
package recycler;

public abstract class ItemIds {

    public static final int itemIdOne;
    public static final int itemIdTwo;

    static {
        itemIdOne = 2131296798;
        itemIdTwo = 2131298739;
    }

}
