package mobi.alriro.pattern.bean;

/**
 * The user's adjustment of a pattern background: how transparent it is and how far its tiles are
 * turned on top of the pattern's own rotation.
 */
public class PatternChangeBean {
    /**
     * Transparency of the pattern background.
     */
    private int alpha;
    /**
     * Added to the pattern's own rotation; 0 leaves the tiles as the pattern has them.
     */
    private float rotate;
    /** Tile size and spacing that the pattern sliders set. */
    private int size;
    private int margin;

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public int getSize() {
        return size;
    }

    public int getMargin() {
        return margin;
    }
}
