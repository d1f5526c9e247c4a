/*
 * Draws one Path twice as black shadows, a top layer and a bottom layer, each with its own alpha,
 * blur and offset taken from a ZDepthParam. setParameter must run before onDraw draws anything,
 * and setPath supplies the shape. The width and height passed to setParameter are not used here.
 */
package mobi.alriro.common.shadow;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public class ShadowPath implements Shadow {

  /**
   * These ShapeDrawables serve only as holders for the two Paints.
   */
  private ShapeDrawable mTopShadow = new ShapeDrawable(new RectShape());
  private ShapeDrawable mBottomShadow = new ShapeDrawable(new RectShape());

  protected Path path = new Path();
  protected ZDepthParam param;

  protected PointF offsetPoint = new PointF();
  
  @Override public void setParameter(ZDepthParam param, int x, int y,int width, int height) {
    this.param = param;

    this.offsetPoint.x = x;
    this.offsetPoint.y = y;

    mTopShadow.getPaint().setColor(Color.argb(param.mAlphaTopShadow, 0, 0, 0));
    // The blur is set only for a positive radius; otherwise the filter is cleared so that a blur
    // from an earlier call does not remain.
    if (0.0f < param.mBlurTopShadowPx) mTopShadow.getPaint().setMaskFilter(new BlurMaskFilter(param.mBlurTopShadowPx, BlurMaskFilter.Blur.NORMAL));
    else mTopShadow.getPaint().setMaskFilter(null);

    mBottomShadow.getPaint().setColor(Color.argb(param.mAlphaBottomShadow, 0, 0, 0));
    if (0.0f < param.mBlurBottomShadowPx) mBottomShadow.getPaint().setMaskFilter(new BlurMaskFilter(param.mBlurBottomShadowPx, BlurMaskFilter.Blur.NORMAL));
    else mBottomShadow.getPaint().setMaskFilter(null);
  }

  @Override public void onDraw(Canvas canvas) {
    // Draws nothing until setParameter has supplied parameters.
    if (null == param) return;

    canvas.translate(offsetPoint.x, offsetPoint.y);
    // The Y offset is applied on both axes. With position (10,5) and a top offset of 2, the top
    // shadow is drawn at (12,7).
    canvas.translate(param.mOffsetYTopShadowPx, param.mOffsetYTopShadowPx);
    canvas.drawPath(path, mTopShadow.getPaint());
    // Each translate is undone in reverse order, so the canvas matrix ends where it started for
    // the callers that draw next.
    canvas.translate(-param.mOffsetYTopShadowPx, -param.mOffsetYTopShadowPx);
    canvas.translate(param.mOffsetYBottomShadowPx, param.mOffsetYBottomShadowPx);
    canvas.drawPath(path, mBottomShadow.getPaint());
    canvas.translate(-param.mOffsetYBottomShadowPx, -param.mOffsetYBottomShadowPx);
    canvas.translate(-offsetPoint.x, -offsetPoint.y);
  }

/**
 * Stores the caller's Path object itself, so later changes to it appear in the next draw.
 */
public void setPath(Path path) {
	this.path =path;
	
}
}
