/*
 * Masks a collage cell to the polygon bounded by an ordered, closed chain of LayoutLine edges,
 * drawing through a PathMaskDrawExecutor that shares this view's Path. buildPath intersects each
 * line with the next, and the last with the first, to get the corners. It then applies scale
 * factors and a per-line padding offset to clones of the lines, intersects the clones again and
 * records their bounds as the location rectangle. The final path is stored relative to that
 * rectangle's top-left corner, with straight edges or quadratic rounded corners, and contains()
 * shifts touch points by the same offset. A padding change first lets the registered
 * ChangeLineHandlers check the lines, then rebuilds.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.alriro.newsticker.collagelib.CollageConfig;
import mobi.alriro.newsticker.collagelib.PathMaskDrawExecutor;

/**
 * 需要限定图片固定区域的布局方式
 */
public class LinePathImageLayout extends ImageLayout {

    /**
     * 记录各条直线的数据
     */
    protected List<LayoutLine> lineList;
    /**
     * Cumulative scale factors applied on every buildPath to the original corners and to the
     * cloned lines; calling scalingToX(2) twice leaves scaleX at 4.
     */
    private float scaleX = 1;
    private float scaleY = 1;
    /**
     * Distance, in screen units, that each cloned line is moved perpendicular to itself; 0 skips
     * that step.
     */
    private float padding = 0;
    /**
     * Corner-rounding factor, multiplied by the screen length of 500 layout units; 0 draws sharp
     * corners.
     */
    private float layoutRound;


    /**
     * 各条直线(按名称)的内缩方向
     */
    private Map<String, String> paddingOrientation;

    /**
     * Both constructors create the path before the executor because the executor holds this same
     * Path object; replacing it through setPath keeps the two on one object.
     */
    public LinePathImageLayout(Context context) {
        super(context);

        lineList = new ArrayList<>();
        path = new Path();

        executor = new PathMaskDrawExecutor(this, path);
        setLayoutDraw(executor);
        vertexPointList = new ArrayList<>();
        bezierPointList = new ArrayList<>();
        oriVertexPointList = new ArrayList<>();
    }

    public LinePathImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        lineList = new ArrayList<>();
        path = new Path();

