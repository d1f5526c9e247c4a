package midatix.github.com.diy_sticker.brush;

import android.graphics.Path;

/**
 * One recorded step of the cutout mask: the stroke (or filled shape) path, the pen it was drawn
 * with and its size, so that undo and redo can replay it.
 */
public class GraffitiPath {
    public enum Pen { HAND, ERASER }

    private final Pen pen;
    private final float size;
    private final Path path;
    private final boolean fill;

    public GraffitiPath(Pen pen, float size, Path path, boolean fill) {
        this.pen = pen;
        this.size = size;
        // The path is kept as given. saveHistory passes a copy, so later edits to the brush's path
        // leave this step unchanged.
        this.path = path;
        this.fill = fill;
    }

    public Pen getPen() {
        return pen;
    }

    public float getSize() {
        return size;
    }

    public Path getPath() {
        return path;
    }

    /**
     * True for steps made by fillPath, which are replayed with FILL style instead of a stroke.
     */
    public boolean isFill() {
        return fill;
    }
}
