package mobi.alriro.brushcanvas.view;

/** The last point a stroke reached. */
public class StrokePoint {
    public float x, y;
    private boolean first;

    /**
     * Moves the point without touching the first flag.
     */
    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
