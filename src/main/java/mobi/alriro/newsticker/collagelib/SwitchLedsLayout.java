/*
 * A collage layout view that moves itself by editing its RelativeLayout margins and swallows every
 * touch. It draws only its own bitmap, stretched to outW by outH, and draws nothing until both
 * sizes are set. The margin methods require RelativeLayout.LayoutParams, because they cast the
 * current params directly.
 */
package mobi.alriro.newsticker.collagelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.alriro.newsticker.collagelib.core.ImageLayout;

public class SwitchLedsLayout extends ImageLayout {

	public float outW = 0;
	public float outH = 0;

	public SwitchLedsLayout(Context context) {
		super(context,null);
	}

	public SwitchLedsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		//设置为填满视图
		setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void changeTopMobile(float dy) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		// Only the magnitude of dy is used, so top always moves up; changeBottomMobile is the
		// mirror and always moves down.
		lp.topMargin -= (int)Math.abs(dy);
		setLayoutParams(lp);
	}

	@Override
	public void changeLeftMobile(float dx) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		lp.leftMargin -= (int)Math.abs(dx);
		setLayoutParams(lp);
	}

	@Override
	public void changeRightMobile(float dx) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		// Moves right by raising leftMargin rather than changing rightMargin.
		lp.leftMargin += (int)Math.abs(dx);
		setLayoutParams(lp);
	}

	@Override
	public void changeBottomMobile(float dy) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		lp.topMargin += (int)Math.abs(dy);
		setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Consuming every event stops touches reaching views beneath this one.
		return true;
	}

	private ImageLayout imageLayout;

	public ImageLayout getImageLayout() {
		return imageLayout;
	}

	public void setImageLayout(ImageLayout imageLayout) {
		this.imageLayout = imageLayout;
	}

	@Override
	public void onDraw(Canvas canvas) {
		Bitmap b = this.getmBitmap();

		// The super implementation is not called, so nothing else is painted by this view.
		if (b != null && !b.isRecycled() && canvas != null) {
			if (outW != 0 && outH != 0) {
				// Stretch the bitmap to the output size
				Matrix matrix = new Matrix();
				// Independent axis scales stretch the bitmap: 200x100 into 400x300 gives 2 and 3.
				float scaleX = outW / b.getWidth();
				float scaleY = outH / b.getHeight();
				matrix.setScale(scaleX, scaleY);
				canvas.drawBitmap(b, matrix, null);
			}
		}
	}

}
