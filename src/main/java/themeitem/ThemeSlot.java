package themeitem;

import android.graphics.Bitmap;

import app.outline.CutoutImage;
import game.spawn.ThemeImageItem;

/**
 * One photo slot of a theme: its rectangle (authored on a 360-unit-wide card, scaled to the layout by
 * the theme screen), the photo put in it and whether it is selected. Empty slots show the shared add
 * icon; a slot whose photo is loading shows the load icon.
 */
public class ThemeSlot {
    /**
     * Static fields, shared by every slot; setting one changes it for all of them.
     */
    public static Bitmap addIconBitmap;
    public static Bitmap loadIconBitmap;

    private int x;
    private int y;
    private int width;
    private int height;
    private String themeName;
    private boolean selected;
    /**
     * Transient fields are left out when a slot is serialized, so bitmap, image item and cut-out
     * come back null.
     */
    private transient Bitmap bitmap;
    private transient ThemeImageItem imageItem;
    private transient CutoutImage cutoutEffect;

    public static void setLoadIconBitmap(Bitmap bitmap) {
        loadIconBitmap = bitmap;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Puts a photo in the slot; with keepItem the slot's image item takes the new bitmap too. */
    public void setBitmap(Bitmap bitmap, boolean keepItem) {
        this.bitmap = bitmap;
        // The first photo always creates the item, whatever keepItem says. Later, with keepItem
        // false, the item keeps its old bitmap.
        if (imageItem == null) {
            imageItem = new ThemeImageItem(null, bitmap, 0);
        } else if (keepItem) {
            imageItem.setBitmap(bitmap);
        }
    }

    public ThemeImageItem getImageItem() {
        return imageItem;
    }

    /** The cut-out state of the slot's photo; null when there is none. */
    public void setCutoutEffect(CutoutImage cutoutEffect) {
        this.cutoutEffect = cutoutEffect;
    }
}
