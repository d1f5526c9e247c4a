/*
 * Models one cut-out layer: a bitmap placed at an offset inside a width×height area, plus an
 * optional effect chosen by mode, index, strength and sample size. Setting an AI or shape bitmap,
 * flipping, `clearBitmap` and `reset` all end in `clearEffect`, so effect settings never outlive a
 * change of pixels. `draw` renders a background through the effect chosen by mode. `applyMask`
 * cuts a background to the layer's shape, `composeCutout` places the bitmap in its full-size area,
 * and `getEffectOffset` reports how far the current effect reaches. `PLACEHOLDER` is a single
 * shared instance.
 */
package app.outline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class CutoutLayer {

    /**
     * One static instance shared by every caller, so any setter called on it changes it for all of
     * them.
     */
    public static final CutoutLayer PLACEHOLDER = new CutoutLayer(LayerType.PLACE_HOLDER);

    public enum LayerType {
        ORIGIN, AICUT, PLACE_HOLDER, SHAPE, NO_SELECT
    }

    private Bitmap cutoutBitmap;
    private boolean enabled = false;
    /**
     * -1 together with mode NONE is the "no effect" state that `clearEffect` restores.
     */
    private int index = -1;
    private ColorListAdapter effect;
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private OutlineType mode = OutlineType.NONE;
    /**
     * 0 means no sample; `draw` loads a sample bitmap through `BgDataLoader` only when this is
     * positive.
     */
    private int sampleSize = 0;
    /**
     * 0.5 is the default strength, and `clearEffect` restores it.
     */
    private float strength = 0.5f;
    private LayerType layerType = LayerType.ORIGIN;
    private int outlineColor;

    /**
     * Set up once in the constructor with antialias, filtering and dither, and used for every
     * `draw` call on this layer.
     */
    private final Paint paint;

    public CutoutLayer() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    public CutoutLayer(LayerType layerType) {
        // Delegating to `this()` makes sure the paint is configured before the type is set.
        this();
        this.layerType = layerType;
    }

    public void setAiCutBitmap(Bitmap cutoutBitmap, int offsetX, int offsetY) {
        this.layerType = LayerType.AICUT;
        this.cutoutBitmap = cutoutBitmap;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Clearing here resets index, mode, strength, sample size and effect, so a new bitmap
        // starts without an effect.
        clearEffect();
    }

    public void setShapeBitmap(Bitmap cutoutBitmap, int offsetX, int offsetY) {
        this.layerType = LayerType.SHAPE;
        this.cutoutBitmap = cutoutBitmap;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        clearEffect();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public void setMode(OutlineType mode) {
        this.mode = mode;
    }

    public void setBitmap(Bitmap bitmap) {
        this.cutoutBitmap = bitmap;
    }

    public void setLayerType(LayerType layerType) {
        this.layerType = layerType;
    }

    /**
     * A shallow copy: the bitmap and effect objects are shared with `other`, and each layer keeps
     * its own paint.
     */
    public void copyFrom(CutoutLayer other) {
        this.cutoutBitmap = other.cutoutBitmap;
        this.effect = other.effect;
        this.layerType = other.layerType;
        this.index = other.index;
        this.mode = other.mode;
        this.width = other.width;
        this.height = other.height;
        this.offsetX = other.offsetX;
        this.offsetY = other.offsetY;
        this.enabled = other.enabled;
        this.strength = other.strength;
        this.sampleSize = other.sampleSize;
        this.outlineColor = other.outlineColor;
    }

    public void draw(Canvas canvas, Bitmap background, Matrix matrix) {
        // With no effect, the background is drawn plainly whatever the mode is.
        if (effect == null) {
            canvas.drawBitmap(background, matrix, paint);
            return;
        }

        // NONE and EMOJI draw plainly. Each other listed mode hands off to its own effect method,
        // and any mode not listed draws nothing.
        switch (mode) {
            case NONE:
                canvas.drawBitmap(background,  matrix, paint);
                break;
            case EMOJI:
                canvas.drawBitmap(background,  matrix, paint);
                break;
            case RAINBOW:
                effect.drawRainbow(canvas, background, matrix, strength);
                break;
            case IN_LINE: {
                // The sample is loaded anew on each draw when `sampleSize` > 0; otherwise null is
                // passed.
                Bitmap sample = sampleSize > 0 ? BgDataLoader.load(sampleSize) : null;
                effect.drawInLine(canvas, background, matrix, index, sample, strength);
            }
            break;
            case IN_SAMPLE: {
                Bitmap sample = sampleSize > 0 ? BgDataLoader.load(sampleSize) : null;
                effect.drawInSample(canvas, background, matrix, index, sample, strength);
            }
            break;
            case OUT_DASH:
                effect.drawOutDash(canvas, background, matrix, index, strength);
                break;
            case OUT_COLOR:
                effect.drawOutColor(canvas, background, matrix, index, strength);
                break;
            case OUT_LINE:
                effect.drawOutLine(canvas, background, matrix, index, strength);
                break;
            case SHADOW:
                effect.drawShadow(canvas, background, matrix, index, strength);
                break;
            case TEXT:
                effect.drawText(canvas, background, matrix, index, strength);
                break;
            case IN_LIGHT:
                effect.drawInLight(canvas, background, matrix, index, strength);
                break;
            default:
                break;
        }
    }

    public void flipVertical() {
        if (cutoutBitmap != null) {
            cutoutBitmap = flipBitmapVertically(cutoutBitmap);
            // Mirrors the bitmap's position within the layer height. Example: height 100, bitmap
            // height 30 and offsetY 10 give 60.
            offsetY = height - cutoutBitmap.getHeight() - offsetY;
        }
        clearEffect();
    }

    private Bitmap flipBitmapVertically(Bitmap original) {
        Matrix matrix = new Matrix();
        matrix.setScale(1f, -1f); // 垂直翻转
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    public Bitmap getBitmap() {
        return cutoutBitmap;
    }

    public ColorListAdapter getEffect() {
        return effect;
    }

    private float measureInLine(Bitmap cutout) {
        if(effect == null) return 0;
        return effect.measureIn(cutout, strength);
    }

    private float measureOutLine(Bitmap cutout) {
        if(effect == null) return 0;
        // Outward effects add the adapter's margin to the measured extent.
        return effect.getMargin() + effect.measureOut(cutout, strength);
    }

    /**
     * Inward modes and SHADOW use the inward measure, and the OUT_* modes use the outward one. Any
     * other mode, or any mode with no effect set, gives 0.
     */
    public float getEffectOffset(Bitmap cutout) {
        switch (mode) {
            case IN_LINE:
            case IN_SAMPLE:
            case IN_LIGHT:
            case SHADOW:
                return measureInLine(cutout);
            case OUT_LINE:
            case OUT_COLOR:
            case OUT_DASH:
                return measureOutLine(cutout);
            default:
                return 0;
        }
    }

    public Bitmap composeCutout() {
        // Returns null until a bitmap and a positive size are both set, as after `reset`, which
        // zeroes the size.
        if (cutoutBitmap == null || width <= 0 || height <= 0) return null;

        // 创建一个 width x height 大小的 bitmap 以放置抠图
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 在坐标点offsetX, offsetY绘制 cutoutBitmap
        canvas.drawBitmap(cutoutBitmap, offsetX, offsetY, paint);
        return bitmap;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getIndex() {
        return index;
    }

    public float getStrength() {
        return strength;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public OutlineType getMode() {
        return mode;
    }

    public Bitmap applyMask(Bitmap background) {
        // With no cut-out, the same background object is returned unchanged.
        if (cutoutBitmap == null) return background;

        int width = this.width;
        int height = this.height;
        // If either dimension is unset, the background's own size is used, so the offsets are read
        // in its coordinates.
        if (width == 0 || height == 0) {
            width = background.getWidth();
            height = background.getHeight();
        }

        // 将下层背景缩放width,height大小
        background = Bitmap.createScaledBitmap(background, width, height, true);

        // 基于cutoutBitmap创建新bitmap
        Bitmap newBitmap = Bitmap.createBitmap(cutoutBitmap.getWidth(), cutoutBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // 偏移复制background
        Rect srcRect = new Rect(offsetX, offsetY, offsetX + newBitmap.getWidth(), offsetY + newBitmap.getHeight());
        Rect dstRect = new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        canvas.drawBitmap(background, srcRect, dstRect, paint);

        // DST_IN keeps the copied background only where the cut-out has alpha, giving the
        // background in the cut-out's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // 绘制 cutoutBitmap
        canvas.drawBitmap(cutoutBitmap, 0, 0, paint);
        return newBitmap;
    }

    public LayerType getLayerType() {
        return layerType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void flipHorizontal() {
        if (cutoutBitmap != null) {
            cutoutBitmap = flipBitmapHorizontally(cutoutBitmap);
            // Example: width 100, bitmap width 40 and offsetX 5 give 55.
            offsetX = width - cutoutBitmap.getWidth() - offsetX;
        }
        clearEffect();
    }

    private Bitmap flipBitmapHorizontally(Bitmap original) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1f, 1f); // 水平翻转
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    public void reset() {
        // Returns the layer to ORIGIN with no bitmap, zero size and no effect; `enabled` and the
        // outline colour are kept.
        layerType = LayerType.ORIGIN;
        clearBitmap();
        setSize(0, 0);
    }

    public void clearBitmap() {
        this.cutoutBitmap = null;
        offsetX = 0;
        offsetY = 0;
        clearEffect();
    }

    /**
     * The outline colour and `enabled` are not touched here, so they survive bitmap changes and
     * flips.
     */
    public void clearEffect() {
        index = -1;
        mode = OutlineType.NONE;
        strength = 0.5f;
        sampleSize = 0;
        this.effect = null;
    }

    public void setEffect(ColorListAdapter colorListAdapter) {
        effect = colorListAdapter;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The colour an outline is drawn in when its effect takes one. */
    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public int getOutlineColor() {
        return outlineColor;
    }
}
