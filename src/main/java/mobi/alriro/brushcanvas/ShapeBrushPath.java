/*
 * Records a stroke as a list of stamp points and redraws it by stamping the ShapeBrushRes image at
 * each one. addFirstPoint must run before isshoulddraw, because isshoulddraw reads the last point;
 * it adds a point only once the pointer has moved far enough from that point, and reports whether
 * it did. draw replays every stored point in list order.
 */
package mobi.alriro.brushcanvas;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用一系列的点来绘制的笔刷。
 */
public class ShapeBrushPath extends BrushPath {
    private ShapeBrushRes shapeBrushRes;
    private static final String TAG = "ShapeBrushPath";
    private boolean isAdd;
    private List<BrushPoint> brushPointList = new ArrayList<BrushPoint>();
    private float size;

    public ShapeBrushPath(BrushRes brushRes) {
        super(brushRes);
        this.shapeBrushRes = (ShapeBrushRes) brushRes;
    }
    public ShapeBrushPath(BrushRes brushRes,float size) {
        super(brushRes);
        this.shapeBrushRes = (ShapeBrushRes) brushRes;
        // Maps a 0–100 size to a multiplier from 0.2 to 3.8; for example, 50 gives 50/100*3.6+0.2
        // = 2.0. The one-argument constructor leaves size at 0.
        this.size = size/100*3.6f+0.2f;
    }

    @Override
    public void addFirstPoint(float x, float y) {
        BrushPoint point = new BrushPoint(x, y,size,shapeBrushRes);
        brushPointList.add(point);
    }

    @Override
    public BrushPath copyAndScaleCoords(float scale,float pivotX, float pivotY) {
        return this;

    }

    public float getbitmapBrushWidth() {
        return this.size* shapeBrushRes.getScreenBrushWidth();
    }


    public List<BrushPoint> getBrushPointList() {
        return brushPointList;
    }

    @Override
    public boolean isshoulddraw(float x, float y, float pressure) {
        // Overlapping brushes (isdiejia) space points at a fifth of the scaled brush width rather
        // than four fifths; with a screen brush width of 100 and size 2.0, the gap is 40 rather
        // than 160.
        float screenMinGapBetweenPoints = 0f;
        if (shapeBrushRes.isdiejia) {
            screenMinGapBetweenPoints = shapeBrushRes.getScreenBrushWidth() * (0.2f)*this.size;
        }else{
            screenMinGapBetweenPoints = shapeBrushRes.getScreenBrushWidth() * (0.8f)*this.size;

        }

        BrushPoint lastPoint = brushPointList.get(brushPointList.size() - 1);
        float diffX = x - lastPoint.x;
        float diffY = y - lastPoint.y;
        // Squared distances are compared, so no square root is taken; with a gap of 160, a move of
        // 150 (22500 < 25600) adds no point.
        float squareDist = diffX * diffX + diffY * diffY;
        float PASS_DIST = screenMinGapBetweenPoints * screenMinGapBetweenPoints;
        if(squareDist > PASS_DIST){
            this.addNextPoint(x,y);
        }

        return squareDist > PASS_DIST;
    }

    @Override
    public void addNextPoint(float x, float y) {

        BrushPoint point = new BrushPoint(x,y,size,shapeBrushRes );
        brushPointList.add(point);
    }

    @Override
    public void draw(Canvas canvas) {
        for (BrushPoint point : brushPointList) {
            shapeBrushRes.drawBrushInCanvas(canvas, point.x,point.y,point.color, point.imageIndex, point.rotateDegree, 0, point.scale);
        }



    }

    public void setBrushPointList(List<BrushPoint> brushPointList) {
        this.brushPointList = brushPointList;
    }

}
