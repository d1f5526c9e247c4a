package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Stand-in for ShapeViewTouch of the forked imagezoom library the app was built with (the served
 * imagezoom 2.3.0 lacks it): an ImageViewTouch whose image fills its cell (centred, cut to the
 * cell's shape rather than shown whole) and can also be mirrored in place.
 */
public class ShapeViewTouch extends ImageViewTouch {

	public ShapeViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The viewport is this view's own area, whatever its place in the parent. */
	@Override
	protected void onViewPortChanged(float left, float top, float right, float bottom) {
		super.onViewPortChanged(0, 0, right - left, bottom - top);
	}

	@Override
	protected void getProperBaseMatrix(Drawable drawable, Matrix matrix, RectF rect) {
		float w = drawable.getIntrinsicWidth();
		float h = drawable.getIntrinsicHeight();
		matrix.reset();
		if (w <= 0 || h <= 0) {
			return;
		}
		float scale = Math.max(rect.width() / w, rect.height() / h);
		matrix.postScale(scale, scale);
		matrix.postTranslate((rect.width() - w * scale) / 2f, (rect.height() - h * scale) / 2f);
	}

	/** Animates the zoom to scale over durationMs milliseconds. */
	public void zoomTo(float scale, float durationMs) {
		zoomTo(scale, (long) durationMs);
	}

	/** Scales the shown image about the view centre; -1 on an axis mirrors it. */
	public void postScale(float sx, float sy) {
		mSuppMatrix.postScale(sx, sy, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(getImageViewMatrix());
	}
}
