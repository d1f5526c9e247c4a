package mobi.alriro.brushcanvas.view;

/** One placed stamp of a PathBrush: position, scale, angle and which of the brush's images. */
public class PathStampInstance {
    public final float posX, posY, scaleFactor;
    public final int angle, index;
    /**
     * tag is the only field that can change after construction.
     */
    public int tag;

    public PathStampInstance(float posX, float posY, float scaleFactor, int angle, int index) {
        this.posX = posX;
        this.posY = posY;
        this.scaleFactor = scaleFactor;
        this.angle = angle;
        this.index = index;
    }
}
