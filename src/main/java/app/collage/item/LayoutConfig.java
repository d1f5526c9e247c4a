/*
 * Plain mutable holder for one collage item's state: order, selection, a level starting at 1, a
 * lock flag, integer offsets, a label and two Android paths created empty. getPath and getClipPath
 * return the live Path objects rather than copies.
 */
package app.collage.item;

import android.graphics.Matrix;
import android.graphics.Path;

public class LayoutConfig {
    private int order;
    /**
     * Boxed Boolean, so the setters accept null, and unboxing a null result of isSelected or
     * isLocked throws NullPointerException.
     */
    private Boolean selected;
    private int level;//从1开始
    private Boolean locked = false;
    private int offsetX = 0;
    private int offsetY = 0;
    private Path path;
    private Path clipPath;
    private String label = "";

    public LayoutConfig() {
        level = 1;
        selected = false;
        path = new Path();
        clipPath = new Path();
    }

    public int getOrder() {
        return order;
    }

    public Boolean isSelected() {
        return selected;
    }

    public int getLevel() {
        return level;
    }

    public Boolean isLocked() {
        return locked;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public Path getPath() {
        return this.path;
    }

    public Path getClipPath() {
        return this.clipPath;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Scales a copy of p about the origin by the same factor on both axes and stores it, leaving
     * the caller's Path untouched; scale 2 maps (10, 20) to (20, 40). A null p keeps the current
     * path.
     */
    public void setPathScaled(Path p, float scale) {
        if (p != null) {
            Path localPath = new Path(p);
            Matrix mx = new Matrix();
            mx.setScale(scale, scale);
            localPath.transform(mx);
            this.path = localPath;
        }
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSelected(Boolean isSelected) {
        this.selected = isSelected;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocked(Boolean isLocked) {
        this.locked = isLocked;
    }

    public void setOffsetX(int offset) {
        this.offsetX = offset;
    }

    public void setOffsetY(int offset) {
        this.offsetY = offset;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
