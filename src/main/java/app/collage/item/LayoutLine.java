/*
 * Models a named straight line through two points, keeping its general-form coefficients A, B and
 * C, its slope and its unsigned angle to the x axis; equality and hashing use the name alone. A
 * layout view feeds each line's intersections with its neighbours into addCrossover, and
 * computeExtremePoints then picks the farthest-apart pair. extendToBorder redraws the line
 * parallel to itself through a given point, across the range ScreenMetrics reports.
 */
package app.collage.item;

import common.text.EventKeys;

import collage.mask.ScreenMetrics;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.asin;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

public class LayoutLine implements Cloneable {
    private String name;//需要区分大小写   例如D与d是两条不同的直线、
    private LayoutLine previousLine;
    private PointF pointStart = new PointF();
    private PointF pointEnd = new PointF();
    private PointF sExtremePoint = new PointF();//左侧的交点
    private PointF eExtremePoint = new PointF();//右侧的交点

    //与其它线的交点
    private List crossoverList;
    private boolean isPublic = false;
    private boolean horizontal;//是否为水平线
    private float minBorder = -1;
    private float maxBorder = -1;//如果不相关,则不设置,为-1

    /**
     * Filled by setCoordinates: A = endY - startY, B = startX - endX, C = endX*startY -
     * startX*endY, so (0,10)-(10,10) gives 0, -10 and 100, which is the line y = 10.
     */
    public float coefA;//Ax+By+C=0
    public float coefB;
    public float coefC;
    /**
     * Set only in the constructor, so setCoordinates and extendToBorder leave it as it is; a
     * vertical line makes it infinite.
     */
    public float slope;//斜率
    public float angle;//线与x轴的张角

    public LayoutLine(String name, float startX, float startY, float endX, float endY) {
        this.name = name;
        crossoverList = new ArrayList();
        setCoordinates(startX, startY, endX, endY);
        this.slope = (endY - startY) / (endX - startX);
    }

    /**
     * Compares only the case-sensitive name, so two lines with the same name but different
     * coordinates are equal; hashCode agrees with this.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LayoutLine line = (LayoutLine) obj;
        return name != null ? name.equals(line.name) : line.name == null;
    }

    /**
     * Duplicates are kept; a repeated point never wins in computeExtremePoints because its
     * distance to itself is zero.
     */
    public void addCrossover(PointF point) {
        this.crossoverList.add(point);
    }

    /**
     * The copy gets the current endpoints, a slope recomputed from them and new extreme-point
     * objects. Crossovers, previousLine and the public, horizontal and border fields start at
     * their defaults.
     */
    @Override
    public LayoutLine clone() {
        LayoutLine line = new LayoutLine(name, pointStart.x, pointStart.y, pointEnd.x, pointEnd.y);
        line.sExtremePoint = new PointF(sExtremePoint.x, sExtremePoint.y);
        line.eExtremePoint = new PointF(eExtremePoint.x, eExtremePoint.y);
        return line;
    }

    public void clearCrossovers() {
        this.crossoverList.clear();
    }

    @Override
    public String toString() {
        return "LayoutLine{" +
                "name='" + name + '\'' +
                ", previousLine=" + previousLine +
                ", pointStart=" + pointStart +
                ", pointEnd=" + pointEnd +
                ", sExtremePoint=" + sExtremePoint +
                ", eExtremePoint=" + eExtremePoint +
                ", crossoverList=" + crossoverList +
                ", isPublic=" + isPublic +
                EventKeys.toStringPart + horizontal +
                ", minBorder=" + minBorder +
                ", maxBorder=" + maxBorder +
                ", A=" + coefA +
                ", B=" + coefB +
                ", C=" + coefC +
                ", K=" + slope +
                ", angle=" + angle +
                '}';
    }

    /**
     * Solves Ax + C = 0 at y = 0; a horizontal line has A = 0, which gives an infinite or NaN
     * float result.
     */
    public float getXIntercept() {
        return -(coefC / coefA);
    }

    public float getYIntercept() {
        return -(coefC / coefB);
    }


    @Override
    public int hashCode() {
        return this.name != null ? this.name.hashCode() : 0;
    }

    public String getName() {
        return this.name;
    }

    public PointF getPointStart() {
        return this.pointStart;
    }

    public PointF getPointEnd() {
        return this.pointEnd;
    }

