package util;

/** Index arithmetic for lists shown as an endless loop. */
public class IndexMath {

    /** The list index that an adapter position shows: position wrapped around count items. */
    public static int toRealPosition(int position, int count) {
        // With no items the position comes back unchanged. For example, position 7 over 3 items
        // shows index 1.
        return count <= 0 ? position : position % count;
    }
}
