/*
 * Draws a shadow as two blurred, semi-transparent black rounded rectangles over the same area,
 * each moved down by its own offset. setParameter must run before onDraw; until it does, onDraw
 * draws nothing. Subclasses replace drawLayer to change the shape.
 */
package mobi.alriro.fotocollage.shadow;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A rounded-rectangle shadow in two blurred layers, each moved down by its offset. The callers
 * give the shadowed area as left, top, right, bottom.
 */
public class ShadowRect implements Shadow {
	protected final RectF rect = new RectF();
	protected final Paint topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected ZDepthParam param;
	private float roundSize;

	public void setRoundSize(float roundSize) {
		this.roundSize = roundSize;
	}

	@Override
	public void setParameter(ZDepthParam param, int left, int top, int right, int bottom) {
		this.param = param;
		rect.set(left, top, right, bottom);
		// The paints are prepared once for each setParameter call, so onDraw only draws.
		setup(topPaint, param.mColorAlphaTopShadow, param.mBlurTopShadowPx);
		setup(bottomPaint, param.mColorAlphaBottomShadow, param.mBlurBottomShadowPx);
	}

	private static void setup(Paint paint, int alpha, float blur) {
		paint.setColor(Color.argb(alpha, 0, 0, 0));
		// A blur of zero or less removes the mask filter and gives a hard edge.
		paint.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (param == null) {
			return;
		}
		// The top layer is drawn first, and the bottom layer is painted over it.
		drawLayer(canvas, topPaint, param.mOffsetYTopShadowPx);
		drawLayer(canvas, bottomPaint, param.mOffsetYBottomShadowPx);
	}

	protected void drawLayer(Canvas canvas, Paint paint, float offsetY) {
		// Drawing from a copy keeps the stored rect unmoved across layers and repeated draws.
		RectF r = new RectF(rect);
		r.offset(0, offsetY);
		canvas.drawRoundRect(r, roundSize, roundSize, paint);
	}
}
