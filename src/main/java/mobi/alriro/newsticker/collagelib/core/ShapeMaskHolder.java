/*
 * Holds one mask shape for a collage cell: an outline path, a second path, a gravity value, and
 * flags that ShapePathImageLayout reads when it rebuilds its draw path. The two ini methods store
 * scaled copies of a source path. The rest are plain accessors.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.graphics.Matrix;
import android.graphics.Path;

public class ShapeMaskHolder {
    /**
     * ShapePathImageLayout compares this against the Gravity constants BOTTOM, TOP, LEFT, RIGHT,
     * CENTER and NO_GRAVITY; any other value makes the layout add nothing for this holder.
     */
    private int shapeGravity = 0;
    private int shapeGravity2 = 0;
    private int CenterLenth;
    private Path shapePath = new Path();
    private Path shapePathSmall = new Path();

    private String shapename = "";
    /**
     * When false, the layout adds the rectangle left over beside the edge shapes to its path; only
     * the first holder's value is read.
     */
    private Boolean isPathOnly = false;
    /**
     * The layout treats 1 as unset, and only a value other than 1 replaces its rounding divisor.
     */
    private int layoutRound = 1;
    private Boolean isFull = false;
    /**
     * Copies the source path and scales the copy uniformly about the origin, so Scal 2 maps a
     * point (5,10) to (10,20). The copy then replaces shapePath, leaving the caller's path
     * untouched. A null path keeps the current shape.
     */
    public void  iniPathRecord(Path path, float Scal){
        if (path != null){
            Path targetPath = new Path(path);
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(Scal, Scal);
            targetPath.transform(scaleMatrix);
            shapePath  = targetPath;
        }
    }
    /**
     * Same as iniPathRecord, but the result goes to shapePathSmall.
     */
    public void iniSmallPathRecord(Path path, float Scal) {
        if (path != null) {
            Path targetPath = new Path(path);
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(Scal, Scal);
            targetPath.transform(scaleMatrix);
            shapePathSmall = targetPath;
        }
    }

    public int getShapeGravity() {
        return shapeGravity;
    }

    public void setShapeGravity(int shapeGravity) {
        this.shapeGravity = shapeGravity;
    }

    public Path getShapePath() {
        return shapePath;
    }

    public void setShapePath(Path shapePath) {
        this.shapePath = shapePath;
    }

    public Boolean getPathOnly() {
        return isPathOnly;
    }
    public int getLayoutRound() {return layoutRound;}
    public void setLayoutRound(int layoutRound) {
        this.layoutRound = layoutRound;
    }

    public void setPathOnly(Boolean pathOnly) {
        isPathOnly = pathOnly;
    }

    public Boolean getFull() {
        return isFull;
    }

    public void setFull(Boolean full) {
        isFull = full;
    }

    public int getCenterLenth() {
        return CenterLenth;
    }

    public void setCenterLenth(int centerLenth) {
        CenterLenth = centerLenth;
    }

    public int getShapeGravity2() {
        return shapeGravity2;
    }

    public void setShapeGravity2(int shapeGravity2) {
        this.shapeGravity2 = shapeGravity2;
    }

    public String getShapename() {
        return shapename;
    }

    public void setShapename(String shapename) {
        this.shapename = shapename;
    }

    public Path getShapePathSmall() {
        return shapePathSmall;
    }

    public void setShapePathSmall(Path shapePathSmall) {
        this.shapePathSmall = shapePathSmall;
    }
}
