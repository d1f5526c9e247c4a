package mobi.alriro.brushcanvas;

/** A brush that paints a solid line in one colour. */
public class BaseBrushRes extends BrushRes {
    /**
     * The colour as a packed ARGB int, fixed at construction.
     */
    private final int color;

    public BaseBrushRes(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
