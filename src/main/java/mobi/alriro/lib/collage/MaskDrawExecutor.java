/*
 * Draws an ImageLayout's picture through a shape taken from a mask bitmap loaded from assets, and
 * hit-tests points against that shape. The first drawInView loads the mask, and release recycles
 * it. Each draw stretches the mask over the cell inside an offscreen layer and then draws the
 * image with SRC_IN, so the image shows only where the mask has alpha. drawInBitmap reuses the
 * mask that is already loaded and maps the cell to output coordinates with
 * CollageConfig.screen2out.
 */
package mobi.alriro.lib.collage;

import mobi.alriro.newsticker.collagelib.LayoutDrawInterface;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class MaskDrawExecutor implements LayoutDrawInterface{
	private ImageLayout imageLayout;
	/**
	 * Set by loadImage and cleared by release; while it is null, drawInView tries to load it
	 * again.
	 */
	private Bitmap maskBitmap;
	private String maskPath;
	private RectF drawRect;
	private Rect bitmapRect;
	
	
	public MaskDrawExecutor(ImageLayout imageLayout){
		this.imageLayout = imageLayout;
		drawRect = new RectF();
		bitmapRect = new Rect();
	}
	public MaskDrawExecutor(ImageLayout imageLayout,String maskPath) {
		this(imageLayout);
		this.maskPath = maskPath;
	}
	
	
		private void loadImage(){
			// A null or empty path leaves maskBitmap null. The layer then holds nothing for SRC_IN
			// to keep, and isContainImage returns false.
			if(maskPath!=null&&!maskPath.equals("")){
			if(ScreenInfoUtil.screenWidth(imageLayout.getContext())>400){
				 BitmapFactory.Options opt = new BitmapFactory.Options();
			         // ARGB_4444 takes two bytes per pixel instead of four and still has the alpha
			         // channel that SRC_IN masking reads.
			         opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			         
			        maskBitmap =BitmapUtil.getImageFromAssetsFile(imageLayout.getContext().getResources(), maskPath, opt);
			}else{
				 BitmapFactory.Options opt = new BitmapFactory.Options();
			         opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			         // small screens load the mask at half size
			         opt.inSampleSize=2;
			         
			        maskBitmap =BitmapUtil.getImageFromAssetsFile(imageLayout.getContext().getResources(), maskPath, opt);
			}
		 }
		}
		
		public void release() {
			  if (maskBitmap != null && !maskBitmap.isRecycled()) {
				  maskBitmap.recycle();
				 }
			  maskBitmap=null;
		}
		public String getMaskPath() {
			return maskPath;
		}
		public void setMaskPath(String maskPath) {
			this.maskPath = maskPath;
		}
	
	
	public boolean isContainImage(float x,float y){
		if (maskBitmap != null && !maskBitmap.isRecycled()) {
			// The mask may differ in size from the cell, so both coordinates use mask width over
			// cell width. A 400-wide mask on a 200-wide cell maps point (50,80) to pixel
			// (100,160).
			float scale = (float)maskBitmap.getWidth()/imageLayout.getWidth();
			int ix = Math.round(x*scale);
			int iy = Math.round(y*scale);
			// Coordinates outside the mask on any side are rejected.
			if(ix>=0&&iy>=0&&ix<maskBitmap.getWidth()&&iy<maskBitmap.getHeight()){
				int color = maskBitmap.getPixel(ix, iy);
				// Only a pixel whose packed value is exactly 0 counts as outside the shape.
				if(color!=Color.parseColor("#00000000")){
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public void drawInView(Canvas canvas) {
		int sc = canvas.saveLayer(0,0,imageLayout.getWidth(),imageLayout.getHeight(), null, Canvas.MATRIX_SAVE_FLAG|Canvas.CLIP_SAVE_FLAG|Canvas.HAS_ALPHA_LAYER_SAVE_FLAG|Canvas.FULL_COLOR_LAYER_SAVE_FLAG|Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		 if(maskBitmap==null)
			 loadImage();
		Paint mPaint=new Paint();
        mPaint.setColor(Color.WHITE);
     	mPaint.setStyle(Paint.Style.FILL);
     	mPaint.setAntiAlias(true);
     	
     	drawRect.set(0, 0, imageLayout.getWidth(), imageLayout.getHeight());
     if (maskBitmap != null && !maskBitmap.isRecycled()) {
    	 bitmapRect.set(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
			// The whole mask is stretched to the cell, so the shape takes the cell's aspect ratio,
			// not the mask file's.
			canvas.drawBitmap(maskBitmap, bitmapRect, drawRect, mPaint);

		}

     	
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		
        Bitmap mBitmap=imageLayout.getmBitmap();
        if(mBitmap!=null&&!mBitmap.isRecycled()){
        	canvas.drawBitmap(mBitmap, imageLayout.getImageMatrix(), mPaint);
        }
        mPaint.setXfermode(null);
        canvas.restoreToCount(sc);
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
		     	
		     	  drawRect.set(rectF);
		         
		     	 // If drawInView has not loaded a mask yet, this cell writes nothing to the
		     	 // output.
		     	 if (maskBitmap != null && !maskBitmap.isRecycled()) {
		        	 
		        	bitmapRect.set(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
		        	// The mask is drawn once straight onto the canvas with no paint and again
		        	// inside the layer. In the layer, SRC_IN clips the image to the mask.
		        	canvas.drawBitmap(maskBitmap,bitmapRect,drawRect,null);
			    	 int sc = canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(), null, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
			        	canvas.drawBitmap(maskBitmap,bitmapRect,drawRect, mPaint);

						mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
						// This is the same ratio as rectF, layoutWidth/canvasWidth. It is applied
						// after the translation, so the shift is scaled too.
						float scale=(float)layoutWidth/(float)canvasWidth;
						
						outMatrix.postTranslate(rectScreen.left, rectScreen.top);
						
						outMatrix.postScale(scale, scale);
						canvas.drawBitmap(oriBmp, outMatrix, mPaint);
				        canvas.restoreToCount(sc);

				}
		         
		         
		     
		    }//oriBmp不为空
		}

		
	}
}
