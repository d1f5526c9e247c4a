/*
 * Renders an ImageLayout's bitmap clipped to a rounded rectangle, either onto the on-screen view
 * canvas or into a larger output canvas for export. Both paths open an offscreen layer and paint
 * an opaque rounded rectangle there as a mask. They then draw the bitmap with SRC_IN, so only
 * pixels inside the mask survive, and restore the layer to composite the result. The corner radius
 * is roundSize times roundScale, converted through CollageConfig, so the default scale of 0 gives
 * square corners.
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

public class RoundRectDrawExecutor implements LayoutDrawInterface{
	private ImageLayout imageLayout;
	private RectF drawRect;
	/**
	 * Multiplier on roundSize; it is 0 by default, which makes the radius 0.
	 */
	private float roundScale=0.0f;
	private float roundSize=CollageConfig.LayoutSize;
	public RoundRectDrawExecutor(ImageLayout imageLayout){
		this.imageLayout=imageLayout;
		drawRect=new RectF();
	}
	@Override
	public void drawInView(Canvas canvas) {
		// The layer isolates the mask, so SRC_IN keeps the bitmap only where this layer's rounded
		// rectangle was drawn and leaves what the canvas already holds untouched.
		int sc = canvas.saveLayer(0, 0, imageLayout.getWidth(), imageLayout.getHeight(), null,
				Canvas.MATRIX_SAVE_FLAG |
		                Canvas.CLIP_SAVE_FLAG |
		                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
		                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
		                Canvas.CLIP_TO_LAYER_SAVE_FLAG);      
		  Paint mPaint =new Paint();
		 //画出一个白色的圆角矩形  
		 mPaint.setColor(Color.WHITE);  
		 mPaint.setStyle(Paint.Style.FILL);  
		 mPaint.setAntiAlias(true);
		 drawRect.set(0, 0, imageLayout.getWidth(),imageLayout.getHeight());
		CollageConfig collageConfig=CollageConfig.getSingleton(imageLayout.getContext());
		// Radius in view pixels; for example, roundScale 0.5 takes half of roundSize before
		// layout2screen converts it.
		float round=collageConfig.layout2screen(roundSize*roundScale);
		 canvas.drawRoundRect(drawRect, round,round, mPaint); 
		//设置图形的截取模式，我们这里设置成取前者和后者的交集,前者指的是源图像（Src)，后者指的是目标图像（Dst）  
		 mPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));  
		  
		 //绘制前景  
		 Bitmap mBitmap=imageLayout.getmBitmap();
		 if(mBitmap!=null && !mBitmap.isRecycled() && canvas!=null)
		 canvas.drawBitmap(mBitmap,imageLayout.getImageMatrix(), mPaint);
		  
		 //清除图形截取模式  
		 mPaint.setXfermode(null);  
		 //恢复画布的状态  
		 canvas.restoreToCount(sc);  
		  
		 // These are drawn after restoreToCount, so the overlays fill the whole canvas, including
		 // the cut-off corners, not just the rounded area.
		 if(imageLayout.isAvoid()){
			 	canvas.drawColor(Color.parseColor("#99000000"));
		 }
		 if(imageLayout.isMaskColor()){
			 canvas.drawColor(imageLayout.getMaskColor());
		 }
	}
	@Override
	public void drawInBitmap(Canvas canvas,int outWidth,int outHeight,int viewWidth,int viewHeight) {
		// rectF is the cell's on-screen rectangle, and rectF1 is the same rectangle mapped by
		// screen2out into output pixels using each axis's out/view sizes.
		RectF rectF=new RectF();
		 imageLayout.getShowLocationRect(rectF);
		CollageConfig collageConfig=CollageConfig.getSingleton(imageLayout.getContext());
		 RectF rectF1=new RectF(collageConfig.screen2out(rectF.left, outWidth, viewWidth),
				 collageConfig.screen2out(rectF.top, outHeight, viewHeight),
				 collageConfig.screen2out(rectF.right,outWidth, viewWidth),
				 collageConfig.screen2out(rectF.bottom, outHeight, viewHeight)
				 );
		FastBitmapDrawable d=(FastBitmapDrawable)imageLayout.getDrawable();
		// If there is no drawable, or its bitmap is missing or recycled, nothing is drawn and no
		// layer is opened, so the canvas save count stays unchanged.
		if(d==null){
			return;
		}
		Bitmap oriBmp= d.getBitmap();
		if(oriBmp==null||oriBmp.isRecycled())
			return;
		Matrix touchMatrix=imageLayout.getImageViewMatrix();
		// Copy of the view's image matrix, so the translate and scale below leave the live view
		// matrix unchanged.
		Matrix outMatrix=new Matrix();
		outMatrix.set(touchMatrix);

		Paint mPaint =new Paint();
		 //画出一个圆角矩形作为遮罩  
		 mPaint.setColor(0xFF0000FF);  
		 mPaint.setStyle(Paint.Style.FILL);  
		  
		 //新建离屏图层  
		 int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, 
		                            Canvas.MATRIX_SAVE_FLAG |
		                            Canvas.CLIP_SAVE_FLAG |
		                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
		                            Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
		                            Canvas.CLIP_TO_LAYER_SAVE_FLAG);  
		
		 //draw
		 drawRect.set(rectF1);
		// This overload also takes the larger output canvas side, so the radius follows the export
		// size instead of staying in view pixels.
		float round=collageConfig.layout2screen(roundSize*roundScale,Math.max(canvas.getWidth(), canvas.getHeight() ));
		
		 canvas.drawRoundRect(drawRect, round,round, mPaint);
		 
		//设置图形的截取模式，我们这里设置成取前者和后者的交集,前者指的是源图像（Src)，后者指的是目标图像（Dst）  
		 mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
		  
		 //绘制前景  
		 float scale=(float)outWidth/viewWidth;
		 // The translate to the on-screen position must come before the scale so the position is
		 // scaled too. For example, with a 1000 px wide view and a 2000 px wide output, scale is
		 // 2.
		 outMatrix.postTranslate(rectF.left, rectF.top);
		 outMatrix.postScale(scale,scale);
		 canvas.drawBitmap(oriBmp,outMatrix, mPaint);
		  
		 //恢复画布的状态  
		 canvas.restoreToCount(sc);  

	}
	public float getRoundScale() {
		return roundScale;
	}
	/**
	 * Takes effect at the next draw, because both draw paths recompute the radius from this field.
	 */
	public void setRoundScale(float roundScale) {
		this.roundScale = roundScale;
	}
	public float getRoundSize() {
		return roundSize;
	}
	public void setRoundSize(float roundSize) {
		this.roundSize = roundSize;
	}

	 
}
