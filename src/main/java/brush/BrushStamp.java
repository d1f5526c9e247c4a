/*
 * Draws a single resource bitmap tinted, rotated and scaled for each StampInstance. The
 * constructor's int is both the brush kind and the resource id passed to the decoder. The kind
 * picks the offset fractions that StampBrush.randomOffset reads. Decoded bitmaps sit in a static
 * cache shared by every instance, so an id is decoded once while it stays cached.
 */
package brush;

import common.AppState;
import constants.BrushKind;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.HashMap;

import mobi.alriro.brushcanvas.view.StampInstance;

public class BrushStamp extends BrushSticker {
    /**
     * Keyed by resource id.
     */
    static HashMap bitmapCache=new HashMap();
    public float widthScale=1;
    Bitmap stampBitmap;
    int brushType;
    /**
     * Fractions of the stamp's half-width and half-height. Kinds not matched below keep all four
     * at zero, so their stamps get no offset.
     */
    public float baseX,baseY,jitterX,jitterY;
    public BrushStamp(int t) {
        super();
        brushType = t;
        if(brushType == BrushKind.STAMP_RING_FIRST){
            jitterX = 0.4f;
            jitterY = 0.4f;
            baseX = 0.5f;
            baseY = 0.5f;
        }else if(brushType == BrushKind.STAMP_SCATTER){
            jitterX = 1.2f;
            jitterY = 3.2f;
            baseX = 0f;
            baseY = 0f;
        }else if(brushType == BrushKind.STAMP_RING_SECOND){
            jitterX = 0.4f;
            jitterY = 0.4f;
            baseX = 0.5f;
            baseY = 0.5f;
        }else if(brushType == BrushKind.STAMP_RING_THIRD){
            jitterX = 0.4f;
            jitterY = 0.4f;
            baseX = 0.5f;
            baseY = 0.5f;
        }else if(brushType == BrushKind.STAMP_RING_FOURTH){
            jitterX = 0.4f;
            jitterY = 0.4f;
            baseX = 0.5f;
            baseY = 0.5f;
        }else if(brushType == BrushKind.STAMP_NARROW){
            jitterX = 0.2f;
            jitterY = 0f;
            baseX = 0f;
            baseY = 0f;
        }
        stampBitmap = loadCachedBitmap(t);

    }

    @Override
    public int getType() {
        return BrushKind.TYPE_STAMP;
    }

    @Override
    public boolean isTintable() {
        return tintable;
    }

    // Copy of bitmap with every opaque pixel painted in color
    public static Bitmap tint(Bitmap bitmap,int color) {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // SRC_IN keeps the paint colour only where the drawn bitmap already has alpha, so the
        // shape and its transparency stay while every colour is replaced.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        return newBitmap;
    }

    /**
     * Uses the same transform order as BrushResource.drawStamp, but on the static BrushBase
     * matrix. The matrix is reset first so that no earlier transform carries over. A new tinted
     * copy is made on every call.
     */
    public void drawStamp(Canvas canvas, StampInstance stampInstance) {
        BrushBase.matrix.reset();
        BrushBase.matrix.postTranslate(-stampBitmap.getWidth() / 2f, -stampBitmap.getHeight() / 2f);
        BrushBase.matrix.postRotate(stampInstance.rotation);
        BrushBase.matrix.postScale(stampInstance.scale, stampInstance.scale);
        BrushBase.matrix.postTranslate(stampInstance.centerX, stampInstance.centerY);
        canvas.drawBitmap(tint(stampBitmap,stampInstance.color), BrushBase.matrix, null);
    }

    static Bitmap loadCachedBitmap(int res) {
        Bitmap bitmap = (Bitmap) bitmapCache.get(res);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(AppState.context.getResources(), res);
            bitmapCache.put(res, bitmap);
        }
        return bitmap;
    }

    public Bitmap getBitmap(){
        return stampBitmap;
    }

}
