/*
 * Models one straight edge of a collage cell as two endpoints, the coefficients A, B, C of Ax + By
 * + C = 0, a slope K and an angle to the x axis in whole degrees. setPoints keeps the coefficients
 * and angle in step with the endpoints. changeLine moves the line through a given point while
 * keeping its direction. A layout collects intersection points with putCrossoverPoint, and
 * countSEPoint then picks the two farthest apart as the line's extreme points. Equality and
 * hashing depend on the name alone.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.collagelib.CollageConfig;

public class LayoutLine implements Cloneable {

    /**
     * Coefficients of Ax + By + C = 0 through the two endpoints, recomputed by every setPoints
     * call; for (0,0) to (10,10) they are A = 10, B = -10, C = 0.
     */
    public float A;
    public float B;
    public float C;
    /**
     * Acute angle to the x axis, rounded to whole degrees in 0 to 90: horizontal gives 0, vertical
     * gives 90, and (0,0) to (10,10) gives 45.
     */
    public float angle;
    /**
     * Slope (y2 - y1) / (x2 - x1), set only in the constructor, so setPoints and changeLine leave
     * it unchanged; for a vertical line the float division gives an infinite value.
     */
    public float K;

    /**
     * 线段起点
     */
    private PointF pointStart = new PointF();
    /**
     * 线段终点
     */
    private PointF pointEnd = new PointF();
    /**
     * 具有最大距离的起点
     */
    private PointF sExtremePoint = new PointF();
    /**
     * 具有最大距离的终点
     */
    private PointF eExtremePoint = new PointF();

    /**
     * -1 means unset; the public-line block in changeLine runs only when both borders have been
     * set.
     */
    private float minBorder = -1;
    private float maxBorder = -1;


    private String name;

    //和其他直线的交汇点集合
    private List<PointF> crossoverList;


    private boolean isPublic = false;
    private boolean isBorderFromY = false;

    /**
     * Builds the line through (pointStartX, pointStartY) and (pointEndX, lineY); the crossover
     * list starts empty and K is fixed here from these endpoints.
     */
    public LayoutLine(String name, float pointStartX, float pointStartY, float pointEndX, float lineY) {
        this.name = name;
        this.crossoverList = new ArrayList<>();
        this.setPoints(pointStartX, pointStartY, pointEndX, lineY);
        this.K = (lineY - pointStartY) / (pointEndX - pointStartX);
    }

    /**
     * Replaces both endpoint objects with new ones, so PointF references handed out earlier by
     * getPoint or the getters keep the old coordinates.
     */
    public void setPoints(float pointStartX, float pointStartY, float pointEndX, float lineY) {
        this.pointStart = new PointF(pointStartX, pointStartY);
        this.pointEnd = new PointF(pointEndX, lineY);
        //直线方程中的A
        A = lineY - pointStartY;
        //直线方程中的B
        B = pointStartX - pointEndX;
        //直线方程中的C
        C = pointEndX * pointStartY - pointStartX * lineY;

        //计算直线与x的夹角
        float a = Math.abs(pointStart.x - pointEnd.x);
        float b = Math.abs(pointStart.y - pointEnd.y);
        double c = Math.sqrt(a * a + b * b);
        // asin of the vertical leg over the length, converted to degrees: a = 3, b = 4, c = 5
        // gives round(53.13) = 53.
        angle = Math.round((float) (Math.asin(b / c) / Math.PI * 180));
    }

    /**
     * Moves the line to pass through p, with its endpoints spanning from coordinate 0 to the
     * screen length of 1000 layout units; returns false only for a null p, which leaves the line
     * unchanged.
     */
    public boolean changeLine(PointF p) {
        if (null == p) {
            return false;
        }

        PointF sPoint = null;
        PointF ePoint = null;

        CollageConfig singleton = CollageConfig.getSingleton();
        if (pointStart.x == pointEnd.x) {
            sPoint = new PointF(p.x, 0);
            ePoint = new PointF(p.x, singleton.layout2screenH(1000));
        } else if (pointStart.y == pointEnd.y) {
            sPoint = new PointF(0, p.y);
            ePoint = new PointF(singleton.layout2screenW(1000), p.y);
        } else {
            // Sloped case: intercept b comes from y = Kx + b, and the ends sit at x = 0 and at the
            // screen width of 1000 layout units; with K = 1 and p = (5, 8), b = 3, so the start is
            // (0, 3).
            float b = p.y - K * p.x;
            float y0 = singleton.layout2screenW(1000);
            float y1 = K * y0 + b;

            sPoint = new PointF(0, b);
            ePoint = new PointF(y0, y1);
        }
        //判断是否可以公用
        if (this.isPublic && minBorder != -1 && maxBorder != -1) {
            LayoutLine allowRect = null;
            try {
                allowRect = this.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // The clone has its public flag cleared, so the recursive changeLine call skips this
            // block and cannot recurse again.
            allowRect.setPublic(false);
            allowRect.changeLine((PointF) p);
            if (isBorderFromY) {
                float allowRectH = allowRect.getDistanceFromY();

                if (minBorder > allowRectH || (maxBorder < allowRectH)) {
                }

            } else {
                float allowRectW = 0;

                allowRectW = allowRect.getDistanceFromX();

                if (minBorder > allowRectW || (maxBorder < allowRectW)) {
                }
            }
        }

        // Only the endpoints and coefficients change here; K and the crossover list stay as they
        // were.
        this.setPoints(sPoint.x, sPoint.y, ePoint.x, ePoint.y);
        return true;
    }

    /**
     * Returns the live endpoint objects, not copies.
     */
    public PointF[] getPoint() {

        return new PointF[]{pointStart, pointEnd};
    }

    /**
     * 上一个线段
     */
    private LayoutLine previousLine;

    public LayoutLine getPreviousLine() {
        return previousLine;
    }

    public void setPreviousLine(LayoutLine previousLine) {
        this.previousLine = previousLine;
    }

    public PointF getPointStart() {
        return pointStart;
    }

    public void setPointStart(PointF pointStart) {
        this.pointStart = pointStart;
    }

    public PointF getPointEnd() {
        return pointEnd;
    }

    public void setPointEnd(PointF pointEnd) {
        this.pointEnd = pointEnd;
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
                ", isBorderFromY=" + isBorderFromY +
                ", minBorder=" + minBorder +
                ", maxBorder=" + maxBorder +
                ", A=" + A +
                ", B=" + B +
                ", C=" + C +
                ", K=" + K +
                ", angle=" + angle +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Lines are equal by name only, so two lines with different coordinates but the same name
        // match each other in lists and hash maps.
        LayoutLine obj = (LayoutLine) o;

        return name != null ? name.equals(obj.name) : obj.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public LayoutLine clone() throws CloneNotSupportedException {

        // Built through the constructor, so the copy gets a fresh empty crossover list, K
        // recomputed from the current endpoints, and default public, border and previous-line
        // settings; only the extreme points are copied over.
        LayoutLine l = new LayoutLine(name, this.pointStart.x, this.pointStart.y, this.pointEnd.x, this.pointEnd.y);
        l.sExtremePoint = new PointF(this.sExtremePoint.x, this.sExtremePoint.y);
        l.eExtremePoint = new PointF(this.eExtremePoint.x, this.eExtremePoint.y);

        return l;
    }

    public String getName() {
        return name;
    }


    public PointF getsExtremePoint() {
        return sExtremePoint;
    }

    public void clearCrossoverPoints() {
        crossoverList.clear();

    }

    public void putCrossoverPoint(PointF p) {
        crossoverList.add(p);
    }

    /**
     * 获取直线到x坐标系的距离
     */
    public float getDistanceFromX() {
        // x where the line meets y = 0, from Ax + C = 0; for the vertical line x = 5 drawn from
        // (5,0) to (5,10), A = 10 and C = -50 give 5.
        return -(C / A);
    }

    public float getDistanceFromY() {
        // y where the line meets x = 0, from By + C = 0; a vertical line has B = 0, so the float
        // result is infinite or NaN.
        return -(C / B);
    }

    /**
     * 计算线段上面距离设置最远的点
     */
    public void countSEPoint() {
        // Compares every ordered pair by squared distance and keeps the farthest pair, with the
        // start being the point of smaller x; ties keep the first pair found, and with fewer than
        // two distinct points no distance beats 0, so the previous extreme points stay.
        double distanceMax = 0;
        for (int i = 0; i < crossoverList.size(); i++) {
            for (int j = 0; j < crossoverList.size(); j++) {
                double distance = Math.abs(Math.pow(crossoverList.get(i).x - crossoverList.get(j).x, 2) + Math.pow(crossoverList.get(i).y - crossoverList.get(j).y, 2));
                if (distance > distanceMax) {
                    if (crossoverList.get(i).x < crossoverList.get(j).x) {
                        sExtremePoint = crossoverList.get(i);
                        eExtremePoint = crossoverList.get(j);
                    } else {
                        sExtremePoint = crossoverList.get(j);
                        eExtremePoint = crossoverList.get(i);
                    }
                    distanceMax = distance;
                }
            }
        }
    }

    public PointF geteExtremePoint() {
        return eExtremePoint;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public boolean isBorderFromY() {
        return isBorderFromY;
    }

    public void setBorderFromY(boolean borderFromY) {
        isBorderFromY = borderFromY;
    }

    public void setMinBorder(float minBorder) {
        this.minBorder = minBorder;
    }

    public void setMaxBorder(float maxBorder) {
        this.maxBorder = maxBorder;
    }
}
