package mobi.alriro.brushcanvas;

/** A brush that paints a dashed line in one colour. */
public class BaseBrushResxu extends BrushRes {
    /**
     * The colour as a packed ARGB int, fixed at construction.
     */
    private final int color;

    public BaseBrushResxu(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
