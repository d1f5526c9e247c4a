/*
 * Builds one clip Path, drawPath, for a collage piece out of a list of LayoutConfig shapes, and
 * rebuilds it whenever the location, padding, an edge or the corner rounding changes. Each shape
 * is copied, then scaled and moved by its getOffsetX gravity value. Edge shapes stretch along
 * their side and shrink a leftover rectangle, while NO_GRAVITY and CENTER shapes are clipped
 * against the show rectangle through Regions. The constructor's layoutMode picks layoutPathsCenter
 * for 0 and layoutPathsFit otherwise. drawPath is shared with the LayoutDrawer and with hitTest,
 * and each pass reads items.get(0), so items must be added before any setter triggers a layout.
 */
package app.collage.item;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.view.Gravity;

import drawing.LayoutDrawer;
import greeting.constants.Keys;
import collage.mask.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

//这个是碎片layout 组成 cps那种
public class ClipPathLayout extends CollageImageView {


    /**
     * Raw list whose entries are cast back to LayoutConfig on every pass; addItem is the only
     * method here that adds to it, and it takes only LayoutConfig.
     */
    protected List items;

    /**
     * Handed to the LayoutDrawer in the constructor and rebuilt in place with reset, so the drawer
     * always holds the current geometry without being given a new object.
     */
    protected Path drawPath = new Path();


    //圆角
    protected float roundRadius;


    /**
     * Divisor for roundRadius in the fit mode's single-item rounding; it is taken from the first
     * item's level whenever that level is not 1.
     */
    protected float cornerScale;


    private LayoutDrawer drawer;
    /**
     * 0 selects layoutPathsCenter; any other value selects layoutPathsFit.
     */
    private int layoutMode;

    /**
     * items is created before the drawer, and the drawer receives the same drawPath instance that
     * every later layout pass refills.
     */
    public ClipPathLayout(Context context, int layoutMode) {
        super(context);
        this.layoutMode = layoutMode;
        this.items = new ArrayList();
        drawer = new LayoutDrawer(this, drawPath);
        setLayoutDraw(drawer);
    }


    /**
     * Single dispatch point used by every setter and edge move, so both layout modes react to the
     * same triggers.
     */
    private void applyLayout() {
        if (layoutMode == 0) {
            layoutPathsCenter();
        } else {
            layoutPathsFit();
        }
    }


    /**
     * Does not relayout; the new item only appears in drawPath after the next setter or edge move
     * calls applyLayout.
     */
    public void addItem(LayoutConfig item) {
        items.add(item);

    }


