package mobi.alriro.brushcanvas;

/** A brush that paints a line with a glow around it in one colour. */
public class OuterGlowBrushRes extends BrushRes {
    /**
     * The colour as a packed ARGB int, fixed at construction.
     */
    private final int color;

    public OuterGlowBrushRes(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
