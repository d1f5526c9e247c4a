/*
 * Draws the layout's bitmap clipped to a circle centred in the view, with a radius of half the
 * shorter side. It uses an offscreen layer with an opaque circle as the mask and draws the bitmap
 * with SRC_IN. After restoring the layer, it paints the optional overlays over the full view.
 */
package mobi.alriro.lib.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import mobi.alriro.lib.collage.core.ImageLayout;

public class ShapeImageLayout extends ImageLayout {
	public ShapeImageLayout(Context context) {
		super(context);
	}
	public ShapeImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	
	@Override
	protected void onDraw(Canvas canvas) {
		int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
				Canvas.MATRIX_SAVE_FLAG |
		                Canvas.CLIP_SAVE_FLAG |
		                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
		                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
		                Canvas.CLIP_TO_LAYER_SAVE_FLAG);      
		  Paint mPaint =new Paint();
		 //画出一个白色的圆形  
		 mPaint.setColor(Color.WHITE);  
		 mPaint.setStyle(Paint.Style.FILL);  
		 // The centre and radius use integer division: a 301 by 200 view gives centre (150, 100)
		 // and radius 100.
		 canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()>getHeight()?(getHeight()/2):(getWidth()/2),mPaint);
		//设置图形的截取模式，我们这里设置成取前者和后者的交集,前者指的是源图像（Src)，后者指的是目标图像（Dst）  
		 mPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));  
		  
		 //绘制前景  
		 Bitmap mBitmap=getmBitmap();
		 if(mBitmap!=null && canvas!=null)
		 canvas.drawBitmap(mBitmap, getImageMatrix(), mPaint);
		  
		 //清除图形截取模式  
		 mPaint.setXfermode(null);  
		 //恢复画布的状态  
		 canvas.restoreToCount(sc);  
		  
		 // These overlays cover the whole view rectangle, including the area outside the circle.
		 if(isAvoid()){
			 	canvas.drawColor(Color.parseColor("#99000000"));
		 }
		 if(isMaskColor()){
			 canvas.drawColor(getMaskColor());
		 }
	}
}