    /**
     * Each item's copied path is placed in local coordinates with the show rectangle's top-left at
     * (0,0). After the loop, the leftover locationRect is appended unless the first item is
     * locked. A lone item gets rounded corners by intersection when roundRadius is set.
     */
    public void layoutPathsFit() {
        float moveX, moveY;
        RectF bounds = new RectF();
        // Show rect (20,30,220,330) becomes bounds (0,0,200,300) with dx=20 and dy=30, and the
        // paths are built against bounds.
        bounds.set(getShowRect());
        float dx = bounds.left;
        float dy = bounds.top;

        bounds.top = 0;
        bounds.bottom -= dy;
        bounds.left = 0;
        bounds.right -= dx;

        // Starts as the whole local area; each edge shape cuts its strip off one side, leaving the
        // space the shapes do not cover.
        RectF locationRect = new RectF(bounds);

        // Clears the previous pass so repeated calls do not pile up shapes.
        drawPath.reset();

        for (Object itemObject : items) {
            LayoutConfig item = (LayoutConfig) itemObject;


            Path path = item.getPath();

            item.getLabel().equals("test");
            RectF checkBounds = new RectF();
            // Transforms act on this copy, so the item's own path stays unchanged between passes.
            Path temp = new Path(path);
            temp.computeBounds(checkBounds, false);

            int offset = item.getOffsetX();
            // Scales evenly to the full width and pins the shape to the bottom. A 100x40 path in
            // 200x300 bounds gets scale 2, becomes 200x80, moves to y=220, and locationRect.bottom
            // drops from 300 to 220.
            if (offset == Gravity.BOTTOM) {
                float scale = bounds.width() / checkBounds.width();
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                temp.transform(matrix);
                temp.computeBounds(checkBounds, false);

                moveY = bounds.height() - checkBounds.height();
                locationRect.bottom -= checkBounds.height();

                Matrix moveMatrix = new Matrix();
                moveMatrix.setTranslate(0, moveY);
                temp.transform(moveMatrix);
                drawPath.addPath(temp);
            } else if (offset == Gravity.TOP) {
                float scale = bounds.width() / checkBounds.width();
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                temp.transform(matrix);
                temp.computeBounds(checkBounds, false);

                moveY = checkBounds.height();
                locationRect.top += moveY;
                moveY = 0;

                Matrix moveMatrix = new Matrix();
                moveMatrix.setTranslate(0, moveY);
                temp.transform(moveMatrix);
                drawPath.addPath(temp);
            } else if (offset == Gravity.RIGHT) {
                float scale = bounds.height() / checkBounds.height();
                Matrix matrix = new Matrix();
                matrix.setScale(1f, scale);
                temp.transform(matrix);
                temp.computeBounds(checkBounds, false);

                moveX = bounds.width() - checkBounds.width();
                locationRect.right -= checkBounds.width();

                Matrix moveMatrix = new Matrix();
                moveMatrix.setTranslate(moveX, 0);
                temp.transform(moveMatrix);
                drawPath.addPath(temp);
            } else if (offset == Gravity.LEFT) {
                float scale = bounds.height() / checkBounds.height();
                Matrix matrix = new Matrix();
                matrix.setScale(1f, scale);
                temp.transform(matrix);
                temp.computeBounds(checkBounds, false);

                moveX = checkBounds.width();
                locationRect.left += moveX;
                moveX = 0;

                Matrix moveMatrix = new Matrix();
                moveMatrix.setTranslate(moveX, 0);
                temp.transform(moveMatrix);
                drawPath.addPath(temp);
            } else if (offset == Gravity.NO_GRAVITY) {
                float widthResult = ScreenMetrics.getInstance().toPixels(1000);

                getPaddingLayout();

                Matrix matrix = new Matrix();
                matrix.postTranslate(-getPaddingLayout(), -getPaddingLayout());
                temp.transform(matrix);
                temp.computeBounds(checkBounds, false);

                Path clipPath = new Path();
                if (roundRadius != 0) {
                    float rW = getShowRect().width() * roundRadius;
                    // The corner radius is a fraction of the show width: roundRadius 0.1 on a
                    // 200-wide rect gives 20.
                    clipPath.addRoundRect(getShowRect(), rW, rW, Path.Direction.CW);
                } else {
                    clipPath.addRect(getShowRect(), Path.Direction.CW);
                }

                //与显示区域求交 再转成矩形组成的路径
                Rect rect = new Rect(0, 0, (int) widthResult, (int) widthResult);
                Region mRgn = new Region(rect);

                Region pathR = new Region(rect);
                // Converts the shifted path into a pixel region, limited to the bounding square.
                pathR.setPath(temp, new Region(rect));

                mRgn.setPath(clipPath, new Region(rect));
                mRgn.op(pathR, Region.Op.INTERSECT);

                // A Region is a union of rectangles, so curved outlines come back as small
                // stair-stepped rectangles at whole-pixel precision.
                RegionIterator iter = new RegionIterator(mRgn);
                Rect r = new Rect();
                Path clipP = new Path();
                while (iter.next(r)) {
                    clipP.addRect(new RectF(r), Path.Direction.CW);
                }

                Matrix m = new Matrix();
                m.setTranslate(-dx, -dy);
                clipP.transform(m);
                drawPath.addPath(clipP);
            } else if (offset == Gravity.CENTER) {
                Matrix matrix = new Matrix();
                float widthScale = getShowRect().width() / checkBounds.width();
                float heightScale = getShowRect().height() / checkBounds.height();

                //取较小的缩放 让整个路径放得下
                if (widthScale > heightScale) {
                    widthScale = heightScale;
                }
                matrix.setScale(widthScale, widthScale);

                heightScale = checkBounds.height() * widthScale;
                widthScale = checkBounds.width() * widthScale;

                float show = getShowRect().width() - widthScale;
                matrix.postTranslate(show / 2, (getShowRect().height() - heightScale) / 2);
                temp.transform(matrix);
                temp.computeBounds(checkBounds, false);

                Path clipPath = new Path();
                // Only the rounded case clips. The clip rect is moved into local coordinates, and
                // the region square's side is the longer of the show width and height.
                if (roundRadius != 0) {
                    float rW = getShowRect().width() * roundRadius;
                    RectF clipRect = new RectF(getShowRect());
                    clipRect.left -= dx;
                    clipRect.top -= dy;
                    clipRect.right -= dx;
                    clipRect.bottom -= dy;
                    clipPath.addRoundRect(clipRect, rW, rW, Path.Direction.CW);

                    float maxSize = Math.max(getShowRect().width(),getShowRect().height());
                    Rect rect = new Rect(0, 0, (int) maxSize, (int) maxSize);
                    Region mRgn = new Region(rect);

                    Region pathR = new Region(rect);
                    pathR.setPath(temp, new Region(rect));

                    mRgn.setPath(clipPath, new Region(rect));
                    mRgn.op(pathR, Region.Op.INTERSECT);

                    RegionIterator iter = new RegionIterator(mRgn);
                    Rect r = new Rect();
                    Path clipP = new Path();
                    while (iter.next(r)) {
                        clipP.addRect(new RectF(r), Path.Direction.CW);
                    }
                    drawPath.addPath(clipP);
                } else {
                    drawPath.addPath(temp);
                }
            }
        }

        // Only the first item's lock flag decides whether the leftover area becomes part of the
        // clip.
        if(!((LayoutConfig) items.get(0)).isLocked()){
            drawPath.addRect(locationRect, Path.Direction.CW);
        }

        // A level of 1 leaves cornerScale at its last value.
        if(((LayoutConfig) items.get(0)).getLevel() != 1){
            cornerScale = ((LayoutConfig) items.get(0)).getLevel();
        }

        //添加 最大外框
        //若 只有一个元素则直接画在这
        if (roundRadius != 0 && items.size() == 1) {
            drawPath.computeBounds(locationRect, true);

            float rW = locationRect.width() * (roundRadius / cornerScale);
            Path clipPdnBg = new Path();
            clipPdnBg.addRoundRect(locationRect, new float[]{rW, rW, rW, rW, rW,
                    rW, rW, rW}, Path.Direction.CW);
            drawPath.op(clipPdnBg, Path.Op.INTERSECT);
        }
        drawPath.close();
    }


