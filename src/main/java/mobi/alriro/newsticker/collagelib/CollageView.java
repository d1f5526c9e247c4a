/*
 * Hosts a collage template as child views, lets the user resize its cells by dragging edges and
 * corners, swaps images between cells by dragging a floating image container, and renders the
 * finished collage onto an output canvas. setLayoutPuzzle installs the puzzle's image layouts and
 * ornaments plus two overlays: a selection frame and a hint view, placed either here or in an
 * external container. dispatchTouchEvent is the single touch entry point. When a drag view is set
 * it hands every event to handleDragTouch and the swap path. Otherwise DOWN hit-tests edges and
 * corners, MOVE feeds the offsets to the move methods, and refreshLayout rebuilds divider and path
 * geometry. Selection state lives in selectedLayout, which tap callbacks, the edit operations and
 * drawing all read.
 */
package mobi.alriro.newsticker.collagelib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import midatix.github.com.base_libs.data.SwapRecord;
import com.logger.util.AppLog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import mobi.alriro.lib.app.AnalyticsHelper;
import mobi.alriro.lib.app.DownloadManager;
import mobi.alriro.lib.bitmap.BitmapCropper;
import mobi.alriro.lib.bitmap.CropFinishListener;
import mobi.alriro.newsticker.ResourceIds;
import mobi.alriro.newsticker.graphics.drawable.BitmapHolderDrawable;
import mobi.alriro.newsticker.collagelib.layout.Corner;
import mobi.alriro.newsticker.collagelib.layout.Edge;
import mobi.alriro.newsticker.collagelib.layout.FreeShapeLayout;
import mobi.alriro.newsticker.collagelib.layout.HorizontalEdge;
import mobi.alriro.newsticker.collagelib.layout.ImageLayout;
import mobi.alriro.newsticker.collagelib.layout.Divider;
import mobi.alriro.newsticker.collagelib.layout.Ornament;
import mobi.alriro.newsticker.collagelib.layout.PathLayout;
import mobi.alriro.newsticker.collagelib.layout.ShapeLayout;
import mobi.alriro.newsticker.collagelib.layout.VerticalEdge;
import mobi.alriro.newsticker.collagelib.puzzle.Puzzle;
import mobi.alriro.newsticker.instafilter.FilterHelper;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

/**
 * Implements the image-layout selection callback, so a tap on any cell reaches onSelectedLayout,
 * which toggles the selection frame and hint overlay.
 */
public class CollageView extends RelativeLayout implements ImageLayout.SelectedLayoutListener {

    /**
     * Current template; null until setLayoutPuzzle receives a non-null value, and most public
     * methods return early while it is null.
     */
    private Puzzle layoutPuzzle;
    /**
     * Last pointer position during an edge or corner drag; each MOVE offset is the current
     * position minus this point, and every DOWN resets it.
     */
    private PointF lastTouch = new PointF();

    //show the imagelayout frame
    private SelectedLayout selectedLayout;
    /**
     * Hint overlay, recreated by every setLayoutPuzzle call and set to null when the previous
     * puzzle is torn down.
     */
    private HintView hintView;

    /**
     * Refreshed from the puzzle's isTouchEnabled on every dispatched event, so the puzzle decides
     * whether edge dragging is active.
     */
    private boolean touchEnabled = true;
    /**
     * Posts the delayed divider refresh and hint-hiding tasks to the looper of the thread that
     * created this view.
     */
    private Handler handler = new Handler();
    /**
     * Corner rounding amount; 0 means no rounding, and both setLayoutRound and
     * updateSelectedLayoutDraw branch on it.
     */
    private float layoutRound = 0;
    /**
     * Becomes true when a DOWN hits an edge or corner and is cleared only by setLayoutPuzzle; the
     * delayed hide-hint task does nothing while it is true.
     */
    private boolean dragging = false;

    /**
     * Scratch rectangle reused by the edge-move checks, so those methods share it and must not run
     * nested.
     */
    private RectF tempRect = new RectF();

    /**
     * Edge, horizontal edge and corner picked by the most recent DOWN; all three are cleared at
     * each DOWN, and any of them can be set at once.
     */
    private VerticalEdge selectedVerticalEdge;
    private HorizontalEdge selectedHorizontalEdge;
    private Corner selectedCorner;

    /**
     * Previous pointer position while moving the drag view; (0,0) means not yet set, and UP puts
     * it back to that value.
     */
    private PointF lastDragPoint = new PointF(0, 0);

    /**
     * Optional external host for the selection frame and hint view; when null the overlays are
     * added to this view instead.
     */
    private RelativeLayout selectedLayoutContainer;

    /**
     * Floating image being dragged between cells; while non-null every touch goes to
     * handleDragTouch, and it is cleared only once a swap completes.
     */
    private ImageContainer dragView;

    /**
     * True while the two asynchronous crops of a swap run; during that time drag touches are
     * consumed without effect.
     */
    private boolean swapInProgress = false;

    /**
     * Applies a trial offset to a copy of a neighbour's rectangle so the move methods can test
     * limits before moving anything.
     */
    private BoundsHelper boundsHelper;

