/*
 * Holds a source bitmap and a mask bitmap placed at (`offsetX`, `offsetY`) inside it, and keeps
 * the two aligned. `setBitmapAndReset` starts over with a new source, clearing the mask, offsets,
 * lock and flip flags. `setMask` places a cut-out. The two flip methods mirror both bitmaps and
 * recompute the offset. `replaceBitmap` swaps in a new source, re-applies the recorded flips and
 * re-cuts the mask from it. `composeCutout` and `fitBitmapToMask` render at the source's size.
 * Every one of these mutators except the two renderers drops `cutPath` or resets selection, mode
 * and touch point through `resetState`.
 */
package app.outline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class CutoutImage {
    private Bitmap maskBitmap;
    private boolean locked = false;
    private CutPath cutPath;
    /**
     * -1 means nothing is selected; `resetState` restores this value.
     */
    private int selectionIndex = -1;
    private OutlineType mode = OutlineType.NONE; // 默认为None
    private int offsetX = 0;
    private int offsetY = 0;

    private Bitmap originalBitmap;
    private float touchX = 0f;
    private float touchY = 0f;

    private Bitmap flipBitmapVertically(Bitmap original) {
        Matrix matrix = new Matrix();
        matrix.setScale(1f, -1f); // 垂直翻转
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    public void flipVertically() {
        // flip 垂直翻转 originalBitmap
        Matrix flipVerticalMatrix = new Matrix();
        flipVerticalMatrix.setScale(1f, -1f);
        // With no source, neither bitmap is flipped, but the flag below still toggles and the
        // state is still reset.
        if (originalBitmap != null) {
            originalBitmap = flipBitmapVertically(originalBitmap);

            if (maskBitmap != null) {
                maskBitmap = flipBitmapVertically(maskBitmap);
                // The mask's band is mirrored within the source. Example: source height 100, mask
                // height 30 and offsetY 10 give 100-30-10 = 60. Rows 10–39 become rows 60–89, the
                // same rows mirrored.
                offsetY = originalBitmap.getHeight() - maskBitmap.getHeight() - offsetY;
            }
        }

        // The flag records the orientation so `replaceBitmap` can flip a new image the same way.
        flippedVertical = !flippedVertical;
        cutPath = null;
        resetState();
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public CutPath getCutPath() {
        return cutPath;
    }

    private boolean flippedHorizontal;

    private boolean flippedVertical;

    public Bitmap composeCutout() {
        // Returns null until both a source and a mask are set.
        if (originalBitmap == null || maskBitmap == null) return null;

        // 创建一个和 originalBitmap 一样大小的 bitmap 以放置抠图
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The canvas draws onto a new transparent ARGB_8888 bitmap the size of the source. Only
        // the mask's pixels, drawn at the offset, end up non-transparent.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 在坐标点offsetX, offsetY绘制 maskBitmap
        canvas.drawBitmap(maskBitmap, offsetX, offsetY, paint);
        return bitmap;
    }

    public Bitmap fitBitmapToMask(Bitmap original) {
        // Only the fields are checked; the argument must be non-null and have a nonzero size,
        // because its dimensions are divisors below.
        if (originalBitmap == null || maskBitmap == null) return null;

        // 创建一个和 originalBitmap 一样大小的 bitmap 以放置抠图
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        // 在坐标点offsetX, offsetY绘制 original 并缩放到 maskBitmap 的大小
        float scaleX = maskBitmap.getWidth() * 1.0f / original.getWidth();
        float scaleY = maskBitmap.getHeight() * 1.0f / original.getHeight();
        // The smaller ratio keeps the whole image inside the mask's box. Example: a 200×100 mask
        // and a 400×400 image give 0.5 and 0.25, so scale 0.25 draws it at 100×100.
        float scale = Math.min(scaleX, scaleY);

        Matrix matrix = new Matrix();
        matrix.postTranslate(offsetX, offsetY);
        // Scaling about (`offsetX`, `offsetY`) after translating there keeps the image's top-left
        // corner pinned at the offset.
        matrix.postScale(scale, scale, offsetX, offsetY);
        canvas.drawBitmap(original, matrix, paint);
        return bitmap;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    private Bitmap flipBitmapHorizontally(Bitmap original) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1f, 1f); // 水平翻转
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    public void resetState() {
        // Clears the selection, the outline mode and the touch point; bitmaps, offsets, flips and
        // lock are left alone.
        selectionIndex = -1;
        mode = OutlineType.NONE;
        resetTouch();
    }

    public void resetTouch() {
        touchX = 0f;
        touchY = 0f;
    }

    public void flipHorizontally() {
        Matrix flipHorizontalMatrix = new Matrix();
        flipHorizontalMatrix.setScale(-1f, 1f); // 水平翻转
        if (originalBitmap != null) {
            originalBitmap = flipBitmapHorizontally(originalBitmap);

            if (maskBitmap != null) {
                maskBitmap = flipBitmapHorizontally(maskBitmap);
                // Horizontal counterpart of the vertical case. Example: width 100, mask width 40
                // and offsetX 5 give 100-40-5 = 55.
                offsetX = originalBitmap.getWidth() - maskBitmap.getWidth() - offsetX;
            }
        }

        flippedHorizontal = !flippedHorizontal;
        cutPath = null;
        resetState();
    }

    public int getSelectionIndex() {
        return selectionIndex;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    public OutlineType getMode() {
        return mode;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCutPath(CutPath cutPath) {
        this.cutPath = cutPath;
    }

    public void replaceBitmap(Bitmap bitmap) {
        // With no source, nothing changes, and `resetState` is not called either.
        if (originalBitmap == null) return;

        // The new image is scaled to the current source size, so the stored offsets and mask still
        // line up with it.
        bitmap = Bitmap.createScaledBitmap(bitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), true);

        // The recorded flips are re-applied, horizontal first and then vertical, so the new image
        // takes the orientation the flip methods gave the old one.
        if (flippedHorizontal) {
            bitmap = flipBitmapHorizontally(bitmap);
        }

        if (flippedVertical) {
            originalBitmap = flipBitmapVertically(bitmap);
        } else {
            originalBitmap = bitmap;
        }

        if (maskBitmap != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // 基于maskBitmap创建新bitmap
            Bitmap newBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            // 偏移复制originalBitmap
            Rect srcRect = new Rect(offsetX, offsetY, offsetX + maskBitmap.getWidth(), offsetY + maskBitmap.getHeight());
            Rect dstRect = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
            canvas.drawBitmap(originalBitmap, srcRect, dstRect, paint);

            // With DST_IN, drawing the mask keeps the copied source pixels only where the mask has
            // alpha, scaled by that alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // 绘制 maskBitmap
            canvas.drawBitmap(maskBitmap, 0, 0, paint);
            // From here on the mask holds the new source's pixels cut to the old mask's shape, not
            // the old mask itself.
            maskBitmap = newBitmap;
        }

        resetState();
    }

    public void setMask(Bitmap mask, int offsetX, int offsetY) {
        // The offsets are the mask's top-left position in source coordinates; any stored cut path
        // is dropped.
        this.maskBitmap = mask;
        this.cutPath = null;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        resetState();
    }

    public void setBitmapAndReset(Bitmap bitmap) {
        this.originalBitmap = bitmap;
        this.maskBitmap = null;
        cutPath = null;
        locked = false;
        flippedHorizontal = false;
        flippedVertical = false;
        offsetX = 0;
        offsetY = 0;
        resetState();
    }

    public void setSelectionIndex(int selectionIndex) {
        this.selectionIndex = selectionIndex;
    }

    public void setTouchPosition(float x, float y) {
        this.touchX = x;
        this.touchY = y;
    }

    public void setMode(OutlineType outlineType) {
        mode = outlineType;
    }
}