    /**
     * Same per-item steps as layoutPathsFit, except that LEFT and RIGHT scale evenly and CENTER
     * fills the short side. A lone rounded item adds a rect rounded only on the corners away from
     * its edge, instead of intersecting.
     */
    public void layoutPathsCenter() {
        float moveX, moveY;
        RectF bounds = new RectF();
        bounds.set(getShowRect());
        float dx = bounds.left;
        float dy = bounds.top;

        bounds.top = 0;
        bounds.bottom -= dy;
        bounds.left = 0;
        bounds.right -= dx;

        RectF locationRect = new RectF(bounds);

        drawPath.reset();

        for (Object itemObject : items) {
            LayoutConfig item = (LayoutConfig) itemObject;


            Path path = item.getPath();

            item.getLabel().equals(Keys.MATCH_LABEL);
            RectF checkBounds = new RectF();
            Path temp = new Path(path);
            temp.computeBounds(checkBounds, false);

            int offset = item.getOffsetX();
            if (offset == Gravity.BOTTOM) {
                float scale = bounds.width() / checkBounds.width();
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                temp.transform(matrix);
                temp.computeBounds(checkBounds, false);

                moveY = bounds.height() - checkBounds.height();
                locationRect.bottom -= checkBounds.height();

                Matrix moveMatrix = new Matrix();
                moveMatrix.setTranslate(0, moveY);
                temp.transform(moveMatrix);
                drawPath.addPath(temp);
            } else if (offset == Gravity.TOP) {
                float scale = bounds.width() / checkBounds.width();
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                temp.transform(matrix);
                temp.computeBounds(checkBounds, false);

                moveY = checkBounds.height();
                locationRect.top += moveY;
                moveY = 0;

                Matrix moveMatrix = new Matrix();
                moveMatrix.setTranslate(0, moveY);
                temp.transform(moveMatrix);
                drawPath.addPath(temp);
            } else if (offset == Gravity.RIGHT) {
                // Unlike the fit mode, x is scaled too, keeping the shape's aspect ratio at full
                // height.
                float scale = bounds.height() / checkBounds.height();
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                temp.transform(matrix);
                temp.computeBounds(checkBounds, false);

                moveX = bounds.width() - checkBounds.width();
                locationRect.right -= checkBounds.width();

                Matrix moveMatrix = new Matrix();
                moveMatrix.setTranslate(moveX, 0);
                temp.transform(moveMatrix);
                drawPath.addPath(temp);
            } else if (offset == Gravity.LEFT) {
                float scale = bounds.height() / checkBounds.height();
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                temp.transform(matrix);
                temp.computeBounds(checkBounds, false);

                moveX = checkBounds.width();
                locationRect.left += moveX;
                moveX = 0;

                Matrix moveMatrix = new Matrix();
                moveMatrix.setTranslate(moveX, 0);
                temp.transform(moveMatrix);
                drawPath.addPath(temp);
            } else if (offset == Gravity.NO_GRAVITY) {
                float widthResult = ScreenMetrics.getInstance().toPixels(1000);

                getPaddingLayout();

                Matrix matrix = new Matrix();
                matrix.postTranslate(-getPaddingLayout(), -getPaddingLayout());
                temp.transform(matrix);
                temp.computeBounds(checkBounds, false);

                Path clipPath = new Path();
                if (roundRadius != 0) {
                    float rW = getShowRect().width() * roundRadius;
                    clipPath.addRoundRect(getShowRect(), rW, rW, Path.Direction.CW);
                } else {
                    clipPath.addRect(getShowRect(), Path.Direction.CW);
                }

                //与显示区域求交 再转成矩形组成的路径
                Rect rect = new Rect(0, 0, (int) widthResult, (int) widthResult);
                Region mRgn = new Region(rect);

                Region pathR = new Region(rect);
                pathR.setPath(temp, new Region(rect));

                mRgn.setPath(clipPath, new Region(rect));
                mRgn.op(pathR, Region.Op.INTERSECT);

                RegionIterator iter = new RegionIterator(mRgn);
                Rect r = new Rect();
                Path clipP = new Path();
                while (iter.next(r)) {
                    clipP.addRect(new RectF(r), Path.Direction.CW);
                }

                Matrix m = new Matrix();
                m.setTranslate(-dx, -dy);
                clipP.transform(m);
                drawPath.addPath(clipP);
            } else if (offset == Gravity.CENTER) {
                Matrix matrix = new Matrix();

                //让短边铺满 再 移动到中心
                if (getShowRect().width() < getShowRect().height()) {
                    //单宽定 居x,y能移 居中

                    float widthScale = getShowRect().width() / checkBounds.width();
                    matrix.setScale(widthScale, widthScale);

                    widthScale = checkBounds.height() * widthScale;

                    float heightRC = (getShowRect().height() - widthScale) / 2;
                    matrix.postTranslate(0, heightRC);
                } else {
                    //单高定 居y,x能移 居中

                    float heightScale = getShowRect().height() / checkBounds.height();
                    matrix.setScale(heightScale, heightScale);

                    heightScale = checkBounds.width() * heightScale;

                    float widthRC = (getShowRect().width() - heightScale) / 2;
                    matrix.postTranslate(widthRC, 0);
                }


                temp.transform(matrix);
                temp.computeBounds(checkBounds, false);

                Path clipPath = new Path();
                if (roundRadius != 0) {
                    float rW = getShowRect().width() * roundRadius;
                    RectF clipRect = new RectF(getShowRect());
                    clipRect.left -= dx;
                    clipRect.top -= dy;
                    clipRect.right -= dx;
                    clipRect.bottom -= dy;
                    clipPath.addRoundRect(clipRect, rW, rW, Path.Direction.CW);

                    float maxSize = Math.max(getShowRect().width(),getShowRect().height());
                    Rect rect = new Rect(0, 0,(int) maxSize, (int) maxSize);
                    Region mRgn = new Region(rect);

                    Region pathR = new Region(rect);
                    pathR.setPath(temp, new Region(rect));

                    mRgn.setPath(clipPath, new Region(rect));
                    mRgn.op(pathR, Region.Op.INTERSECT);

                    RegionIterator iter = new RegionIterator(mRgn);
                    Rect r = new Rect();
                    Path clipP = new Path();
                    while (iter.next(r)) {
                        clipP.addRect(new RectF(r), Path.Direction.CW);
                    }
                    drawPath.addPath(clipP);
                } else {
                    drawPath.addPath(temp);
                }
            }
        }

        //添加 最大外框
        //若 只有一个元素则直接画在这
        if (roundRadius != 0 && items.size() == 1) {
            // The radii array holds x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Each branch rounds the two corners facing away from the edge strip, for
            // example only the top corners for BOTTOM.
            int offset = ((LayoutConfig) items.get(0)).getOffsetX();

            float rW = locationRect.width() * roundRadius;
            Path clipPdnBg = new Path();
            if (offset == Gravity.BOTTOM) {
                clipPdnBg.addRoundRect(locationRect, new float[]{rW, rW, rW, rW, 0, 0,
                        0, 0}, Path.Direction.CW);
            } else if (offset == Gravity.TOP) {
                clipPdnBg.addRoundRect(locationRect, new float[]{0, 0, 0, 0, rW, rW,
                        rW, rW}, Path.Direction.CW);
            } else if (offset == Gravity.RIGHT) {
                clipPdnBg.addRoundRect(locationRect, new float[]{rW, rW, 0, 0, 0,
                        0, rW, rW}, Path.Direction.CW);
            } else if (offset == Gravity.LEFT) {
                clipPdnBg.addRoundRect(locationRect, new float[]{0, 0, rW, rW, rW,
                        rW, 0, 0}, Path.Direction.CW);
            }

            // Added rather than intersected. For CENTER or NO_GRAVITY no branch fills clipPdnBg,
            // so an empty path is added.
            drawPath.addPath(clipPdnBg);
        } else {
            //居中 以及多个 累加
            if ((items.size() != 1 || (((LayoutConfig) items.get(0)).getOffsetX() != Gravity.CENTER
                    && ((LayoutConfig) items.get(0)).getOffsetX() != Gravity.NO_GRAVITY))
                    && !((LayoutConfig) items.get(0)).isLocked()) {
                // The leftover rectangle is added for several items, or for one edge item, as long
                // as the first item is not locked.
                drawPath.addRect(locationRect, Path.Direction.CW);
            }
        }


        // Closes the last contour of the combined path.
        drawPath.close();
    }


