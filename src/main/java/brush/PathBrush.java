/*
 * Collects PathStampInstance records for a stroke drawn with a BrushResource and draws all of them
 * on each draw call. In free mode, a stamp is added once the pointer is far enough from the last
 * one. In path mode, the points build a Path and stamps are laid along it at the tangent angle,
 * spaced by stamp extents. nextIndex picks each stamp's bitmap and randomAngle its tilt.
 */
package brush;

import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.brushcanvas.view.PathStampInstance;

import static java.lang.Math.atan2;
import static java.lang.Math.toDegrees;

public class PathBrush extends BrushBase {
    /**
     * pathLength is the distance along the path already used by stamps, and nextStampDistance is
     * where the next one goes. onPathMove's local pathLength is the measured length instead.
     */
    float pathLength = 0, nextStampDistance = 0;
    int stampIndex = 0;
    float distanceRatio = 0.5f;
    private final BrushResource brushConfig;
    @Override
    public boolean hasStamps() {
        return !stamps.isEmpty();
    }

    private float spacing;
    private final java.util.List stamps = new ArrayList<>();
    public PathBrush(BrushSticker sticker,float scale) {
        super(sticker);
        brushConfig = (BrushResource) sticker;
        // Also serves as the stamp scale factor. With scale 1, brush size 20 and stamp width 100
        // it is 0.2 + 0.4 = 0.6.
        spacing = 0.2f/scale+brushConfig.getBrushSize()*2/ brushConfig.getStampWidth();
    }
    @Override
    public void addStamp(float x, float y) {
        float s=1;
        // Random scale enlarges a stamp by up to 20%.
        if(brushConfig.isRandomScale())s+=random.nextFloat()*0.2f;
        PathStampInstance p=new PathStampInstance(x, y, spacing*s, randomAngle(),nextIndex());
      stamps.add(p);
    }
    @Override

    public void draw(Canvas canvas) {
        for (Object stamp : stamps) {
            PathStampInstance s=(PathStampInstance)stamp;
            brushConfig.drawStamp(canvas, s.posX, s.posY, s.tag, s.index, s.angle, 0, s.scaleFactor);
        }
    }

    @Override
    public boolean onMove(float x, float y, float pressure) {
        if(brushConfig.isPathMode())
            return onPathMove(x, y,pressure);
        if (stamps.isEmpty()) {
            addStamp(x,y);
            return true;
        }
        float s;
        if(brushConfig.isGold) {
             s = brushConfig.getStampWidth() * 0.2f * spacing;
        }else {
             s = brushConfig.getStampWidth() * 0.8f * spacing;
        }
        PathStampInstance laster = (PathStampInstance)stamps.get(stamps.size() - 1);
        float distanceX = x - laster.posX;
        float distanceY = y - laster.posY;
        float distance = distanceX * distanceX + distanceY * distanceY;
        // Squared distances are compared, so with ratio 0.5 the real threshold is about 0.71 s.
        // Stamp width 100 and spacing 0.6 give s = 48, so a new stamp appears only beyond about 34
        // px.
        final boolean moved = distance > (s * s)*distanceRatio;
        if (distance > (s * s)*distanceRatio) {
            if(brushConfig.isJitter()){
                float jitterX =(random.nextFloat() - 0.5f) * 0.6f * s;
                float jitterY = (random.nextFloat() - 0.5f) * 0.6f * s;
                x += jitterX;
                y += jitterY;
            }
            addStamp(x, y);
        }

        return moved;
    }
    // Places a stamp at distance dl along the path, oriented to its tangent
    public void addPathStamp(float dl,float ds){
        float[] pos=new float[2];
        float[] tan=new float[2];
        pathMeasure.getPosTan(dl,pos,tan);
        int angle= (int) toDegrees(atan2(tan[1],tan[0]));
        pathLength+=ds;
        PathStampInstance p=new PathStampInstance(pos[0],pos[1],spacing,angle,nextIndex());
        // The target for the next stamp is half of its own extent past the distance already used.
        // With every extent 30, the first stamp sets pathLength to 15 and the target to 30, and
        // later stamps land every 30 units.
        nextStampDistance = pathLength+brushConfig.getStampExtent(stampIndex,spacing)/2;
        stamps.add(p);

    }
    /**
     * Returns the current index, then advances it. In order, four stamps yield 0, 1, 2, 3, 0; in
     * random order, the next index is any value below the count.
     */
    int nextIndex(){
        int  index=stampIndex;
        if(brushConfig.isRandomOrder())
            stampIndex =random.nextInt(brushConfig.getStampCount());
        else stampIndex =(stampIndex +1)%(brushConfig.getStampCount());
        return index ;
    }
    /**
     * Gives a tilt within 45 degrees of zero: 0 to 44, or 315 to 359.
     */
    int randomAngle(){
        if(brushConfig.isRandomRotation()){
            int a= random.nextInt(45) ;
            if(random.nextInt(2)==0)a+=315;
            return a;
        }else return 0;
    }
    public boolean onPathMove(float x, float y,float pressure) {
        boolean moved = false;
        if(anchor==null){
            PointF p=new PointF(x,y);
            pathPoints.add(p);
            path.moveTo(p.x,p.y);
            anchor=p;
        }else {
            // Compares against the first point only, not the previous one.
            if (anchor.x == x && anchor.y == y) return false;
            path.lineTo(x, y);
        }
        pathMeasure.setPath(path,false);
        float pathLength=pathMeasure.getLength();
        // Nothing is placed until the path is 10 units long.
        if(pathLength<10)return false;

        if(stamps.isEmpty()){
            addPathStamp(pathLength/2,brushConfig.getStampExtent(stampIndex,spacing)/2);
            return true;
        }
        moved=pathLength>=nextStampDistance;
        // Each pass pushes nextStampDistance forward by a stamp extent, so the loop stops once
        // stamps reach the measured length.
        while (pathLength>=nextStampDistance){
            float extent=brushConfig.getStampExtent(stampIndex,spacing);
            addPathStamp(nextStampDistance,extent);
        }
        return  moved;

    }
}
