/*
 * Keeps one rectangle that the LayoutBase edge calls move in place. Its add*Layout calls do
 * nothing, so moving an edge here never pushes another layout. Its distance and hit tests read
 * only this rectangle and the other layout's rectangle.
 */
package mobi.alriro.lib.collage;

import android.graphics.RectF;

import mobi.alriro.newsticker.collagelib.core.LayoutBase;

/**
 * A stand-alone rectangle that CollageView moves like a cell to test a drag before it moves the
 * real cells; it has no neighbours.
 */
public class DetectorLayout implements LayoutBase {
	/**
	 * setLocationRect copies into this rect and getLocationRect copies out of it, so no caller
	 * ever holds this instance.
	 */
	private final RectF locationRect = new RectF();
	private String name;

	@Override
	public void setLocationRect(RectF rect) {
		locationRect.set(rect);
	}

	@Override
	public void getLocationRect(RectF rectf) {
		rectf.set(locationRect);
	}

	public float getWidth() {
		return locationRect.width();
	}

	public float getHeight() {
		return locationRect.height();
	}

	/**
	 * Each change* call shifts one edge by dis. For example, top 10 with dis 5 gives top 15, and
	 * the height shrinks by 5.
	 */
	@Override
	public void changeTopMobile(float dis) {
		locationRect.top += dis;
	}

	@Override
	public void changeLeftMobile(float dis) {
		locationRect.left += dis;
	}

	@Override
	public void changeRightMobile(float dis) {
		locationRect.right += dis;
	}

	@Override
	public void changeBottomMobile(float dis) {
		locationRect.bottom += dis;
	}

	@Override
	public void addTopLayout(LayoutBase layoutBase) {
	}

	@Override
	public void addLeftLayout(LayoutBase layoutBase) {
	}

	@Override
	public void addRightLayout(LayoutBase layoutBase) {
	}

	@Override
	public void addBottomLayout(LayoutBase layoutBase) {
	}

	/**
	 * Measures from centre to centre: centres (0,0) and (3,4) give 5. A new RectF is allocated on
	 * each call.
	 */
	@Override
	public float centreDistance(LayoutBase layoutBase) {
		RectF other = new RectF();
		layoutBase.getLocationRect(other);
		float dx = other.centerX() - locationRect.centerX();
		float dy = other.centerY() - locationRect.centerY();
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * RectF.contains counts the left and top edges as inside but not the right and bottom, and it
	 * is false for an empty rect.
	 */
	@Override
	public boolean contains(float x, float y) {
		return locationRect.contains(x, y);
	}
}
