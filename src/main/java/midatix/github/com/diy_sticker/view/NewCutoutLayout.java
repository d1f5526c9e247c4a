package midatix.github.com.diy_sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The cutout editor: the photo (bgView) under the view that draws the outline and the brush mask
 * (cutoutView). Every bitmap it hands out is view-sized, with the photo at bgView's rect.
 */
public class NewCutoutLayout extends FrameLayout {
    /** The photo's rect in the view: left, top, right, bottom. */
    public static float[] imageBounds;
    /**
     * Starts as a copy of imageBounds, so changing one leaves the other.
     */
    public static float[] imageRect;

    public CutoutView cutoutView;
    public CutoutBgView bgView;
    /** The photo as shown, fitted to the view. */
    public Bitmap displayBitmap;
    public boolean selectMode;

    private Bitmap aiMaskBitmap;
    private boolean hidden;

    public NewCutoutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgView = new CutoutBgView(context);
        cutoutView = new CutoutView(context, null);
        addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(cutoutView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap, int width, int height) {
        RectF rect = bgView.setImage(bitmap, width, height);
        // Static, so the last layout to set an image sets them for all readers.
        imageBounds = new float[]{rect.left, rect.top, rect.right, rect.bottom};
        imageRect = imageBounds.clone();
        // Pre-scaled to the fitted size (rounded, at least 1 px), so drawing it into bgView's rect
        // is near 1:1.
        displayBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(rect.width())),
                Math.max(1, Math.round(rect.height())), true);
    }

    /** True while no outline has been drawn: the whole photo is the cut-out. */
    public boolean hasBaseBitmap() {
        // CutoutView.cutoutPath is static, shared by every CutoutView.
        return CutoutView.cutoutPath == null || CutoutView.cutoutPath.isEmpty();
    }

    public boolean hasUnsavedChanges() {
        // Either one counts: steps were taken, or the view still holds something.
        return cutoutView.stepCount > 0 || !cutoutView.isEmpty();
    }

    /** The photo on a transparent view-sized bitmap. */
    public Bitmap getMaskResultBitmap() {
        // getWidth and getHeight are 0 before layout, and createBitmap throws on that.
        Bitmap out = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        if (displayBitmap != null) {
            // Drawn at bgView's rect without bgView's matrix.
            new Canvas(out).drawBitmap(displayBitmap, null, bgView.getRectF(), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return out;
    }

    /** The photo cut along the drawn outline. */
    public Bitmap getResultBitmap() {
        return cutoutView.drawCutoutCanvas(getMaskResultBitmap(), null, null, getWidth(), getHeight());
    }

    /** The photo kept where the AI mask is opaque. */
    public Bitmap getResultAICutBitmap() {
        Bitmap out = getMaskResultBitmap();
        if (aiMaskBitmap != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // DST_IN keeps the photo only where the mask has alpha; the mask is stretched to the
            // same rect. With no mask the whole photo is returned.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            new Canvas(out).drawBitmap(aiMaskBitmap, null, bgView.getRectF(), paint);
        }
        return out;
    }

    /** The photo tinted red: what the brush paints to mark the kept area. */
    public Bitmap getRedBushTopBitmap() {
        Bitmap out = getMaskResultBitmap();
        Paint paint = new Paint();
        // About 43% opaque red (110 of 255).
        paint.setColor(Color.argb(110, 255, 0, 0));
        // SRC_ATOP tints only where the photo has alpha, so the transparent margins stay clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        new Canvas(out).drawRect(0, 0, out.getWidth(), out.getHeight(), paint);
        return out;
    }

    /** The cut along the closed outline, tinted red. */
    public Bitmap getRedTopBitmap() {
        return cutoutView.drawCutoutCanvas(getRedBushTopBitmap(), null, null, getWidth(), getHeight());
    }

    public void setNewMaskBitmap(Bitmap maskBitmap) {
        aiMaskBitmap = maskBitmap;
    }

    /** Dims the photo under the cut so the cut-out alone shows; the button shows the state. */
    public void toggleHidden(ImageView button) {
        setHidden(button, !hidden);
    }

    public void showHidden(ImageView button) {
        setHidden(button, true);
    }

    public void clearHidden(ImageView button) {
        setHidden(button, false);
    }

    private void setHidden(ImageView button, boolean hide) {
        hidden = hide;
        // Only the photo dims, to 30%; the cut-out layer keeps full alpha.
        bgView.setAlpha(hide ? 0.3f : 1f);
        button.setSelected(hide);
    }

    public void setDrawStartPointListener(CutoutView.DrawStartPointListener listener) {
        cutoutView.setDrawStartPointListener(listener);
    }

    public void setOnPointerMoveListener(CutoutView.OnPointerMoveListener listener) {
        cutoutView.setOnPointerMoveListener(listener);
    }

    public void release() {
        cutoutView.release();
    }
}
