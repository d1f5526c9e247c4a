/*
 * Turns pointer movement into StampInstance records spaced along the stroke. A stamp is placed
 * only where the static HitTester reports a hit, tinted with the colour that test returns, so
 * nothing is placed before setHitTester. Larger brush sizes add up to four jittered companions per
 * step. Drawing goes through an offscreen layer that receives only undrawn stamps. After trimLayer
 * drops the layer, stamps are drawn straight to the canvas until the next onMove rebuilds it.
 */
package brush;

import common.AppState;
import logging.Logger;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Arrays;

import mobi.alriro.brushcanvas.view.DissolveBrushView;
import mobi.alriro.brushcanvas.view.StampInstance;
import mobi.alriro.brushcanvas.view.StrokePoint;

import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class StampBrush extends BrushBase {
    private BrushStamp stamp;
    private float brushSize;
    float stampScale,halfWidth,halfHeight;
    private  ArrayList<StampInstance> stamps = new ArrayList<>();

    private static HitTester hitTester;
    /**
     * maxStamps divides in integers before scaling: a 1080x1920 canvas with a 100x100 stamp gives
     * 207 * 1.2 = 248.
     */
    int maxStamps,jitterCount;
    StrokePoint lastPoint;
    Bitmap layerBitmap;

    public StampBrush(BrushSticker sticker,float scale) {
        super(sticker);
        stamp=(BrushStamp)sticker;

        // Sizes below 40 are kept with no companions. Larger sizes are compressed: size 70 gives
        // 54 with two companions, then 2 + 54 * 0.5 = 29 dp.
        if(sticker.getBrushSize()<40){
            brushSize = sticker.getBrushSize() ;
        }else {
            brushSize = 50 + (sticker.getBrushSize()-50)*0.2f;
            jitterCount=1;
            if(sticker.getBrushSize()>95){
                jitterCount=4;
            }else  if(sticker.getBrushSize()>80){
                jitterCount=3;
            }else  if(sticker.getBrushSize()>65){
                jitterCount=2;
            }
        }
        brushSize = 2+brushSize*0.5f;
        brushSize=AppState.dpToPx(brushSize);
        // Makes the longer bitmap side span twice brushSize, divided by the view scale.
        stampScale=2*brushSize/ Math.max(stamp.getBitmap().getWidth(),stamp.getBitmap().getHeight())/scale;
        halfWidth = stamp.getBitmap().getWidth()*stampScale/2f*stamp.widthScale;
        halfHeight = stamp.getBitmap().getHeight()*stampScale/2f;
        // halfHeight is at least halfWidth.
        halfHeight= Math.max(halfWidth,halfHeight);
        Logger.log(brushSize+" "+stampScale+" "+halfWidth+" "+halfHeight+" "+jitterCount);
        // Roughly how many stamps it takes to cover the canvas
        maxStamps = (int)(AppState.canvasBitmap.getWidth()*AppState.canvasBitmap.getHeight()
                /(stamp.getBitmap().getWidth()*stamp.getBitmap().getHeight())*1.2);


    }


    @Override
    public void trimLayer() {
        // Drop the cached layer once the stroke holds too many stamps
        if(stamps.size()>maxStamps) {
            layerBitmap = null;
        }
    }

    @Override
    public void draw(Canvas canvas){
        if(stamps.isEmpty())return;
        if(layerBitmap==null){
            for(StampInstance s:stamps){
                stamp.drawStamp(canvas,s);
            }
        }else {
            // Only stamps not yet drawn go onto the cached layer
            Canvas layerCanvas = new Canvas(layerBitmap);
            layerCanvas.save();
            // Stamps hold view coordinates. This shift maps them onto the layer, and the opposite
            // shift below puts the layer back in place.
            layerCanvas.translate(-DissolveBrushView.canvasOffsetX,-DissolveBrushView.canvasOffsetY);
            for(StampInstance s:stamps){
                if(s.isDirty()){
                    stamp.drawStamp(layerCanvas,s);
                    s.setDirty(false);
                }
            }
            matrix.reset();
            matrix.postTranslate(DissolveBrushView.canvasOffsetX,DissolveBrushView.canvasOffsetY);
            canvas.drawBitmap(layerBitmap,matrix,null);
        }

    }
    @Override
    public boolean onMove(float x, float y, float pressure) {

        // The first call only records the start point.
        if(lastPoint == null){
            lastPoint=new StrokePoint();
            lastPoint.set(x,y);
            lastPoint.setFirst(true);
            return false;
        }
        if (layerBitmap == null) {
            layerBitmap = Bitmap.createBitmap(AppState.canvasBitmap.getWidth(), AppState.canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // A new layer is empty, so every existing stamp must be drawn onto it again.
            for(StampInstance s:stamps){
                s.setDirty(true);
            }
        }
        float dx = x - lastPoint.x;
        float dy = y - lastPoint.y;
        float rotation = (float) Math.atan2(dy, dx);
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float coef=1;
        coef+=(jitterCount/8f);
        // Measures distance in half-widths, stretched by 1 + jitterCount/8. With halfWidth 10 and
        // two companions, a 50 px move gives 4 steps, at each quarter of the segment.
        distance=distance/halfWidth/coef;
            if (distance > 1.0f) {
                if (distance > 2.0f) {

                    // Add stamps for each step between the last stamp and this stamp
                    for (int j= 1; j <=distance; j++) {
                        float stepX = dx * j / distance;
                        float stepY = dy * j / distance;
                        stampAt(lastPoint.x + stepX, lastPoint.y + stepY, rotation);
                    }
                } else {
                    // Between one and two steps, a single stamp goes at the midpoint.
                    stampAt((lastPoint.x + x) / 2, (lastPoint.y + y) / 2, rotation);
                }
                lastPoint.set(x,y);
                return  true;
        }
        // lastPoint stays put, so short moves add up until they pass one step.
        return false;
    }

    public void placeStamp(float x,float y,float a,int c){
        StampInstance s=new StampInstance(x,y,stampScale,a,c);
        stamps.add(s);
    }
    private void stampAt(float x, float y, float angle) {
        if (hitTester == null) return;
        HitResult hr=hitTester.hitTest(x,y);
        // Companions are tried only after the main point hits. Each one is tested on its own and
        // turned up to 22.5 degrees either way.
        if(hr.hit) {
            float a = (float) Math.toDegrees(angle);
            float[] offsets = randomOffset(angle);
            placeStamp(x + offsets[0], y + offsets[1], a,hr.color);
            for (int i = 0; i < jitterCount; i++) {
                offsets = randomOffset(angle);
                float offsetX = x + offsets[0];
                float offsetY = y + offsets[1];
                HitResult h = hitTester.hitTest(offsetX, offsetY);
                if(h.hit) {
                    placeStamp(offsetX,offsetY,a+45*(random.nextFloat()-0.5f),h.color);
                }
            }
        }}

    static public void setHitTester(HitTester t){
        hitTester=t;
    }

    public interface HitTester {
        HitResult hitTest(float x, float y);
    }

    // Random offset around the stroke point, rotated to the stroke direction
    float[] randomOffset(float angle){
        // Each axis gets its base fraction plus a random share of its jitter fraction, with a
        // random sign. Ring kinds therefore land 0.5 to 0.9 half-sizes off the stroke point. The
        // offset is then rotated by angle, in radians.
        float x=(random.nextBoolean()?1:-1)*(stamp.baseX+random.nextFloat()*stamp.jitterX)*halfWidth;
        float y=(random.nextBoolean()?1:-1)*(stamp.baseY+random.nextFloat()*stamp.jitterY)*halfHeight;
        float[] offsets={(float)(x*cos(angle)-y*sin(angle)),(float)(x*sin(angle)+y*cos(angle))};
        Logger.log(angle+" "+x+" "+y+" "+Arrays.toString(offsets));
        return offsets;
    }
}
