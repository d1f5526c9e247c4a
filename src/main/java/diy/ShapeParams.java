/*
 * Mutable holder for a shape's placement: an integer origin and size plus a float angle and zoom,
 * each with a plain getter and setter. Nothing is validated.
 */
package diy;

public class ShapeParams {

    private float angle;
    private int height;
    private int originX;
    private int originY;
    /**
     * Like every field here it starts at 0 rather than 1, so scaling by it before setZoom is
     * called yields zero size.
     */
    private float zoom;
    private int width;

    public int getHeight() {
        return this.height;
    }

    public int getOriginX() {
        return this.originX;
    }

    public float getZoom() {
        return this.zoom;
    }

    public int getWidth() {
        return this.width;
    }

    public int getOriginY() {
        return this.originY;
    }

    public float getAngle() {
        return this.angle;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
