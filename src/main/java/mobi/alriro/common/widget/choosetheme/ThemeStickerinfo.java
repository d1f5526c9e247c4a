package mobi.alriro.common.widget.choosetheme;

/** One sticker a theme lays on its card: its image path, size and place (360-unit card) and turn. */
public class ThemeStickerinfo {
    private String path;
    private int w;
    private int h;
    /**
     * left, top, w and h are in units of a 360-wide card, so 180 is halfway across.
     */
    private int left;
    private int top;
    private int roate;

    public String getPath() {
        return path;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRoate() {
        return roate;
    }
}
