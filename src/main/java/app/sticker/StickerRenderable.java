/*
 * Places one sticker on a canvas. It holds the sticker, a TransformHolder of separate matrices,
 * and cached center, scale and rotation values. computeMatrix composes those matrices around the
 * item's center into the matrix that drawing, hit testing and the selection fill all use. The
 * append and set methods change individual pieces. The draw methods store the composed matrix in
 * the sticker's drawMatrix before asking the sticker to draw. Every matrix getter and setter goes
 * through the holder, so it must exist before any of them runs.
 */
package app.sticker;

import app.common.AppConfig;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import logging.Logger;

import com.google.firebase.firestore.LmXT.NoDnjKDI;

import java.util.UUID;

public class StickerRenderable extends BaseSticker implements Cloneable {
    public float skewAngle;
    private final UUID uuid;

    /**
     * Nine-entry scratch buffer that Matrix.getValues fills in computeMatrix.
     */
    float[] matrixValues;
    /**
     * Cached placement that updateFromBitmap derives from the composed matrix and that
     * applyDefaultTransform turns back into matrices.
     */
    private float centerX;
    private float centerY;
    private float rotationAngle;
    private float scale = 1.0f;

    private TransformHolder transformHolder;

    private float opacity;
    public static float defaultWidth;
    public static float defaultHeight;
    /**
     * Zero means no explicit size. For "fordiy" stickers, a nonzero pair makes computeMatrix apply
     * pivot and rotation about the item's origin rather than its center; resetSize clears both.
     */
    public float scaleX ;
    public float scaleY;


    /**
     * Static, so it acts on every instance: while set, drawWithMatrix and drawContent skip
     * stickers with certain tags, among them "theme_collage".
     */
    public static boolean collageMode;

    private Sticker sticker;

    /**
     * stickerInfo must be non-null, because its size is read here and initTransform only builds
     * the holder when a sticker is set.
     */
    public StickerRenderable(Sticker stickerInfo) {
        uuid = UUID.randomUUID();
        skewAngle = 0f;
        scaleX = 0;
        scaleY = 0;
        matrixValues = new float[9];
        centerX = 0;
        centerY = 0;
        rotationAngle = 0;
        scale = 1.0f;
        opacity = 1.0f;
        this.sticker = stickerInfo;
        itemWidth = stickerInfo.getWidth();
        itemHeight = stickerInfo.getHeight();
        Logger.debug("StickerRenderable  " + stickerInfo.getWidth());
        initTransform();
    }

    public Matrix getBaseMatrix() {
        return transformHolder.baseMatrix;
    }

    /**
     * Replaces the holder with one built from the cached center, scale and rotationAngle. The
     * translation puts the bitmap's center at the cached center: (300, 400) with a 200x100 bitmap
     * gives (200, 350). Every other matrix in the new holder is identity, so earlier offsets,
     * pivots and appended pieces are dropped.
     */
    public void applyDefaultTransform() {
        Sticker sticker = getSticker();
        if (sticker == null) return;

        Bitmap bitmap = sticker.getBitmap();
        if (bitmap == null) return;

        // Crear TransformHolder nuevo
        TransformHolder transform = new TransformHolder();

        Matrix translation = new Matrix();
        translation.setTranslate(
                centerX - bitmap.getWidth() / 2f,
                centerY - bitmap.getHeight() / 2f
        );

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(this.scale, this.scale);

        Matrix preRotate = new Matrix();
        preRotate.setRotate(this.rotationAngle);

        transform.translationMatrix = translation;
        transform.scaleMatrix = scaleMatrix;
        transform.preRotateMatrix = preRotate;

        // Asignar al holder
        setTransformHolder(transform);
    }


