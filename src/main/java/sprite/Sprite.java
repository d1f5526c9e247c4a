/*
 * Wraps the inherited bitmap and matrix with accessors and gestures. Every translate, scale and
 * rotate is post-multiplied, so each one acts in canvas coordinates after the earlier ones. Scale
 * and rotation are read back from the matrix's first column, so they assume the uniform scale that
 * scaleAround applies.
 */
package sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import items.SpriteItem;

/**
 * One picture placed on the free DIY canvas: its bitmap drawn through its matrix (move, scale,
 * rotate) at its alpha. The bounds are the bitmap's own rect; isContain tests a canvas point
 * against them through the inverse matrix.
 */
public class Sprite extends SpriteItem {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float alpha = 1f;

    public Sprite(Bitmap bitmap) {
        super(bitmap, null);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getLeft() {
        return 0;
    }

    public float getTop() {
        return 0;
    }

    public float getRight() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public float getBottom() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /** The bitmap's centre on the canvas. */
    public PointF getCenter() {
        // Maps the local centre to the canvas. For example, a 200x100 bitmap translated by (50,
        // 10) gives (100, 50) + (50, 10) = (150, 60).
        float[] p = {(getLeft() + getRight()) / 2f, (getTop() + getBottom()) / 2f};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    public float getScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        // This is the length of the first column: at scale 2 turned 90°, MSCALE_X is 0 and MSKEW_Y
        // is 2, which gives 2.
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public float getRotation() {
        float[] v = new float[9];
        matrix.getValues(v);
        // The atan2 result falls in (-180, 180], so a 270° turn reads back as -90.
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    public boolean isContain(float x, float y) {
        Matrix inverse = new Matrix();
        // A singular matrix, such as scale 0, has no inverse, so no point hits the sprite.
        if (!matrix.invert(inverse)) return false;
        float[] p = {x, y};
        inverse.mapPoints(p);
        // The test is true on the left and top edges but not on the right and bottom edges, and a
        // null bitmap gives an empty rect that never contains a point.
        return new RectF(getLeft(), getTop(), getRight(), getBottom()).contains(p[0], p[1]);
    }

    public void translateBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    public void scaleAround(float scale, float x, float y) {
        matrix.postScale(scale, scale, x, y);
    }

    public void rotateAround(float degrees, float x, float y) {
        matrix.postRotate(degrees, x, y);
    }

    /** Scales about the centre. */
    public void scaleBy(float scale) {
        // The centre is read before scaling, so it stays fixed on the canvas.
        PointF c = getCenter();
        scaleAround(scale, c.x, c.y);
    }

    /** Rotates about the centre. */
    public void rotateBy(float degrees) {
        PointF c = getCenter();
        rotateAround(degrees, c.x, c.y);
    }

    public void draw(Canvas canvas) {
        // Drawing a recycled bitmap throws, so that case is skipped along with a null bitmap.
        if (bitmap == null || bitmap.isRecycled()) return;
        // The shared paint takes the alpha on each draw: 1 gives 255 and 0.5 gives
        // Math.round(127.5) = 128.
        paint.setAlpha(Math.round(alpha * 255));
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
