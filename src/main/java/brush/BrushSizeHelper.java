package brush;

/** The brush size the canvas paints with, shared with the size preview. */
public class BrushSizeHelper {
    /**
     * One process-wide value for every caller. It starts at 30 and is never checked.
     */
    private static float brushSize = 30;

    public static float getBrushSize() {
        return brushSize;
    }

    public static void setBrushSize(float size) {
        brushSize = size;
    }
}
