/*
 * Draws a soft shadow of a path. onDraw renders the path as a fill with a band along its outline
 * cut away into an offscreen bitmap the size of the canvas. It then extracts that bitmap's alpha
 * with a blur and draws the result shifted by the blur offset. The top and bottom paints that
 * setParameter prepares are not used when drawing.
 */
package mobi.alriro.common.shadow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class SpecialShadowPath extends ShadowPath {

  private Paint mTopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint mBottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private  int width;
	private  int height;
	private Context mContext;
	
  public SpecialShadowPath(Context context) {
    super();
    mContext = context ;

  }
  
  /**
   * onDraw overwrites these values with the canvas size before it builds the bitmap.
   */
  public void setSize(int width ,int height ){
	  this.width = width;
	  this.height = height;
  }
  private float strokeWidth = 6f;
  public void setStrokeWidth(float width){
	  // Stored doubled because a stroke is centred on the outline, so only half of it cuts into
	  // the fill; passing 3 gives a 6 px stroke that trims 3 px inside.
	  strokeWidth = width * 2;
  }

  @Override public void setParameter(ZDepthParam param, int x, int y,int width, int height) {
    this.param = param;

    this.offsetPoint.x = x;
    this.offsetPoint.y = y;

    mTopPaint.setColor(Color.argb(param.mAlphaTopShadow, 0, 0, 0));
    if (0.0f < param.mBlurTopShadowPx) mTopPaint.setMaskFilter(new BlurMaskFilter(param.mBlurTopShadowPx, BlurMaskFilter.Blur.NORMAL));
    else mTopPaint.setMaskFilter(null);

    mBottomPaint.setColor(Color.argb(param.mAlphaBottomShadow, 0, 0, 0));
    if (0.0f < param.mBlurBottomShadowPx) mBottomPaint.setMaskFilter(new BlurMaskFilter(param.mBlurBottomShadowPx, BlurMaskFilter.Blur.NORMAL));
    else mBottomPaint.setMaskFilter(null);
  }

  @Override public void onDraw(Canvas canvas) {
	  
	  this.width = canvas.getWidth();
	  this.height = canvas.getHeight();
	  
	  	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAlpha(0x70);
		// A fixed 16 px blur radius widens the result, and extractAlpha writes the matching offset
		// into offsetXY.
		paint.setMaskFilter(new BlurMaskFilter(16, BlurMaskFilter.Blur.NORMAL));

		int offsetXY[] = new int[2];
		// Allocates a new canvas-sized bitmap on every draw.
		Bitmap b = drawInBitmap(1);
		Bitmap alphaBitmap = b.extractAlpha(paint, offsetXY);

		// Uses a quarter of each offset with integer division (for example -16 becomes -4),
		// converts it with dip2px, negates it, and reverses the shift after drawing.
		canvas.translate(-ScreenInfoUtil.dip2px(mContext, offsetXY[0] / 4), 
				-ScreenInfoUtil.dip2px(mContext, offsetXY[1] / 4));
		canvas.drawBitmap(alphaBitmap, 0, 0, paint);
		canvas.translate(ScreenInfoUtil.dip2px(mContext, offsetXY[0] / 4), 
				ScreenInfoUtil.dip2px(mContext, offsetXY[1] / 4));
  }

	public Bitmap drawInBitmap(float scale) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// width and height must be positive, or createBitmap throws.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawColor(0);
		// Without parameters the bitmap stays fully transparent.
		if (null == param) return bitmap;

		canvas.translate(offsetPoint.x, offsetPoint.y);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth * scale);
		// DST_OUT erases the filled pixels under the stroke, which removes a band along the path's
		// outline.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		canvas.drawPath(path, paint);
		paint.setXfermode(null);
		canvas.translate(-offsetPoint.x, -offsetPoint.y);
		return bitmap;
	
	}
	
	@Override
	public void setPath(Path path) {
		super.setPath(path);
		this.path = path;
	}
}
