/*
 * A RelativeLayout that shows a background picture with a sticker canvas on top, adds bitmaps to
 * that canvas as stickers, and lets one finger pan and two fingers zoom the whole view. Raw
 * touches from the canvas go through handleTouch, which moves or scales the view and keeps each
 * sticker's move and scale-offset matrices in step with it. Selection changes are reported to the
 * Onstickerchange listener, which several callbacks call without a null check, so it has to be set
 * before the user touches or adds stickers. getreslutbitmap flattens the sticker layer onto the
 * background bitmap.
 */
package mobi.alriro.newsticker.activity.brush;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import midatix.github.com.base_libs.Utils.AppConfig;
import notch.ScreenUtil;
import midatix.github.com.base_libs.sticker.ImageTransformPanel;
import midatix.github.com.base_libs.stickerview.callback.StickerCallBack;
import midatix.github.com.base_libs.sticker.MyStickerCanvasView;
import midatix.github.com.base_libs.sticker.ImageSticker;
import midatix.github.com.base_libs.sticker.StickerEvents;
import midatix.github.com.base_libs.sticker.StickerItem;
import midatix.github.com.base_libs.sticker.Sticker;

import mobi.alriro.newsticker.AppResources;

public class StickerImageView extends RelativeLayout implements StickerCallBack {

    private MyStickerCanvasView stickerCanvas;
    /**
     * Last sticker that was added, pressed, copied from or double-clicked; clearSelection does not
     * reset it.
     */
    private ImageSticker selectedSticker;
    private Onstickerchange stickerChangeListener;
    /**
     * When true, a touch does not clear the selection and a sticker's hit area grows by 24 dp on
     * each side.
     */
    public boolean brushMode = false;
    private float sourceWidth;
    private float sourceHeight;
    /**
     * Written only by setAspectSize; the division is in floats, so 300 by 200 gives 1.5, and a
     * zero height gives Infinity or NaN instead of throwing.
     */
    private float aspectRatio;
    /**
     * Gates the double-click and choose callbacks, which notify the listener only in text mode.
     */
    private boolean isText = false;
    private ImageTransformPanel imageTransformPanel;
    private ImageView myImageView;

    public void setOnstickerchange(Onstickerchange stickerChangeListener) {
        this.stickerChangeListener = stickerChangeListener;
    }

    public StickerImageView(Context context) {
        super(context);
        init();
    }

    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated into this view before findViewById can find the canvas and image
     * view; the canvas is drawn on a software layer.
     */
    private void init() {
        String infServie = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(infServie);
        li.inflate(AppResources.layout.sticker_image_view, this, true);

        stickerCanvas = (MyStickerCanvasView) findViewById(AppResources.id.stickerview);
        myImageView = (ImageView) findViewById(AppResources.id.myImageview);
        stickerCanvas.initStickers();
        stickerCanvas.setVisibility(VISIBLE);
        stickerCanvas.getImageTransformPanel().setShowBorder(true);
        stickerCanvas.getImageTransformPanel().setShowControls(true);
        stickerCanvas.setStickerCallBack(this);
        stickerCanvas.setTouchResult(false);
        stickerCanvas.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        imageTransformPanel = stickerCanvas.getImageTransformPanel();
        // Every raw canvas touch first runs pan and zoom handling, then, outside brush mode, drops
        // the selection and reports nosel.
        stickerCanvas.setStickerTouch(new StickerEvents.OnTouch() {
            @Override
            public void onTouch(MotionEvent e) {
                handleTouch(e);
                if (!brushMode) {
                    clearSelection();
                    stickerChangeListener.nosel();
                }
            }
        });

        stickerCanvas.setStickerTouchListener(new StickerEvents.OnTouchListener() {
            @Override
            public void onStickerTouch(MotionEvent e) {
                stickerChangeListener.onStickerMove();
            }
        });
    }

    public void setIstext(boolean istext) {
        isText = istext;
        stickerCanvas.getImageTransformPanel().setTextMode(true);
    }

    public void setIsSticker(boolean issticker) {
        stickerCanvas.getImageTransformPanel().setStickerMode(issticker);
    }

    /**
     * Returns early when the mode does not change, so the panel is not updated twice; the canvas
     * is only redrawn when brush mode turns on.
     */
    public void setisbrush(boolean isbrush) {
        if (brushMode == isbrush)
            return;
        brushMode = isbrush;
        stickerCanvas.getImageTransformPanel().setBrushMode(brushMode);
        if (brushMode) {
            stickerCanvas.invalidate();
        }
    }

