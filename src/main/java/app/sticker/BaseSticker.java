package app.sticker;

/**
 * State shared by a drawn sticker and its selection frame: the item size, whether the frame is
 * active, and whether the item is enabled for touches and visible.
 */
public class BaseSticker {
    public float itemWidth;
    public float itemHeight;
    public boolean active;
    /**
     * A new item starts enabled and visible, with its frame not active.
     */
    public boolean enabled = true;
    public boolean visible = true;
}
