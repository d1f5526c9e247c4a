package mobi.alriro.fotocollage.shadow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The oval shadow under a circular cell, in the same two layers as ShadowRect.
 */
public class ShadowOval extends ShadowRect {
	@Override
	protected void drawLayer(Canvas canvas, Paint paint, float offsetY) {
		// A copy, so the offset never moves the shared rect between layers.
		RectF r = new RectF(rect);
		r.offset(0, offsetY);
		canvas.drawOval(r, paint);
	}
}