    /**
     * set sticker's source aspect size
     *
     * @param originaWidth
     * @param originalHeight
     */
    public void setAspectSize(int originaWidth, int originalHeight) {
        this.sourceWidth = originaWidth;
        this.sourceHeight = originalHeight;
        this.aspectRatio = sourceWidth / sourceHeight;
    }

    private PointF getSpriteCenter() {
        RectF bounds = new RectF(0, 0, stickerCanvas.getImageTransformPanel().getSelectedItem().getWidth(), stickerCanvas.getImageTransformPanel().getSelectedItem().getHeight());
        Matrix matrix = stickerCanvas.getImageTransformPanel().getSelectedItem().getTransformMatrix();
        float[] src = new float[2];
        src[0] = (bounds.centerX());
        src[1] = bounds.centerY();
        matrix.mapPoints(src);
        PointF p = new PointF(src[0], src[1]);
        return p;
    }

    /**
     * Casting null to StickerItem picks that overload of setSelectedItem; the redraw removes the
     * border and controls from the screen.
     */
    private void clearSelection() {
        stickerCanvas.getImageTransformPanel().setSelectedItem((StickerItem) null);
        stickerCanvas.invalidate();
    }


    /**
     * Draws the given bitmap into a new ARGB_8888 bitmap, so the sticker holds its own pixels, not
     * the caller's bitmap.
     */
    public void addSticker(final Bitmap bitmapFit) {
        try {

            clearSelection();
            ImageSticker sticker = new ImageSticker(getWidth());

            Bitmap originBitmap = bitmapFit;

            Bitmap bitmap = Bitmap.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(paintFlagsDrawFilter);
            canvas.drawBitmap(originBitmap, 0, 0, null);
            sticker.setBitmap(bitmap);
            sticker.setPadding(50, AppConfig.density);
            float defaultScale = 1;
            // Bitmaps narrower than 300 px start at 1.4 times their size through the flip matrix,
            // so 200 px wide shows as 280 px.
            if (bitmap.getWidth() < 300) {
                defaultScale = 1.4f;
            }
            Matrix srcMatrix = new Matrix();

            Matrix dstMatrix = new Matrix();

            Matrix flipMatrix = new Matrix();
            Matrix rotateMatrix = new Matrix();

            flipMatrix.postScale(defaultScale, defaultScale);

            // Before layout the width is 0, so the sticker is centred on the screen width and
            // moved down by its own height; otherwise it is centred in the view, e.g. a 400x300
            // bitmap in 1080x1500 gets (340, 600) in integer maths.
            if (getWidth() == 0) {
                dstMatrix.postTranslate(ScreenUtil.getScreenWidth(getContext()) / 2 - bitmapFit.getWidth() / 2, bitmapFit.getHeight());
            } else {
                dstMatrix.postTranslate(getWidth() / 2 - bitmapFit.getWidth() / 2, getHeight() / 2 - bitmapFit.getHeight() / 2);
            }
            selectedSticker = sticker;

            //img add
            StickerItem item = new StickerItem(sticker);
            // The new item takes the current pinch scale and pan translation, so a sticker added
            // while zoomed or panned lines up with the stickers already there.
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            item.getScaleMatrix().set(m);
            item.setScale(scale);
            item.setSavedMoveMatrix(translateMatrix);
            stickerCanvas.addSticker(item, srcMatrix, dstMatrix, flipMatrix, rotateMatrix);
            if (stickerCanvas.getVisibility() != VISIBLE) {
                stickerCanvas.setVisibility(VISIBLE);
            }

            stickerCanvas.refreshStickers();
            // Focus, selection and the issel report are posted so that they run after the new
            // sticker has been added and refreshed.
            post(new Runnable() {
                @Override
                public void run() {

                    stickerCanvas.invalidate();
                    stickerCanvas.findFocus();
                    stickerCanvas.setSelected(true);
                    stickerCanvas.setTouchResult(true);


                    stickerChangeListener.issel();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs even when adding failed, so the panel reference is refreshed and its controls
            // stay on.
            imageTransformPanel = stickerCanvas.getImageTransformPanel();
            imageTransformPanel.setShowControls(true);
        }
    }

    /**
     * Sizes the view to fit inside pw by ph with the bitmap's aspect; 1600x900 with pw 1080 gives
     * 1080x607, 900x1600 with ph 1500 gives 843x1500, and a square goes through the height branch.
     */
    public void setFittedBitmap(Bitmap bitmap, int pw, int ph) {
        // The cast needs the parent to have given this view RelativeLayout.LayoutParams, otherwise
        // it throws.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        float aspect = (float) bitmap.getWidth() / bitmap.getHeight();
        if (bitmap.getWidth() > bitmap.getHeight()) {
            layoutParams.width = pw;
            layoutParams.height = (int) (pw / aspect);
        } else {
            layoutParams.height = ph;
            layoutParams.width = (int) (ph * aspect);
            if (layoutParams.width > pw) {
                layoutParams.width = pw;
                layoutParams.height = (int) (pw / aspect);
            }
        }

        setLayoutParams(layoutParams);
        requestLayout();
        myImageView.setImageBitmap(bitmap);
    }

    public ImageSticker getSeletedSticker() {
        return selectedSticker;
    }


    public MyStickerCanvasView getSurfaceView() {
        return stickerCanvas;
    }

    @Override
    public void stickerSelected(Sticker sticker) {

    }

    /**
     * Works as delete: with no sticker passed it uses the canvas's current sticker, releases its
     * bitmap, removes it, and reports nosel.
     */
    @Override
    public void editButtonClicked(Sticker sticker) {
        if (sticker == null) {
            sticker = stickerCanvas.getCurRemoveSticker();
        }
        if (sticker != null) {
            ((ImageSticker) sticker).release();
        }


        stickerCanvas.removeCurSticker();

        clearSelection();
        stickerChangeListener.nosel();
        stickerCanvas.invalidate();
    }

    @Override
    public void onlongtouch(Sticker sticker) {

    }

    @Override
    public void onStickerChanged(Sticker sticker) {

    }

    @Override
    public void noStickerSelected() {

        clearSelection();
        stickerChangeListener.nosel();
    }

    @Override
    public void onDoubleClicked(StickerItem stickerItem) {

        if (isText)
            if (stickerItem != null && stickerItem.getSticker() instanceof ImageSticker) {
                selectedSticker = (ImageSticker) stickerItem.getSticker();
                stickerChangeListener.doubleclick(selectedSticker);
            }
    }

    /**
     * The cast happens before the null check, so a null sticker also clears selectedSticker but
     * sends no issel.
     */
    @Override
    public void onImageDown(Sticker sticker) {
        selectedSticker = (ImageSticker) sticker;
        if (sticker != null)
            stickerChangeListener.issel();
    }

    @Override
    public void onChoosesel(Sticker sticker) {

        // Same as a double click but called by the canvas's choose callback; the instanceof test
        // already rejects null.
        if (isText && sticker != null && sticker instanceof ImageSticker) {
            selectedSticker = (ImageSticker) sticker;
            stickerChangeListener.doubleclick(selectedSticker);

        }
    }

    /**
     * Brush mode is turned off first, then the background bitmap is copied and the canvas result
     * is stretched over its full size, e.g. a 1080x607 layer onto 1600x900.
     */
    public Bitmap getreslutbitmap() {
        try {
            setisbrush(false);
            Bitmap src = ((android.graphics.drawable.BitmapDrawable) myImageView.getDrawable()).getBitmap();
            Bitmap newb = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(newb);
            can.drawBitmap(src, 0, 0, null);


            Bitmap lastButmap = stickerCanvas.getResultBitmap();
            can.drawBitmap(lastButmap, new Rect(0, 0, lastButmap.getWidth(), lastButmap.getHeight()), new Rect(0, 0, src.getWidth(), src.getHeight()), null);
            return newb;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a drawable that is not a BitmapDrawable, returns null instead
            // of a bitmap.
            return null;
        }

    }

    public Activity activity;

    public void setActivity(Activity addStickerActivity) {
        activity = addStickerActivity;
    }

    @Override
    public void mirror(Sticker sticker) {
        // With no sticker passed, the canvas's current sticker is mirrored; nothing is redrawn
        // here.
        if (sticker == null) {
            sticker = stickerCanvas.getCurRemoveSticker();
        }

        if (sticker == null) return;

        ImageSticker sti = (ImageSticker) sticker;

        Matrix m = sti.getFlipMatrix();

        // postScale negates the horizontal scale of the flip matrix, so each call toggles the
        // flip.
        m.postScale(-1, 1);

        sti.setFlipMatrix(m);


    }

    /**
     * Every item's sticker is cast to ImageSticker; null items are skipped.
     */
    public void releaseStickers() {
        List<StickerItem> stickers = stickerCanvas.getStickers();
        for (StickerItem item : stickers) {
            if (item == null) continue;
            ImageSticker sticker = (ImageSticker) item.getSticker();
            sticker.release();

        }
    }

    /**
     * x and y are ignored; the copy is mutable and addSticker copies it again and places it like
     * any new sticker.
     */
    @Override
    public void onCopy(float x, float y) {

        if (selectedSticker != null)
            try {
                addSticker(selectedSticker.getBitmap().copy(Bitmap.Config.ARGB_8888, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * issel follows adding or pressing a sticker, nosel follows clearing or deleting, doubleclick
     * fires only in text mode, and onStickerMove follows each sticker touch.
     */
    public interface Onstickerchange {
        void issel();

        void nosel();

        void doubleclick(ImageSticker sticker);

        void onStickerMove();
    }

    /**
     * Last pinch scale, clamped to 1..4, also given to stickers added later.
     */
    public float scale = 1;

    /**
     * Scales the view and tells the panel, but leaves the scale field used for stickers unchanged.
     */
    public void setsize(float siz) {
        viewScale = siz;
        setScaleX(siz);
        setScaleY(siz);
        imageTransformPanel.setViewScale(siz);
        stickerCanvas.invalidate();


    }

    public interface StikerImageTouchListener {
        void onTouch(float tx, float ty);

        void onScale(float scale);
    }

    StikerImageTouchListener touchListener;

    public void setStikerImageTouchListener(StikerImageTouchListener listener) {
        touchListener = listener;
    }

    /**
     * startMatrix holds the view matrix from when the second finger went down; translateMatrix
     * holds the latest pan offset.
     */
    public Matrix startMatrix = new Matrix();
    public Matrix translateMatrix = new Matrix();
    float viewScale = 1;
    public double pinchStartDistance;
    public double pinchDistance;
    /**
     * A value of 0,0 means no anchor yet; the next one-finger move sets the anchor and does not
     * pan.
     */
    float touchDownX = 0, touchDownY = 0;
    private float startTranslationX, startTranslationY;
    boolean dragging = false;

    /**
     * Two-finger events zoom first; when the panel is handling a sticker gesture outside brush
     * mode, panning stops there.
     */
    private void handleTouch(MotionEvent event) {

        if (event.getPointerCount() == 2) {
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                // Lifting one of two fingers clears the anchor and saves the translation, so the
                // finger left down re-anchors without a jump.
                touchDownX = touchDownY = 0;
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
            } else if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
                dragging = false;
                pinchStartDistance = getPointerDistance(event);
                resetStickerMatrices();
                startMatrix.set(getMatrix());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                try {
                    applyPinchZoom(event);
                } catch (Exception e) {
                    e.printStackTrace();
                    resetStickerMatrices();
                    return;
                }

            }
        }

        // the transform panel is handling the gesture itself
        if (imageTransformPanel != null && !brushMode && imageTransformPanel.handlingTouch) {
            return;
        }
        Matrix m = getMatrix();
        float[] pts = new float[2];
        pts[0] = event.getX(0);
        pts[1] = event.getY(0);
        // The first pointer is mapped through the view's own matrix so that pan distances stay
        // steady while the view moves under the finger.
        m.mapPoints(pts);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = pts[0];
            touchDownY = pts[1];
            dragging = true;
            // A pan starts only outside the current selected sticker's bounds (padded in brush
            // mode); with no selected sticker there is no panning.
            if (getSeletedSticker() != null) {
                if (stickerCanvas.getCurRemoveSticker() == getSeletedSticker()) {
                    RectF rectF = getSeletedSticker().getBounds();
                    if (brushMode) {
                        rectF.top -= 24 * AppConfig.density;
                        rectF.bottom += 24 * AppConfig.density;
                        rectF.left -= 24 * AppConfig.density;
                        rectF.right += 24 * AppConfig.density;
                    }
                    dragging = !rectF.contains(event.getX(), event.getY());

                }
            } else {
                dragging = false;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            touchDownX = touchDownY = 0;
            startTranslationX = getTranslationX();
            startTranslationY = getTranslationY();
        }

        // On release each item's live move and scale-offset matrices are stored as its saved ones
        // and reset, so the next gesture starts from identity.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dragging = false;
            List<StickerItem> stickers = stickerCanvas.getStickers();
            for (StickerItem item : stickers) {

                item.setSavedMoveMatrix(item.getMoveMatrix());
                item.setMoveMatrix(new Matrix());

                item.setSavedScaleOffsetMatrix(item.getScaleOffsetMatrix());
                item.setScaleOffsetMatrix(new Matrix());

            }

        }


        if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!dragging)
                return;
            if (touchDownX == 0 && touchDownY == 0) {
                touchDownX = pts[0];
                touchDownY = pts[1];
                return;
            }
            float distX = pts[0] - touchDownX;
            float distY = pts[1] - touchDownY;
            // Both deltas must be non-zero, so a move that is exactly horizontal or exactly
            // vertical does not pan.
            if (distX != 0 && distY != 0) {
                setTranslationX(startTranslationX + distX);
                setTranslationY(startTranslationY + distY);
                translateMatrix.setTranslate(startTranslationX + distX, startTranslationY + distY);
                if (touchListener != null) {
                    touchListener.onTouch(startTranslationX + distX, startTranslationY + distY);
                }

                List<StickerItem> stickers = stickerCanvas.getStickers();
                for (StickerItem item : stickers) {

                    // Stickers get the raw delta, not the full translation, because their earlier
                    // offset is already held in the saved move matrix.
                    item.getMoveMatrix().setTranslate(distX, distY);
                }

            }
        }
    }

    /**
     * Stores the live matrices as saved ones, then recomputes each sticker's centre by mapping its
     * local centre through its transform and saved matrices; it runs when a pinch starts and when
     * a zoom step fails.
     */
    private void resetStickerMatrices() {
        List<StickerItem> stickers = stickerCanvas.getStickers();
        for (StickerItem item : stickers) {

            item.setSavedMoveMatrix(item.getMoveMatrix());
            item.setMoveMatrix(new Matrix());

            item.setSavedScaleOffsetMatrix(item.getScaleOffsetMatrix());
            item.setScaleOffsetMatrix(new Matrix());

        }
        for (StickerItem item : stickers) {
            ImageSticker imageSticker = (ImageSticker) item.getSticker();

            float[] pts22 = new float[2];

            pts22[0] = imageSticker.getWidth() / 2;
            pts22[1] = imageSticker.getHeight() / 2;

            Matrix sm = item.getTransformMatrix();

            sm.postConcat(item.getSavedMoveMatrix());
            sm.postConcat(item.getSavedScaleOffsetMatrix());

            sm.mapPoints(pts22);

            imageSticker.setCenterPoint(pts22);

        }
    }

    /**
     * The change in finger distance divided by the view width is added to the current scaleX on
     * each move; width 1000 with the distance going from 200 to 400 raises 1.0 to 1.2.
     */
    private void applyPinchZoom(MotionEvent event) {


        pinchDistance = getPointerDistance(event);
        double dist = (pinchDistance - pinchStartDistance) / getWidth();
        scale = (float) (getScaleX() + dist);
        // Values over 4 are clamped to 4 and below 1 to 1; exactly 1 or 4 leaves the view scale as
        // it is but is still reported.
        if (scale > 1 && scale < 4) {
            setScaleX(scale);
            setScaleY(scale);
        } else if (scale < 1) {
            scale = 1;
            setScaleX(scale);
            setScaleY(scale);
        } else if (scale > 4) {
            scale = 4;
            setScaleX(scale);
            setScaleY(scale);
        }
        if (touchListener != null) {
            touchListener.onScale(scale);
        }

        List<StickerItem> stickers = stickerCanvas.getStickers();
        for (StickerItem item : stickers) {

            ImageSticker imageSticker = (ImageSticker) item.getSticker();

            item.setScale(scale);

            Matrix m = new Matrix();
            m.setScale(scale, scale);
            item.getScaleMatrix().set(m);

            float[] pt22 = new float[2];
            // Each sticker's centre, without the view translation, is mapped through the current
            // view matrix, back through the inverse of the pinch-start matrix, then through the
            // pan; its distance from the centre becomes the scale offset.
            pt22[0] = imageSticker.getCenterPoint()[0] - getTranslationX();
            pt22[1] = imageSticker.getCenterPoint()[1] - getTranslationY();


            Matrix sm = getMatrix();
            sm.mapPoints(pt22);

            Matrix sss = new Matrix();
            startMatrix.invert(sss);

            sss.mapPoints(pt22);

            translateMatrix.mapPoints(pt22);

            pt22[0] = pt22[0] - imageSticker.getCenterPoint()[0];
            pt22[1] = pt22[1] - imageSticker.getCenterPoint()[1];

            item.getScaleOffsetMatrix().setTranslate(pt22[0], pt22[1]);

        }
    }

    /**
     * Calculate distance between two pointers
     */
    private double getPointerDistance(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        }
        return 0;
    }

    /** False while a finger pans, zooms or moves a sticker on the picture. */
    public boolean isTouchable() {
        return !dragging && !imageTransformPanel.handlingTouch;
    }

    public ImageView getMyImageview() {
        return myImageView;
    }
}
