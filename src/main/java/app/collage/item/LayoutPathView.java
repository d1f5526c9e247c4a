/*
 * Turns a cyclic list of LayoutLine objects into the outline of one collage cell. updateLayout
 * intersects each line with the next, the last wrapping back to the first, to get vertices. It
 * then scales cloned lines, shifts them parallel by the padding toward the side named in
 * paddingOrientation, and intersects them again. The resulting polygon, optionally with curved
 * corners, goes into path relative to the bounds' top-left corner, while bounds, vertexPointList
 * and bezierPointList keep absolute coordinates. The line list must be set before updateLayout
 * runs; the scale and padding setters rebuild and redraw.
 */
package app.collage.item;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import collage.mask.ScreenMetrics;
import draw.LayoutDrawer;
import mobi.alriro.module_gpuimage.lib.filter.glitch.messages.MiscStrings;

import static java.lang.Math.abs;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.toRadians;

public class LayoutPathView extends CollageImageView {
    /**
     * Shared with pathDrawer from construction on; setPath swaps both so they stay the same
     * object.
     */
    private Path path;
    private LayoutDrawer pathDrawer;
    /**
     * Cumulative factors: scaleWidth and scaleHeight multiply into them, so 2 followed by 0.5
     * returns to 1.
     */
    private float scaleX = 1.0f;//x方向的伸缩值
    private float scaleY = 1.0f;
    private float paddingLayout2 = 0f;//布局的内边距
    /**
     * Multiplied by ScreenMetrics.toScreenSize(500f) to get the corner length; 0.01 or less draws
     * sharp corners.
     */
    private float layoutRound;//圆角大小比例
    private List handlers;
    private Map paddingOrientation;//padding的方向与直线名称的关联信息
    /**
     * Absolute rectangle of the padded polygon, set by each updateLayout; hitTest and copyShowRect
     * use it to move between absolute and path-local coordinates.
     */
    private RectF bounds = new RectF();
    protected List lineList = new ArrayList();//线的列表,线是有方向的
    /**
     * After updateLayout, vertex i is where padded line i meets line i+1, in absolute coordinates
     * with scale and padding applied.
     */
    private ArrayList vertexPointList;//顶点列表
    /**
     * Three points per corner, in the order curve start, control point, curve end; empty when
     * corners are sharp.
     */
    private List bezierPointList;//绘制圆角的贝塞尔曲线点列表
    /**
     * Scaled and rounded, but without padding.
     */
    private List oriVertexPointList;//未加内边距的顶点列表
    private void setSoftwareLayer(View v){
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    public LayoutPathView(Context context) {
        super(context);
        this.path = new Path();
        this.pathDrawer = new LayoutDrawer(this, this.path);
        setLayoutDraw(this.pathDrawer);
        this.vertexPointList = new ArrayList();
        this.bezierPointList = new ArrayList();
        this.oriVertexPointList = new ArrayList();
    }

    /**
     * Solves both line equations by Cramer's rule and rounds the result to whole pixels. x=100
     * from (100,0)-(100,200) gives A=200, B=0, C=-20000, and y=50 from (0,50)-(300,50) gives A=0,
     * B=-300, C=15000; the denominator is -60000, which yields (100, 50). For parallel lines the
     * denominator is 0 and the result is infinite or NaN.
     */
    private PointF intersectLines(LayoutLine lineA, LayoutLine lineB) {
        float a1 = lineA.coefA;
        float b1 = lineA.coefB;
        float c1 = lineA.coefC;
        float a2 = lineB.coefA;
        float b2 = lineB.coefB;
        float c2 = lineB.coefC;
        float x = ((b1 * c2) - (b2 * c1)) / ((a1 * b2) - (a2 * b1));
        float y = ((c1 * a2) - (c2 * a1)) / ((a1 * b2) - (a2 * b1));
        x = Math.round(x);
        y = Math.round(y);
        return new PointF(x, y);
    }

    //判断p是否在以p1p、p2p为对角顶点、边与坐标轴平行的矩形内
    private boolean isInBox(PointF p1p, PointF p2p, PointF p) {
        float x1 = Math.min(p1p.x, p2p.x);
        float x2 = Math.max(p1p.x, p2p.x);
        float y1 = Math.min(p1p.y, p2p.y);
        float y2 = Math.max(p1p.y, p2p.y);
        if (x1 <= p.x && p.x <= x2 && y1 <= p.y && p.y <= y2) {
            return true;
        }
        return false;
    }

    public void updateLayout() {
        this.vertexPointList.clear();
        this.bezierPointList.clear();
        this.oriVertexPointList.clear();
        this.path.reset();
        // Because vertex i sits on lines i and i+1, each line i is the edge from vertex i-1 to
        // vertex i.
        for (int i = 0; i < this.lineList.size(); i++) {
            LayoutLine line = (LayoutLine) this.lineList.get(i);
            LayoutLine nextLine = i == this.lineList.size() - 1 ? (LayoutLine) this.lineList.get(0) : (LayoutLine) this.lineList.get(i + 1);
            this.vertexPointList.add(intersectLines(line, nextLine));
        }

        for (int i = 0;i < this.vertexPointList.size() ;i++) {
            PointF vertexPoint = (PointF) this.vertexPointList.get(i);
            LayoutLine line = (LayoutLine) this.lineList.get(i);
            LayoutLine nextLine = i == this.lineList.size() - 1 ? (LayoutLine) this.lineList.get(0) : (LayoutLine) this.lineList.get(i + 1);
            // Crossovers are appended to the source lines, and their lists are not cleared here,
            // so every call adds two more per line.
            line.addCrossover(new PointF(vertexPoint.x, vertexPoint.y));
            nextLine.addCrossover(new PointF(vertexPoint.x, vertexPoint.y));
            this.oriVertexPointList.add(new PointF(vertexPoint.x, vertexPoint.y));
        }

        // Scales the unpadded vertices and rounds them: (100, 50) with scaleX 1.5 and scaleY 2
        // becomes (150, 100).
        Iterator iterator = this.oriVertexPointList.iterator();
        while (iterator.hasNext()) {
            PointF p = (PointF) iterator.next();
            p.x *= this.scaleX;
            p.y *= this.scaleY;
            p.x = Math.round(p.x);
            p.y = Math.round(p.y);
        }
        // Works on clones so the scaling and padding below never alter the lines in lineList.
        List tmpLineList = new ArrayList();
        for (LayoutLine line : ((Iterable<LayoutLine>) this.lineList)) {
            tmpLineList.add(line.clone());
        }
        for (int i = 0;i < tmpLineList.size() ;i++) {
            LayoutLine tmpLine = (LayoutLine) tmpLineList.get(i);
            PointF vertexPoint;
            // setCoordinates refreshes A, B, C and angle for the scaled endpoints, but the clone's
            // slope stays as it was.
            tmpLine.setCoordinates(
                    tmpLine.getPointStart().x * this.scaleX,
                    tmpLine.getPointStart().y * this.scaleY,
                    tmpLine.getPointEnd().x * this.scaleX,
                    tmpLine.getPointEnd().y * this.scaleY);
            if (this.paddingLayout2 != 0) {
                // Two candidates at distance paddingLayout2 from the segment's midpoint, one on
                // each side of the line; leftPoint has the smaller x for a vertical line and the
                // smaller y in every other case.
                PointF midPoint = new PointF(
                        tmpLine.getPointStart().x + (tmpLine.getPointEnd().x - tmpLine.getPointStart().x) / 2.0f,
                        tmpLine.getPointStart().y + (tmpLine.getPointEnd().y - tmpLine.getPointStart().y) / 2.0f);
                PointF leftPoint;
                PointF rightPoint;
                if (tmpLine.getPointStart().x == tmpLine.getPointEnd().x) {
                    leftPoint = new PointF(midPoint.x - this.paddingLayout2, midPoint.y);
                    rightPoint = new PointF(midPoint.x + this.paddingLayout2, midPoint.y);
                } else if (tmpLine.getPointStart().y == tmpLine.getPointEnd().y) {
                    leftPoint = new PointF(midPoint.x, midPoint.y - this.paddingLayout2);
                    rightPoint = new PointF(midPoint.x, midPoint.y + this.paddingLayout2);
                } else {
                    //重新计算直线的位置
                    double maxLen = this.paddingLayout2 / sin(toRadians(90));
                    // maxLen equals the padding, since sin 90° is 1. With angle 45 and padding 10,
                    // both offsets are about 7.07; offsexY shifts x and offsexX shifts y, which
                    // gives the line's normal.
                    double offsexX = Math.abs(maxLen * sin(toRadians(90 - tmpLine.angle)));
                    double offsexY = Math.abs(maxLen * sin(toRadians(tmpLine.angle)));
                    if (tmpLine.slope < 0) {
                        leftPoint = new PointF(
                                midPoint.x - ((float) offsexY),
                                midPoint.y - ((float) offsexX));
                        rightPoint = new PointF(
                                midPoint.x + ((float) offsexY),
                                midPoint.y + ((float) offsexX));
                    } else {
                        rightPoint = new PointF(
                                midPoint.x - ((float) offsexY),
                                midPoint.y + ((float) offsexX));
                        leftPoint = new PointF(
                                midPoint.x + ((float) offsexY),
                                midPoint.y - ((float) offsexX));
                    }
                }
                // A missing map, an unknown line name or any other side value leaves vertexPoint
                // null, so extendToBorder returns false and the line keeps only its scaling.
                vertexPoint = null;
                if (this.paddingOrientation != null) {
                    String ori = (String) this.paddingOrientation.get(tmpLine.getName());
                    // "top" and MiscStrings.orientationKey select leftPoint; "bottom" and "right"
                    // select rightPoint.
                    if ("top".equals(ori)) {
                        vertexPoint = leftPoint;
                    }
                    else if ("bottom".equals(ori)) {
                        vertexPoint = rightPoint;
                    }
                    else if (MiscStrings.orientationKey.equals(ori)) {
                        vertexPoint = leftPoint;
                    }
                    else if ("right".equals(ori)) {
                        vertexPoint = rightPoint;
                    }
                }
                tmpLine.extendToBorder(vertexPoint);
            }
        }
        // Re-intersecting the shifted lines gives the padded vertices, so the shifts of
        // neighbouring lines combine at each corner.
        this.vertexPointList.clear();
        this.path.reset();
        for (int i = 0; i < tmpLineList.size(); i++) {
            LayoutLine line = (LayoutLine) tmpLineList.get(i);
            PointF vertexPoint = intersectLines(line, i == tmpLineList.size() - 1 ? (LayoutLine) tmpLineList.get(0) : (LayoutLine) tmpLineList.get(i + 1));
            this.vertexPointList.add(vertexPoint);
        }

        Path vertexPath = new Path();
        boolean isFirst = true;
        for (PointF pfVertex : (ArrayList<PointF>) this.vertexPointList) {
            if (isFirst) {
                isFirst = false;
                this.path.moveTo(pfVertex.x, pfVertex.y);
                vertexPath.moveTo(pfVertex.x, pfVertex.y);
            } else {
                this.path.lineTo(pfVertex.x, pfVertex.y);
                vertexPath.lineTo(pfVertex.x, pfVertex.y);
            }
        }
        this.path.close();
        vertexPath.close();
        // The absolute polygon sets the bounds passed to setLocationRect, and the path is then
        // rebuilt relative to bounds.left and bounds.top.
        this.bounds.set(0, 0, 0, 0);
        this.path.computeBounds(this.bounds, false);
        setLocationRect(this.bounds);
        this.path.reset();
        int isFirst2;
        if (!(this.layoutRound > 0.01)) {
            isFirst2 = 1;
            for (PointF vertexPoint : (ArrayList<PointF>) this.vertexPointList) {
                if (isFirst2 != 0) {
                    isFirst2 = 0;
                    this.path.moveTo(vertexPoint.x - this.bounds.left, vertexPoint.y - this.bounds.top);
                } else {
                    this.path.lineTo(vertexPoint.x - this.bounds.left, vertexPoint.y - this.bounds.top);
                }
            }
            this.path.close();
        } else {
            // Each corner's cut length is layoutRound times this value, capped at half of each
            // adjacent edge so two curves on one edge cannot overlap. If this returned 400,
            // layoutRound 0.1 would give 40, and a 60-pixel edge would cap that side to 30.
            float maxRound = ScreenMetrics.getInstance().toScreenSize(500.0f);
            isFirst2 = 1;
            for (int i = 0; i < tmpLineList.size(); i++) {
                LayoutLine endPoint1;
                PointF endPoint2;
                // line is the incoming edge from the previous vertex (offsetPoint) to this one;
                // endPoint1 is the next line, the outgoing edge toward endPoint2.
                LayoutLine line = (LayoutLine) tmpLineList.get(i);
                PointF vertexPoint = new PointF(((PointF) this.vertexPointList.get(i)).x - this.bounds.left, ((PointF) this.vertexPointList.get(i)).y - this.bounds.top);
                if (i == tmpLineList.size() - 1) {
                    endPoint1 = (LayoutLine) tmpLineList.get(0);
                    endPoint2 = new PointF(((PointF) this.vertexPointList.get(0)).x - this.bounds.left, ((PointF) this.vertexPointList.get(0)).y - this.bounds.top);
                } else {
                    endPoint1 = (LayoutLine) tmpLineList.get(i + 1);
                    endPoint2 = new PointF(((PointF) this.vertexPointList.get(i + 1)).x - this.bounds.left, ((PointF) this.vertexPointList.get(i + 1)).y - this.bounds.top);
                }
                PointF offsetPoint = null;
                if (i == 0) {
                    offsetPoint = new PointF(((PointF) this.vertexPointList.get(this.vertexPointList.size() - 1)).x - this.bounds.left, ((PointF) this.vertexPointList.get(this.vertexPointList.size() - 1)).y - this.bounds.top);
                } else {
                    offsetPoint = new PointF(((PointF) this.vertexPointList.get(i - 1)).x - this.bounds.left, ((PointF) this.vertexPointList.get(i - 1)).y - this.bounds.top);
                }
                // p2 becomes the curve's start on the incoming edge, p0 the corner used as control
                // point, and p1 the curve's end on the outgoing edge.
                PointF p2 = new PointF(-1.0f, -1.0f);
                PointF p0 = new PointF(((PointF) this.vertexPointList.get(i)).x - this.bounds.left, ((PointF) this.vertexPointList.get(i)).y - this.bounds.top);
                PointF p1 = new PointF(-1.0f, -1.0f);
                double val = sqrt(pow(vertexPoint.x - offsetPoint.x, 2.0) + pow(vertexPoint.y - offsetPoint.y, 2.0));
                float len = (float) (layoutRound * maxRound);
                if (val / 2.0d < ((double) len)) {
                    len = (float) (val / 2.0d);
                }
                // Steps len from the corner along the incoming line in one direction; if that
                // lands outside the span between the two vertices, it steps in the opposite
                // direction instead.
                if (line.getPointStart().x == line.getPointEnd().x) {
                    p2.x = p0.x;
                    p2.y = p0.y - len;
                    if (min(vertexPoint.y, offsetPoint.y) > p2.y || p2.y >= max(vertexPoint.y, offsetPoint.y)) {
                        p2.y = p0.y + len;
                    }
                } else if (line.getPointStart().y == line.getPointEnd().y) {
                    p2.y = p0.y;
                    p2.x = p0.x - len;
                    if (min(vertexPoint.x, offsetPoint.x) > p2.x || p2.x >= max(vertexPoint.x, offsetPoint.x)) {
                        p2.x = p0.x + len;
                    }
                } else {
                    // Same stepping for a sloped line: len·cos(angle) in x and len·sin(angle) in
                    // y, with the signs chosen by the slope so the step follows the line, and
                    // isInBox deciding whether to reverse it.
                    double maxLen = len / sin(toRadians(90));
                    double offsetX = abs(maxLen * sin(toRadians(90 - line.angle)));
                    double offsetY = abs(maxLen * sin(toRadians(line.angle)));
                    if (line.slope < 0) {
                        p2.x = p0.x - ((float) offsetX);
                        p2.y = p0.y + ((float) offsetY);
                    } else {
                        p2.x = p0.x - ((float) offsetX);
                        p2.y = p0.y - ((float) offsetY);
                    }
                    if (!isInBox(vertexPoint, offsetPoint, p2)) {
                        if (line.slope < 0) {
                            p2.x = p0.x + ((float) offsetX);
                            p2.y = p0.y - ((float) offsetY);
                        } else {
                            p2.x = p0.x + ((float) offsetX);
                            p2.y = p0.y + ((float) offsetY);
                        }
                    }
                }
                // The outgoing side repeats this with the next vertex and the next line.
                float len2 = (float) (layoutRound * maxRound);
                val = sqrt(pow(vertexPoint.x - endPoint2.x, 2.0) + pow(vertexPoint.y - endPoint2.y, 2.0));
                if (val / 2.0d < ((double) len2)) {
                    len2 = (float) (val / 2.0d);
                }
                if (endPoint1.getPointStart().x == endPoint1.getPointEnd().x) {
                    p1.x = p0.x;
                    p1.y = p0.y - len2;
                    if (min(vertexPoint.y, endPoint2.y) > p1.y || p1.y >= max(vertexPoint.y, endPoint2.y)) {
                        p1.y = p0.y + len2;
                    }
                } else if (endPoint1.getPointStart().y == endPoint1.getPointEnd().y) {
                    p1.y = p0.y;
                    p1.x = p0.x - len2;
                    if (min(vertexPoint.x, endPoint2.x) > p1.x || p1.x >= max(vertexPoint.x, endPoint2.x)) {
                        p1.x = p0.x + len2;
                    }
                } else {
                    double maxLen = len2 / sin(toRadians(90));
                    double offsetX = abs(maxLen * sin(toRadians(90 - endPoint1.angle)));
                    double offsetY = abs(maxLen * sin(toRadians(endPoint1.angle)));
                    if (endPoint1.slope < 0) {
                        p1.x = p0.x + ((float) offsetX);
                        p1.y = p0.y - ((float) offsetY);
                    } else {
                        p1.x = p0.x + ((float) offsetX);
                        p1.y = p0.y + ((float) offsetY);
                    }
                    if (!isInBox(vertexPoint, endPoint2, p1)) {
                        if (endPoint1.slope < 0) {
                            p1.x = p0.x - ((float) offsetX);
                            p1.y = p0.y + ((float) offsetY);
                        } else {
                            p1.x = p0.x - ((float) offsetX);
                            p1.y = p0.y - ((float) offsetY);
                        }
                    }
                }
                // The first corner starts the path; each later corner draws the straight edge from
                // the previous p1 to its own p2 before its curve, and close() adds the last edge.
                if (isFirst2 == 1) {
                    isFirst2 = 0;
                    this.path.moveTo(p2.x, p2.y);
                } else {
                    this.path.lineTo(p2.x, p2.y);
                }
                this.path.quadTo(p0.x, p0.y, p1.x, p1.y);
                // Stored back in absolute coordinates by adding the bounds offset.
                this.bezierPointList.add(new PointF(p2.x + this.bounds.left, p2.y + this.bounds.top));
                this.bezierPointList.add(new PointF(p0.x + this.bounds.left, p0.y + this.bounds.top));
                this.bezierPointList.add(new PointF(p1.x + this.bounds.left, p1.y + this.bounds.top));
            }
            this.path.close();
        }

        setSoftwareLayer(this);
    }

    /**
     * Dispatches each LineLinker's action; a null handler list does nothing.
     */
    public void resetHandlers() {
        if (this.handlers != null) {
            for (LineLinker ll : (List<LineLinker>) this.handlers) {
                ll.dispatchAction();
            }
        }
    }

    public void scaleWidth(float scaleX) {
        this.scaleX *= scaleX;
        updateLayout();
        invalidate();
    }

    public void scaleHeight(float scaleY) {
        this.scaleY *= scaleY;
        updateLayout();
        invalidate();
    }

    /**
     * These overrides do not call super, so move requests have no effect on this view.
     */
    @Override
    public void moveLeft(float distance) {
    }

    @Override
    public void moveTop(float distance) {
    }

    @Override
    public void moveRight(float distance) {
    }

    @Override
    public void moveBottom(float distance) {
    }

    public List<LineLinker> getHandlers() {
        return handlers;
    }

    public void setHandlers(List<LineLinker> handlers) {
        this.handlers = handlers;
    }

    public float getLayoutRound() {
        return layoutRound;
    }

    /**
     * Only stores the value; the outline changes at the next updateLayout.
     */
    public void setLayoutRound(float layoutRound) {
        this.layoutRound = layoutRound;
    }

    /**
     * (x, y) is absolute: points outside bounds are rejected, and the rest are shifted into the
     * path's local coordinates and tested against a Region of the path clipped to its exact
     * bounds. The int casts truncate, so local x 10.9 is tested as 10.
     */
    @Override
    public boolean hitTest(float x, float y) {
        Region mapRegion = new Region();
        if (this.path != null) {
            RectF rect = new RectF();
            if (bounds.contains(x, y)) {
                float px = x - bounds.left;
                float py = y - bounds.top;
                path.computeBounds(rect, true);
                mapRegion.setPath(this.path, new Region((int) rect.left, (int) rect.top,
                        (int) rect.right, (int) rect.bottom));
                return mapRegion.contains((int) px, (int) py);
            }
        }
        return false;
    }

    public List<LayoutLine> getLineList() {
        return lineList;
    }

    /**
     * Keeps the caller's list itself; updateLayout reads it and appends crossovers to its lines.
     */
    public void setLineList(List<LayoutLine> lineList) {
        this.lineList = lineList;
    }

    @Override
    public float getPaddingLayout() {
        return paddingLayout2;
    }

    /**
     * Passes the padding to each handler as its step and dispatches the handlers, then rebuilds
     * the outline and redraws.
     */
    @Override
    public void setPaddingLayout(float layoutPadding) {
        this.paddingLayout2 = layoutPadding;
        if (this.handlers != null) {
            for (LineLinker ll : (List<LineLinker>) this.handlers) {
                ll.setStep(layoutPadding);
            }
        }
        resetHandlers();
        updateLayout();
        invalidate();
    }

    /**
     * Keys are line names, matched with their case; the values are read only when padding is
     * non-zero.
     */
    public void setPaddingOrientation(Map<String, String> paddingOrientation) {
        this.paddingOrientation = paddingOrientation;
    }

    public Path getPath() {
        return this.path;
    }

    /**
     * Replaces the path in both this view and the drawer; the next updateLayout resets and refills
     * it.
     */
    public void setPath(Path path) {
        this.path = path;
        this.pathDrawer.setPath(path);
    }

    /**
     * Copies the absolute bounds from the last updateLayout into the caller's rectangle.
     */
    @Override
    public void copyShowRect(RectF rectf) {
        rectf.set(this.bounds);
    }

    /**
     * These getters return the live lists, which updateLayout clears and refills.
     */
    public List<PointF> getVertexPointList() {
        return this.vertexPointList;
    }

    public List<PointF> getBezierPointList() {
        return this.bezierPointList;
    }

    public List<PointF> getOriVertexPointList() {
        return this.oriVertexPointList;
    }
}