    /**
     * Each edge move lets the superclass update the geometry first, then rebuilds drawPath from
     * it.
     */
    @Override
    public void moveTop(float m) {
        super.moveTop(m);
        applyLayout();
    }

    @Override
    public void moveRight(float m) {
        super.moveRight(m);
        applyLayout();
    }

    /**
     * Returns the live path that each layout pass resets and refills.
     */
    public Path getDrawPath() {
        return this.drawPath;
    }

    @Override
    public void moveLeft(float m) {
        super.moveLeft(m);
        applyLayout();
    }

    @Override
    public void moveBottom(float m) {
        super.moveBottom(m);
        applyLayout();
    }

    /**
     * drawPath is in local coordinates, so the touch point is first moved into the location rect's
     * space. Left 50 and x 80 give 30. The region is clipped to the path's bounds truncated to
     * ints, and any point outside the location rect returns false.
     */
    @Override
    public boolean hitTest(float x, float y) {
        Region mRgn = new Region();
        if (drawPath != null) {
            RectF bounds = new RectF();
            RectF layoutRect = getLocationRect();
            if (layoutRect.contains(x, y)) {
                x -= layoutRect.left;
                y -= layoutRect.top;
                drawPath.computeBounds(bounds, true);

                mRgn.setPath(drawPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds
                        .right, (int) bounds.bottom));
                return mRgn.contains((int) x, (int) y);
            }
        }
        return false;
    }


    /**
     * Rebuilds drawPath with the new radius and then invalidates, so the view redraws with the new
     * outline.
     */
    public void setLayoutRound(float round) {
        roundRadius = round;
        applyLayout();
        invalidate();
    }

    /**
     * Rebuilds the clip after the superclass stores the new rect that getShowRect-based sizing
     * uses.
     */
    @Override
    public void setLocationRect(RectF locationRect) {
        super.setLocationRect(locationRect);

        applyLayout();
    }

    /**
     * The NO_GRAVITY branch reads the padding during the rebuild, and requestLayout asks for a new
     * measure and layout pass.
     */
    @Override
    public void setPaddingLayout(float paddingLayout) {
        super.setPaddingLayout(paddingLayout);

        applyLayout();
        this.requestLayout();
    }
}
