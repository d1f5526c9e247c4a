package app.sticker.view;

/**
 * A 2D vector for the one-finger rotate gesture.
 */
public class Vector2 {
    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Changes this vector in place.
     */
    public void subtract(Vector2 other) {
        x -= other.x;
        y -= other.y;
    }

    /** Radians turned from other to this, positive clockwise on a y-down screen. */
    public double angleTo(Vector2 other) {
        // Not normalised; the result can fall anywhere from -2π to 2π. For example, from 170° to
        // -170° gives -340° rather than the 20° turned.
        return Math.atan2(y, x) - Math.atan2(other.y, other.x);
    }
}