    /**
     * Builds a new matrix on each call, but for "fordiy" stickers it can also change the holder's
     * scale matrix.
     */
    public Matrix computeMatrix() {
        Matrix baseMatrix = new Matrix();

        if (sticker.tag.equals("fordiy")) {

            // With an explicit size, preTranslate comes right after the scale. Scale and
            // pre-rotation therefore act about the center, while pivot and rotation act about the
            // item's origin.
            if (scaleX!=0 && scaleY!=0) {
                baseMatrix.setTranslate(itemWidth / 2f, itemHeight / 2f);
                baseMatrix.preConcat(getPreRotateMatrix());

                baseMatrix.preConcat(getScaleMatrix());
                baseMatrix.preTranslate(-itemWidth / 2f, -itemHeight / 2f);
                baseMatrix.preConcat(getPivotMatrix());
                baseMatrix.preConcat(getRotationMatrix());

            } else {
                baseMatrix.setTranslate(itemWidth / 2f, itemHeight / 2f);
                baseMatrix.preConcat(getPreRotateMatrix());
                baseMatrix.preConcat(getPivotMatrix());
                baseMatrix.preConcat(getScaleMatrix());
                baseMatrix.preConcat(getRotationMatrix());
                baseMatrix.preTranslate(-itemWidth / 2f, -itemHeight / 2f);
            }

            baseMatrix.postConcat(getTranslationMatrix());
            baseMatrix.postConcat(getOffsetMatrix());
        } else {
            // Read right to left for a point. The center moves to the origin, then rotation,
            // scale, pivot and pre-rotation apply about it, the center moves back, and translation
            // then offset apply last. A 100x50 item with only a 90-degree rotation turns about
            // (50, 25).
            baseMatrix.setTranslate(itemWidth / 2f, itemHeight / 2f);
            baseMatrix.preConcat(getPreRotateMatrix());
            baseMatrix.preConcat(getPivotMatrix());
            baseMatrix.preConcat(getScaleMatrix());
            baseMatrix.preConcat(getRotationMatrix());
            baseMatrix.preTranslate(-itemWidth / 2f, -itemHeight / 2f);
            baseMatrix.postConcat(getTranslationMatrix());
            baseMatrix.postConcat(getOffsetMatrix());
        }

        // preConcat puts postMatrix nearest the point, so it acts before every other piece, in the
        // item's own coordinates.
        baseMatrix.preConcat(getPostMatrix());

        if (sticker.tag.equals("fordiy")) {
            // Escalar si la imagen es muy grande
            baseMatrix.getValues(this.matrixValues);
            // Diagonal entries 0 and 4 carry scale and rotation together.
            float maxScale = Math.abs(Math.max(this.matrixValues[0], this.matrixValues[4]));
            float targetScale = sticker.maxScale;
            // Above maxScale, the scale matrix is multiplied for good by 1.2 × maxScale / current,
            // and the matrix is composed again in the same order. Entries 4 and 3 with maxScale 2
            // give 2/4 × 1.2 = 0.6; if the scale matrix carries all the scaling, 4 becomes 2.4.
            if (maxScale > targetScale) {
                float scaleFactor = 1.0f;
                if (maxScale > targetScale) {
                    scaleFactor = targetScale / maxScale;
                }
                float sc = scaleFactor * 1.2f;
                Matrix tempMatrix = new Matrix();
                tempMatrix.postScale(sc, sc);
                appendScale(tempMatrix);
                baseMatrix.reset();
                if (scaleX != 0 && scaleY != 0) {

                    baseMatrix.setTranslate(itemWidth / 2f, itemHeight / 2f);
                    baseMatrix.preConcat(getPreRotateMatrix());
                    baseMatrix.preConcat(getScaleMatrix());
                    baseMatrix.preTranslate(-itemWidth / 2f, -itemHeight / 2f);
                    baseMatrix.preConcat(getPivotMatrix());
                    baseMatrix.preConcat(getRotationMatrix());

                } else {
                    baseMatrix.setTranslate(itemWidth / 2f, itemHeight / 2f);
                    baseMatrix.preConcat(getPreRotateMatrix());
                    baseMatrix.preConcat(getPivotMatrix());
                    baseMatrix.preConcat(getScaleMatrix());
                    baseMatrix.preConcat(getRotationMatrix());
                    baseMatrix.preTranslate(-itemWidth / 2f, -itemHeight / 2f);

                }
                baseMatrix.postConcat(getTranslationMatrix());
                baseMatrix.postConcat(getOffsetMatrix());

            }
        }
        return baseMatrix;
    }