        executor = new PathMaskDrawExecutor(this, path);
        setLayoutDraw(executor);
        vertexPointList = new ArrayList<>();
        bezierPointList = new ArrayList<>();
        oriVertexPointList = new ArrayList<>();
    }

    /**
     * 记录布局的位置
     */
    private RectF locationRect = new RectF();

    @Override
    public void getShowLocationRect(RectF rect) {
        // Copies the values into the caller's rect, so later rebuilds do not change it.
        rect.set(locationRect);
    }

    @Override
    public boolean contains(float x, float y) {

        Region mPathRegion = new Region();
        if (null != path) {
            RectF rect = new RectF();
            // Points outside the bounding rectangle are rejected first; the rest are shifted into
            // path-local coordinates because the path is built relative to locationRect's
            // top-left, then tested at integer pixels against a region clipped to the path bounds.
            if (locationRect.contains(x, y)) {
                x -= locationRect.left;
                y -= locationRect.top;
                path.computeBounds(rect, true);//确定边界
                mPathRegion.setPath(path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
                return mPathRegion.contains((int) x, (int) y);
            }
        }
        return false;
    }

    @Override
    public void setPaddingLayout(float padding) {
        // Handlers get the new padding and check the lines before the rebuild, so buildPath sees
        // any line changes they make.
        this.padding = padding;
        if (handlers != null) {
            for (ChangeLineHandler handler : handlers) {
                handler.setPadding(padding);
            }
        }
        changeLineData();
        buildPath();
        invalidate();
    }


    @Override
    public void changeLeftMobile(float dx) {

    }

    @Override
    public void changeRightMobile(float dx) {

    }

    @Override
    public void changeTopMobile(float dy) {

    }

    @Override
    public void changeBottomMobile(float dy) {

    }

    @SuppressLint("NewApi")
    private void enabledHardwareRendering(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Switches this view to a software layer on API 11 and above; buildPath calls this at
            // the end of every rebuild.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void scalingToX(float scale) {
        // Multiplies rather than replaces, then rebuilds the path with the new factor.
        this.scaleX = this.scaleX * scale;
        buildPath();
        invalidate();
    }

    public void scalingToY(float scale) {
        this.scaleY = this.scaleY * scale;
        buildPath();
        invalidate();
    }

    public void scalingToXY(float scalex, float scaley) {

    }


    public float getPaddingLayout() {
        return padding;
    }

    public List<LayoutLine> getLineList() {
        return lineList;
    }

    public void changeLineData() {
        // With no handlers set, nothing is checked.
        if (handlers != null) {
            for (ChangeLineHandler handler : handlers) {
                handler.checkLine();
            }
        }

    }

    /**
     * Stays null until setHandlers is called; every use here checks for null first.
     */
    private List<ChangeLineHandler> handlers;

    /**
     * 根据已知的各个点的坐标来生成路径
     */
    public void buildPath() {
        // The three point lists and the path are rebuilt from scratch on each call.
        vertexPointList.clear();
        bezierPointList.clear();
        oriVertexPointList.clear();
        path.reset();

        //找出各个顶点的坐标
        for (int i = 0; i < lineList.size(); i++) {
            LayoutLine lineA = lineList.get(i);
            LayoutLine lineB;
            if (i == lineList.size() - 1) {
                lineB = lineList.get(0);
            } else {
                lineB = lineList.get(i + 1);
            }
            //将直线的交点放入交点集合
            PointF p = findIntersection2(lineA, lineB);

            // Each line gets its own copy of the point; these lists are appended to on every call
            // and are emptied only through clearCrossoverPoints.
            lineA.putCrossoverPoint(new PointF(p.x, p.y));
            lineB.putCrossoverPoint(new PointF(p.x, p.y));
            if (p != null) {
                vertexPointList.add(p);
                oriVertexPointList.add(new PointF(p.x, p.y));
            }
        }

        //缩放各个顶点
        for (PointF v : oriVertexPointList) {
            v.x = v.x * scaleX;
            v.y = v.y * scaleY;
        }

        // Scaling and padding go onto clones, so the lines in lineList keep their unscaled
        // positions and repeated rebuilds do not compound the changes.
        List<LayoutLine> lineListClone = new ArrayList<>();
        try {
            for (LayoutLine l : lineList) {
                lineListClone.add((l.clone()));
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < lineListClone.size(); i++) {
            LayoutLine l = lineListClone.get(i);
            //缩放坐标点
            l.setPoints(l.getPointStart().x * scaleX, l.getPointStart().y * scaleY, l.getPointEnd().x * scaleX, l.getPointEnd().y * scaleY);
            if (padding != 0) {
                //直线的中点
                PointF pd = new PointF(l.getPointStart().x + (l.getPointEnd().x - l.getPointStart().x) / 2, l.getPointStart().y + (l.getPointEnd().y - l.getPointStart().y) / 2);
                //让各个直线向内部收缩padding的距离
                PointF cpEnd = null;//一端点的坐标
                PointF cpStart = null;//另一端点的坐标
                // Two candidate points lie at distance padding on either side of the midpoint,
                // perpendicular to the line: left and right for a vertical line, above and below
                // for a horizontal one.
                if (l.getPointStart().x == l.getPointEnd().x) {
                    //平行于Y轴
                    cpEnd = new PointF(pd.x - padding, pd.y);
                    cpStart = new PointF(pd.x + padding, pd.y);

                } else if (l.getPointStart().y == l.getPointEnd().y) {
                    //平行于X轴
                    cpEnd = new PointF(pd.x, pd.y - padding);
                    cpStart = new PointF(pd.x, pd.y + padding);

                } else {
                    //线的移动长度
                    double paddingLong = padding / Math.sin(Math.toRadians(90));

                    double w = Math.abs(paddingLong * Math.sin(Math.toRadians(90 - l.angle)));//距离Y的间隔点
                    double h = Math.abs(paddingLong * Math.sin(Math.toRadians(l.angle)));//距离X的间隔点


                    if (l.K < 0) {
                        cpEnd = new PointF(pd.x - (float) h, pd.y - (float) w);
                        cpStart = new PointF(pd.x + (float) h, pd.y + (float) w);
                    } else {
                        cpEnd = new PointF(pd.x + (float) h, pd.y - (float) w);
                        cpStart = new PointF(pd.x - (float) h, pd.y + (float) w);
                    }


                }

                // top and left take cpEnd, the candidate with the smaller y (or the smaller x for
                // a vertical line); bottom and right take cpStart. A name missing from the map
                // gives null, so changeLine leaves that clone in place; with no map set, no line
                // is moved.
                PointF change = null;
                if (paddingOrientation != null) {
                    String paddingPosition = paddingOrientation.get(l.getName());
                    if ("top".equals(paddingPosition)) {
                        change = cpEnd;
                    } else if ("bottom".equals(paddingPosition)) {
                        change = cpStart;
                    } else if ("left".equals(paddingPosition)) {
                        change = cpEnd;
                    } else if ("right".equals(paddingPosition)) {
                        change = cpStart;
                    } else {
                        change = null;
                    }
                    // Moving the clone through the chosen point shifts its intersections with its
                    // neighbours in the second pass below.
                    l.changeLine(change);
                }
            }
        }

        //开始闭合曲线,留points地址点使用
        vertexPointList.clear();
        path.reset();
        boolean isFist = true;
        for (int i = 0; i < lineListClone.size(); i++) {
            LayoutLine lineA = lineListClone.get(i);
            LayoutLine lineB;
            if (i == lineListClone.size() - 1) {
                lineB = lineListClone.get(0);
            } else {
                lineB = lineListClone.get(i + 1);
            }
            //将直线的交点放入交点集合
            PointF p = findIntersection2(lineA, lineB);
            if (p != null) {
                vertexPointList.add(p);
                if (isFist) {
                    path.moveTo(p.x, p.y);
                    isFist = false;
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
        }
        path.close();

        //生成边缘矩形(用于确定图像显示的区域使用)
        locationRect.set(0, 0, 0, 0);
        // locationRect then supplies the offset subtracted from every point below, as well as the
        // rectangle passed to setLocationRect.
        path.computeBounds(locationRect, false);

        //通知区域大小变更
        setLocationRect(locationRect);

        //整形点的坐标集合
        path.reset();

        //生成圆角
        if (layoutRound != 0) {
            //布局500单位对应的屏幕长度
            float roundLong = CollageConfig.getSingleton().layout2screen(500);
            boolean isFirst = true;
            // Each corner at vertex i (pBM) is replaced by a point pBA on line i toward the
            // previous vertex pC, and a quadratic curve with pBM as its control point ending at
            // pBC on the next line, toward pB.
            for (int i = 0; i < lineListClone.size(); i++) {
                LayoutLine l = lineListClone.get(i);
                //交集点A
                PointF pA = new PointF(vertexPointList.get(i).x - locationRect.left, vertexPointList.get(i).y - locationRect.top);
                //交集点B
                PointF pB;
                LayoutLine lineB;
                if (i == lineListClone.size() - 1) {
                    lineB = lineListClone.get(0);
                    pB = new PointF(vertexPointList.get(0).x - locationRect.left, vertexPointList.get(0).y - locationRect.top);
                } else {
                    lineB = lineListClone.get(i + 1);
                    pB = new PointF(vertexPointList.get(i + 1).x - locationRect.left, vertexPointList.get(i + 1).y - locationRect.top);
                }
                //交集点C
                PointF pC;
                if (i == 0) {
                    //最后的那一个点
                    pC = new PointF(vertexPointList.get(vertexPointList.size() - 1).x - locationRect.left, vertexPointList.get(vertexPointList.size() - 1).y - locationRect.top);
                } else {
                    pC = new PointF(vertexPointList.get(i - 1).x - locationRect.left, vertexPointList.get(i - 1).y - locationRect.top);
                }

                PointF pBA = new PointF(-1, -1);
                PointF pBM = new PointF(vertexPointList.get(i).x - locationRect.left, vertexPointList.get(i).y - locationRect.top);
                PointF pBC = new PointF(-1, -1);

                //调整pA,pM的坐标
                //调整第一个坐标
                float roundShow = layoutRound * roundLong;


                // The radius is capped at half the edge length, so the two corners on one edge
                // cannot overlap: factor 0.1 with roundLong 500 asks for 50, but an 80-long edge
                // caps it at 40.
                double distanceA = Math.sqrt(Math.pow(pA.x - pC.x, 2) + Math.pow(pA.y - pC.y, 2));
                //如果直线的距离不够那么就自动调整为最短的距离

                if (distanceA / 2 < roundShow) {
                    roundShow = (float) (distanceA / 2);
                }


                // The radius is stepped along line i from the corner, first in one direction,
                // switching to the other when the point falls outside the edge's span between pC
                // and pA.
                if (l.getPointStart().x == l.getPointEnd().x) {
                    //与Y平行
                    pBA.x = pBM.x;
                    pBA.y = pBM.y - roundShow;

                    //取中间值做判断
                    float minY = Math.min(pA.y, pC.y);
                    float maxY = Math.max(pA.y, pC.y);
                    if (!(minY <= pBA.y && pBA.y < maxY)) {
                        //说明取值是不对的
                        pBA.y = pBM.y + roundShow;
                    }

                } else if (l.getPointStart().y == l.getPointEnd().y) {
                    //与X平行
                    pBA.y = pBM.y;
                    pBA.x = pBM.x - roundShow;

                    //取中间值做判断
                    float minX = Math.min(pA.x, pC.x);
                    float maxX = Math.max(pA.x, pC.x);
                    if (!(minX <= pBA.x && pBA.x < maxX)) {
                        //说明取值是不对的
                        pBA.x = pBM.x + roundShow;
                    }

                } else {
                    //非平行于X或者Y
                    //线的移动长度
                    double roundARound = roundShow / Math.sin(Math.toRadians(90));

                    // Here w = r·cos(angle) and h = r·sin(angle) are steps along the line itself,
                    // with signs chosen by slope so that the point stays on it.
                    double w = Math.abs(roundARound * Math.sin(Math.toRadians(90 - l.angle)));//距离Y的间隔点
                    double h = Math.abs(roundARound * Math.sin(Math.toRadians(l.angle)));//距离X的间隔点


                    if (l.K < 0) {
                        pBA.x = pBM.x - (float) w;
                        pBA.y = pBM.y + (float) h;
                    } else {
                        pBA.x = pBM.x - (float) w;
                        pBA.y = pBM.y - (float) h;
                    }

                    //判断点是否在线段上，如果不在的话换另外一个点便是满足要求的点
                    if (!lineContains(pA, pC, pBA)) {
                        if (l.K < 0) {
                            pBA.x = pBM.x + (float) w;
                            pBA.y = pBM.y - (float) h;
                        } else {
                            pBA.x = pBM.x + (float) w;
                            pBA.y = pBM.y + (float) h;
                        }
                    }
                }


                //调整pB,pM的坐标
                float roundShowMB = layoutRound * roundLong;

                // The same cap applies to the next edge, which runs from this corner pA to the
                // next vertex pB.
                double distanceB = Math.sqrt(Math.pow(pA.x - pB.x, 2) + Math.pow(pA.y - pB.y, 2));
                //如果直线的距离不够那么就自动调整为最短的距离
                if (distanceB / 2 < roundShowMB) {
                    roundShowMB = (float) (distanceB / 2);
                }

                // Mirrors the pBA steps on the next line, testing against the span from pA to pB.
                if (lineB.getPointStart().x == lineB.getPointEnd().x) {
                    //与Y平行
                    pBC.x = pBM.x;
                    pBC.y = pBM.y - roundShowMB;
                    //取中间值做判断
                    float minY = Math.min(pA.y, pB.y);
                    float maxY = Math.max(pA.y, pB.y);
                    if (!(minY <= pBC.y && pBC.y < maxY)) {
                        //说明取值是不对的
                        pBC.y = pBM.y + roundShowMB;
                    }
                } else if (lineB.getPointStart().y == lineB.getPointEnd().y) {
                    pBC.y = pBM.y;
                    pBC.x = pBM.x - roundShowMB;
                    float minX = Math.min(pA.x, pB.x);
                    float maxX = Math.max(pA.x, pB.x);

                    if (!(minX <= pBC.x && pBC.x < maxX)) {
                        //说明取值是不对的
                        pBC.x = pBM.x + roundShowMB;
                    }
                } else {
                    //线的移动长度
                    double roundBRound = roundShowMB / Math.sin(Math.toRadians(90));

                    double w = Math.abs(roundBRound * Math.sin(Math.toRadians(90 - lineB.angle)));//距离Y的间隔点
                    double h = Math.abs(roundBRound * Math.sin(Math.toRadians(lineB.angle)));//距离X的间隔点

                    if (lineB.K < 0) {
                        pBC.x = pBM.x + (float) w;
                        pBC.y = pBM.y - (float) h;
                    } else {
                        pBC.x = pBM.x + (float) w;
                        pBC.y = pBM.y + (float) h;
                    }

                    //判断点是否在线段上，如果不在的话换另外一个点便是满足要求的点
                    if (!lineContains(pA, pB, pBC)) {
                        if (lineB.K < 0) {
                            pBC.x = pBM.x - (float) w;
                            pBC.y = pBM.y + (float) h;
                        } else {
                            pBC.x = pBM.x - (float) w;
                            pBC.y = pBM.y - (float) h;
                        }
                    }
                }

                // The first corner starts the path; each later lineTo draws the straight edge from
                // the previous corner's pBC, and close() adds the edge from the last pBC back to
                // the first pBA.
                if (isFirst) {
                    path.moveTo(pBA.x, pBA.y);
                    isFirst = false;
                } else {
                    path.lineTo(pBA.x, pBA.y);
                }


                path.quadTo(pBM.x, pBM.y, pBC.x, pBC.y);

                // Stores three points per corner, shifted back to absolute coordinates.
                bezierPointList.add(new PointF(pBA.x + locationRect.left, pBA.y + locationRect.top));
                bezierPointList.add(new PointF(pBM.x + locationRect.left, pBM.y + locationRect.top));
                bezierPointList.add(new PointF(pBC.x + locationRect.left, pBC.y + locationRect.top));
            }
        } else {
            // Sharp corners: a polygon through the final vertices, drawn relative to locationRect.
            boolean isFist1 = true;

            for (PointF p : vertexPointList) {
                if (isFist1) {
                    float x = p.x - locationRect.left;
                    float y = p.y - locationRect.top;
                    path.moveTo(x, y);
                    isFist1 = false;
                    continue;
                }

                float x = p.x - locationRect.left;
                float y = p.y - locationRect.top;
                path.lineTo(x, y);
            }
        }
        path.close();

        enabledHardwareRendering(this);
    }


    /**
     * Inclusive bounding-box test of p against the segment pA–pB; it does not check that p lies on
     * the segment.
     */
    private boolean lineContains(PointF pA, PointF pB, PointF p) {
        float minX = Math.min(pA.x, pB.x);
        float maxX = Math.max(pA.x, pB.x);

        float minY = Math.min(pA.y, pB.y);
        float maxY = Math.max(pA.y, pB.y);

        if (minX <= p.x && p.x <= maxX && minY <= p.y && p.y <= maxY) {
            return true;
        }
        return false;
    }


    /**
     * Returns the live list, which each buildPath empties and refills with the final absolute
     * corners.
     */
    public List<PointF> getVertexPointList() {
        return vertexPointList;
    }

    private List<PointF> vertexPointList;



    private List<PointF> bezierPointList;

    public List<PointF> getBezierPointList() {
        return bezierPointList;
    }

    public List<PointF> getOriVertexPointList() {
        return oriVertexPointList;
    }

    /**
     * 记录了原始顶点的位置信息
     */
    private List<PointF> oriVertexPointList;


    /**
     * 计算两条直线的交点
     * 直线用方程ax+by+c=0来表示
     *
     * @return 返回的是交点的坐标
     */
    private PointF findIntersection2(LayoutLine lineA, LayoutLine lineB) {

        //直线的交点
        float x = (lineA.B * lineB.C - lineB.B * lineA.C) / (lineA.A * lineB.B - lineB.A * lineA.B);
        // Cramer's rule with the shared denominator A1·B2 - A2·B1: the line x = 5 (A 10, B 0, C
        // -50) and the line y = 3 (A 0, B -10, C 30) give x = -500 / -100 = 5 and y = -300 / -100
        // = 3; parallel lines make the denominator 0, and float division then yields infinite or
        // NaN coordinates.
        float y = (lineB.A * lineA.C - lineA.A * lineB.C) / (lineA.A * lineB.B - lineB.A * lineA.B);

        return new PointF(x, y);
    }


    private double pointToLineDistance(LayoutLine l, PointF p) {
        //利用点到直线的距离求法：
        // (A*x0+B*y0+C)/根号(A^2+B^2)

        double up = Math.abs(l.A * p.x + l.B * p.y + l.C);
        // For the point (0, 0) and the line x = 5 (A 10, B 0, C -50), this gives 50 / 10 = 5.
        double down = Math.sqrt(l.A * l.A + l.B * l.B);
        return up / down;
    }


    public List<ChangeLineHandler> getHandlers() {
        return handlers;
    }

    public void setHandlers(List<ChangeLineHandler> handlers) {
        this.handlers = handlers;
    }


    /**
     * The list is kept by reference; its order defines the polygon, with each line meeting the
     * next and the last meeting the first, and it takes effect at the next buildPath.
     */
    public void setLineList(List<LayoutLine> lineList) {
        this.lineList = lineList;
    }

    public void setPaddingOrientation(Map<String, String> paddingOrientation) {
        this.paddingOrientation = paddingOrientation;
    }

    public float getLayoutRound() {
        return layoutRound;
    }

    public void setLayoutRound(float layoutRound) {
        // Takes effect at the next buildPath.
        this.layoutRound = layoutRound;
    }


    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
        // The executor holds its own reference to the path, so it is updated here to draw the same
        // object.
        executor.setPath(path);
    }

    private Path path;

    private PathMaskDrawExecutor executor;
}
