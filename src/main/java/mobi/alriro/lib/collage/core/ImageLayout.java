/*
 * Serves as a zoomable picture cell of a collage: it keeps a cell rectangle, a display rectangle
 * inset by a padding, and the RelativeLayout params that place the view. setLocationRect sets both
 * rectangles and creates the params; the change*Mobile calls then move one edge, update the
 * params, and pass the same move to an optional listener layout, which also takes any neighbour
 * registration. Touches reach the zoom view only while the attached LayoutPuzzle's touch flag is
 * on, a long press starts a swap through that puzzle, and a confirmed single tap reports
 * selection. The rest holds picture state, part of which is copied into a SwitchLedsLayout clone.
 */
package mobi.alriro.lib.collage.core;

import mobi.alriro.newsticker.collagelib.core.LayoutBase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import it.sephiroth.android.library.imagezoom.ShapeViewTouch;

import mobi.alriro.lib.collage.ImageExtras;
import mobi.alriro.newsticker.collagelib.LayoutDrawInterface;
import mobi.alriro.lib.collage.MaskDrawExecutor;
import mobi.alriro.lib.collage.SwitchLedsLayout;
import mobi.alriro.lib.collage.create.LayoutPuzzle;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;

public class ImageLayout extends ShapeViewTouch implements LayoutBase, ImageViewTouch.OnImageViewTouchSingleTapListener {

    private String name = null;
    /**
     * Optional layout that receives the same edge moves, rectangle and neighbour registrations
     * this cell gets; when null those calls end here.
     */
    private LayoutBase layoutListener;
    private RectF oriRect;//原始坐标
    private RectF locationRect;//坐标
    private RectF showRect;//显示的边框
    private LayoutPuzzle layoutPuzzle;
    /**
     * Inset applied on each side when showRect is derived from locationRect.
     */
    private float paddingLayout;//空余
    /**
     * When set, onDraw hands all drawing to it, including the overlays that would otherwise be
     * added.
     */
    private LayoutDrawInterface layoutDraw;
    /**
     * Adds a dark overlay in onDraw when true, but only while no layoutDraw is set.
     */
    private boolean isAvoid = false;
    private OnSelectedLayoutListener selectedLayoutListener;
    private ImageExtras imageExtras;//可扩展内容
    private Bitmap mBitmap;

    private Uri oriImageUri;
    private int imageSize;
    private GPUFilterType gpuFilterType = GPUFilterType.NOFILTER;
    private boolean isMaskColor;
    private int maskColor;
    /** Flip state of each picture by its order, kept when the template changes. */
    public static java.util.Map<Integer, midatix.github.com.base_libs.bean.VHBean> vhBeans = new java.util.HashMap<>();
    private int order;
    private game.spawn.ThemeImageItem bitwithuri;
    /**
     * Toggled by applyMirrorW and applyMirrorH respectively, so two calls return a flag to false.
     */
    private boolean mirrorH;
    private boolean mirrorV;
    private Bitmap initBitmap;
    private boolean save;
    private int firstImageSize;
    /** The slot's cut-out state on the theme screen, handed on when the theme changes. */
    public app.outline.CutoutImage cutoutEffect;
    private boolean themeAddImg;

    public ImageLayout(Context context) {
        super(context, null);
        iniView();
    }