    public Matrix getOffsetMatrix() {
        return transformHolder.offsetMatrix;
    }


    public Matrix getFlipMatrix() {
        return transformHolder.flipMatrix;
    }

    public Matrix getAspectMatrix() {
        return transformHolder.aspectMatrix;
    }


    public Matrix getPostMatrix() {
        return transformHolder.postMatrix;
    }

    public Matrix getPivotMatrix() {
        return transformHolder.pivotMatrix;
    }

    public Matrix getRotationMatrix() {
        return transformHolder.rotationMatrix;
    }

    /**
     * Takes the size from the sticker again; clearing scaleX and scaleY returns "fordiy"
     * composition to the default order.
     */
    public void resetSize() {
        itemWidth = sticker.getWidth();
        itemHeight = sticker.getHeight();
        scaleX = 0;
        scaleY = 0;
    }


    /**
     * The inverse of applyDefaultTransform. The bitmap's center, not itemWidth/itemHeight, is
     * mapped through computeMatrix to get centerX/centerY, and computeMatrix may clamp the scale
     * matrix first.
     */
    public void updateFromBitmap() {
        Sticker sticker = getSticker();
        if (sticker == null) return;

        Bitmap bitmap = sticker.getBitmap();
        if (bitmap == null) return;

        // Calcular matrix final
        Matrix matrix = computeMatrix();

        // Transformar centro de la imagen a coordenadas del mundo
        float[] mappedPoints = {
                bitmap.getWidth() / 2f,
                bitmap.getHeight() / 2f
        };
        matrix.mapPoints(mappedPoints);

        // Guardar resultados
        centerX = mappedPoints[0];
        centerY = mappedPoints[1];

        // Extraer escala (modulo de vector columna de X e Y)
        float[] values = new float[9];
        matrix.getValues(values);
        // Scale is the length of the first column (MSCALE_X, MSKEW_Y). With a 30-degree rotation
        // at scale 2, MSCALE_X = 1.732 and MSKEW_Y = 1, so the length is 2.
        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSKEW_Y];
        scale = (float) Math.sqrt(scaleX * scaleX + scaleY * scaleY);

