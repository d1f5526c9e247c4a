/*
 * A zoomable, touchable image cell of a collage layout. It keeps the cell rectangle (locationRect)
 * and an inner rectangle inset by padding (showRect), and places itself in a RelativeLayout
 * through margins and sizes taken from showRect. Edge moves, listener registrations and location
 * changes are passed on to an optional linked ImageLayoutListener. Touches are hit-tested against
 * a path mask or the rectangle, and long-press drags go to the layout's clearImageAt. Bitmap
 * changes go through updateBitmap, which notifies the SelectionListener. setLocationRect must run
 * before setPaddingLayout or any edge move, because it creates showRect and locationRect.
 */
package app.collage.item;

import app.common.AppConfig;
import app.common.DeviceUtil;
import app.common.GpuFilterType;
import app.puzzle.CollageLayoutData;
import collage.mask.CollageImage;
import collage.mask.ImageExtras;
import collage.mask.MaskDrawer;
import collage.mask.PathMaskDrawer;
import collage.mask.ScreenMetrics;
import logging.Logger;
import bitmap.BitmapLoader2;
import bitmaputils.BitmapSaver;
import mobi.alriro.module_collage.imagezoom.TouchZoomImageView;
import mobi.alriro.module_collage.imagezoom.ZoomImageView;
import mobi.alriro.module_collage.imagezoom.ZoomImageViewBase;
import res.ImageRes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class CollageImageView extends TouchZoomImageView
        implements ImageLayoutListener, ZoomImageView.OnSingleTapListener {
    /**
     * Stays -1 until setFirstImageSize stores a value, and a positive value stored there can no
     * longer be replaced.
     */
    private int firstImageSize = -1;
    public RectF locationRect; // 图片所在的格子位置
    public RectF clipRect;
    private CollageLayoutData layoutPuzzle; // item 所在布局
    private boolean isMaskColor;
    private int maskColor;
    /**
     * Equals locationRect shrunk by padding on every side. Its left and top become the layout
     * margins, and its width and height become the view size.
     */
    private RectF showRect;
    private MaskDrawer layoutDraw;
    private SelectionListener selectionListener;
    private Bitmap bitmap;
    private Bitmap initBitmap;
    private CutoutImage bitmapWithUri;
    private Uri oriImageUri;
    private ImageExtras imageExtras;
    private GpuFilterType gpuFilterType = GpuFilterType.NOFILTER;
    private String name = null;
    private boolean dottedLine;
    private int dottedLineAlpha;
    private ImageLayoutListener layoutListener;
    private int imageSize;
    private boolean freeMove = false;
    private boolean isAvoid = false;
    private float defaultWidth = 0;
    private float defaultHeight = 0;
    private float padding;
    private RectF originalRect;
    /**
     * Static, so it is shared by every cell: ACTION_MOVE sets it to true and ACTION_UP sets it
     * back to false.
     */
    public static boolean dragging = false;
    private MotionEvent lastMotionEvent;
    RectF tempRect = new RectF();
    private int order = 0;
    private int point = 0;
    private boolean save = true; // 标记是否需要重新保存
    public ImageRes imageRes = null;
    public static Map cache = new HashMap();
    /**
     * Set up in initView as a 1dp dashed stroke; onDraw uses it for the crosshair through the
     * view's centre.
     */
    Paint borderPaint = new Paint();
    public boolean mirrorV = false;// 是否垂直镜像
    public boolean mirrorH = false;// 是否水平镜像
    private int degrees = 0;

    public CollageImageView(Context context) {
        super(context, null);
        // The screen size is read before initView runs. Both constructors fill these default
        // dimensions the same way.
        defaultWidth = (float) ScreenMetrics.getScreenWidth(getContext());
        defaultHeight = (float) ScreenMetrics.getScreenHeight(getContext());
        initView();
    }

    public CollageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultWidth = (float) ScreenMetrics.getScreenWidth(getContext());
        defaultHeight = (float) ScreenMetrics.getScreenHeight(getContext());
        initView();
    }

    private void updatePaddingLayout(int p) {
        // The params are only changed when showRect is not inverted, so a padding larger than half
        // the cell leaves the layout as it was. The existing params are edited in place and must
        // be RelativeLayout.LayoutParams. Each value is rounded by adding 0.5 before truncation,
        // so a left of 10.6 gives 11.
        if (showRect.left <= showRect.right && showRect.top <= showRect.bottom) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.leftMargin = (int) (showRect.left + 0.5f);
            if (AppConfig.isRtl)
                lp.setMarginStart((int) (showRect.left + 0.5f));
            lp.topMargin = (int) (showRect.top + 0.5f);
            lp.width = (int) (showRect.width() + 0.5f);
            lp.height = (int) (showRect.height() + 0.5f);
            setPadding(p, p, p, p);
        }
    }

    private void updateLayoutParams() {
        // Builds new params and installs them with setLayoutParams, unlike updatePaddingLayout.
        // The truncated size given to the constructor is replaced below by rounded values. In RTL
        // the margin start is set to the same rounded left.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) showRect.width(), (int) showRect.height()); // 根据Size设置位置
        lp.leftMargin = (int) (showRect.left + 0.5f);// 取整数，四舍五入
        if (AppConfig.isRtl)
            lp.setMarginStart((int) (showRect.left + 0.5f));
        lp.topMargin = (int) (showRect.top + 0.5f);
        lp.width = (int) (showRect.width() + 0.5f);
        lp.height = (int) (showRect.height() + 0.5f);
        setLayoutParams(lp);
    }

    private void initView() {
        // The long click returns false, so it is not consumed and the press reaches the gesture
        // handling.
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        this.setSingleTapListener(this);

        // One density-independent pixel, rounded: a density of 2.75 gives a stroke of 3px. The
        // dash pattern is 10 on and 10 off.
        int strokeWidth = (int) (getResources().getDisplayMetrics().density * 1 + 0.5f);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(Color.parseColor("#f65469"));
        borderPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
    }

    public boolean isSave() {
        return save;
    }

    public void saveImage() {
        // Only runs when the current app name matches the configured one. It writes the current
        // bitmap as a JPEG whose file name is built from layoutIndex.
        if (app.common.AppConfig.appNameCurrent.equals(
                app.common.AppConfig.fotoCollageName)) {
            BitmapSaver.saveBitmap(
                    app.common.AppConfig.startProTypeNameKey + "/image_" + layoutIndex + ".jpg",
                    bitmap,
                    Bitmap.CompressFormat.JPEG,
                    app.common.AppConfig.defaultQuality);
        }
    }

    /**
     * 重置bitmap相关参数
     */
    public void applyBitmap(Bitmap b, Matrix m) {
        // Free-move cells may shrink to a scale of 0.1; other cells stay at a scale of at least 1.
        // Both can zoom up to 4.
        if (freeMove)
            setImageBitmap(b, m, 0.1f,
                    4f);
        else
            setImageBitmap(b, m, 1,
                    4f);
    }

    public void applyBitmapRotated(Bitmap b, Matrix currentMatrix) {
        // A cutout rotation that is not a multiple of 360 is baked into a new filtered bitmap,
        // turning about its centre. Java's remainder keeps the sign, so 450 turns by 90 and -90
        // turns by -90.
        if (bitmapWithUri != null && bitmapWithUri.composeCutout() % 360 != 0) {
            int degreesR = bitmapWithUri.composeCutout() % 360;
            Matrix rotateMatrix = new Matrix();
            rotateMatrix.postRotate(degreesR, b.getWidth() / 2, b.getHeight() / 2);
            b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), rotateMatrix, true);
        }
        // The bitmap is applied with a fresh identity matrix.
        applyBitmap(b, new Matrix());
    }

    @Override
    public void resetMatrix() {
        // After the superclass resets the matrix, the host is told so it can refresh.
        super.resetMatrix();
        if (selectionListener != null) {
            selectionListener.onItemUpdated(this);
        }
    }

    @Override
    protected void panBy(double dx, double dy) {
        // In RTL, onDraw mirrors the canvas horizontally, so the horizontal finger motion is
        // negated to match what is on screen.
        if (AppConfig.isRtl) {
            dx = -dx;
        }
        if (freeMove) {
            // In free-move mode, scrollRect is used as scratch space (left = dx, top = dy), and
            // the translation is applied directly instead of through the superclass pan.
            this.scrollRect.set((float) dx, (float) dy, 0, 0);
            postTranslate(scrollRect.left, scrollRect.top);
        } else {
            super.panBy(dx, dy);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm, Matrix m, float min,
                               float max) {
        // Stores the bitmap and notifies the listener, then lets the cutout fit the bitmap to its
        // mask. The display type is set to NONE before the superclass applies the bitmap, the
        // matrix and the scale limits.
        updateBitmap(bm);
        if (bitmapWithUri != null) {
            bitmapWithUri.fitBitmapToMask(bm);
        }
        setDisplayType(ZoomImageViewBase.DisplayType.NONE);
        super.setImageBitmap(bm, m, min, max);
    }

    @Override
    public void addItemListener(ImageLayoutListener itemListener) {
        // Registrations only pass through to the linked listener. Without one they do nothing.
        if (layoutListener != null) {
            layoutListener.addItemListener(itemListener);
        }
    }

    @Override
    public void updateMatrix() {
        super.updateMatrix();
        if (selectionListener != null) {
            selectionListener.onItemUpdated(this);
        }
    }

    @Override
    public void moveTop(float moveY) {
        // Both rectangles shift by the same delta. The params are changed in place only while
        // showRect still has a positive height. Adding 1 covers truncation: a top of 105.7 with a
        // bottom of 200 gives topMargin 105 and height 95.
        locationRect.top += moveY;
        showRect.top += moveY;
        if (showRect.top < showRect.bottom) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.topMargin = (int) showRect.top;
            lp.height = (int) (showRect.height() + 1);
        }
        // The same delta goes to the linked listener, so a paired item keeps its edge in step.
        if (layoutListener != null) {
            layoutListener.moveTop(moveY);
        }
    }

    @Override
    public void onImageTouched() {
        // The first touch records the current bitmap as initBitmap, unless one is already set, so
        // later edits keep a reference to the starting image.
        if (getInitBitmap() == null && getmBitmap() != null)
            setInitBitmap(getmBitmap());
        if (selectionListener != null) {
            selectionListener.onItemTouched(this);
        }
    }

    @Override
    public void moveRight(float moveX) {
        locationRect.right += moveX;
        showRect.right += moveX;
        if (showRect.left < showRect.right) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.width = (int) (showRect.width() + 1);
        }
        if (layoutListener != null) {
            layoutListener.moveRight(moveX);
        }
    }

    /**
     * Any other layout listener is equal when the names are equal strings; a null name matches
     * another null name.
     */
    @Override
    public boolean equals(Object o) {

        if (o instanceof ImageLayoutListener) {
            return this.name == null ? ((ImageLayoutListener) o).getName() == null : this.name.equals(((ImageLayoutListener) o).getName());
        }
        // Reached only when o is not an ImageLayoutListener, including null. Since this view is
        // itself a listener, the identity check cannot be true here.
        return this == o;
    }

    @Override
    public void removeItemListener(ImageLayoutListener itemListener) {
        if (layoutListener != null) {
            layoutListener.removeItemListener(itemListener);
        }
    }

    public CutoutImage getBitwithuri() {
        return bitmapWithUri;
    }

    public int getDegrees() {
        return degrees;
    }

    public boolean getDottedLine() {
        return this.dottedLine;
    }

    public int getDottedLineAlpha() {
        return this.dottedLineAlpha;
    }

    public int getFirstImageSize() {
        return firstImageSize;
    }

    public GpuFilterType getGpuFilterType() {
        return gpuFilterType;
    }

    public ImageExtras getImageExtras() {
        return imageExtras;
    }

    public int getImageSize() {
        return imageSize;
    }

    public Bitmap getInitBitmap() {
        return initBitmap;
    }

    public MaskDrawer getLayoutDraw() {
        return layoutDraw;
    }

    public CollageLayoutData getLayoutPuzzle() {
        return layoutPuzzle;
    }

    public RectF getLocationRect() {
        return locationRect;
    }

    public int getMaskColor() {
        return maskColor;
    }

    public boolean getMirrorH() {
        return mirrorH;
    }

    public boolean getMirrorV() {
        return mirrorV;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public Uri getOriImageUri() {
        return oriImageUri;
    }

    public float getPaddingLayout() {
        return padding;
    }

    public int getPoint() {
        return point;
    }

    public RectF getShowRect() {
        return showRect;
    }

    public Bitmap getmBitmap() {
        return bitmap;
    }

    @Override
    public void moveLeft(float moveX) {
        // As in moveTop, the params change only while the width stays positive. In RTL the margin
        // start follows the new left edge.
        locationRect.left += moveX;
        showRect.left += moveX;
        if (showRect.left < showRect.right) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.leftMargin = (int) showRect.left;
            if (AppConfig.isRtl) {
                lp.setMarginStart((int) (showRect.left));
            }
            lp.width = (int) (showRect.width() + 1);
        }
        if (layoutListener != null) {
            layoutListener.moveLeft(moveX);
        }
    }

    @Override
    public void addLayoutItem(ImageLayoutListener layoutItem) {
        if (layoutListener != null) {
            layoutListener.addLayoutItem(layoutItem);
        }
    }

    @Override
    public void removeLayoutItem(ImageLayoutListener layoutItem) {
        if (layoutListener != null) {
            layoutListener.removeLayoutItem(layoutItem);
        }
    }

    @Override
    public void moveBottom(float moveY) {
        // Moves only the bottom edge; the top margin stays, and the height is recomputed with +1
        // to cover truncation.
        locationRect.bottom += moveY;
        showRect.bottom += moveY;
        if (showRect.top < showRect.bottom) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.height = (int) (showRect.height() + 1);
        }
        if (layoutListener != null) {
            layoutListener.moveBottom(moveY);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        try {
            // A point value of 0 or 1 starts a layout adjustment and asks the layout to clear the
            // image at the press position. A larger value is reset to 0 instead.
            if (point <= 1) {
                if (layoutPuzzle != null) {
                    layoutPuzzle.setAdjustLayoutFlag(true);
                    if (AppConfig.isRtl) {
                        // In RTL the x position is mirrored across the view width: in a 400px wide
                        // view, x 100 becomes 300.
                        layoutPuzzle.clearImageAt(this, new PointF(getWidth() - e.getX(), e.getY()));
                    } else {
                        layoutPuzzle.clearImageAt(this, new PointF(e.getX(), e.getY()));
                    }
                }
            } else {
                point = 0;
            }
        } catch (Exception ev) {
            // Any failure in the layout calls is printed and dropped, so the long press never
            // throws.
            ev.printStackTrace();
        }

    }

    @Override
    public void copyLocationRect(RectF rect) {
        // Copies into the caller's rectangle, so the caller never holds a reference to
        // locationRect.
        rect.set(locationRect);
    }

    public CollageImage createCopy() {
        CollageImage collageImage = new CollageImage(getContext());

        copyLocationRect(tempRect);
        float bitmapWidth;
        float bitmapHeight;
        // With no bitmap rect, a blank CollageImage is returned, with no location, name or bitmap
        // set.
        if (getBitmapRect() == null) {
            return collageImage;
        }
        bitmapHeight = getBitmapRect().bottom - getBitmapRect().top;
        bitmapWidth = getBitmapRect().right - getBitmapRect().left;

        // The copy's rectangle is the cell origin moved by the bitmap rect's offset, with the
        // bitmap rect's size. A cell at (100,50) with a bitmap rect of (10,20,210,170) gives
        // (110,70,310,220), 200 by 150.
        tempRect.set(tempRect.left + getBitmapRect().left, tempRect.top + getBitmapRect().top, tempRect.left + getBitmapRect().left + bitmapWidth, tempRect.top + getBitmapRect().top + bitmapHeight);
        collageImage.imageWidth = bitmapWidth;
        collageImage.imageHeight = bitmapHeight;
        collageImage.setLocationRect(tempRect);
        collageImage.setName(getName());
        // The copy gets the same bitmap, display matrix, cutout and extras objects as this cell,
        // with a minimum scale of 1 and a maximum of 4.
        collageImage.setImageBitmap(bitmap, getDisplayMatrix(), 1, 4f);

        collageImage.setIsMaskColor(isMaskColor);
        collageImage.setMaskColor(maskColor);
        collageImage.setOriImageUri(oriImageUri);
        collageImage.setImageSize(imageSize);
        collageImage.setGpuFilterType(gpuFilterType);
        collageImage.setBitwithuri(bitmapWithUri);
        collageImage.setInitBitmap(initBitmap);
        collageImage.setImageExtras(imageExtras);

        collageImage.mirrorH = mirrorH;
        collageImage.mirrorV = mirrorV;

        // The copy has already received the old initBitmap, which may be null. Only afterwards
        // does this cell record its current bitmap as initBitmap.
        if (getInitBitmap() == null && getmBitmap() != null)
            setInitBitmap(getmBitmap());

        collageImage.setImageLayout(this);
        return collageImage;
    }

    // 获得在画布上放置的CollageImage
    public CollageImage createCopyAt(PointF point) {
        CollageImage collageImage = new CollageImage(getContext());
        copyLocationRect(tempRect);
        float bitmapWidth;
        float bitmapHeight;
        // Unlike createCopy, a missing bitmap rect gives null here.
        if (getBitmapRect() == null) {
            return null;
        }
        bitmapHeight = getBitmapRect().bottom - getBitmapRect().top;
        bitmapWidth = getBitmapRect().right - getBitmapRect().left;

        // 宽高最大限制为600
        if (bitmapHeight > 600f) {
            bitmapWidth = bitmapWidth * 600f / bitmapHeight;
            bitmapHeight = 600f;
        }
        if (bitmapWidth > 600f) {
            bitmapHeight = bitmapHeight * 600f / bitmapWidth;
            bitmapWidth = 600f;
        }

        // The caller's PointF is changed in place, from view-local to parent coordinates, by
        // adding the cell origin. The new rectangle is centred on that point.
        point.x = point.x + tempRect.left;
        point.y = point.y + tempRect.top;
        tempRect.set(point.x - bitmapWidth / 2, point.y - bitmapHeight / 2, point.x + bitmapWidth / 2, point.y + bitmapHeight / 2);

        collageImage.imageWidth = bitmapWidth;
        collageImage.imageHeight = bitmapHeight;

        collageImage.setLocationRect(tempRect);
        collageImage.setName(getName());
        collageImage.setImageBitmap(bitmap, getDisplayMatrix(), 1, 4f);
        collageImage.setIsMaskColor(isMaskColor);
        collageImage.setMaskColor(maskColor);
        collageImage.setOriImageUri(oriImageUri);
        collageImage.setImageSize(imageSize);
        collageImage.setGpuFilterType(gpuFilterType);
        collageImage.setBitwithuri(bitmapWithUri);
        // initBitmap is not copied here, unlike in createCopy.
        collageImage.setImageExtras(imageExtras);
        collageImage.mirrorH = mirrorH;
        collageImage.mirrorV = mirrorV;
        collageImage.setImageLayout(this);
        return collageImage;
    }


    public boolean hitTest(float x, float y) {
        // x and y are in parent coordinates; callers add the cell origin to view-local touches. A
        // path mask tests the point relative to the cell origin.
        if (getLayoutDraw() instanceof PathMaskDrawer) {
            PathMaskDrawer pathDrawer = (PathMaskDrawer) getLayoutDraw();
            return pathDrawer.containsPoint(x - locationRect.left,
                    y - locationRect.top);
        } else {
            copyLocationRect(tempRect);
            // A cell edge exactly on the left screen edge or the display's right edge is pulled in
            // by 20dp, so touches within 20dp of those edges miss. The equality test is exact on
            // floats.
            if (tempRect.left == 0){
                tempRect.left = AppConfig.dpToPx(20);
            }
            if (tempRect.right == DeviceUtil.getDisplayWidth(AppConfig.appContext)){
                tempRect.right -= AppConfig.dpToPx(20);
            }
            return tempRect.contains(x, y);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In RTL, everything drawn afterwards is mirrored horizontally around the canvas centre.
        canvas.setDrawFilter(null);
        if (AppConfig.isRtl) {
            canvas.scale(-1, 1, canvas.getWidth() / 2, canvas.getHeight() / 2);
        }
        if (layoutDraw != null) {
            try {
                // A mask drawer replaces the superclass drawing entirely. The dashed crosshair is
                // drawn on top only when isDottedLineVisible allows it.
                layoutDraw.draw(canvas);
                if (isDottedLineVisible()) {
                    canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, borderPaint);//画X轴
                    canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), borderPaint);//画Y轴
                }
            } catch (Exception e) {
                // Drawing failures are printed and the frame continues, so a bad mask does not
                // break onDraw.
                e.printStackTrace();
            }
        } else {
            super.onDraw(canvas);
            // Without a mask drawer, the optional mask colour fills the whole view over the image.
            if (isMaskColor) {
                canvas.drawColor(maskColor);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With touch disabled, every event is consumed and only reported to the host as a touch.
        if (!touchEnabled) {
            if (null != selectionListener)
                selectionListener.onItemTouched(this);
            return true;
        }
        // In swap mode every event is consumed. On release over a cell other than the swap target,
        // the swap is restored, the host is told and swap mode ends.
        if (ZoomImageViewBase.swapMode) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                if (ZoomImageViewBase.swapTargetIndex != layoutIndex) {
                    restoreSwap();
                    selectionListener.onItemReleased(this);
                    ZoomImageViewBase.swapMode = false;
                }
            }

            return true;
        }

        if (AppConfig.freeStyleMode) {
            // The gesture detectors get each event before the layout-touch check, so taps and long
            // presses are still detected when layout touch is off.
            layoutGestureDetector.onTouchEvent(e);
        }
        gestureDetector.onTouchEvent(e);
        boolean flag = false;

        lastMotionEvent = e;
        if (!layoutPuzzle.isTouchLayoutFlag()) {
            return flag;
        }

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false from ACTION_DOWN stops Android from sending the rest of this gesture
            // to the view. Only touches that hit the mask or rectangle continue.
            flag = hitTest(e.getX() + locationRect.left,
                    e.getY() + locationRect.top);
            if (flag) {
                super.onTouchEvent(e);
            }
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            dragging = true;
            flag = hitTest(e.getX() + locationRect.left,
                    e.getY() + locationRect.top);

            if (flag) {
                // A long press with a single finger turns the drag into a layout adjustment at the
                // finger position, mirrored in RTL, with the same point rule as onLongPress.
                if (isLongPressed && !isMultiTouch) {
                    if (point <= 1) {
                        if (layoutPuzzle != null) {
                            layoutPuzzle.setAdjustLayoutFlag(true);
                            if (AppConfig.isRtl) {
                                layoutPuzzle.clearImageAt(this, new PointF(getWidth() - e.getX(), e.getY()));
                            } else {
                                layoutPuzzle.clearImageAt(this, new PointF(e.getX(), e.getY()));
                            }

                        }
                    } else {
                        point = 0;
                    }
                }
                super.onTouchEvent(e);
                if (layoutPuzzle != null) {
                    // A drag that stays inside the cell ends with the adjust flag cleared, after
                    // the superclass has handled the move.
                    layoutPuzzle.setAdjustLayoutFlag(false);
                }
            } else {
                if (isLongPressed && !isMultiTouch) {
                    if (point <= 1) {
                        if (layoutPuzzle != null) {
                            layoutPuzzle.setAdjustLayoutFlag(true);
                            if (AppConfig.isRtl) {
                                layoutPuzzle.clearImageAt(this, new PointF(getWidth() - e.getX(), e.getY()));
                            } else {
                                layoutPuzzle.clearImageAt(this, new PointF(e.getX(), e.getY()));
                            }

                        }

                    } else {
                        point = 0;
                    }
                    // Outside the cell, a long-press drag returns early, before the host's
                    // moveImage callback.
                    return false;
                }
            }
            // The host gets this cell on each qualifying move. moveImage(null) on release marks
            // the end of the drag.
            if (null != selectionListener) {
                selectionListener.moveImage(this);

            }
            super.onTouchEvent(e);
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            if (layoutPuzzle != null) {
                layoutPuzzle.setAdjustLayoutFlag(true);
            }
            dragging = false;

            // Release clears the drag position and the shared static swap source, so the next
            // gesture starts with no leftover state.
            downX = 0;
            downY = 0;
            lastX = 0;
            lastY = 0;
            ZoomImageViewBase.swapSource = null;
            ZoomImageViewBase.swapOffsetX = 0;
            ZoomImageViewBase.swapOffsetY = 0;
            isMoved = false;
            ZoomImageViewBase.swapSourceIndex = -1;

            invalidate();

            // Outside free-style mode, the image is re-centred in both axes when the finger lifts.
            if (!AppConfig.freeStyleMode) {
                center(true, true);
            }

            if (null != selectionListener) {
                selectionListener.moveImage(null);
            }

            super.onTouchEvent(e);
        }
        return flag;
    }

    /**
     * 更新原始bitmap，并通知监听器
     */
    public void updateBitmap(Bitmap newBitmap) {
        bitmap = newBitmap;
        // A null bitmap is still stored, but the host is not notified.
        if (bitmap!=null){
            if (null != selectionListener)
                selectionListener.onItemUpdated(this);
        }

    }

    public void toggleMirrorH() {
        mirrorH = !mirrorH;
        // Flips the stored bitmap's pixels and records the flip in imageExtras, which must be set
        // before this call. applyMirrorH only flips the display matrix.
        imageExtras.setFlipHorizontal(mirrorH);
        updateBitmap(BitmapLoader2.flipHorizontal(bitmap));
        // Marks the cell so it gets saved again.
        setSave(true);
        invalidate();
    }

    @Override
    public void onItemTapped() {
        if (null != selectionListener)
            selectionListener.onItemTapped(this);
    }

    public void applyMirrorH() {
        // Mirrors the display matrix only; the bitmap is left unflipped.
        postScale(-1, 1);
        zoomTo(getScale());
        invalidate();
    }

    public void setBitwithuri(CutoutImage bitmapWithUri) {
        this.bitmapWithUri = bitmapWithUri;
    }

    public void setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
    }

    public void setDottedLineAlpha(int alpha) {
        this.dottedLineAlpha = alpha;

    }

    public void setFirstImageSize(int firstImageSize) {
        // Only the first positive value sticks: after 0 and then 500, the field is 500, and a
        // later 700 is ignored.
        if (this.firstImageSize <= 0)
            this.firstImageSize = firstImageSize;
    }

    public void setFreeMove(boolean freeMove) {
        this.freeMove = freeMove;
    }

    public void setGpuFilterType(GpuFilterType gpuFilterType) {
        this.gpuFilterType = gpuFilterType;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null matrix is passed, with the same free-move scale limits as applyBitmap.
        if (freeMove)
            setImageBitmap(bm, null, 0.1f,
                    4f);
        else
            setImageBitmap(bm, null, 1,
                    4f);
    }

    public void setImageBitmap2(Bitmap bm) {
        // Does not go through setImageBitmap, so the display type and zoom limits stay as they
        // are. Only the stored bitmap, the cutout fit and a redraw happen.
        updateBitmap(bm);
        if (bitmapWithUri != null) {
            bitmapWithUri.fitBitmapToMask(bm);
        }
        invalidate();
    }

    public void setImageBitmap3(Bitmap bm) {
        // Reuses the current supplementary matrix, so the zoom and pan carry over to the new
        // bitmap.
        if (freeMove)
            setImageBitmap(bm, getmSuppMatrix(), 0.1f, 4f);
        else
            setImageBitmap(bm, getmSuppMatrix(), 1, 4f);
    }

    public void setImageExtras(ImageExtras extras) {
        imageExtras = extras;
    }

    public void setImageLayoutIndex(int k) {
        // layoutIndex becomes part of saveImage's file name and is compared with the swap target
        // on release.
        this.layoutIndex = k;
        Logger.debug("这里是Layout "+layoutIndex);
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setInitBitmap(Bitmap bitmap) {
        this.initBitmap = bitmap;
    }

    public void setIsAvoid(boolean isAvoid) {
        this.isAvoid = isAvoid;
    }

    public void setIsMaskColor(boolean isMaskColor) {
        this.isMaskColor = isMaskColor;
    }

    public void setLayoutDraw(MaskDrawer draw) {
        this.layoutDraw = draw;
    }

    public void setLayoutListener(ImageLayoutListener l) {
        this.layoutListener = l;
    }

    public void setLayoutPuzzle(CollageLayoutData layoutPuzzle) {
        this.layoutPuzzle = layoutPuzzle;
    }

    @Override
    public void setLocationRect(RectF rect) {
        // originalRect is captured on the first call only, so it keeps the first rectangle given.
        if (originalRect == null)
            originalRect = new RectF(rect);
        // A copy is stored. showRect is rebuilt from the current padding: (0,0,300,200) with
        // padding 4 gives (4,4,296,196), margins of 4 and a size of 292 by 192.
        locationRect = new RectF(rect);
        showRect = new RectF();
        showRect.left = locationRect.left + padding;
        showRect.right = locationRect.right - padding;
        showRect.top = locationRect.top + padding;
        showRect.bottom = locationRect.bottom - padding;
        updateLayoutParams();
        if (layoutListener != null) {
            // The linked listener receives the caller's rect object, not the copy.
            layoutListener.setLocationRect(rect);
        }
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOriImageUri(Uri oriImageUri) {
        this.oriImageUri = oriImageUri;
    }

    public void setPaddingLayout(float p) {
        padding = p;
        // Requires setLocationRect first, since showRect and locationRect are dereferenced.
        showRect.left = locationRect.left + p;
        showRect.right = locationRect.right - p;
        showRect.top = locationRect.top + p;
        showRect.bottom = locationRect.bottom - p;
        // The view padding uses the truncated value, while showRect keeps the fraction: a padding
        // of 4.7 insets showRect by 4.7 but pads the view by 4.
        int tempp = (int) p;
        updatePaddingLayout(tempp);
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public void setSelectedLayoutListener(SelectionListener l) {
        this.selectionListener = l;
    }

    @Override
    public void setlong(boolean longTemp) {
        // Long-press state changes are passed on to the host after the superclass records them.
        super.setlong(longTemp);
        if (null != selectionListener) {
            selectionListener.onLongPressChanged(longTemp);
        }
    }

    public void setmBitmap(Bitmap bitmap) {
        updateBitmap(bitmap);
    }

    public void toggleMirrorV() {
        mirrorV = !mirrorV;
        // The vertical counterpart of toggleMirrorH, with the same imageExtras precondition and
        // save marking.
        imageExtras.setFlipVertical(mirrorV);
        updateBitmap(BitmapLoader2.flipVertical(bitmap));
        setSave(true);
        invalidate();
    }

    public void applyMirrorV() {
        postScale(1, -1);
        zoomTo(getScale());
        invalidate();
    }

    public void copyShowRect(RectF rect) {
        rect.set(showRect);
    }

    public boolean isAvoidEnabled() {
        return isAvoid;
    }

    public boolean isDottedLineVisible() {
        // The crosshair shows only while the image is being moved in free-style mode and its
        // rotation is exactly a right angle. A rotation of 45 hides it.
        return isMoved && (getRotate() == 0 || getRotate() == 90 || getRotate() == 180 || getRotate() == 270) && AppConfig.freeStyleMode;
    }

    public boolean isMaskColorEnabled() {
        return isMaskColor;
    }

    /**
     * Callbacks to the host: bitmap or matrix updates, touches, taps, moves (null on release),
     * long-press changes and the end of a swap.
     */
    public interface SelectionListener {
        public void onItemUpdated(CollageImageView item);

        public void onItemTouched(CollageImageView item);

        public void onItemTapped(CollageImageView item);

        public void moveImage(CollageImageView item);

        public void onLongPressChanged(boolean longTemp);

        public void onItemReleased(CollageImageView item);
    }
}
