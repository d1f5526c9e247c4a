package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for ShapeViewTouch of the forked imagezoom library the app was built with (the served
 * imagezoom 2.3.0 lacks it): an ImageViewTouch whose image can also be mirrored in place.
 */
public class ShapeViewTouch extends ImageViewTouch {

	public ShapeViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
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
