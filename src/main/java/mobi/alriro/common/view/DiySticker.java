package mobi.alriro.common.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;

import app.outline.AiCutHelper;
import app.outline.CutoutLayer;
import app.sticker.Sticker;
import bitmapstore.BitmapSaver;
import game.spawn.ThemeImageItem;
import midatix.github.com.base_libs.bean.DiyBorderBean;

/**
 * A photo on the DIY canvas (tag "fordiy"): drawn with a colour frame or a nine-patch border, a
 * selection frame while selected, and an optional cut-out of its subject.
 */
public class DiySticker extends Sticker {
    public String uuid;
    public String imageName;
    public String layerTag;
    public int borderType;
    public int borderId;
    public int borderStyle;

    private Bitmap sourceBitmap;
    private final CutoutLayer cutoutLayer = new CutoutLayer();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Uri imageUri;
    private ThemeImageItem imageItem;
    private boolean onePic;
    private boolean diyMode = true;
    private boolean showBorder;
    private boolean shadowEnabled;
    private boolean locked;
    private boolean selectBorder;
    private boolean selected;
    private float borderWidth;
    private float innerBorderWidth;
    private DiyBorderBean ninePatchBean;
    private NinePatchDrawable ninePatch;
    private final int[] ninePatchInsets = new int[4];
    private float[] frameData;
    private String savedPath;

    public DiySticker(int maxWidth) {
        super(maxWidth);
        // Marks this sticker as a DIY photo by its tag.
        tag = "fordiy";
        // Both frames are outlines, so they never fill over the photo.
        borderPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStyle(Paint.Style.STROKE);
    }

    /** The first bitmap set is kept as the photo's source, which a cut-out is taken from. */
    @Override
    public void setBitmap(Bitmap bitmap) {
        // Later calls, including a masked result, never replace the source, so a new cut-out
        // always starts from the untouched photo.
        if (sourceBitmap == null) {
            sourceBitmap = bitmap;
        }
        super.setBitmap(bitmap);
    }

    public Bitmap getSourceBitmap() {
        // Falls back to the shown bitmap while no source has been set.
        return sourceBitmap != null ? sourceBitmap : bitmap;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public CutoutLayer getCutoutLayer() {
        return cutoutLayer;
    }

    /** Whether a subject cut-out can be made: the service is there and the layer takes one. */
    public boolean isCutoutEnabled() {
        return AiCutHelper.enabled && cutoutLayer.getLayerType() != CutoutLayer.LayerType.NO_SELECT;
    }

    /** Shows the cut-out subject when the layer holds one, else the whole photo. */
    public void updateShape() {
        Bitmap source = getSourceBitmap();
        if (source == null) return;
        // Goes through super so the masked result is shown without becoming the source. Each
        // update masks the original photo, never an earlier cut.
        super.setBitmap(cutoutLayer.getBitmap() != null ? cutoutLayer.applyMask(source) : source);
    }

    public void setOnePic(boolean onePic) {
        this.onePic = onePic;
    }

    public void setDiyMode(boolean diyMode) {
        this.diyMode = diyMode;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        // Keeps borderSize in step with the new width.
        refreshBorder();
    }

    public void setInnerBorderWidth(float innerBorderWidth) {
        this.innerBorderWidth = innerBorderWidth;
    }

    /** A plain colour frame of the given width, in place of a nine-patch border. */
    public void setColorBorderWidth(float width) {
        // A nine-patch suppresses the colour frame in drawTransformed, so it is cleared first.
        ninePatch = null;
        ninePatchBean = null;
        setBorderWidth(width);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        refreshBorder();
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public int getBorderColor() {
        return borderPaint.getColor();
    }

    /** Keeps the frame size that the selection frame and touches account for in step. */
    public void refreshBorder() {
        // The frame counts only while shown: a width of 5 with the border hidden gives 0.
        borderSize = showBorder ? borderWidth : 0;
    }

    public void setNinePatchBorder(DiyBorderBean bean, NinePatchDrawable drawable, int left, int top, int right, int bottom) {
        ninePatchBean = bean;
        ninePatch = drawable;
        // Insets are left, top, right, bottom and push the drawable outside the photo. A 100x80
        // photo with insets of 10 gets bounds -10,-10,110,90. borderSize is left unchanged.
        ninePatchInsets[0] = left;
        ninePatchInsets[1] = top;
        ninePatchInsets[2] = right;
        ninePatchInsets[3] = bottom;
    }

    public void setFrameData(float[] frameData) {
        this.frameData = frameData;
    }

    public float[] getFrameData() {
        return frameData;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageItem(ThemeImageItem imageItem) {
        this.imageItem = imageItem;
    }

    public ThemeImageItem getImageItem() {
        return imageItem;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    /** Whether a selection frame of the given colour is drawn while the sticker is selected. */
    public void setSelectBorder(boolean selectBorder, int color) {
        this.selectBorder = selectBorder;
        selectPaint.setColor(color);
    }

    public void setSelectedState(boolean selected) {
        this.selected = selected;
    }

    public String getSavedPath() {
        return savedPath;
    }

    /** Writes the photo with the saved project, named after the sticker. */
    public void saveImage(Bitmap bitmap, boolean isPng) {
        // The file name comes from uuid, so saving again with the same uuid overwrites the file.
        // PNG is lossless and ignores the quality of 90.
        String name = "diy_" + uuid + (isPng ? ".png" : ".jpg");
        if (BitmapSaver.saveToFile(name, bitmap, isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90)) {
            // Set only on success; a failed write keeps the previous path.
            savedPath = BitmapSaver.fileFor(name).getAbsolutePath();
        }
    }

    /** Lets go of the photo once the sticker is removed. */
    public void release() {
        cutoutLayer.reset();
        sourceBitmap = null;
        // With no bitmap, drawTransformed returns early, so a released sticker draws nothing.
        super.setBitmap(null);
    }

    @Override
    public void drawTransformed(Canvas canvas, Matrix m) {
        // A recycled bitmap would throw when drawn, so it is skipped like a hidden one.
        if (hidden || bitmap == null || bitmap.isRecycled()) return;
        int count = canvas.save();
        canvas.concat(m);
        // The nine-patch is drawn under the photo, in the photo's own coordinates.
        if (ninePatch != null) {
            ninePatch.setBounds(-ninePatchInsets[0], -ninePatchInsets[1], bitmap.getWidth() + ninePatchInsets[2], bitmap.getHeight() + ninePatchInsets[3]);
            ninePatch.draw(canvas);
        }
        // Restored before super, which is handed m itself, so m is not applied twice.
        canvas.restoreToCount(count);
        super.drawTransformed(canvas, m);
        count = canvas.save();
        canvas.concat(m);
        if (showBorder && borderWidth > 0 && ninePatch == null) {
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on the rectangle's edge, so moving the edge out by half a width
            // puts the whole frame outside the photo. Width 10 on 100x80 gives the rect
            // -5,-5,105,85, and the stroke covers -10 to 0.
            canvas.drawRect(-borderWidth / 2, -borderWidth / 2, bitmap.getWidth() + borderWidth / 2, bitmap.getHeight() + borderWidth / 2, borderPaint);
        }
        if (selected && selectBorder) {
            // At least 2 pixels, so the frame still shows when the inner width is 0.
            selectPaint.setStrokeWidth(Math.max(2f, innerBorderWidth));
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), selectPaint);
        }
        canvas.restoreToCount(count);
    }
}
