/*
 * Models a horizontal control strip that moves vertically and takes its neighbours with it. Its
 * bounds are kept in locationRect, and neighbours are stored in separate lists for those above and
 * below it. changeTopMobile and changeBottomMobile shift the strip up or down by the size of the
 * change and push that shift into every neighbour. contains builds a set of hit rectangles: the
 * strip itself, plus a band the height of the strip around the facing edge of each
 * ShapePathImageLayout neighbour. It stores that set for getTouchListenerRects. Equality and
 * hashing use the name when one is set.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class HorizontalControlLayout implements LayoutBase {
	/**
	 * Scratch rect reused by centreDistance so each call needs no new allocation.
	 */
	private RectF otherRect = new RectF();
	private String name;
	/**
	 * Filled with set, so the RectF passed to setLocationRect is copied, not kept.
	 */
	private RectF locationRect = new RectF();
	private List<LayoutBase> topLayouts = new ArrayList<>();
	private List<LayoutBase> bottomLayouts = new ArrayList<>();
	/**
	 * Replaced by a fresh list on every contains call, so it always reflects the last hit test.
	 */
	private List<RectF> touchListenerRects = new ArrayList<>();

	@Override
	public void setLocationRect(RectF rectF) {
		locationRect.set(rectF);
	}

	@Override
	public void getLocationRect(RectF rectF) {
		rectF.set(locationRect);
	}

	/**
	 * The sign of change is ignored: the strip always moves up by its size. With change 8 or -8,
	 * top 100 and bottom 110 become 92 and 102. Non-control neighbours below get changeTopMobile
	 * and those above get changeBottomMobile; what that does depends on their own class.
	 */
	@Override
	public void changeTopMobile(float change) {
		locationRect.top = locationRect.top - Math.abs(change);
		locationRect.bottom = locationRect.bottom - Math.abs(change);
		for (LayoutBase layoutBase : bottomLayouts) {
			// A neighbouring control is moved by editing its rect directly rather than through its
			// changeTopMobile, so that control's own neighbour lists are not walked from here.
			if (layoutBase instanceof HorizontalControlLayout) {
				HorizontalControlLayout horizontalControlLayout =
						   (HorizontalControlLayout) layoutBase;
				horizontalControlLayout.locationRect.top =
						   horizontalControlLayout.locationRect.top - Math.abs(change);
				horizontalControlLayout.locationRect.bottom =
						   horizontalControlLayout.locationRect.bottom - Math.abs(change);
				continue;
			}
			layoutBase.changeTopMobile(change);
		}
		for (LayoutBase layoutBase : topLayouts) {
			if (layoutBase instanceof HorizontalControlLayout) {
				HorizontalControlLayout horizontalControlLayout =
						   (HorizontalControlLayout) layoutBase;
				horizontalControlLayout.locationRect.top =
						   horizontalControlLayout.locationRect.top - Math.abs(change);
				horizontalControlLayout.locationRect.bottom =
						   horizontalControlLayout.locationRect.bottom - Math.abs(change);
				continue;
			}
			layoutBase.changeBottomMobile(change);
		}
	}

	/**
	 * Horizontal edges move by the signed change, and no neighbours are touched.
	 */
	@Override
	public void changeLeftMobile(float change) {
		locationRect.left = locationRect.left + change;
	}

	@Override
	public void changeRightMobile(float change) {
		locationRect.right = locationRect.right + change;
	}

	/**
	 * Mirrors changeTopMobile, but moves everything down by the size of the change.
	 */
	@Override
	public void changeBottomMobile(float change) {
		locationRect.top = locationRect.top + Math.abs(change);
		locationRect.bottom = locationRect.bottom + Math.abs(change);
		for (LayoutBase layoutBase : bottomLayouts) {
			if (layoutBase instanceof HorizontalControlLayout) {
				HorizontalControlLayout horizontalControlLayout =
						   (HorizontalControlLayout) layoutBase;
				horizontalControlLayout.locationRect.top =
						   horizontalControlLayout.locationRect.top + Math.abs(change);
				horizontalControlLayout.locationRect.bottom =
						   horizontalControlLayout.locationRect.bottom + Math.abs(change);
				continue;
			}
			layoutBase.changeTopMobile(change);
		}
		for (LayoutBase layoutBase : topLayouts) {
			if (layoutBase instanceof HorizontalControlLayout) {
				HorizontalControlLayout horizontalControlLayout =
						   (HorizontalControlLayout) layoutBase;
				horizontalControlLayout.locationRect.top =
						   horizontalControlLayout.locationRect.top + Math.abs(change);
				horizontalControlLayout.locationRect.bottom =
						   horizontalControlLayout.locationRect.bottom + Math.abs(change);
				continue;
			}
			layoutBase.changeBottomMobile(change);
		}
	}

	@Override
	public void addTopLayout(LayoutBase layoutBase) {
		if (layoutBase != null) {
			topLayouts.add(layoutBase);
		}
	}

	@Override
	public void addBottomLayout(LayoutBase layoutBase) {
		if (layoutBase != null) {
			bottomLayouts.add(layoutBase);
		}
	}

	/**
	 * Left and right neighbours are ignored, because this strip only links vertically.
	 */
	@Override
	public void addLeftLayout(LayoutBase layoutBase) {

	}

	@Override
	public void addRightLayout(LayoutBase layoutBase) {

	}

	@Override
	public boolean contains(float x, float y) {
		List<RectF> rectFList = new ArrayList<>();
		// The field is pointed at the new list before it is filled, so it holds the same
		// rectangles this call tests.
		touchListenerRects = rectFList;
		rectFList.add(locationRect);
		for (LayoutBase layoutBase : topLayouts) {
			// Only ShapePathImageLayout neighbours add a band. The band is centred on the
			// neighbour's bottom edge, with the strip's height and width: a strip 20 high with a
			// neighbour whose bottom is 300 gives a band from 290 to 310.
			if (layoutBase instanceof ShapePathImageLayout) {
				RectF rectF = new RectF();
				layoutBase.getLocationRect(rectF);
				float bottom = rectF.bottom;
				RectF topRect = new RectF();
				topRect.top = bottom - locationRect.height() / 2;
				topRect.bottom = bottom + locationRect.height() / 2;
				topRect.left = locationRect.left;
				topRect.right = locationRect.right;
				rectFList.add(topRect);
			}
		}
		for (LayoutBase layoutBase : bottomLayouts) {
			// For neighbours below, the band is centred on their top edge instead.
			if (layoutBase instanceof ShapePathImageLayout) {
				RectF rectF = new RectF();
				layoutBase.getLocationRect(rectF);
				float top = rectF.top;
				RectF topRect = new RectF();
				topRect.top = top - locationRect.height() / 2;
				topRect.bottom = top + locationRect.height() / 2;
				topRect.left = locationRect.left;
				topRect.right = locationRect.right;
				rectFList.add(topRect);
			}
		}
		// The first matching rectangle ends the search. RectF.contains treats right and bottom as
		// exclusive and never matches an empty rect, so the result is false if nothing matches.
		boolean isContain = false;
		for (RectF rectF : rectFList) {
			isContain = rectF.contains(x, y);
			if (isContain) {
				break;
			}
		}
		return isContain;
	}

	@Override
	public float centreDistance(LayoutBase layoutBase) {
		float distance;
		if (layoutBase != null) {
			layoutBase.getLocationRect(otherRect);
			distance = otherRect.top - locationRect.top;
		} else {
			distance = 0;
		}
		return Math.abs(distance);
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public List<RectF> getTouchListenerRects() {
		return touchListenerRects;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof LayoutBase) {
			// A named strip equals any LayoutBase with the same name, even one of another class;
			// an unnamed strip equals only itself.
			return name != null ? name.equals(((LayoutBase) obj).getName()) : this == obj;
		} else {
			return super.equals(obj);
		}
	}

	@Override
	public int hashCode() {
		// Kept consistent with equals: the name's hash when named, identity otherwise.
		return name != null ? name.hashCode() : System.identityHashCode(this);
	}

	/**
	 * Returns the live list, so callers adding to it change which neighbours get moved and
	 * hit-tested.
	 */
	public List<LayoutBase> getTopLayouts() {
		return topLayouts;
	}

	public List<LayoutBase> getBottomLayouts() {
		return bottomLayouts;
	}
}
