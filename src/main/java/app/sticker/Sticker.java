package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One item on the sticker stage: a bitmap drawn through a matrix. The tag names its kind
 * ("text_sticker", "fordiy", "brush", "theme_collage" or any other for a plain sticker).
 */
public class Sticker {

    public enum ItemType { STICKER, TEXT, DIY, BRUSH }

    public String tag = "";
    /** The matrix the sticker was last drawn with. */
    public Matrix matrix = new Matrix();
    /** The matrix for the next draw, set by StickerRenderable. */
    public Matrix drawMatrix = new Matrix();
    /** Largest scale a "fordiy" sticker may reach. */
    public float maxScale = 2.2f;
    public boolean customPadding;
    /** The text a text sticker was made from, kept to edit it again. */
    public midatix.github.com.base_libs.bean.history.HistoryTextStickeBean historyBean;
    /** Whether the text sticker was made again from a history entry and is not edited since. */
    public boolean formHistory;
    /** Whether the sticker opens its editor when tapped. */
    public boolean isEditable;
    /** Whether a touch can pick the sticker up. */
    public boolean selectable = true;

    private final int maxWidth;
    protected Bitmap bitmap;
    /**
     * Bitmap filtering smooths the image when the matrix scales or rotates it.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected boolean hidden;
    protected boolean pendingOffset;
    protected float offsetX;
    protected float offsetY;
    protected float borderSize;
    protected float outlineWidth;

    public Sticker(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        // Without a bitmap, the size is 0 by 0.
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public ItemType getItemType() {
        // Tags are compared exactly. "theme_collage" and any unknown tag count as STICKER.
        if ("text_sticker".equals(tag)) return ItemType.TEXT;
        if ("fordiy".equals(tag)) return ItemType.DIY;
        if ("brush".equals(tag)) return ItemType.BRUSH;
        return ItemType.STICKER;
    }

    public void draw(Canvas canvas) {
        // The copy happens before drawing so that matrix always matches what is on screen.
        // TextSticker hit tests and outlines read matrix.
        matrix.set(drawMatrix);
        drawTransformed(canvas, drawMatrix);
    }

    public void drawTransformed(Canvas canvas, Matrix m) {
        // Nothing is drawn for a hidden item, a missing bitmap or a recycled one. Drawing a
        // recycled bitmap would throw.
        if (hidden || bitmap == null || bitmap.isRecycled()) return;
        canvas.drawBitmap(bitmap, m, paint);
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean hasPendingOffset() {
        return pendingOffset;
    }

    public void setPendingOffset(boolean pendingOffset) {
        this.pendingOffset = pendingOffset;
    }

    /** Moves the sticker by x,y on its next layout (a changed picture keeps its centre). */
    public void setOffset(boolean pendingOffset, int x, int y) {
        // The int offsets are stored as floats and apply only while pendingOffset is set.
        this.pendingOffset = pendingOffset;
        this.offsetX = x;
        this.offsetY = y;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public boolean hasBorder() {
        return borderSize > 0;
    }

    public float getBorderSize() {
        return borderSize;
    }

    /**
     * Reads the same field as getBorderSize, so the border size and the DIY padding always match.
     */
    public float getDiyPadding() {
        return borderSize;
    }

    public boolean hasOutline() {
        return outlineWidth > 0;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    /** Whether the selection frame leaves out its border lines. */
    public boolean hideBorder() {
        // Default for every item; subclasses override it to change the frame.
        return false;
    }

    /** Whether the side handles resize the item instead of stretching it. */
    public boolean isResizable() {
        // Off here; TextSticker turns it on.
        return false;
    }

    /** Lays the content out again after a resize. */
    public void updateLayout() {
    }
}
