/*
 * Represents a rectangular handle, such as a divider between collage cells, that carries linked
 * items along when dragged sideways. Linked items sit in two lists, children and siblings.
 * Horizontal moves shift this rect and each linked RectGroup directly and pass the move on to the
 * other items, while vertical moves only change one edge of this rect. containsPoint widens the
 * hit area with strips around the linked ClipPathLayout items.
 */
package app.collage.item;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class RectGroup implements ImageLayoutListener {
	private RectF rect, extraRect;
	private String name;
	private List children, siblings, hitRects;

	public RectGroup() {
		this.extraRect = new RectF();
		this.rect = new RectF();
		children = new ArrayList();
		siblings = new ArrayList();
		hitRects = new ArrayList();
	}

	@Override public void addItemListener(ImageLayoutListener listener) {

	}

	/**
	 * Uses the signed amount and moves only the top edge; no linked item follows.
	 */
	@Override public void moveTop(float x) {
		this.rect.top += x;
	}

	/**
	 * Builds a fresh hit list on each call: this rect, plus one strip per ClipPathLayout child
	 * centred on its right edge and one per sibling centred on its left edge, each as wide as this
	 * rect. With a 10-wide rect and a child ending at x 200, the strip spans 195..205 over this
	 * rect's height.
	 */
	public boolean containsPoint(float x, float y) {
		hitRects = new ArrayList();
		hitRects.add(rect);
		for (Object o : children) {
			if (o instanceof ClipPathLayout) {
				RectF location = new RectF();
				( (ImageLayoutListener) o ).copyLocationRect(location);
				float left = location.right;
				RectF mRect = new RectF();
				mRect.left = left - (this.rect.width() / 2);
				mRect.right = left + (this.rect.width() / 2);
				mRect.top = this.rect.top;
				mRect.bottom = this.rect.bottom;
				hitRects.add(mRect);
			}
		}
		for (Object o : siblings) {
			if (o instanceof ClipPathLayout) {
				RectF location = new RectF();
				( (ImageLayoutListener) o ).copyLocationRect(location);
				float left = location.left;
				RectF mRect = new RectF();
				mRect.left = left - (this.rect.width() / 2);
				mRect.right = left + (this.rect.width() / 2);
				mRect.top = this.rect.top;
				mRect.bottom = this.rect.bottom;
				hitRects.add(mRect);
			}
		}
		boolean status = false;
		for (Object o : hitRects) {
			RectF hitRect = (RectF) o;
			status = hitRect.contains(x, y);
			if (status) {
				break;
			}
		}
		return status;
	}

	/**
	 * The absolute amount is used, so the direction comes from the method rather than the sign;
	 * linked RectGroups are shifted directly and do not pass the move on to their own items.
	 */
	@Override public void moveRight(float x) {

		this.rect.left += Math.abs(x);
		this.rect.right += Math.abs(x);
		for (Object o : children) {
			if (o instanceof RectGroup) {
				RectGroup mRectGroup = (RectGroup) o;
				mRectGroup.rect.left += Math.abs(x);
				mRectGroup.rect.right += Math.abs(x);

			} else {
				( (ImageLayoutListener) o ).moveRight(x);
			}
		}
		for (Object o : siblings) {
			if (o instanceof RectGroup) {
				RectGroup mRectGroup = (RectGroup) o;
				mRectGroup.rect.left += Math.abs(x);
				mRectGroup.rect.right += Math.abs(x);
			} else {
				( (ImageLayoutListener) o ).moveLeft(x);
			}
		}
	}

	/**
	 * Returns the live list, so changes made by callers affect later moves and hit tests.
	 */
	public List getChildren() {
		return children;
	}

	@Override public boolean equals(Object obj) {
		if (obj instanceof ImageLayoutListener) {
			// Compares names by value; unnamed items are equal only to themselves.
			return this == obj || ( this.name != null && this.name.equals(( (ImageLayoutListener) obj ).getName()) );
		} else {
			return this == obj;
		}
	}

	@Override public void removeItemListener(ImageLayoutListener listener) {

	}

	public RectF getRect() {
		return rect;
	}

	@Override public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override public void moveLeft(float x) {
		this.rect.left -= Math.abs(x);
		this.rect.right -= Math.abs(x);
		for (Object o : children) {
			if (o instanceof RectGroup) {
				RectGroup mRectGroup = (RectGroup) o;
				mRectGroup.rect.left -= Math.abs(x);
				mRectGroup.rect.right -= Math.abs(x);

			} else {
				( (ImageLayoutListener) o ).moveRight(x);
			}
		}
		for (Object o : siblings) {
			if (o instanceof RectGroup) {
				RectGroup mRectGroup = (RectGroup) o;
				mRectGroup.rect.left -= Math.abs(x);
				mRectGroup.rect.right -= Math.abs(x);
			} else {
				( (ImageLayoutListener) o ).moveLeft(x);
			}
		}
	}

	/**
	 * Null is ignored.
	 */
	@Override public void addLayoutItem(ImageLayoutListener listener) {
		if (listener != null) {
			children.add(listener);
		}
	}

	@Override public void removeLayoutItem(ImageLayoutListener listener) {
		if (listener != null) {
			siblings.add(listener);
		}
	}

	/**
	 * Signed, and only the bottom edge moves, as in moveTop.
	 */
	@Override public void moveBottom(float x) {
		this.rect.bottom += x;
	}

	@Override public void copyLocationRect(RectF rect) {
		rect.set(this.rect);
	}

	public List getSiblings() {
		return siblings;
	}

	@Override
	public void setLocationRect(RectF rectF) {
		this.rect.set(rectF);
	}


}
