/*
 * Draws an ImageLayout's picture cropped to a circle, both on screen and into an output bitmap.
 * Each path opens an offscreen layer, paints a filled circle centred in the cell, draws the image
 * with SRC_IN so only pixels inside the circle survive, and restores the layer. The on-screen path
 * then adds the avoid and mask-color overlays. The bitmap path first maps the cell's screen
 * rectangle into output coordinates with CollageConfig.screen2out.
 */
package mobi.alriro.lib.collage;

import mobi.alriro.newsticker.collagelib.LayoutDrawInterface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import mobi.alriro.lib.collage.core.ImageLayout;

public class CircularDrawExecutor implements LayoutDrawInterface {
	private ImageLayout imageLayout;
	
	public CircularDrawExecutor(ImageLayout imageLayout) {
		this.imageLayout = imageLayout;
	}

	@Override
	public void drawInView(Canvas canvas) {
    	// The layer gives SRC_IN only the circle to blend against, not what is already on the
    	// canvas; restoreToCount(sc) composites the result back.
    	int sc = canvas.saveLayer(0,0,imageLayout.getWidth(),imageLayout.getHeight(), null, Canvas.MATRIX_SAVE_FLAG|Canvas.CLIP_SAVE_FLAG|Canvas.HAS_ALPHA_LAYER_SAVE_FLAG|Canvas.FULL_COLOR_LAYER_SAVE_FLAG|Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		
		Paint mPaint=new Paint();
        mPaint.setColor(Color.WHITE);
     	mPaint.setStyle(Paint.Style.FILL);
     	// The radius is half the shorter side so the circle fits: a 300x200 cell gets centre
     	// (150,100) and radius 100.
     	canvas.drawCircle(imageLayout.getWidth()/2, imageLayout.getHeight()/2, imageLayout.getWidth()>imageLayout.getHeight()?imageLayout.getHeight()/2:imageLayout.getWidth()/2, mPaint);//画圆
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		
		
        Bitmap mBitmap=imageLayout.getmBitmap();
        if(mBitmap!=null&&!mBitmap.isRecycled()&&canvas!=null){
        	canvas.drawBitmap(mBitmap, imageLayout.getImageMatrix(), mPaint);
        }
        mPaint.setXfermode(null);
        canvas.restoreToCount(sc);
        
        
        // These fills come after the layer is restored, so they are not clipped to the circle.
        if(imageLayout.isAvoid()){
        	canvas.drawColor(Color.parseColor("#99000000"));
        }
        
        if(imageLayout.isMaskColor()){
	       	 canvas.drawColor(imageLayout.getMaskColor());
       }
	}

	@Override
	public void drawInBitmap(Canvas canvas, int layoutWidth,
			int layoutHeight, int canvasWidth, int canvasHeight) {
		RectF rectScreen=new RectF();
 		imageLayout.getShowLocationRect(rectScreen);
 		CollageConfig mCollageConfig=CollageConfig.getSingleton(imageLayout.getContext());
        // Each edge is multiplied by layoutWidth/canvasWidth, or by the height ratio: left 100
        // with layoutWidth 1000 and canvasWidth 500 becomes 200.
        RectF rectF =new RectF(mCollageConfig.screen2out(rectScreen.left, layoutWidth,canvasWidth), mCollageConfig.screen2out(rectScreen.top,layoutHeight,canvasHeight), mCollageConfig.screen2out(rectScreen.right,layoutWidth,canvasWidth), mCollageConfig.screen2out(rectScreen.bottom,layoutHeight,canvasHeight));
       
	     FastBitmapDrawable d = (FastBitmapDrawable) imageLayout.getDrawable();
	     if(d!=null){
	     Bitmap oriBmp = d.getBitmap();
	     
	     if(oriBmp!=null&&!oriBmp.isRecycled()){
	     	Matrix touchMatrix=imageLayout.getImageViewMatrix();
		     Matrix outMatrix=new Matrix();
		     outMatrix.set(touchMatrix);
	        
	     	Paint mPaint=new Paint();
	        mPaint.setColor(Color.BLUE);
	     	mPaint.setStyle(Paint.Style.FILL);
	     	int sc = canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(), null, Canvas.MATRIX_SAVE_FLAG|Canvas.CLIP_SAVE_FLAG|Canvas.HAS_ALPHA_LAYER_SAVE_FLAG|Canvas.FULL_COLOR_LAYER_SAVE_FLAG|Canvas.CLIP_TO_LAYER_SAVE_FLAG);
	     	canvas.drawCircle(rectF.left+rectF.width()/2, rectF.top+rectF.height()/2, rectF.width()>rectF.height()?rectF.height()/2:rectF.width()/2, mPaint);//画圆

			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// The image matrix is moved to the cell's screen position and then scaled by the same
			// ratio as rectF, so the image lands on the circle drawn there. postScale runs second,
			// so it scales the translation as well.
			float scale=(float)layoutWidth/(float)canvasWidth;
			outMatrix.postTranslate(rectScreen.left, rectScreen.top);
			outMatrix.postScale(scale, scale);
			canvas.drawBitmap(oriBmp, outMatrix, mPaint);
	        canvas.restoreToCount(sc);
	    }//oriBmp不为空
	}

	}
	
}