    /**
     * borderPaint is declared further down, but its field initializer runs before this body, so
     * the paint already exists when it is configured here.
     */
    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLUE);
        borderPaint.setStrokeWidth(5);
        boundsHelper = new BoundsHelper();
    }

    /**
     * A null argument is ignored and the current puzzle stays installed. Otherwise the old
     * puzzle's cells are hidden, its ornaments are released and every child and overlay is
     * removed, before the new puzzle is attached.
     */
    public void setLayoutPuzzle(Puzzle layoutPuzzle) {
        if (layoutPuzzle == null) {
            return;
        }
        if (this.layoutPuzzle != null) {
            for (ImageLayout il : this.layoutPuzzle.getImageLayouts()) {
                if (il != null) {
                    il.setVisibility(View.INVISIBLE);
                }
            }
            for (Ornament o : this.layoutPuzzle.getOrnaments()) {
                o.release();
            }
            // This removes the old cells and ornaments and, when no external container is set, the
            // old overlays as well.
            this.removeAllViews();
            selectedLayout = null;
            if (selectedLayoutContainer != null) {
                selectedLayoutContainer.removeAllViews();
            }
            hintView = null;
        }
        this.layoutPuzzle = layoutPuzzle;

        if (this.layoutPuzzle == null) {
            return;
        }
        dragging = false;
        // The puzzle receives a back-reference before its views are added.
        this.layoutPuzzle.setCollageView(this);
        // Each cell becomes a child and reports taps back through onSelectedLayout.
        for (ImageLayout il : this.layoutPuzzle.getImageLayouts()) {
            addView(il);
            il.setSelectedLayoutListener(this);
        }

        // Ornaments are prepared and added after the cells, so their higher child index draws them
        // above the cells.
        for (Ornament o : this.layoutPuzzle.getOrnaments()) {
            o.prepare();
            addView(o);
        }
        // The selection frame starts hidden, and the hint view gets MATCH_PARENT (-1) in both
        // dimensions so it covers its whole host.
        selectedLayout = new SelectedLayout(getContext());
        selectedLayout.setLayoutPuzzle(this.layoutPuzzle);
        selectedLayout.setVisibility(View.INVISIBLE);
        hintView = new HintView(getContext(), this.layoutPuzzle);
        hintView.showHint = false;
        // Clearing this makes the next scaleLayoutWidth or scaleLayoutHeight call re-read the
        // view's current size.
        layoutSize = null;
        if (selectedLayoutContainer != null) {
            selectedLayoutContainer.addView(selectedLayout);
            selectedLayoutContainer.addView(hintView, new LayoutParams(-1, -1));
        } else {
            addView(selectedLayout);
            addView(hintView, new LayoutParams(-1, -1));
        }

        //Refresh dividers
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CollageView.this.layoutPuzzle.getDividers() != null) {
                    refreshLayout();
                    requestLayout();
                }
            }
        }, 500);

        //Hide hint view
        handler.postDelayed(new Runnable() {
            // Captures the hint view current at posting time. If setLayoutPuzzle runs again within
            // 1500 ms, the field no longer matches this copy and the task does nothing.
            private HintView hintView = CollageView.this.hintView;

            @Override
            public void run() {
                if (dragging)
                    return;
                if (CollageView.this.hintView == null || CollageView.this.selectedLayout == null)
                    return;
                if (hintView != CollageView.this.hintView)
                    return;
                // The hint is hidden only when no cell is selected, so an active selection keeps
                // its hint on screen.
                if (CollageView.this.selectedLayout.getVisibility() != View.VISIBLE) {
                    CollageView.this.hintView.showHint = false;
                    CollageView.this.hintView.setVisibility(View.INVISIBLE);
                }
            }
        }, 1500);
        invalidate();
    }

    public Puzzle getLayoutPuzzle() {
        return layoutPuzzle;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With two or more pointers down, every cell is told the pointer count before any other
        // handling.
        if (ev.getPointerCount() >= 2 && layoutPuzzle != null) {
            for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
                il.setPoint(ev.getPointerCount());
            }
        }

        // Drag mode takes precedence over every other touch handling, including the touch-enabled
        // check.
        if (dragView != null) {
            return handleDragTouch(ev);
        }

        if (layoutPuzzle != null)
            touchEnabled = layoutPuzzle.isTouchEnabled();
        // Edge dragging needs an installed puzzle with vertical edges and touch enabled; otherwise
        // events go to the children as usual.
        if (!touchEnabled || layoutPuzzle == null || layoutPuzzle.getVerticalEdges() == null) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (hideMenuListener != null)
                    ;
            }
            return super.dispatchTouchEvent(ev);
        }

        // getAction() is compared whole, so pointer-down and pointer-up actions, which carry
        // pointer index bits, match none of these branches and go straight to the settled check at
        // the end.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            selectedVerticalEdge = null;
            selectedHorizontalEdge = null;
            selectedCorner = null;

            lastTouch.set(ev.getX(), ev.getY());

            boolean hit = false;
            // The vertical edges are searched first, then the horizontal ones. A touch where both
            // cross selects one of each, and MOVE then drags both together with any corner hit.
            for (VerticalEdge edge : layoutPuzzle.getVerticalEdges()) {
                if (edge.contains(ev.getX(), ev.getY())) {
                    selectedVerticalEdge = edge;
                    hit = true;
                    break;
                }
            }
            for (HorizontalEdge edge : layoutPuzzle.getHorizontalEdges()) {
                if (edge.contains(ev.getX(), ev.getY())) {
                    selectedHorizontalEdge = edge;
                    hit = true;
                    break;
                }
            }
            // Corner hit tests need up-to-date divider and path geometry, so the layout is
            // refreshed before they run. getCorners() is only iterated when it is not null.
            if (layoutPuzzle.getCorners() != null) {
                refreshLayout();
                for (Corner corner : layoutPuzzle.getCorners()) {
                    if (corner.contains(ev.getX(), ev.getY())) {
                        selectedCorner = corner;
                        hit = true;
                        break;
                    }
                }
            }
            // A hit marks the drag as unfinished on the puzzle and shows the hint overlay while
            // dragging.
            if (hit) {
                dragging = true;
                layoutPuzzle.setDragFinished(false);
                if (hintView != null) {
                    hintView.showHint = true;
                    hintView.setVisibility(View.VISIBLE);
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves count only while the pointer is more than 10 px inside
            // getLeft/getRight/getTop/getBottom. Outside that band lastTouch is not updated, so
            // the next accepted move applies the whole gap at once; leaving at y=100 and coming
            // back at y=140 gives a single 40 px step.
            if (ev.getX() > getLeft() + 10 && ev.getX() < getRight() - 10 &&
                    ev.getY() > getTop() + 10 && ev.getY() < getBottom() - 10) {
                // The Y offset drives the vertical edge and the X offset drives the horizontal
                // edge, while the corner receives both.
                float offsetY = ev.getY() - lastTouch.y;
                moveVerticalEdge(offsetY);
                float offsetX = ev.getX() - lastTouch.x;
                moveHorizontalEdge(offsetX);
                moveCorner(offsetX, offsetY);
                if (onMoveListener != null)
                    onMoveListener.onMove();
                // lastTouch is updated only after the moves, so each offset is measured from the
                // previously applied position.
                lastTouch.y = ev.getY();
                lastTouch.x = ev.getX();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // When no cell is selected, the hint is hidden at once and its showHint flag is
            // cleared 200 ms later.
            layoutPuzzle.setDragFinished(true);
            if (selectedLayout != null && hintView != null) {
                if (selectedLayout.getVisibility() == View.INVISIBLE) {
                    hintView.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hintView.showHint = false;
                        }
                    }, 200);
                }
            }
        }
        if (hintView != null)
            hintView.invalidate();
        // While the puzzle reports its layout as unsettled, a layout pass is requested and the
        // event is consumed, so no child receives it.
        if (!layoutPuzzle.isLayoutSettled()) {
            requestLayout();
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * All-or-nothing check before moving the selected edge by offsetY. Each neighbour is
     * trial-moved: a neighbouring VerticalEdge shifts as a whole, while any other neighbour above
     * has only its bottom moved. The first neighbour that becomes too small or leaves the bounds
     * cancels the whole move.
     */
    public void moveVerticalEdge(float offsetY) {
        Geometry geometry = Geometry.getInstance();
        if (selectedVerticalEdge != null) {
            boolean canMove = true;
            for (Edge edge : selectedVerticalEdge.getAboveEdges()) {
                edge.getLocationRect(tempRect);
                boundsHelper.setLocationRect(tempRect);

                if (edge instanceof VerticalEdge) {
                    boundsHelper.changeBottom(offsetY);
                    boundsHelper.changeTop(offsetY);
                } else {
                    boundsHelper.changeBottom(offsetY);
                }
                boundsHelper.getLocationRect(tempRect);

                // Refused when boundsHelper's height is at or below geometry's minimum, when the
                // trial top is negative, or when the bottom, truncated to int, exceeds the maximum
                // height; a bottom of 800.9 against a maximum of 800 truncates to 800 and still
                // passes.
                if (boundsHelper.getRectHeight() <= geometry.getMinSize()
                        || tempRect.top < 0.0f
                        || (int) tempRect.bottom > geometry.getMaxHeight()) {
                    canMove = false;
                    break;
                }
            }

            // Neighbours below mirror the above case: a VerticalEdge shifts whole, while any other
            // neighbour has only its top moved by the offset.
            for (Edge edge : selectedVerticalEdge.getBelowEdges()) {
                edge.getLocationRect(tempRect);
                boundsHelper.setLocationRect(tempRect);

                if (edge instanceof VerticalEdge) {
                    boundsHelper.changeBottom(offsetY);
                    boundsHelper.changeTop(offsetY);
                } else {
                    boundsHelper.changeTop(offsetY);
                }
                boundsHelper.getLocationRect(tempRect);

                if (boundsHelper.getRectHeight() <= geometry.getMinSize()
                        || tempRect.top < 0.0f
                        || (int) tempRect.bottom > geometry.getMaxHeight()) {
                    canMove = false;
                    break;
                }
            }
            // Positive offsets go to moveDown and everything else, including zero, goes to moveUp;
            // both receive the signed offset unchanged.
            if (canMove) {
                if (offsetY > 0) {
                    selectedVerticalEdge.moveDown(offsetY);
                } else {
                    selectedVerticalEdge.moveUp(offsetY);
                }
            }
        }
    }

    /**
     * Horizontal counterpart of moveVerticalEdge. Left neighbours that are not HorizontalEdge grow
     * or shrink on their right side, right neighbours on their left side, and every trial is
     * checked against the minimum size, a left of 0 and the maximum width.
     */
    public void moveHorizontalEdge(float offsetX) {
        Geometry geometry = Geometry.getInstance();
        if (selectedHorizontalEdge != null) {
            boolean canMove = true;
            for (Edge edge : selectedHorizontalEdge.getLeftEdges()) {
                edge.getLocationRect(tempRect);
                boundsHelper.setLocationRect(tempRect);

                if (edge instanceof HorizontalEdge) {
                    boundsHelper.changeLeft(offsetX);
                    boundsHelper.changeRight(offsetX);
                } else {
                    boundsHelper.changeRight(offsetX);
                }
                boundsHelper.getLocationRect(tempRect);
                if (boundsHelper.getRectWidth() <= geometry.getMinSize()
                        || tempRect.left < 0.0f
                        || (int) tempRect.right > geometry.getMaxWidth()) {
                    canMove = false;
                    break;
                }
            }
            for (Edge edge : selectedHorizontalEdge.getRightEdges()) {
                edge.getLocationRect(tempRect);
                boundsHelper.setLocationRect(tempRect);

                if (edge instanceof HorizontalEdge) {
                    boundsHelper.changeLeft(offsetX);
                    boundsHelper.changeRight(offsetX);
                } else {
                    boundsHelper.changeLeft(offsetX);
                }
                boundsHelper.getLocationRect(tempRect);
                if (boundsHelper.getRectWidth() <= geometry.getMinSize()
                        || tempRect.left < 0.0f
                        || (int) tempRect.right > geometry.getMaxWidth()) {
                    canMove = false;
                    break;
                }
            }

            if (canMove) {
                if (offsetX > 0) {
                    selectedHorizontalEdge.moveRight(offsetX);
                } else {
                    selectedHorizontalEdge.moveLeft(offsetX);
                }
            }
        }
    }

    /**
     * Corners move with no bounds check; X is applied before Y, and refreshLayout then rebuilds
     * every path, because a corner reshapes the paths around it.
     */
    public void moveCorner(float offsetX, float offsetY) {
        if (selectedCorner != null) {
            if (offsetX > 0) {
                selectedCorner.moveRight(offsetX);
            } else {
                selectedCorner.moveLeft(offsetX);
            }
            if (offsetY > 0) {
                selectedCorner.moveDown(offsetY);
            } else {
                selectedCorner.moveUp(offsetY);
            }
            refreshLayout();
        }
    }

    /**
     * Three passes, in order: every divider's preUpdate, then each PathLayout rebuilds its path
     * and its drawn path, then every divider's postUpdate. Expects getDividers() to be non-null.
     */
    private void refreshLayout() {
        for (Divider d : layoutPuzzle.getDividers()) {
            d.preUpdate();
        }
        for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
            if (il instanceof PathLayout) {
                PathLayout pl = (PathLayout) il;
                pl.updatePath();
                pl.updatePathDraw();
            }
        }
        for (Divider d : layoutPuzzle.getDividers()) {
            d.postUpdate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    private Paint borderPaint = new Paint();

    /**
     * Consumes every event while a drag view exists. DOWN only records lastTouch; MOVE moves the
     * floating image; UP drops it on a cell, or back on its source cell.
     */
    public boolean handleDragTouch(MotionEvent ev) {
        if (swapInProgress) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouch.set(ev.getX(), ev.getY());
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            // A zero in either coordinate counts as unset, so the first MOVE sets the point and
            // produces a zero offset. A real position on the x=0 or y=0 line is also treated as
            // unset.
            if (lastDragPoint.x == 0 || lastDragPoint.y == 0) {
                lastDragPoint.set(ev.getX(), ev.getY());
            }

            // Example: from (120,300) to (135,290), offsetY is -10 and goes to moveUp(-10), and
            // offsetX is 15 and goes to moveRight(15).
            float offsetY = ev.getY() - lastDragPoint.y;
            if (offsetY > 0) {
                dragView.moveDown(offsetY);
            } else {
                dragView.moveUp(offsetY);
            }

            float offsetX = ev.getX() - lastDragPoint.x;
            if (offsetX > 0) {
                dragView.moveRight(offsetX);
            } else {
                dragView.moveLeft(offsetX);
            }

            // Only the cell under the pointer loses its avoid flag, which marks it as the drop
            // target; every other cell is marked to avoid.
            for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
                if (il.contains(ev.getX(), ev.getY())) {
                    il.setIsAvoid(false);
                } else {
                    il.setIsAvoid(true);
                }
                il.invalidate();
            }

            lastDragPoint.x = ev.getX();
            lastDragPoint.y = ev.getY();

            invalidate();

        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // On release, every cell containing the pointer is swapped with the dragged image. If
            // none contains it, the image is swapped with its own source cell, which ends drag
            // mode without changing any cell.
            lastDragPoint = new PointF(0, 0);
            boolean isbackmove = true;
            for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
                il.setIsAvoid(false);
                if (dragView != null && il.contains(ev.getX(), ev.getY())) {
                    swapLayouts(il);
                    isbackmove = false;
                }
                il.invalidate();
            }
            if (isbackmove && dragView != null) {
                ImageLayout dragedLayout = dragView.getImageLayout();
                swapLayouts(dragedLayout);
            }
            invalidate();
        }

        return true;
    }


    /**
     * Exchanges per-cell attributes, then bitmaps. The source cell is overwritten from il first,
     * and il is then filled from the container's own getters, so the container must still hold the
     * source values captured when the drag began.
     */
    private void swapLayouts(final ImageLayout il) {
        if (dragView == null || dragView.getImageLayout() == null || il == null)
            return;
        dragView.getImageLayout().setIsMaskColor(il.isMaskColor());
        dragView.getImageLayout().setMaskColor(il.getMaskColor());
        dragView.getImageLayout().setOriImageUri(il.getOriImageUri());
        dragView.getImageLayout().setGpuFilterType(il.getGpuFilterType());
        dragView.getImageLayout().setOrder(il.getOrder());
        dragView.getImageLayout().setBitwithuri(il.getBitwithuri());

        il.setIsMaskColor(dragView.isMaskColor());
        il.setMaskColor(dragView.getMaskColor());
        il.setOriImageUri(dragView.getOriImageUri());
        il.setGpuFilterType(dragView.getGpuFilterType());
        il.setOrder(dragView.getOrder());
        il.setBitwithuri(dragView.getBitwithuri());

        // SwapRecord's static lists keep only the latest swap: both cells' new URIs, source cell
        // first, and both new orders, target cell first.
        SwapRecord.uriList.clear();
        SwapRecord.uriList.add(dragView.getImageLayout().getOriImageUri());
        SwapRecord.uriList.add(il.getOriImageUri());

        SwapRecord.orderList.clear();
        SwapRecord.orderList.add(il.getOrder());
        SwapRecord.orderList.add(dragView.getImageLayout().getOrder());

        // Smaller-to-larger size ratio. Sizes 400 and 450 give 0.889 and a direct swap; 300 and
        // 450 give 0.667 and the crop path. If both sizes are 0, the ratio is NaN, which fails the
        // comparison and takes the crop path.
        float imagesize1 = il.getImageSize();
        float imagesize2 = dragView.getImageSize();
        float size = Math.min(imagesize1, imagesize2) / Math.max(imagesize1, imagesize2);
        if (size > 0.8) {
            // Direct swap: each cell takes the other's bitmap along with the other's display
            // matrix, then the container is removed and drag mode ends synchronously.
            dragView.getImageLayout().replaceBitmap(il.getmBitmap(), il.getDisplayMatrix());
            il.replaceBitmap(dragView.getmBitmap(), dragView.getDisplayMatrix());
            il.invalidate();
            dragView.getImageLayout().invalidate();
            removeView(dragView);
            dragView = null;
        } else {
            // Sizes differ too much: crop each bitmap to the other layout's size before swapping
            final BitmapCropper bitmapZoomer = new BitmapCropper();
            // The first cropper fits il's bitmap to the source cell's size, and the second fits
            // the dragged bitmap to il's size.
            bitmapZoomer.init(getContext(), il.getmBitmap(), dragView.getImageLayout().getImageSize());

            final BitmapCropper bitmapZoomer2 = new BitmapCropper();
            bitmapZoomer2.init(getContext(), dragView.getmBitmap(), il.getImageSize());

            // The second crop starts only when the first finishes, so the two replacements run in
            // sequence. dragView stays set until the second crop finishes; until then, touches are
            // routed to handleDragTouch and ignored.
            bitmapZoomer.setOnCropFinishListener(new CropFinishListener() {
                @Override
                public void onBitmapCropFinish(final Bitmap b) {
                    // Hands the first cropped bitmap to the source cell with il's display matrix,
                    // then starts the second crop.
                    if (dragView == null || dragView.getImageLayout() == null)
                        return;
                    GPUFilterType filterType = dragView.getImageLayout().getGpuFilterType();
                    filterType = GPUFilterType.NOFILTER;
                    if (filterType == GPUFilterType.NOFILTER) {
                        dragView.getImageLayout().replaceBitmap(b, il.getDisplayMatrix());
                    } else {
                        final ImageLayout drageLayout = dragView.getImageLayout();
                        FilterHelper.applyFilter(getContext(), b, filterType, new OnPostFilteredListener() {

                            @Override
                            public void postFiltered(Bitmap resultBitmap) {
                                if (b != null && !b.isRecycled()) {
                                    b.recycle();
                                }
                                drageLayout.replaceBitmap(resultBitmap, il.getDisplayMatrix());
                            }
                        });
                    }
                    bitmapZoomer2.start();
                }
            });
            bitmapZoomer2.setOnCropFinishListener(new CropFinishListener() {
                @Override
                public void onBitmapCropFinish(final Bitmap b) {
                    // If drag mode already ended, the second result is dropped and only the busy
                    // flag is cleared.
                    if (dragView == null) {
                        swapInProgress = false;
                        return;
                    }
                    GPUFilterType filterType = dragView.getGpuFilterType();
                    filterType = GPUFilterType.NOFILTER;
                    if (filterType == GPUFilterType.NOFILTER) {
                        // The target cell receives the cropped dragged bitmap, which ends drag
                        // mode and re-enables drag touches.
                        il.replaceBitmap(b, dragView.getDisplayMatrix());
                        dragView = null;
                        swapInProgress = false;
                    } else {
                        final Matrix matrix = dragView.getDisplayMatrix();
                        FilterHelper.applyFilter(getContext(), b, filterType, new OnPostFilteredListener() {

                            @Override
                            public void postFiltered(Bitmap resultBitmap) {
                                if (b != null && !b.isRecycled()) {
                                    b.recycle();
                                }
                                il.replaceBitmap(resultBitmap, matrix);
                                dragView = null;
                                swapInProgress = false;
                            }
                        });
                    }
                }
            });
            // The flag is set before cropping starts, so touches arriving meanwhile are ignored.
            // The container leaves the view tree at once, but dragView keeps its reference for the
            // callbacks.
            swapInProgress = true;
            bitmapZoomer.start();

            removeView(dragView);
        }
    }

    /**
     * Renders the collage at w×h for export. Every cell is drawn first and every ornament on top,
     * with view coordinates scaled to output by geometry.scaleToOutput. While drawing, the method
     * records whether any cell uses a filter, a basic or round draw, or a path draw, and reports
     * the results through analyticsListener.
     */
    public void drawCollage(Canvas c, int w, int h) {
        if (layoutPuzzle == null)
            return;
        boolean isFilter = false;
        boolean isRound = false;
        boolean isIrregular = false;
        for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
            if (il.getGpuFilterType() != GPUFilterType.NOFILTER) {
                isFilter = true;
            }
            if (il.getLayoutDraw() instanceof BasicLayoutDraw || il.getLayoutDraw() instanceof RoundLayoutDraw) {
                isRound = true;
            }
            if (il.getLayoutDraw() instanceof PathLayoutDraw) {
                isIrregular = true;
            }
            drawLayout(il, c, w, h);
        }

        for (Ornament o : layoutPuzzle.getOrnaments()) {
            RectF destRect = new RectF();
            o.getLocationRect(destRect);
            Geometry geometry = Geometry.getInstance();
            destRect = new RectF(
                    geometry.scaleToOutput(destRect.left, w, getWidth()),
                    geometry.scaleToOutput(destRect.top, h, getHeight()),
                    geometry.scaleToOutput(destRect.right, w, getWidth()),
                    geometry.scaleToOutput(destRect.bottom, h, getHeight()));
            Bitmap bitmap = o.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                c.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), destRect, null);
            }
        }

        Map<String, String> paramMap = new HashMap<String, String>();
        if (isFilter)
            paramMap.put("isFilter", "YES");
        else
            paramMap.put("isFilter", "NO");
        if (paddingLayout == 0) {
            paramMap.put("isPadding", "NO");
        } else {
            paramMap.put("isPadding", "YES");
        }
        if (isRound) {
            paramMap.put("isRound", "YES");
        } else {
            paramMap.put("isRound", "NO");
        }
        if (isIrregular)
            paramMap.put("isIrregular", "YES");
        else
            paramMap.put("isIrregular", "NO");
        // Only the exact square check is made, so any non-square output, whatever its ratio, is
        // reported as "5:4".
        if (w == h) {
            paramMap.put("isScale", "1:1");
        } else {
            paramMap.put("isScale", "5:4");
        }
        // Both events are sent only when a listener is set; the second carries the template name.
        if (analyticsListener != null) {
            analyticsListener.onEvent("share4", paramMap);
        }
        Map<String, String> paramMap1 = new HashMap<String, String>();
        paramMap1.put("templateName", layoutPuzzle.getName());
        if (analyticsListener != null) {
            analyticsListener.onEvent("template4", paramMap1);
        }
    }

    /**
     * Draws one cell clipped to its display rectangle scaled to the output size. save and restore
     * wrap the work, so neither the clip nor the mask fill carries over to the next cell.
     */
    public void drawLayout(ImageLayout layout, Canvas c, int w, int h) {
        c.save();
        RectF destRect = new RectF();
        layout.getDisplayRect(destRect);
        Geometry geometry = Geometry.getInstance();
        c.clipRect(new RectF(
                geometry.scaleToOutput(destRect.left, w, getWidth()),
                geometry.scaleToOutput(destRect.top, h, getHeight()),
                geometry.scaleToOutput(destRect.right, w, getWidth()),
                geometry.scaleToOutput(destRect.bottom, h, getHeight())));
        if (layout.getLayoutDraw() != null) {
            // Cells with a custom draw switch this view to a software layer before delegating,
            // passing both the output and the view sizes.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            layout.getLayoutDraw().draw(c, w, h, getWidth(), getHeight());
        } else {
            // Without a custom draw, the cell's drawable must be a BitmapHolderDrawable, or the
            // cast fails.
            BitmapHolderDrawable bhd = (BitmapHolderDrawable) layout.getDrawable();
            if (bhd != null) {
                Bitmap b = bhd.getBitmap();
                if (b != null && !b.isRecycled()) {
                    Matrix matrix = layout.getImageViewMatrix();
                    // The matrix is copied so the cell's own on-screen matrix stays unchanged.
                    matrix = new Matrix(matrix);
                    // A single horizontal ratio scales both axes after the cell offset is added.
                    // With a view width of 1000 and an output of 2000 the scale is 2, so a cell at
                    // left 100 starts at 200 in the output.
                    float scale = (float) w / getWidth();
                    matrix.postTranslate(destRect.left, destRect.top);
                    matrix.postScale(scale, scale);
                    c.drawBitmap(b, matrix, null);
                }
            }
        }
        // The mask colour is painted over the clipped cell after its image, so it tints exactly
        // that cell.
        if (layout.isMaskColor()) {
            int color = layout.getMaskColor();
            c.drawColor(color);
        }
        c.restore();
    }



    /**
     * Enters drag mode. The container is added as the topmost child, and every cell starts in
     * avoid mode until the pointer passes over it. Needs an installed puzzle.
     */
    public void setDragView(ImageContainer dragView) {
        this.dragView = dragView;
        addView(this.dragView);
        for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
            il.setIsAvoid(true);
            il.invalidate();
        }
    }

    /**
     * Hides the hint only when no cell is selected; setLayoutPuzzle creates the hint view together
     * with selectedLayout.
     */
    public void hideHintView() {
        if (selectedLayout != null && selectedLayout.getVisibility() != View.VISIBLE) {
            hintView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSelectedLayout(ImageLayout layout) {
        AppLog.log("onSelectedLayout");
        layout.invalidate();
        if (selectedLayout == null || hintView == null)
            return;

        if (selectedLayout.getVisibility() == View.VISIBLE
                && selectedLayout.getSelectedImageLayout() == layout) {
            hintView.setHintControlState(HintView.ControlState.ALL);
            selectedLayout.setVisibility(View.INVISIBLE);
            hintView.setHintVisibility(View.INVISIBLE);
            if (selectEditListener != null) {
                selectEditListener.onSelectEdit(selectedLayout.getVisibility() == View.VISIBLE);
            }
        } else {
            RectF locRect = new RectF();
            layout.getDisplayRect(locRect);
            selectedLayout.setLocationRect(locRect);

            // The layout listener moves from the previous cell to the new one, so only the
            // selected cell feeds the frame.
            ImageLayout l = selectedLayout.getSelectedImageLayout();
            if (l != null) {
                l.setLayoutListener(null);
            }
            layout.setLayoutListener(selectedLayout);
            selectedLayout.setSelectedImageLayout(layout);
            hintView.setHintControlState(HintView.ControlState.SINGLE);
            hintView.setImageLayout(layout);
            selectedLayout.setVisibility(View.VISIBLE);
            hintView.showHint = true;
            hintView.setHintVisibility(View.VISIBLE);
            hintView.invalidate();
            if (selectEditListener != null) {
                selectEditListener.onSelectEdit(selectedLayout.getVisibility() == View.VISIBLE);
            }
        }
    }

    /**
     * Tracked host size used by the scale methods. It is read lazily from the view and then
     * accumulates scaled float values, so repeated scaling does not compound integer rounding:
     * 1000 scaled by 1.1 twice gives 1210.
     */
    private PointF layoutSize;

    /**
     * Scales the template horizontally. Cell rectangles and vertical edges are scaled with
     * scaleRect, and path cells rescale their paths. Horizontal edges move only their centre and
     * keep their half-width, so their thickness stays unchanged.
     */
    public void scaleLayoutWidth(float scale) {
        if (layoutPuzzle == null) {
            return;
        }
        Geometry geometry = Geometry.getInstance();
        RectF tempRect = new RectF();
        for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
            il.getLocationRect(tempRect);
            geometry.scaleRect(tempRect, scale, 1);
            RectF nRect = new RectF();
            nRect.left = tempRect.left * scale;
            il.setLocationRect(tempRect);
            if (il instanceof PathLayout) {
                PathLayout l = (PathLayout) il;
                l.scaleWidth(scale);
            }
        }
        for (VerticalEdge edge : layoutPuzzle.getVerticalEdges()) {
            edge.getLocationRect(tempRect);
            geometry.scaleRect(tempRect, scale, 1);
            edge.setLocationRect(tempRect);
        }
        for (HorizontalEdge edge : layoutPuzzle.getHorizontalEdges()) {
            edge.getLocationRect(tempRect);
            float centerX = tempRect.left + tempRect.width() / 2;
            centerX = geometry.scaleValue(centerX, scale);
            float halfWidth = tempRect.width() / 2;
            tempRect.left = centerX - halfWidth;
            tempRect.right = centerX + halfWidth;
            edge.setLocationRect(tempRect);
        }
        if (layoutSize == null) {
            layoutSize = new PointF(getWidth(), getHeight());
        }
        // The new width is written into the existing layout params with +0.5 rounding (1099.6
        // becomes 1100); this method only invalidates, so the size takes effect on the next layout
        // pass.
        LayoutParams params = (LayoutParams) this.getLayoutParams();
        layoutSize.x = geometry.scaleValue(layoutSize.x, scale);
        params.width = (int) (layoutSize.x + 0.5f);
        if (hintView != null) {
            hintView.scaleWidth(scale);
        }

        invalidate();
    }

    /**
     * Vertical counterpart of scaleLayoutWidth: vertical edges keep their half-height and move
     * only their centre, while horizontal edges and cells are scaled with scaleRect.
     */
    public void scaleLayoutHeight(float scale) {
        if (layoutPuzzle == null) {
            return;
        }
        Geometry geometry = Geometry.getInstance();
        RectF tempRect = new RectF();
        for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
            il.getLocationRect(tempRect);
            geometry.scaleRect(tempRect, 1, scale);
            il.setLocationRect(tempRect);
            if (il instanceof PathLayout) {
                PathLayout pl = (PathLayout) il;
                pl.scaleHeight(scale);
            }
        }

        for (VerticalEdge edge : layoutPuzzle.getVerticalEdges()) {
            edge.getLocationRect(tempRect);
            float centerY = tempRect.top + tempRect.height() / 2;
            centerY = geometry.scaleValue(centerY, scale);
            float halfHeight = tempRect.height() / 2;
            tempRect.top = centerY - halfHeight;
            tempRect.bottom = centerY + halfHeight;
            edge.setLocationRect(tempRect);
        }
        for (HorizontalEdge edge : layoutPuzzle.getHorizontalEdges()) {
            edge.getLocationRect(tempRect);
            geometry.scaleRect(tempRect, 1, scale);
            edge.setLocationRect(tempRect);
        }

        if (layoutSize == null) {
            layoutSize = new PointF(getWidth(), getHeight());
        }
        LayoutParams params = (LayoutParams) this.getLayoutParams();
        layoutSize.y = geometry.scaleValue(layoutSize.y, scale);
        params.height = (int) (layoutSize.y + 0.5f);
        if (hintView != null) {
            hintView.scaleHeight(scale);
        }
        invalidate();
    }

    /**
     * Replaces the selected cell's bitmap with a filtered copy rotated 90° about its centre and
     * records the rotation on the cell's bitwithuri. Returns the new bitmap, or null when nothing
     * is selected or the bitmap is missing or recycled.
     */
    public Bitmap rotateSelectedBitmap() {
        if (selectedLayout != null) {
            ImageLayout selectedImage = selectedLayout.getSelectedImageLayout();
            if (selectedImage != null) {
                Bitmap b = selectedImage.getmBitmap();
                if (b != null && !b.isRecycled()) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90, b.getWidth() / 2, b.getHeight() / 2);
                    Bitmap rb = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
                            matrix, true);
                    // The old bitmap is detached from the view before it is recycled, so the view
                    // never draws a recycled bitmap. The block is skipped if createBitmap returned
                    // the same object.
                    if (b != rb) {
                        if (b != null && !b.isRecycled()) {
                            selectedImage.setImageBitmap(null);
                            b.recycle();
                        }
                    }
                    selectedImage.resetBitmap(rb, selectedImage.getDisplayMatrix(), 1.0f, 4.0f);
                    selectedImage.getBitwithuri().addRotation();
                    return rb;
                }
            }
        }
        return null;
    }

    public void mirrorSelected() {
        if (selectedLayout != null) {
            ImageLayout layout = selectedLayout.getSelectedImageLayout();
            if (layout != null)
                layout.mirror();
        }
    }

    public void flipSelected() {
        if (selectedLayout != null) {
            ImageLayout layout = selectedLayout.getSelectedImageLayout();
            if (layout != null)
                layout.flip();
        }
    }

    /**
     * Steps the scale by 0.15 with 100 as the second argument; from 1.0 it goes to 0.85. No
     * clamping happens here, and zoomInSelected steps the other way, to 1.15.
     */
    public void zoomOutSelected() {
        if (selectedLayout != null) {
            ImageLayout layout = selectedLayout.getSelectedImageLayout();
            if (layout != null)
                layout.zoomTo(layout.getScale() - 0.15f, 100);
        }
    }

    public void zoomInSelected() {
        if (selectedLayout != null) {
            ImageLayout layout = selectedLayout.getSelectedImageLayout();
            if (layout != null)
                layout.zoomTo(layout.getScale() + 0.15f, 100);
        }
    }

    /**
     * Moves the selected image by 1% of the cell size along one axis; in a 600 px tall cell, TOP
     * moves it by -6. A null layout or no selection does nothing.
     */
    public void nudgeSelected(Direction dir) {
        if (selectedLayout != null) {
            ImageLayout layout = selectedLayout.getSelectedImageLayout();
            if (layout == null)
                return;
            float offsetX = 0, offsetY = 0;
            switch (dir) {
                case TOP:
                    offsetY = -layout.getHeight() * 0.01f;
                    break;
                case BOTTOM:
                    offsetY = layout.getHeight() * 0.01f;
                    break;
                case RIGHT:
                    offsetX = layout.getWidth() * 0.01f;
                    break;
                case LEFT:
                    offsetX = -layout.getWidth() * 0.01f;
                    break;
                default:
                    break;
            }
            layout.moveImage(offsetX, offsetY);
        }
    }

    /**
     * Toggles the selected cell's draw. A cell without a basic draw gets one; a cell that already
     * has one switches to its shape, to a round draw when layoutRound is non-zero, or to none. The
     * first matching type wins in the order shown.
     */
    public void updateSelectedLayoutDraw() {
        if (selectedLayout != null) {
            ImageLayout layout = selectedLayout.getSelectedImageLayout();
            if (layout == null)
                return;
            if (!(layout.getLayoutDraw() instanceof BasicLayoutDraw)) {
                layout.setLayoutDraw(new BasicLayoutDraw(layout));
            } else if (layout instanceof ShapeLayout) {
                ShapeLayout sl = (ShapeLayout) layout;
                layout.setLayoutDraw(new PathLayoutDraw(layout, sl.getDrawPath()));
            } else if (layout instanceof FreeShapeLayout) {
                FreeShapeLayout fsl = (FreeShapeLayout) layout;
                layout.setLayoutDraw(new PathLayoutDraw(layout, fsl.getDrawPath()));
            } else if (layout instanceof PathLayout) {
                PathLayout pl = (PathLayout) layout;
                layout.setLayoutDraw(new PathLayoutDraw(layout, pl.getPath()));
            } else if (layoutRound != 0) {
                RoundLayoutDraw rld = new RoundLayoutDraw(layout);
                rld.setLayoutRound(layoutRound);
                rld.setRoundType(layoutPuzzle.getRoundType());
                layout.setLayoutDraw(rld);
            } else {
                // A null draw makes drawLayout fall back to plain bitmap drawing with the cell's
                // matrix.
                layout.setLayoutDraw(null);
            }
            layout.invalidate();
        }
    }

    private float paddingLayout;

    /**
     * Returns 0 without a puzzle. Otherwise every cell and corner receives the raw padding, the
     * raw value is kept for getPaddingLayout and for drawCollage's isPadding report, and
     * geometry.toPadding of it is returned.
     */
    public float applyPadding(float padding) {
        if (layoutPuzzle == null) {
            return 0;
        }
        Geometry geometry = Geometry.getInstance();
        paddingLayout = geometry.toPadding(padding);
        paddingLayout = padding;
        for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
            il.setPaddingLayout(padding);
        }

        if (layoutPuzzle.getCorners() != null) {
            for (Corner c : layoutPuzzle.getCorners()) {
                c.setPaddingLayout(padding);
            }
        }
        return geometry.toPadding(padding);
    }

    /**
     * Non-null while the error dialog exists; this keeps a second dialog from opening until a
     * button clears it.
     */
    AlertDialog errorDialog;

    /**
     * Builds the error dialog on DownloadManager.context with cancel and feedback buttons, and
     * logs a Firebase event when it is shown and on each button. Each button dismisses the dialog,
     * clears the field and calls the matching HideMenuListener method. Any exception is only
     * printed.
     */
    public void showErrorDialog() {
        try {
            if (errorDialog == null) {
                errorDialog = new AlertDialog.Builder(DownloadManager.context)
                        .setTitle("")
                        .setMessage(ResourceIds.string.error_out)
                        .setNegativeButton(ResourceIds.string.warning_to_notice_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                errorDialog.dismiss();
                                errorDialog.cancel();
                                errorDialog = null;
                                try {
                                    FirebaseAnalytics mFirebaseAnalytics = AnalyticsHelper.getAnalytics();
                                    Bundle params = new Bundle();
                                    params.putInt("bug_layoutpuzzle_cancel", 1);
                                    if (null != mFirebaseAnalytics) {
                                        mFirebaseAnalytics.logEvent(AnalyticsHelper.eventName, params);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                hideMenuListener.unknownError();
                            }
                        })
                        .setPositiveButton(ResourceIds.string.rate_suggest_right, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                errorDialog.dismiss();
                                errorDialog.cancel();
                                errorDialog = null;
                                try {
                                    FirebaseAnalytics mFirebaseAnalytics = AnalyticsHelper.getAnalytics();
                                    Bundle params = new Bundle();
                                    params.putInt("bug_layoutpuzzle_feedback", 1);
                                    if (null != mFirebaseAnalytics) {
                                        mFirebaseAnalytics.logEvent(AnalyticsHelper.eventName, params);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                hideMenuListener.toMailFeedback();
                            }
                        }).create();
                errorDialog.show();
                try {
                    FirebaseAnalytics mFirebaseAnalytics = AnalyticsHelper.getAnalytics();
                    Bundle params = new Bundle();
                    params.putInt("bug_layoutpuzzle", 1);
                    if (null != mFirebaseAnalytics) {
                        mFirebaseAnalytics.logEvent(AnalyticsHelper.eventName, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the rounding first, even without a puzzle, in which case the error dialog is shown
     * instead. Zero removes round draws; a non-zero value gives cells without a draw a round draw,
     * then sets the radius on every round draw. Cells with a basic or path draw keep it.
     */
    public void setLayoutRound(float scale) {
        layoutRound = scale;
        if (layoutPuzzle == null) {
            showErrorDialog();
            return;
        }
        if (layoutRound == 0) {
            for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
                if (il.getLayoutDraw() instanceof RoundLayoutDraw) {
                    il.setLayoutDraw(null);
                    il.invalidate();
                }
            }
        } else {
            for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
                if (il.getLayoutDraw() == null) {
                    RoundLayoutDraw rld = new RoundLayoutDraw(il);
                    rld.setRoundType(layoutPuzzle.getRoundType());
                    il.setLayoutDraw(rld);
                }
            }
            for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
                LayoutDraw ld = il.getLayoutDraw();
                if (ld instanceof RoundLayoutDraw) {
                    RoundLayoutDraw rld = (RoundLayoutDraw) ld;
                    rld.setLayoutRound(layoutRound);
                    il.invalidate();
                }
            }
        }
        // Path, shape and free-shape cells receive the value directly whatever their draw, and
        // dividers are then refreshed when present.
        for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
            if (il instanceof PathLayout) {
                ((PathLayout) il).setLayoutRound(scale);
            }
            if (il instanceof ShapeLayout) {
                ((ShapeLayout) il).setLayoutRound(scale);
            }
            if (il instanceof FreeShapeLayout) {
                ((FreeShapeLayout) il).setLayoutRound(scale);
            }
        }
        if (layoutPuzzle.getDividers() != null) {
            refreshLayout();
        }
    }

    public float getPaddingLayout() {
        return paddingLayout;
    }

    public SelectedLayout getSelectedLayout() {
        return selectedLayout;
    }

    private SelectEditListener selectEditListener;

    public void setSelectedEditListener(SelectEditListener listener) {
        selectEditListener = listener;
    }

    /**
     * Acts only while the frame is visible. Exactly Color.WHITE clears the mask; any other value
     * becomes the mask colour that drawLayout paints, so a near-white such as 0xFFFEFEFE still
     * tints the cell.
     */
    public void setSeletLayoutColor(int color) {
        if (selectedLayout != null && selectedLayout.getVisibility() == View.VISIBLE) {
            ImageLayout layout = selectedLayout.getSelectedImageLayout();
            if (layout != null) {
                if (color == Color.WHITE) {
                    layout.setIsMaskColor(false);
                } else {
                    layout.setIsMaskColor(true);
                    layout.setMaskColor(color);
                }
                layout.invalidate();
            }
        }
    }

    /**
     * Hides the frame and then the hint; hideHintView hides the hint only because the frame is now
     * invisible.
     */
    public void hideSelectedLayout() {
        if (selectedLayout != null) {
            selectedLayout.setVisibility(View.INVISIBLE);
        }
        hideHintView();
    }

    public float getLayoutRoundScale() {
        return layoutRound;
    }

    /**
     * Unlike setLayoutRound, this only stores the value and leaves every cell's draw unchanged.
     */
    public void setLayoutRoundScale(float layoutRoundScale) {
        this.layoutRound = layoutRoundScale;
    }

    public RelativeLayout getSelectedLayoutCan() {
        return selectedLayoutContainer;
    }

    /**
     * Read only by setLayoutPuzzle, so it must be set before a puzzle is installed for the
     * overlays to go into it.
     */
    public void setSelectedLayoutCan(RelativeLayout sl) {
        this.selectedLayoutContainer = sl;
    }

    AnalyticsListener analyticsListener;

    /**
     * Receives the share and template events sent by drawCollage.
     */
    public void setFlurryAgentListener(AnalyticsListener listener) {
        analyticsListener = listener;
    }

    private OnMoveListener onMoveListener;

    /**
     * Called after each accepted edge or corner MOVE, once the new offsets have been applied.
     */
    public void setOnMoveListener(OnMoveListener listener) {
        onMoveListener = listener;
    }

    public interface OnMoveListener {
        public void onMove();
    }
    private HideMenuListener hideMenuListener;

    public void setHidesingmenu(HideMenuListener listener) {
        hideMenuListener = listener;
    }
    /**
     * Callbacks for the error dialog's two buttons: feedback and cancel.
     */
    public interface HideMenuListener {
        public void toMailFeedback();

        public void unknownError();

    }
    /**
     * Receives true when a tap shows the selection frame and false when a repeated tap hides it.
     */
    public interface SelectEditListener {
        public void onSelectEdit(boolean show);
    }

    /**
     * Nudge directions for nudgeSelected; TOP and LEFT move by negative offsets, BOTTOM and RIGHT
     * by positive ones.
     */
    public enum Direction {
        TOP, BOTTOM, RIGHT, LEFT
    }
}
