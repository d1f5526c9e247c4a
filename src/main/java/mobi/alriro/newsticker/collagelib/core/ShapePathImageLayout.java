/*
 * Masks a collage image cell with one or more shapes, keeping a single drawPath that is handed to
 * a PathMaskDrawExecutor built with this view and set as the layout's drawer. Location, edge
 * moves, padding and rounding changes each call buildPath, which resets drawPath and rebuilds it
 * from the added ShapeMaskHolders, in the small or big variant chosen by type. Each holder's path
 * is scaled and placed by its gravity, relative to the cell's top-left corner. The area not taken
 * by edge shapes may be added as a plain or rounded rectangle. contains hit-tests against the same
 * path, so it reflects the last rebuild.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.collagelib.CollageConfig;
import mobi.alriro.newsticker.collagelib.PathMaskDrawExecutor;

public class ShapePathImageLayout extends ImageLayout {
    protected List<ShapeMaskHolder> maskHolders;
    /**
     * Only reset and refilled here, never reassigned, so the executor that received this instance
     * at construction draws each rebuilt shape.
     */
    protected Path drawPath = new Path();
    private PathMaskDrawExecutor executor;
    private int type = 0; // 0 builds the small path, anything else the big one
    /**
     * Rounding factor as a fraction of width: 0.1 on a 200-wide rect gives radius 20, and 0 turns
     * rounding off.
     */
    protected float layoutRound;
    /**
     * Divisor for the big variant's final corner radius; starts at 0 and is taken from the first
     * holder only when that holder's round value isn't 1.
     */
    protected float layoutRoundout;

    public ShapePathImageLayout(Context context, int type) {
        super(context);
        this.type = type;
        maskHolders = new ArrayList<ShapeMaskHolder>();

        executor = new PathMaskDrawExecutor(this, drawPath);
        setLayoutDraw(executor);

    }

    /**
     * Inflation constructor; type keeps its default 0, so this view builds the small variant.
     */
    public ShapePathImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskHolders = new ArrayList<ShapeMaskHolder>();

        executor = new PathMaskDrawExecutor(this, drawPath);
        setLayoutDraw(executor);
    }

    /**
     * Both variants read maskHolders.get(0), so at least one holder must be added before any
     * geometry change, or an IndexOutOfBoundsException is thrown.
     */
    private void buildPath() {
        if (type == 0) {
            buildPathSmall();
        }else {
            buildPathBig();
        }
    }

    /**
     * Each of these overrides lets the base class apply the change first and then rebuilds the
     * mask to match.
     */
    @Override
    public void setLocationRect(RectF rect) {
        super.setLocationRect(rect);
        buildPath();

    }



    @Override
    public void changeTopMobile(float dy) {
        super.changeTopMobile(dy);
        buildPath();

    }



    @Override
    public void changeLeftMobile(float dx) {
        super.changeLeftMobile(dx);
        buildPath();

    }

    @Override
    public void changeRightMobile(float dx) {
        super.changeRightMobile(dx);
        buildPath();

    }

    @Override
    public void changeBottomMobile(float dy) {
        super.changeBottomMobile(dy);
        buildPath();

    }

    @Override
    public void setPaddingLayout(float paddingLayout) {
        super.setPaddingLayout(paddingLayout);
        buildPath();
        // Rebuilds with the new padding, which offsets NO_GRAVITY shapes, then asks for a new
        // layout pass.
        requestLayout();

    }

    /**
     * Rebuilds drawPath in cell-local coordinates. rectF is showRect moved to the origin;
     * rectFshape starts equal to it and shrinks by each edge shape it borders. In this variant
     * LEFT and RIGHT shapes are stretched vertically only, and CENTER shapes fit inside the cell.
     * With one holder and rounding on, the result is clipped to a rounded rect.
     */
    public void buildPathBig() {
        RectF rectF=new RectF();
        rectF.set(showRect);
        // Example: showRect (10,20,110,220) becomes rectF (0,0,100,200), and smallleft/smalltop
        // keep 10 and 20 to shift region results back.
        float smallleft = rectF.left;
        float smalltop = rectF.top;
        rectF.top = 0;
        rectF.bottom -= smalltop;
        rectF.left = 0;
        rectF.right -= smallleft;
        RectF rectFshape = new RectF(rectF);

        drawPath.reset();

        for (ShapeMaskHolder shapem : maskHolders) {
            Path targetPath = shapem.getShapePath();
            if (shapem.getShapename().equals("test")) {


            }
            // Transforms act on this copy, so the holder's stored path stays as it was for the
            // next rebuild.
            Path path = new Path(targetPath);
            RectF pathbound = new RectF();
            path.computeBounds(pathbound, false);

            if (shapem.getShapeGravity() == Gravity.BOTTOM) {
                // Uniform scale to the cell width, then a shift down by the leftover height. A
                // 50x20 path in a 100x200 cell scales by 2 to 100x40 and moves down 160, and
                // rectFshape.bottom drops to 160.
                float scale3 = rectF.width() / pathbound.width();
                Matrix scaleMatrix3 = new Matrix();
                scaleMatrix3.setScale(scale3, scale3);
                path.transform(scaleMatrix3);
                path.computeBounds(pathbound, false);
                float dytshape = rectF.height() - pathbound.height() ;

                rectFshape.bottom -= pathbound.height();
                Matrix matrix = new Matrix();
                matrix.setTranslate(0, dytshape);
                path.transform(matrix);
                drawPath.addPath(path);

            } else if (shapem.getShapeGravity() == Gravity.TOP) {
                // Same width fit as BOTTOM, but the shape stays at the top (the zero translate
                // leaves it in place), and rectFshape.top moves down by the scaled height.
                float scale2 = rectF.width() / pathbound.width();
                Matrix scaleMatrix2 = new Matrix();
                scaleMatrix2.setScale(scale2, scale2);
                path.transform(scaleMatrix2);
                path.computeBounds(pathbound, false);
                float dyright =pathbound.height();
                rectFshape.top += dyright;
                Matrix matrix = new Matrix();
                matrix.setTranslate(0, 0);
                path.transform(matrix);
                drawPath.addPath(path);

            } else if (shapem.getShapeGravity() == Gravity.RIGHT) {
                // Only y is scaled, to the cell height, so the shape keeps its own width. It then
                // shifts right by the leftover width. A 30x50 path in a 100x200 cell becomes
                // 30x200 and moves 70 right, and rectFshape.right becomes 70.
                float scal1 = rectF.height() / pathbound.height();
                Matrix scaleMatrix1 = new Matrix();
                scaleMatrix1.setScale(1, scal1);
                path.transform(scaleMatrix1);
                path.computeBounds(pathbound, false);
                float dxright = rectF.width() - pathbound.width();
                rectFshape.right -= pathbound.width();
                Matrix matrix = new Matrix();
                matrix.setTranslate(dxright, 0);
                path.transform(matrix);
                drawPath.addPath(path);

            }else if (shapem.getShapeGravity() == Gravity.LEFT) {
                // Mirror of RIGHT: height-only stretch with no shift, and rectFshape.left moves
                // right by the shape's width.
                float scal2 = rectF.height() / pathbound.height();
                Matrix scaleMatrix2 = new Matrix();
                scaleMatrix2.setScale(1, scal2);
                path.transform(scaleMatrix2);
                path.computeBounds(pathbound, false);
                float dxleft =pathbound.width();
                rectFshape.left += dxleft;
                Matrix matrix = new Matrix();
                matrix.setTranslate(0, 0);
                path.transform(matrix);
                drawPath.addPath(path);

            }else if (shapem.getShapeGravity() == Gravity.NO_GRAVITY) {
                // The path is shifted up and left by the padding, then intersected with showRect
                // (rounded when layoutRound is set). The intersection is rebuilt as rectangles
                // inside a square clip whose side is layout2screen(1000), so any part outside that
                // square is dropped.
                float fillAreaSize = CollageConfig.getSingleton().layout2screen(1000);
               getPaddingLayout();
                Matrix matrix = new Matrix();
                matrix.postTranslate(-getPaddingLayout(), -getPaddingLayout());
                path.transform(matrix);

                path.computeBounds(pathbound, false);

                Path pathimg = new Path();
                if (layoutRound != 0) {
                    // Radius is a fraction of the cell width: 0.05 on a 200-wide showRect gives
                    // 10.
                    float radius = showRect.width() * (layoutRound);
                    pathimg.addRoundRect(showRect, radius, radius, Path.Direction.CW);
                } else {
                    pathimg.addRect(showRect, Path.Direction.CW);
                }
                // intersect the shape with the layout area and rebuild it from the region's rects
                Rect cliprect = new Rect( 0, 0,  (int)(fillAreaSize), (int) (fillAreaSize));
                // Region.setPath turns each path into whole-pixel rectangles inside the clip. The
                // intersection is therefore a set of axis-aligned rects, and the rebuilt path has
                // stepped edges along curves.
                Region imgRegion = new Region(cliprect);
                Region shapeRegion = new Region(cliprect);
                shapeRegion.setPath(path, new Region(cliprect));
                imgRegion.setPath(pathimg, new Region(cliprect));
                imgRegion.op(shapeRegion, Region.Op.INTERSECT);
                RegionIterator iterator = new RegionIterator(imgRegion);
                Rect piece = new Rect();
                Path drawPath2 = new Path();
                while (iterator.next(piece)) {
                    drawPath2.addRect(new RectF(piece), Path.Direction.CW);
                }

                // pathimg was built from showRect in layout coordinates, so the rebuilt rects are
                // moved by (-smallleft, -smalltop) into drawPath's cell-local space.
                Matrix m3 = new Matrix();
                m3.setTranslate( -smallleft,  -smalltop);
                drawPath2.transform(m3);
                drawPath.addPath(drawPath2);

            }else if (shapem.getShapeGravity() == Gravity.CENTER) {

                Matrix matrix = new Matrix();


                // Fit inside: take the smaller of the two ratios and centre along the other axis.
                // A 50x50 path in a 100x200 showRect gives ratios 2 and 4, so scale 2, size
                // 100x100, x offset 0 and y offset 50.
                float a = showRect.width() / pathbound.width();
                float b = showRect.height() / pathbound.height();
                float c = a > b ? b : a;
                matrix.setScale(c, c);
                float tx = (showRect.height() - pathbound.height()*c) / 2;
                matrix.postTranslate((showRect.width() - pathbound.width()*c) / 2, tx);
                path.transform(matrix);
                path.computeBounds(pathbound, false);

                Path pathimg = new Path();




                // With rounding, the placed shape is intersected with the cell's rounded rect,
                // shifted to local coordinates and clipped to a square of the cell's longer side.
                // Without rounding, the shape is added as is.
                if (layoutRound != 0) {
                    float radius = showRect.width() * (layoutRound);
                    RectF showRect2=new RectF(showRect);
                    showRect2.left -= smallleft;
                    showRect2.top -= smalltop;
                    showRect2.right -= smallleft;
                    showRect2.bottom -= smalltop;
                    pathimg.addRoundRect(showRect2, radius, radius, Path.Direction.CW);

                    float maxsize=Math.max(showRect.width(),showRect.height());
                    Rect cliprect = new Rect( 0, 0,  (int)(maxsize), (int) (maxsize));
                    Region imgRegion = new Region(cliprect);
                    Region shapeRegion = new Region(cliprect);
                    shapeRegion.setPath(path, new Region(cliprect));
                    imgRegion.setPath(pathimg, new Region(cliprect));
                    imgRegion.op(shapeRegion, Region.Op.INTERSECT);
                    RegionIterator iterator = new RegionIterator(imgRegion);
                    Rect piece = new Rect();
                    Path drawPath2 = new Path();
                    while (iterator.next(piece)) {
                        drawPath2.addRect(new RectF(piece), Path.Direction.CW);
                    }
                    drawPath.addPath(drawPath2);
                }else {
                    drawPath.addPath(path);
                }

            }

        }
        // Only the first holder decides whether the leftover rect is added. For a single CENTER or
        // NO_GRAVITY holder, rectFshape is still the full cell, so the whole cell is added.
        if (!maskHolders.get(0).getPathOnly()) {
            drawPath.addRect(rectFshape, Path.Direction.CW);
        }

        // A first-holder round of 1 leaves layoutRoundout at its previous value.
        if (maskHolders.get(0).getLayoutRound() != 1 ){
            layoutRoundout = maskHolders.get(0).getLayoutRound();


        }
        // For a single holder with rounding, rectFshape is overwritten with drawPath's exact
        // bounds. The clip radius is bounds width * layoutRound / layoutRoundout, so width 100,
        // round 0.2 and divisor 2 give 10.
        if (layoutRound != 0 && maskHolders.size() == 1){
            drawPath.computeBounds(rectFshape, true);
            float radius = (rectFshape.width())*(layoutRound/layoutRoundout);
            Path pathclip=new Path();
            float[] radii = {radius, radius, radius, radius, radius, radius, radius,radius};
            pathclip.addRoundRect(rectFshape, radii, Path.Direction.CW);
            // Path.op needs API 19; on older versions this clip is skipped and drawPath stays
            // unrounded.
            if (Build.VERSION.SDK_INT >=19) {
                drawPath.op(pathclip, Path.Op.INTERSECT);

            }

        }
        drawPath.close();
    }
    /**
     * Same cell-local setup and shape loop as buildPathBig, except that LEFT and RIGHT shapes
     * scale uniformly to the cell height and CENTER shapes match one side of the cell. Afterwards
     * there is no clip: a single rounded holder instead gets a base rect rounded only on the
     * corners away from its shape.
     */
    public void buildPathSmall() {
        RectF rectF=new RectF();
        rectF.set(showRect);
        float smallleft = rectF.left;
        float smalltop = rectF.top;
        rectF.top = 0;
        rectF.bottom -= smalltop;
        rectF.left = 0;
        rectF.right -= smallleft;
        RectF rectFshape = new RectF(rectF);

        drawPath.reset();

        for (ShapeMaskHolder shapem : maskHolders) {
            Path targetPath = shapem.getShapePath();
            if (shapem.getShapename().equals("test")) {


            }
            Path path = new Path(targetPath);
            RectF pathbound = new RectF();
            path.computeBounds(pathbound, false);

            if (shapem.getShapeGravity() == Gravity.BOTTOM) {
                float scale3 = rectF.width() / pathbound.width();
                Matrix scaleMatrix3 = new Matrix();
                scaleMatrix3.setScale(scale3, scale3);
                path.transform(scaleMatrix3);
                path.computeBounds(pathbound, false);
                float dytshape = rectF.height() - pathbound.height() ;

                rectFshape.bottom -= pathbound.height();
                Matrix matrix = new Matrix();
                matrix.setTranslate(0, dytshape);
                path.transform(matrix);
                drawPath.addPath(path);

            } else if (shapem.getShapeGravity() == Gravity.TOP) {
                float scale2 = rectF.width() / pathbound.width();
                Matrix scaleMatrix2 = new Matrix();
                scaleMatrix2.setScale(scale2, scale2);
                path.transform(scaleMatrix2);
                path.computeBounds(pathbound, false);
                float dyright =pathbound.height();
                rectFshape.top += dyright;
                Matrix matrix = new Matrix();
                matrix.setTranslate(0, 0);

                path.transform(matrix);
                drawPath.addPath(path);

            } else if (shapem.getShapeGravity() == Gravity.RIGHT) {
                // Uniform scale to the cell height: a 20x50 path in a 100x200 cell becomes 80x200
                // and moves 20 right, and rectFshape.right becomes 20.
                float scal1 = rectF.height() / pathbound.height();
                Matrix scaleMatrix1 = new Matrix();
                scaleMatrix1.setScale(scal1, scal1);

                path.transform(scaleMatrix1);
                path.computeBounds(pathbound, false);
                float dxright = rectF.width() - pathbound.width();
                rectFshape.right -= pathbound.width();
                Matrix matrix = new Matrix();
                matrix.setTranslate(dxright, 0);
                path.transform(matrix);
                drawPath.addPath(path);

            }else if (shapem.getShapeGravity() == Gravity.LEFT) {
                // Mirror of RIGHT: uniform scale to the height with no shift, and rectFshape.left
                // moves right by the scaled width.
                float scal2 = rectF.height() / pathbound.height();
                Matrix scaleMatrix2 = new Matrix();
                scaleMatrix2.setScale(scal2, scal2);
                path.transform(scaleMatrix2);
                path.computeBounds(pathbound, false);
                float dxleft =pathbound.width();
                rectFshape.left += dxleft;
                Matrix matrix = new Matrix();
                matrix.setTranslate(0, 0);

                path.transform(matrix);
                drawPath.addPath(path);

            }else if (shapem.getShapeGravity() == Gravity.NO_GRAVITY) {
                float fillAreaSize = CollageConfig.getSingleton().layout2screen(1000);
                getPaddingLayout();
                Matrix matrix = new Matrix();
                matrix.postTranslate(-getPaddingLayout(), -getPaddingLayout());
                path.transform(matrix);

                path.computeBounds(pathbound, false);

                Path pathimg = new Path();
                if (layoutRound != 0) {
                    float radius = showRect.width() * (layoutRound);
                    pathimg.addRoundRect(showRect, radius, radius, Path.Direction.CW);
                } else {
                    pathimg.addRect(showRect, Path.Direction.CW);
                }
                // intersect the shape with the layout area and rebuild it from the region's rects
                Rect cliprect = new Rect( 0, 0,  (int)(fillAreaSize), (int) (fillAreaSize));
                Region imgRegion = new Region(cliprect);
                Region shapeRegion = new Region(cliprect);
                shapeRegion.setPath(path, new Region(cliprect));
                imgRegion.setPath(pathimg, new Region(cliprect));
                imgRegion.op(shapeRegion, Region.Op.INTERSECT);
                RegionIterator iterator = new RegionIterator(imgRegion);
                Rect piece = new Rect();
                Path drawPath2 = new Path();
                while (iterator.next(piece)) {
                    drawPath2.addRect(new RectF(piece), Path.Direction.CW);
                }

                Matrix m3 = new Matrix();
                m3.setTranslate( -smallleft,  -smalltop);
                drawPath2.transform(m3);
                drawPath.addPath(drawPath2);

            }else if (shapem.getShapeGravity() == Gravity.CENTER) {

                Matrix matrix = new Matrix();
                // Portrait cells match the path width to the cell width and centre vertically;
                // other cells match the height and centre horizontally. For a 100x200 showRect and
                // a 50x80 path: scale 2, size 100x160, y offset 20.
                if (showRect.width() < showRect.height()) {
                    float a = showRect.width() / pathbound.width();

                    float c = a ;
                    matrix.setScale(c, c);
                    float tx = (showRect.height() - pathbound.height() * c) / 2;
                    matrix.postTranslate(0, tx);

                } else {
                    float a = showRect.height() / pathbound.height();
                    float c = a ;
                    matrix.setScale(c, c);
                    float tx = (showRect.width() - pathbound.width() * c) / 2;
                    matrix.postTranslate(tx, 0);

                }
                path.transform(matrix);
                path.computeBounds(pathbound, false);

                Path pathimg = new Path();

                if (layoutRound != 0) {
                    float radius = showRect.width() * (layoutRound);
                    RectF showRect2=new RectF(showRect);
                    showRect2.left -= smallleft;
                    showRect2.top -= smalltop;
                    showRect2.right -= smallleft;
                    showRect2.bottom -= smalltop;
                    pathimg.addRoundRect(showRect2, radius, radius, Path.Direction.CW);

                    float maxsize=Math.max(showRect.width(),showRect.height());
                    Rect cliprect = new Rect( 0, 0,  (int)(maxsize), (int) (maxsize));
                    Region imgRegion = new Region(cliprect);
                    Region shapeRegion = new Region(cliprect);
                    shapeRegion.setPath(path, new Region(cliprect));
                    imgRegion.setPath(pathimg, new Region(cliprect));
                    imgRegion.op(shapeRegion, Region.Op.INTERSECT);
                    RegionIterator iterator = new RegionIterator(imgRegion);
                    Rect piece = new Rect();
                    Path drawPath2 = new Path();
                    while (iterator.next(piece)) {
                        drawPath2.addRect(new RectF(piece), Path.Direction.CW);
                    }
                    drawPath.addPath(drawPath2);
                }else {
                    drawPath.addPath(path);
                }

            }

        }

        // radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left corners.
        // Each case rounds the two corners away from the shape's edge, e.g. BOTTOM rounds only the
        // top corners. A rounded single CENTER or NO_GRAVITY holder matches no case, so it gets no
        // base rect, and pathOnly is not consulted in this branch.
        if (layoutRound != 0 && maskHolders.size() == 1){
            int gravity = maskHolders.get(0).getShapeGravity();
            // Uses rectFshape after the loop has shrunk it: 100 wide with round 0.1 gives radius
            // 10.
            float radius = (rectFshape.width())*layoutRound;
            if (gravity == Gravity.BOTTOM){
                float[] radii = {radius, radius, radius, radius, 0, 0, 0,0};
                drawPath.addRoundRect(rectFshape, radii, Path.Direction.CW);
            }else if (gravity == Gravity.TOP){
                float[] radii = {0, 0, 0, 0, radius, radius, radius,radius};
                drawPath.addRoundRect(rectFshape, radii, Path.Direction.CW);
            }else if (gravity == Gravity.RIGHT){
                float[] radii = {radius, radius, 0, 0, 0, 0, radius,radius};
                drawPath.addRoundRect(rectFshape, radii, Path.Direction.CW);
            }else if (gravity == Gravity.LEFT){
                float[] radii = {0, 0, radius, radius, radius, radius, 0,0};
                drawPath.addRoundRect(rectFshape, radii, Path.Direction.CW);
            }

        }else if (maskHolders.size() == 1 && (maskHolders.get(0).getShapeGravity() == Gravity.CENTER || maskHolders.get(0).getShapeGravity() == Gravity.NO_GRAVITY )){
            // a single centered or unanchored shape gets no base rect
        }else if(!maskHolders.get(0).getPathOnly()) {
            drawPath.addRect(rectFshape, Path.Direction.CW);
        }
        drawPath.close();
    }
    /**
     * Stores the rounding fraction, rebuilds the mask and requests a redraw; at least one holder
     * must already be added.
     */
    public  void setLayoutRound(float getRound) {
        this.layoutRound = getRound;
        buildPath();
        invalidate();
    }
    public Path getDrawPath() {
        return drawPath;
    }

    /**
     * Hit-tests a point given in locationRect's coordinate space. The point must lie inside
     * locationRect; it is then moved into cell-local space and checked against drawPath, turned
     * into a region bounded by the path's exact bounds. With locationRect left 100 and top 50, a
     * touch at (130,80) tests local (30,30), truncated to ints.
     */
    @Override
    public boolean contains(float tx, float ty) {
        Region region;

        region = new Region();
        if (drawPath != null) {
            RectF clip = new RectF();
            if (locationRect.contains(tx, ty)) {
                float xc = (tx - locationRect.left);
                float yc = ty - locationRect.top;
                drawPath.computeBounds(clip, true);
                Region clipr = new Region((int) clip.left, (int) clip.top, (int) clip.right, (int) clip.bottom);
                region.setPath(drawPath, clipr);
                boolean contains = region.contains((int) xc, (int) yc);
                return contains;
            } else {
                return false;
            }
        }else {
            return false;
        }

    }

    /**
     * Holders are used in insertion order, and the first one controls the post-loop rect rules.
     * Adding does not rebuild, so the shape appears only after a later geometry change or
     * setLayoutRound.
     */
    public void addMaskHolder(ShapeMaskHolder shapeMaskHolder){
        maskHolders.add(shapeMaskHolder);
    }

}
