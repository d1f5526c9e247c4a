package mobi.alriro.brushcanvas.view;

/** One placed stamp of a StampBrush; dirty until drawn onto the stroke's layer. */
public class StampInstance {
    /**
     * The placement is final; a changed stamp needs a new instance.
     */
    public final float centerX, centerY, scale, rotation;
    public final int color;
    /**
     * New stamps start dirty so the next draw paints them; the drawer clears the flag.
     */
    private boolean dirty = true;

    public StampInstance(float centerX, float centerY, float scale, float rotation, int color) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.scale = scale;
        this.rotation = rotation;
        this.color = color;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
