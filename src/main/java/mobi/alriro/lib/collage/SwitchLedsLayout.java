package mobi.alriro.lib.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import mobi.alriro.lib.collage.core.ImageLayout;

/**
 * An ImageLayout that consumes every touch event and, when a neighbouring edge moves, shifts its
 * whole position instead of resizing. Top and left calls move it up or left, and right and bottom
 * calls move it down or right. The sign of the amount is ignored and the fraction is dropped, so
 * changeTopMobile with 7.8 or -7.8 lowers topMargin by 7 either way.
 */
public class SwitchLedsLayout extends ImageLayout {
	private  ImageLayout imageLayout;
    
	public SwitchLedsLayout(Context context) {
		super(context, null);
	}
	public SwitchLedsLayout(Context context,AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true claims the whole gesture, so touches never reach the base class handler.
		return true;
	}
	@Override
	public void changeTopMobile(float height) {
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) getLayoutParams();
		lp.topMargin-=(int)Math.abs(height);
		setLayoutParams(lp);
	}
	@Override
	public void changeLeftMobile(float width) {
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) getLayoutParams();
		lp.leftMargin-=(int)Math.abs(width);
		setLayoutParams(lp);
	}
	@Override
	public void changeRightMobile(float width) {
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) getLayoutParams();
		lp.leftMargin+=(int)Math.abs(width);
		setLayoutParams(lp);
	}
	@Override
	public void changeBottomMobile(float height) {
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) getLayoutParams();
		lp.topMargin+=(int)Math.abs(height);
		setLayoutParams(lp);
	}
	public ImageLayout getImageLayout() {
		return imageLayout;
	}
	/**
	 * This value is only stored and returned; nothing in this class reads it.
	 */
	public void setImageLayout(ImageLayout imageLayout) {
		this.imageLayout = imageLayout;
	}
}
