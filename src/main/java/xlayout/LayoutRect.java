/*
 * Immutable edges of one laid-out cell in canvas units, as LayoutBuilder computes them; the width
 * is right minus left.
 */
package xlayout;

/** One photo's cell in a computed layout. */
public class LayoutRect {
    public final double left;
    public final double top;
    public final double right;
    public final double bottom;

    public LayoutRect(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