        // Extraer rotación (grados respecto al eje X)
        double rotationRad = Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]);
        // In that same example MSKEW_X = -1, so atan2 gives -30 degrees and the negation stores
        // 30.
        rotationAngle = -(float) (rotationRad * (180f / Math.PI));
    }

    /**
     * Same as updateFromBitmap, but rotationAngle keeps its value.
     */
    public void updateScaleFromBitmap() {
        Sticker sticker = getSticker();
        if (sticker == null) return;

        Bitmap bitmap = sticker.getBitmap();
        if (bitmap == null) return;

        // Calcular matrix final
        Matrix matrix = computeMatrix();

        // Transformar centro de la imagen a coordenadas del mundo
        float[] mappedPoints = {
                bitmap.getWidth() / 2f,
                bitmap.getHeight() / 2f
        };
        matrix.mapPoints(mappedPoints);

        // Guardar resultados
        centerX = mappedPoints[0];
        centerY = mappedPoints[1];

        // Extraer escala (modulo de vector columna de X e Y)
        float[] values = new float[9];
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSKEW_Y];
        scale = (float) Math.sqrt(scaleX * scaleX + scaleY * scaleY);
    }

    /**
     * postConcat applies the new step after what is already held, so successive drags add up.
     */
    public void appendTranslation(Matrix translation) {
        Matrix translationMatrix = transformHolder.translationMatrix;
        translationMatrix.postConcat(translation);
    }

    public void appendSkew(Matrix skew) {
        Matrix skewMatrix = transformHolder.skewMatrix;
        skewMatrix.postConcat(skew);
    }

    public void appendTouch(Matrix touch) {
        Matrix referenceTouchMatrix = transformHolder.touchMatrix;
        referenceTouchMatrix.postConcat(touch);
    }

    public void setUserMatrix(Matrix userMatrix) {
        transformHolder.userMatrix = userMatrix;
    }

    /**
     * Adds to the pre-rotation, which computeMatrix applies about the item's center.
     */
    public void appendPreRotate(Matrix preRotate) {
        Matrix preRotateMatrix = transformHolder.preRotateMatrix;
        preRotateMatrix.postConcat(preRotate);
    }

    /**
     * computeMatrix and drawScaled also change this matrix, so user scaling and their adjustments
     * add up in the same place.
     */
    public void appendScale(Matrix scale) {
        Matrix scaleMatrix = transformHolder.scaleMatrix;
        scaleMatrix.postConcat(scale);
    }



    /** Folds a finished drag into the translation. */
    public void appendOffset(Matrix offset) {
        // Same target as appendTranslation; offsetMatrix itself is not touched.
        transformHolder.translationMatrix.postConcat(offset);
    }

    public void setOffsetMatrix(Matrix offset) {
        // Replaces rather than composes; the holder keeps the caller's instance, so later changes
        // the caller makes to it show up in computeMatrix.
        transformHolder.offsetMatrix = offset;
    }



    /**
     * The copy gets a fresh holder of identity matrices, so it starts with none of the original's
     * transform pieces.
     */
    @Override
    public StickerRenderable clone() throws CloneNotSupportedException {
        StickerRenderable stickerCopy = (StickerRenderable) super.clone();
        stickerCopy.transformHolder=new TransformHolder();
        return stickerCopy;
    }


    public void setFlipMatrix(Matrix flip) {
        transformHolder.flipMatrix = flip;
    }

    /**
     * Maps the point into item coordinates through the inverse of the composed matrix; a matrix
     * that cannot be inverted, such as one with zero scale, gives false.
     */
    public boolean hitTest(float x, float y, boolean checkTransparency) {
        Matrix inverseMatrix = new Matrix();
        if (computeMatrix().invert(inverseMatrix)) {
            float[] mappedPoints = new float[]{x, y};

            inverseMatrix.mapPoints(mappedPoints);
            float mappedX = mappedPoints[0];
            float mappedY = mappedPoints[1];

            int imageX = (int) mappedX;
            int imageY = (int) mappedY;

            boolean insideImage = false;

            // Over the bitmap, that pixel's alpha alone decides the result. Outside it, the bounds
            // test below applies.
            if (checkTransparency) {
                Bitmap b = getSticker().getBitmap();
                if (b != null &&
                        imageX >= 0 && imageX < b.getWidth() &&
                        imageY >= 0 && imageY < b.getHeight()) {
                    int pixel = b.getPixel(imageX, imageY);
                    return Color.alpha(pixel) != 0;
                }
            }

            // Text uses the padded box that drawClipped fills. At density 2 with a 200x300 item, x
            // must lie in 2..198 and y in 50..250, edges included.
            if (sticker.getItemType() == Sticker.ItemType.TEXT) {
                float offsetLeft = 0;
                float offsetBottom = 0;
                float width = getWidth();
                float height = getHeight();
                float[] padding = getPadding();
                if (padding.length >= 3) {
                    float baseOffset = 0 - padding[0];
                    width = width + padding[0] - padding[1];
                    height = height + padding[0] - padding[2];
                    offsetBottom = baseOffset + padding[2];
                    offsetLeft = baseOffset + padding[1];
                }
                float deltaWidth = getWidth() - (getWidth() - (width - offsetLeft)) / 2;
                float deltaHeight = getHeight() - (getHeight() - (height - offsetBottom)) / 2;
                insideImage = mappedX >= offsetLeft && mappedX <= deltaWidth &&
                        mappedY >= offsetBottom && mappedY <= deltaHeight;
            } else {
                insideImage = mappedX >= 0 && mappedX <= getWidth() &&
                        mappedY >= 0 && mappedY <= getHeight();
            }
            return insideImage;

        } else {
            return false;
        }
    }

    public void setAspectMatrix(Matrix aspect) {
        transformHolder.aspectMatrix = aspect;
    }

    /**
     * Draw the sticker to the given Canvas.
     *
     * @param canvas the Canvas to which the View is rendered.
     */
    public void draw(Canvas canvas, float orginalWidth, float originalHeight, float tupleWidth, float tupleHeight, boolean drawVertices) {
        // Same as drawScaled with content always drawn.
        drawScaled(canvas, orginalWidth, originalHeight, tupleWidth, tupleHeight, true, drawVertices);
    }

    public void setPivotMatrix(Matrix pivot) {
        transformHolder.pivotMatrix = pivot;
    }

    public void setRotationMatrix(Matrix rotation) {
        transformHolder.rotationMatrix = rotation;
    }


    /**
     * Refits the item from one canvas size to another. The factor is the square root of the area
     * ratio: 1000x800 to 500x400 gives 0.5. The center keeps its relative position, so (400, 200)
     * moves to (200, 100), giving dx = -200 and dy = -100. Both changes stay in the holder. A zero
     * original width or height gives infinite or NaN factors.
     */
    public void drawScaled(Canvas canvas, float orginalWidth, float originalHeight, float tupleWidth, float tupleHeight, boolean drawContent, boolean drawVertices) {
        if (!visible) { return; }

        float uniformScale = (float) Math.sqrt((tupleWidth * tupleHeight) / (orginalWidth * originalHeight));
        Matrix originalMatrix = computeMatrix();

        float[] points = new float[] { (itemWidth / 2f), (itemHeight / 2f) };
        originalMatrix.mapPoints(points);

        float centerX = points[0];
        float centerY = points[1];

        float originalX = (centerX / orginalWidth);
        float originalY = (centerY / originalHeight);

        float newCenterX = originalX * tupleWidth;
        float newCenterY = originalY * tupleHeight;

        float dx = newCenterX - centerX;
        float dy = newCenterY - centerY;

        getTranslationMatrix().postTranslate(dx, dy);
        getScaleMatrix().postScale(uniformScale, uniformScale);

        // The sticker draws with drawMatrix, so it is set after the holder changes and before
        // sticker.draw.
        sticker.drawMatrix = computeMatrix();

        if (drawVertices) {
            drawClipped(canvas);
        }
        if (drawContent) {
            sticker.draw(canvas);
        }
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void drawWithMatrix(Canvas canvas, Matrix matrix) {
        if (collageMode && (getSticker().tag.equals("brush") || getStickerInfo().tag.equals("theme_collage"))) { return; }
        // Uses the caller's matrix instead of computeMatrix and leaves drawMatrix as it was.
        sticker.drawTransformed(canvas, matrix);
    }


    public void setSkewAngle(float skew) {skewAngle = skew;}

    public void drawContent(Canvas canvas, boolean drawVertices) {
        if (collageMode) {
            if (getSticker().tag.equals(NoDnjKDI.BrtYBF) || getStickerInfo().tag.equals("theme_collage")) { return; }
        }
        if (!visible) { return; }
        // The sticker's pending offset is folded into the translation once, and clearing the flag
        // keeps later frames from adding it again.
        if (sticker.tag.equals("fordiy")) {
            if (sticker.hasPendingOffset()) {
                Matrix matrix = new Matrix();
                matrix.postTranslate(sticker.getOffsetX(), sticker.getOffsetY());
                appendTranslation(matrix);
                sticker.setPendingOffset(false);
            }
        }
        // Composed again every frame, which for "fordiy" stickers also runs the maxScale clamp.
        sticker.drawMatrix = computeMatrix();
        if (drawVertices) {
            drawClipped(canvas);
        }
        sticker.draw(canvas);
    }

    public void setTransformHolder(TransformHolder holder) {
        this.transformHolder = holder;
    }

    /**
     * Fill the sticker's bounds with the selection color.
     *
     * @param canvas the canvas to render
     */
    public void drawClipped(Canvas canvas) {
        // Brush items get no fill.
        if (sticker == null) { return; }
        Sticker.ItemType type = sticker.getItemType();
        if (type == Sticker.ItemType.BRUSH) { return; }

        float offsetLeft = 0;
        float offsetBottom = 0;
        float width = getWidth();
        float height = getHeight();
        // Text takes the padded box from getPadding, the same one hitTest accepts. DIY items with
        // a border grow by the border size on every side: 100x80 with border 5 becomes (-5, -5) to
        // (105, 85).
        if (type == Sticker.ItemType.TEXT) {
            float[] padding = getPadding();
            if (padding.length >= 3) {
                float baseOffset = 0 - padding[0];
                width = width + padding[0] - padding[1];
                height = height + padding[0] - padding[2];
                offsetBottom = baseOffset + padding[2];
                offsetLeft = baseOffset + padding[1];
            }
        } else if (type == Sticker.ItemType.DIY) {
            if (sticker.hasBorder()) {
                float offset = sticker.getBorderSize();
                offsetLeft = 0 - offset;
                offsetBottom = 0 - offset;
                width += offset;
                height += offset;
            }
        }

        // save and restoreToCount keep the concat and clip to this fill alone, so later drawing on
        // the canvas is unaffected.
        int count = canvas.save();
        Matrix touch = computeMatrix();
        canvas.concat(touch);
        canvas.clipRect(offsetLeft, offsetBottom, width, height);
        canvas.drawColor(AppConfig.selectionColor);
        canvas.restoreToCount(count);
    }

    public float getHeight() {
        // Measurable stickers report their own height; others use itemHeight from the constructor
        // or resetSize.
        if (sticker instanceof MeasurableSticker) { return ((MeasurableSticker)sticker).getHeight(); }
        return itemHeight;
    }

    public UUID getUuid() {
        return uuid;
    }

    public float getOpacity() {
        return opacity;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public float[] getPadding() {
        // Three pixel values scaled by density: 5 dp, then 36 dp less three 10 dp steps, then 50
        // dp less two. Each value is truncated to int before subtracting, so density 2 gives 10,
        // 12 and 60.
        final float density = AppConfig.density;
        final float padding = 5 * density;
        final int spacing = (int) (10 * density);
        final int height = (int) (36 * density) - (spacing * 3);
        final int width = (int) (50 * density) - (spacing * 2);
        float[] paddingArray = new float[3];
        paddingArray[0] = padding;
        paddingArray[1] = height;
        paddingArray[2] = width;
        return paddingArray;
    }

    public float getWidth() {
        if (sticker instanceof MeasurableSticker) { return ((MeasurableSticker)sticker).getWidth(); }
        return itemWidth;
    }

    public Sticker getStickerInfo() {
        return sticker;
    }

    public TransformHolder getTransformHolder() {
        return transformHolder;
    }

    protected void initTransform() {
        // With no sticker, the existing holder is left as it is.
        if (sticker!=null) {
                transformHolder = new TransformHolder();
        }
    }

    public Matrix getTranslationMatrix() {
        return transformHolder.translationMatrix;
    }

    public Matrix getSkewMatrix() {
        return transformHolder.skewMatrix;
    }

    public Matrix getTouchMatrix() {
        return transformHolder.touchMatrix;
    }

    public Matrix getPreRotateMatrix() {
        return transformHolder.preRotateMatrix;
    }

    public Matrix getScaleMatrix() {
        return transformHolder.scaleMatrix;
    }

    /** Shows this item's selection frame. */
    public void select() {
        active = true;
    }
}