    /**
     * Endpoints are replaced with new PointF objects, so points fetched earlier keep their old
     * values. The angle is asin(|Δy| / length) in degrees, from 0 to 90: (0,0)-(100,100) gives 45.
     * Equal endpoints give NaN, which Math.round turns into 0.
     */
    public void setCoordinates(float startX, float startY, float endX, float endY) {
        this.pointStart = new PointF(startX, startY);
        this.pointEnd = new PointF(endX, endY);
        coefA = endY - startY;
        coefB = startX - endX;
        coefC = endX * startY - startX * endY;
        float yBw = Math.abs(this.pointStart.x - this.pointEnd.x);
        float xBw = Math.abs(this.pointStart.y - this.pointEnd.y);
        this.angle = Math.round((float) (asin(xBw / sqrt(yBw * yBw + xBw * xBw)) / PI * 180));
    }

    /**
     * Checks every ordered pair of crossovers by squared distance and keeps the farthest pair,
     * with the smaller-x point becoming sExtremePoint; on a tie the first pair found stays. Fewer
     * than two distinct crossovers leave both points unchanged, and the chosen points are the
     * list's own objects.
     */
    public void computeExtremePoints() {
        double maxLen = 0;
        for (int i = 0; i < crossoverList.size(); i++) {
            for (int j = 0; j < crossoverList.size(); j++) {
                double x = abs(pow(((PointF) crossoverList.get(i)).x - ((PointF) crossoverList.get(j)).x, 2) + pow(((PointF) crossoverList.get(i)).y - ((PointF) crossoverList.get(j)).y, 2));
                if (x > maxLen) {
                    maxLen = x;
                    if (((PointF) crossoverList.get(i)).x < ((PointF) crossoverList.get(j)).x) {
                        this.sExtremePoint = (PointF) crossoverList.get(i);
                        this.eExtremePoint = (PointF) crossoverList.get(j);
                    } else {
                        this.sExtremePoint = (PointF) crossoverList.get(j);
                        this.eExtremePoint = (PointF) crossoverList.get(i);
                    }
                }
            }
        }
    }

    public LayoutLine getPreviousLine() {
        return this.previousLine;
    }

    public void setPreviousLine(LayoutLine line) {
        this.previousLine = line;
    }

    public PointF getEExtremePoint() {
        return this.eExtremePoint;
    }

    public PointF getSExtremePoint() {
        return this.sExtremePoint;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setMinBorder(float minBorder) {
        this.minBorder = minBorder;
    }

    public void setMaxBorder(float maxBorder) {
        this.maxBorder = maxBorder;
    }

    /**
     * A vertical line becomes x = bPoint.x from y 0 to toScreenHeight(1000), and a horizontal one
     * becomes y = bPoint.y from x 0 to toScreenWidth(1000). A null point returns false with no
     * change; any other point returns true.
     */
    public boolean extendToBorder(PointF bPoint) {
        if (bPoint == null) return false;
        PointF startPoint;
        PointF endPoint;
        ScreenMetrics metrics = ScreenMetrics.getInstance();
        if (this.pointStart.x == this.pointEnd.x) {
            startPoint = new PointF(bPoint.x, 0);
            endPoint = new PointF(bPoint.x, metrics.toScreenHeight(1000));
        } else if (this.pointStart.y == this.pointEnd.y) {
            startPoint = new PointF(0, bPoint.y);
            endPoint = new PointF(metrics.toScreenWidth(1000), bPoint.y);
        } else {
            // Line through bPoint with the stored slope: slope 0.5 and (100, 200) give C = 150, so
            // the line runs from (0, 150) to (W, 0.5W + 150), W being toScreenWidth(1000).
            float C = bPoint.y - slope * bPoint.x;
            float endPointX = metrics.toScreenWidth(1000);
            float endPointY = slope * endPointX + C;
            startPoint = new PointF(0, C);
            endPoint = new PointF(endPointX, endPointY);
        }
        if (isPublic) {
            if (minBorder != -1 && maxBorder != -1) {
                LayoutLine temp = this.clone();
                temp.isPublic = false;
                temp.extendToBorder(bPoint);
                //截距只被计算,不影响下面的坐标设置
                float intercept;
                if (horizontal) {
                    intercept = temp.getYIntercept();
                } else {
                    intercept = temp.getXIntercept();
                }
            }
        }
        // Endpoints, coefficients and angle change here; slope and crossovers do not.
        this.setCoordinates(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        return true;
    }


}
