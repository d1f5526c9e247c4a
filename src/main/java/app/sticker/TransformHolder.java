/*
 * Holds the named matrices that a placed sticker composes into its drawing matrix.
 */
package app.sticker;

import android.graphics.Matrix;

public class TransformHolder implements Cloneable {
    public Matrix offsetMatrix;
    public Matrix rotationMatrix;
    public Matrix scaleMatrix;
    public Matrix pivotMatrix;
    public Matrix translationMatrix;
    public Matrix postMatrix;
    public Matrix preRotateMatrix;
    public Matrix userMatrix;
    public Matrix flipMatrix;
    public Matrix aspectMatrix;
    public Matrix skewMatrix;
    public Matrix extraMatrix;
    public Matrix baseMatrix;
    public Matrix touchMatrix;
    public Matrix zoomMatrix;

    /**
     * Every field gets its own identity matrix, so a new holder adds no transform and no two
     * fields share an instance.
     */
    public TransformHolder() {
        rotationMatrix = new Matrix();
        scaleMatrix = new Matrix();
        offsetMatrix = new Matrix();
        translationMatrix = new Matrix();
        pivotMatrix = new Matrix();
        preRotateMatrix = new Matrix();
        postMatrix = new Matrix();
        userMatrix = new Matrix();
        flipMatrix = new Matrix();
        skewMatrix = new Matrix();
        extraMatrix = new Matrix();
        baseMatrix = new Matrix();
        aspectMatrix = new Matrix();
        touchMatrix = new Matrix();
        zoomMatrix = new Matrix();
    }

    @Override
    public TransformHolder clone() throws CloneNotSupportedException {
        // Copies only rotation, scale, offset, translation, pivot, pre-rotation, post and user
        // into new matrices. Flip, aspect, skew, extra, base, touch and zoom keep the instances
        // shared by the field copy, so changing one of those on the clone also changes the
        // original.
        TransformHolder transformClone = (TransformHolder) super.clone();
        transformClone.rotationMatrix = new Matrix(rotationMatrix);
        transformClone.scaleMatrix = new Matrix(scaleMatrix);
        transformClone.offsetMatrix = new Matrix(offsetMatrix);
        transformClone.translationMatrix = new Matrix(translationMatrix);
        transformClone.pivotMatrix = new Matrix(pivotMatrix);
        transformClone.preRotateMatrix = new Matrix(preRotateMatrix);
        transformClone.postMatrix = new Matrix(postMatrix);
        transformClone.userMatrix = new Matrix(userMatrix);

        return transformClone;
    }
}