    public ImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    /**
     * The long-press handler does nothing until a puzzle is attached, and it returns false so the
     * long click is not reported as consumed.
     */
    private void iniView() {
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (layoutPuzzle != null) {
                    layoutPuzzle.setAdjustLayoutFlag(true);
                    layoutPuzzle.startSwitchLeds(ImageLayout.this);
                }
                return false;
            }
        });
        setSingleTapListener(this);
    }

    /**
     * Records the bitmap for getmBitmap and clonetoSwitchLeds, and sets DisplayType NONE before
     * the matrix and zoom limits go to the superclass.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap, Matrix matrix, float min_zoom, float max_zoom) {
        mBitmap = bitmap;
        setDisplayType(ImageViewTouchBase.DisplayType.NONE);
        super.setImageBitmap(bitmap, matrix, min_zoom, max_zoom);
    }

    /**
     * Passes a null matrix with the 1x to 4x zoom range that every setter here uses.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap, null, 1f, 4f);
    }

    /** Shows another picture in place: the user's pan and zoom of the slot stay as they are. */
    public void setImageBitmap3(Bitmap bitmap) {
        setImageBitmap(bitmap, getDisplayMatrix(), 1f, 4f);
    }

    /**
     * Builds a swap copy from this cell's rectangle, name, bitmap with its current display matrix,
     * mask, uri, size and filter, linked back to this view; padding, listeners and mirror flags
     * are not copied.
     */
    public SwitchLedsLayout clonetoSwitchLeds(){
        SwitchLedsLayout layout = new SwitchLedsLayout(getContext());
        RectF rectf = new RectF();
        this.getLocationRect(rectf);
        layout.setLocationRect(rectf);
        layout.setName(getName());
        layout.setImageBitmap(mBitmap, getDisplayMatrix(), 1f, 4f);
        layout.setImageLayout(this);
        layout.setIsMaskColor(isMaskColor);
        layout.setMaskColor(maskColor);
        layout.setOriImageUri(oriImageUri);
        layout.setImageSize(imageSize);
        layout.setGpuFilterType(gpuFilterType);
        return layout;
    }

    /**
     * Only the first call records oriRect. The shown rectangle is the cell shrunk by
     * paddingLayout, e.g. cell (0,0,200,100) with padding 5 gives (5,5,195,95) and params with
     * margins 5 and 5 and size 190 by 90. The listener is sent the caller's rectangle.
     */
    @Override
    public void setLocationRect(RectF locationRect) {
        if (oriRect == null) {
            this.oriRect = new RectF(locationRect);
        }
        this.locationRect = new RectF(locationRect);
        this.showRect = new RectF();
        showRect.left = this.locationRect.left + paddingLayout;
        showRect.right = this.locationRect.right - paddingLayout;
        showRect.top = this.locationRect.top + paddingLayout;
        showRect.bottom = this.locationRect.bottom - paddingLayout;
        createViewLocation();
        if (layoutListener != null)
            layoutListener.setLocationRect(locationRect);
    }

    /**
     * Restores locationRect alone; showRect and the view params keep their values until the next
     * setLocationRect or edge move. oriRect exists only after setLocationRect has run once.
     */
    public void changeToOriRect() {
        this.locationRect = new RectF(oriRect);
    }

    @Override
    public void getLocationRect(RectF rectf) {
        rectf.set(locationRect);
    }

    /**
     * Moves the top edge by the signed diff. Params follow only while the display rectangle stays
     * non-empty, with 1 added against truncation, e.g. top 5 to 15 with bottom 95 gives margin 15
     * and height 81; a collapsed cell still updates its rectangles and listener.
     */
    @Override
    public void changeTopMobile(float diff) {
        this.locationRect.top += diff;
        this.showRect.top += diff;
        if (showRect.top < showRect.bottom) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.topMargin = (int) this.showRect.top;
            lp.height = (int) (showRect.height() + 1f);
        }
        if (layoutListener != null)
            layoutListener.changeTopMobile(diff);
    }

    /**
     * Handles the left edge the same way, with left margin and width following showRect.
     */
    @Override
    public void changeLeftMobile(float diff) {
        this.locationRect.left += diff;
        this.showRect.left += diff;
        if (showRect.left < showRect.right) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.leftMargin = (int) this.showRect.left;
            lp.width = (int) (showRect.width() + 1f);
        }
        if (layoutListener != null)
            layoutListener.changeLeftMobile(diff);
    }

    /**
     * A right-edge move changes only the width, since the left margin stays put.
     */
    @Override
    public void changeRightMobile(float diff) {
        this.locationRect.right += diff;
        this.showRect.right += diff;
        if (showRect.left < showRect.right) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.width = (int) (showRect.width() + 1f);
        }
        if (layoutListener != null)
            layoutListener.changeRightMobile(diff);
    }

    /**
     * A bottom-edge move changes only the height, since the top margin stays put.
     */
    @Override
    public void changeBottomMobile(float diff) {
        this.locationRect.bottom += diff;
        this.showRect.bottom += diff;
        if (showRect.top < showRect.bottom) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.height = (int) (showRect.height() + 1f);
        }
        if (layoutListener != null)
            layoutListener.changeBottomMobile(diff);
    }

    /**
     * The cell keeps no neighbour list, so a registration made with no listener set is lost.
     */
    @Override
    public void addLeftLayout(LayoutBase layoutBase) {
        if (layoutListener != null)
            layoutListener.addLeftLayout(layoutBase);
    }

    @Override
    public void addTopLayout(LayoutBase layoutBase) {
        if (layoutListener != null)
            layoutListener.addTopLayout(layoutBase);
    }

    @Override
    public void addRightLayout(LayoutBase layoutBase) {
        if (layoutListener != null)
            layoutListener.addRightLayout(layoutBase);
    }

    @Override
    public void addBottomLayout(LayoutBase layoutBase) {
        if (layoutListener != null)
            layoutListener.addBottomLayout(layoutBase);
    }

    /**
     * Tests locationRect, not showRect, so a point inside the padding counts as inside the cell.
     */
    @Override
    public boolean contains(float x, float y) {
        RectF rectF = new RectF();
        getLocationRect(rectF);
        return rectF.contains(x, y);
    }

    /**
     * Always 0 for a cell, whatever layout is passed.
     */
    @Override
    public float centreDistance(LayoutBase square) {
        return 0;
    }


    @Override
    public void setName(String name) {
        this.name = name;
    }


    @Override
    public String getName() {
        return name;
    }

    /**
     * Same name-based equality as the control layouts, so equal names make equal layouts across
     * classes.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof LayoutBase) {
            return name != null ? name.equals(((LayoutBase) other).getName()) : this == other;
        } else {
            return this == other;
        }
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : System.identityHashCode(this);
    }


    /**
     * layoutPuzzle is read without a null check, so it must be attached before touches arrive;
     * while its touch flag is off, every event is ignored. Only a down inside the shape, or any
     * down without a MaskDrawExecutor, returns true, which under Android dispatch routes the later
     * move and up events here; those return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isContain = false;
        if (layoutPuzzle.isTouchLayoutFlag()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // With a mask executor, a down outside the drawn shape is refused and not passed
                // to the zoom view.
                if (getLayoutDraw() instanceof MaskDrawExecutor) {
                    MaskDrawExecutor maskDrawExecutor = (MaskDrawExecutor) getLayoutDraw();
                    isContain = maskDrawExecutor.isContainImage(event.getX(), event.getY());
                } else {
                    isContain = true;
                }
                if (isContain)
                    super.onTouchEvent(event);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // A drag pans or zooms the picture and clears the adjust flag; the up event sets
                // it again.
                super.onTouchEvent(event);
                if (layoutPuzzle != null) {
                    layoutPuzzle.setAdjustLayoutFlag(false);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (layoutPuzzle != null) {
                    layoutPuzzle.setAdjustLayoutFlag(true);
                }
                super.onTouchEvent(event);
            }
        }

        return isContain;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layoutDraw != null) {
            layoutDraw.drawInView(canvas);
        } else {
            super.onDraw(canvas);
            if (isAvoid) {
                // The avoid overlay is drawn first, so the mask colour ends up on top.
                canvas.drawColor(Color.parseColor("#99000000"));
            }
            if (isMaskColor) {
                canvas.drawColor(maskColor);
            }
        }
    }

    /**
     * Must be set before any touch event reaches this view.
     */
    public void setLayoutPuzzle(LayoutPuzzle layoutPuzzle) {
        this.layoutPuzzle = layoutPuzzle;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public void setLayoutListener(LayoutBase layoutListener) {
        this.layoutListener = layoutListener;
    }

    /**
     * Registered in iniView; does nothing without a selection listener.
     */
    @Override
    public void onSingleTapConfirmed() {
        if (selectedLayoutListener != null)
            selectedLayoutListener.onSelectedLayout(ImageLayout.this);
    }

    /**
     * showRect only exists after setLocationRect has run.
     */
    public void getShowLocationRect(RectF rectF) {
        rectF.set(showRect);
    }

    public void setSelectedLayoutListener(OnSelectedLayoutListener selectedLayoutListener) {
        this.selectedLayoutListener = selectedLayoutListener;
    }

    /**
     * Mirrors the display matrix top to bottom, zooms again to the current scale and redraws;
     * mirrorV changes only through applyMirrorH.
     */
    public void flipVertical() {
        postScale(1f, -1f);
        zoomTo(getScale());
        invalidate();

    }

    /**
     * Mirrors left to right in the same way; mirrorH changes only through applyMirrorW.
     */
    public void flipHorizontal() {
        postScale(-1f, 1f);
        zoomTo(getScale());
        invalidate();
    }

    public float getPaddingLayout() {
        return paddingLayout;
    }

    /**
     * Must follow setLocationRect, which creates showRect. Unlike it, this edits the existing
     * params in place and leaves them alone when the padding inverts the rectangle, e.g. padding
     * 60 on a cell 100 high.
     */
    public void setPaddingLayout(float paddingLayout) {
        this.paddingLayout = paddingLayout;
        showRect.left = locationRect.left + this.paddingLayout;
        showRect.right = locationRect.right - this.paddingLayout;
        showRect.top = locationRect.top + this.paddingLayout;
        showRect.bottom = locationRect.bottom - this.paddingLayout;
        changeViewLocation();
    }

    /**
     * Values are rounded to the nearest pixel by adding 0.5 before truncating.
     */
    private void changeViewLocation() {
        if (showRect.left > showRect.right || showRect.top > showRect.bottom) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = (int) (showRect.left + 0.5f);
        layoutParams.topMargin = (int) (showRect.top + 0.5f);
        layoutParams.width = (int) (showRect.width() + 0.5f);
        layoutParams.height = (int) (showRect.height() + 0.5f);
    }

    /**
     * A fresh params object replaces any earlier one; the constructor sizes are truncated, then
     * replaced by rounded ones.
     */
    private void createViewLocation() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) showRect.width(),
                (int) showRect.height());
        layoutParams.leftMargin = (int) (showRect.left + 0.5f);
        layoutParams.topMargin = (int) (showRect.top + 0.5f);
        layoutParams.width = (int) (showRect.width() + 0.5f);
        layoutParams.height = (int) (showRect.height() + 0.5f);
        setLayoutParams(layoutParams);
    }

    public LayoutDrawInterface getLayoutDraw() {
        return layoutDraw;
    }

    public void setLayoutDraw(LayoutDrawInterface layoutDraw) {
        this.layoutDraw = layoutDraw;
    }

    public ImageExtras getImageExtras() {
        return imageExtras;
    }

    public void setImageExtras(ImageExtras imageExtras) {
        this.imageExtras = imageExtras;
    }

    public boolean isAvoid() {
        return isAvoid;
    }

    public void setIsAvoid(boolean isAvoid) {
        this.isAvoid = isAvoid;
    }

    public boolean isMaskColor() {
        return isMaskColor;
    }

    public void setIsMaskColor(boolean maskColor) {
        isMaskColor = maskColor;
    }

    public int getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    /**
     * Called from onSingleTapConfirmed with the tapped cell.
     */
    public interface OnSelectedLayoutListener {
        void onSelectedLayout(ImageLayout imageLayout);
    }

    public Uri getOriImageUri() {
        return oriImageUri;
    }

    public void setOriImageUri(Uri oriImageUri) {
        this.oriImageUri = oriImageUri;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public GPUFilterType getGpuFilterType() {
        return gpuFilterType;
    }

    public void setGpuFilterType(GPUFilterType gpuFilterType) {
        this.gpuFilterType = gpuFilterType;
    }

    /** The picture's place in the photo list. */
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /** The loaded picture shown in this cell, with its uri. */
    public game.spawn.ThemeImageItem getBitwithuri() {
        return bitwithuri;
    }

    public void setBitwithuri(game.spawn.ThemeImageItem bitwithuri) {
        this.bitwithuri = bitwithuri;
    }

    /** Mirrors the picture left to right. */
    public void applyMirrorW() {
        flipHorizontal();
        mirrorH = !mirrorH;
    }

    /** Mirrors the picture top to bottom. */
    public void applyMirrorH() {
        flipVertical();
        mirrorV = !mirrorV;
    }

    public boolean getMirrorH() {
        return mirrorH;
    }

    public boolean getMirrorV() {
        return mirrorV;
    }

    /** Shows a new picture through the given matrix, or fitted to the cell when it is null. */
    public void applyBitmapRotated(Bitmap bitmap, Matrix matrix) {
        setImageBitmap(bitmap, matrix, 1f, 4f);
    }

    /** The picture as it was first placed, before filters. */
    public void setInitBitmap(Bitmap initBitmap) {
        this.initBitmap = initBitmap;
    }

    public Bitmap getInitBitmap() {
        return initBitmap;
    }

    /** Takes a new picture as the cell's bitmap without moving it. */
    public void updateBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    /** Whether the picture is to be written with the saved project. */
    public void setSave(boolean save) {
        this.save = save;
    }

    public boolean isSave() {
        return save;
    }

    /** Marks that the user's photo fills this theme slot. */
    public void setThemeAddImg(boolean themeAddImg) {
        this.themeAddImg = themeAddImg;
    }

    /**
     * Reports the flag set by setThemeAddImg, not whether any bitmap is loaded.
     */
    public boolean hasImage() {
        return themeAddImg;
    }

    /** The decode size the picture was first loaded at. */
    public void setFirstImageSize(int firstImageSize) {
        this.firstImageSize = firstImageSize;
    }

    public int getFirstImageSize() {
        return firstImageSize;
    }
}
