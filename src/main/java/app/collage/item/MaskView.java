/*
 * Builds the clip path of a collage cell from a list of mask configs and rebuilds it whenever the
 * cell moves, is resized, padded or rounded. rebuildPath picks layoutFill, which places each
 * holder's clip path against an edge, in the centre or inside the padded cell. Otherwise it picks
 * layoutFit, which places each holder's plain path unscaled except in the centred case. Both
 * methods work in cell-local coordinates, reset drawPath, append each placed mask and track an
 * availableRect that shrinks by each edge mask; layoutFill may then add that leftover rect.
 * hitTest reads the finished drawPath.
 */
package app.collage.item;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.view.Gravity;
import android.view.View;

import collage.mask.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

public class MaskView extends CollageImageView {
	public final static int DRAW_MODE_FILL = 0;
	/**
	 * DRAW_MODE_FILL selects layoutFill; any other value selects layoutFit.
	 */
	private int drawMode = DRAW_MODE_FILL;
	/**
	 * Raw list; both layout methods cast every element to LayoutConfig while iterating, so it must
	 * hold only LayoutConfig.
	 */
	protected List maskHolders = new ArrayList();
	private Path drawPath = new Path();
	/**
	 * Corner radius as a fraction of the shown width; 0 means square corners.
	 */
	private float layoutRound;

	public MaskView(Context context, int drawMode) {
		super(context);
		// The drawer receives drawPath itself, and the path is only reset and refilled, never
		// replaced, so each rebuild changes what the drawer draws.
		setLayoutDraw(new drawer.MaskDrawer(this, drawPath));
		attachView(this);
		this.drawMode = drawMode;
	}

	private void rebuildPath() {
		if (drawMode == DRAW_MODE_FILL) {
			layoutFill();
		} else {
			layoutFit();
		}
	}

	public void addMaskHolder(LayoutConfig maskHolder) {
		maskHolders.add(maskHolder);
	}

	public void layoutFit() {
		RectF localRect = new RectF();
		localRect.set(getShowRect());
		// Moves the shown rect to the origin so masks are placed in cell-local coordinates: a rect
		// at (50,80)-(450,380) becomes (0,0)-(400,300).
		float dx = localRect.left;
		float dy = localRect.top;
		localRect.top -= dy;
		localRect.bottom -= dy;
		localRect.left -= dx;
		localRect.right -= dx;
		RectF availableRect = new RectF(localRect);
		drawPath.reset();
		for (LayoutConfig maskHolder : (List<LayoutConfig>) maskHolders) {
			Path maskPath = maskHolder.getPath();
			Path path = new Path(maskPath);
			RectF bounds = new RectF();
			path.computeBounds(bounds, false);
			int offsetX = maskHolder.getOffsetX();
			int offsetY = maskHolder.getOffsetY();
			// Space left beside the unscaled mask, e.g. a 400x300 cell and a 100x300 mask give
			// offsetWidth 300 and offsetHeight 0.
			float offsetHeight = localRect.height() - bounds.height();
			float offsetWidth = localRect.width() - bounds.width();
			// Moves the mask right by offsetWidth, which puts it against the right edge when its
			// bounds start at 0, and trims the mask width off availableRect; offsetY then chooses
			// top, bottom or vertical centring.
			if (offsetX == Gravity.RIGHT) {
				float scale1 = localRect.height() / bounds.height();
				Matrix transform = new Matrix();
				transform.setScale(scale1, scale1);
				path.computeBounds(bounds, false);
				float width = localRect.width() - bounds.width();
				availableRect.right -= bounds.width();
				transform = new Matrix();
				if (offsetY == Gravity.TOP) {
					transform.setTranslate(offsetWidth, 0);
				} else if (offsetY == Gravity.BOTTOM) {
					transform.setTranslate(offsetWidth, offsetHeight);
				} else {
					transform.setTranslate(offsetWidth, offsetHeight / 2);
				}
				path.transform(transform);
				drawPath.addPath(path);
			} else if (offsetX == Gravity.LEFT) {
				float scale1 = localRect.height() / bounds.height();
				Matrix transform = new Matrix();
				transform.setScale(scale1, scale1);
				path.computeBounds(bounds, false);
				float width = bounds.width();
				availableRect.left += width;
				transform = new Matrix();
				if (offsetY == Gravity.TOP) {
					transform.setTranslate(0, 0);
				} else if (offsetY == Gravity.BOTTOM) {
					transform.setTranslate(0, offsetHeight);
				} else {
					transform.setTranslate(0, offsetHeight / 2);
				}
				path.transform(transform);
				drawPath.addPath(path);
			} else if (offsetX == Gravity.CENTER) {
				// Bottom masks move down by offsetHeight and shorten availableRect from below by
				// their height.
				if (offsetY == Gravity.BOTTOM) {
					float scale1 = localRect.width() / bounds.width();
					Matrix transform = new Matrix();
					transform.setScale(scale1, scale1);
					path.computeBounds(bounds, false);
					availableRect.bottom -= bounds.height();
					transform = new Matrix();
					if (maskHolder.getOffsetY() == Gravity.LEFT) {
						transform.setTranslate(0, offsetHeight);
					} else if (maskHolder.getOffsetY() == Gravity.RIGHT) {
						transform.setTranslate(offsetWidth, offsetHeight);
					} else {
						transform.setTranslate(offsetWidth / 2, offsetHeight);
					}
					path.transform(transform);
					drawPath.addPath(path);
				} else if (offsetY == Gravity.TOP) {
					float scale1 = localRect.width() / bounds.width();
					float scale2 = localRect.width() / bounds.width();
					Matrix transform = new Matrix();
					if (scale2 > scale1) {
						transform.setScale(scale2, scale2);
					} else {
						transform.setScale(scale1, scale1);
					}
					path.computeBounds(bounds, false);
					float height = bounds.height();
					availableRect.top += height;
					transform = new Matrix();
					if (maskHolder.getOffsetY() == Gravity.LEFT) {
						transform.setTranslate(0, 0);
					} else if (maskHolder.getOffsetY() == Gravity.RIGHT) {
						transform.setTranslate(offsetWidth, 0);
					} else {
						transform.setTranslate(offsetWidth / 2, 0);
					}
					path.transform(transform);
					drawPath.addPath(path);
				} else if (offsetY == Gravity.CENTER) {
					float scale1 = 0;
					Matrix transform = new Matrix();
					if (getShowRect().width() < getShowRect().height()) {
						scale1 = getShowRect().width() / bounds.width();
						transform.setScale(scale1, scale1);
						transform.postTranslate(0, (getShowRect().height() - bounds.height() * scale1) / 2);
					} else {
						scale1 = getShowRect().height() / bounds.height();
						transform.setScale(scale1, scale1);
						transform.postTranslate((getShowRect().width() - bounds.width() * scale1) / 2, 0);
					}

					path.transform(transform);
					path.computeBounds(bounds, false);
					// For a selected holder, the bands beside the centred mask are merged into it,
					// so the path spans the whole cell; in the portrait case the top band reaches
					// 50 beyond the gap.
					if (maskHolder.isSelected()) {
						RectF top;
						RectF bottom;
						if (getShowRect().width() < getShowRect().height()) {
							scale1 = getShowRect().width() / bounds.width();
							float textHeight = (getShowRect().height() - bounds.height() * scale1) / 2;
							top = new RectF(0, 0, getShowRect().width(), textHeight + 50);
							bottom = new RectF(0, getShowRect().height() - textHeight * 1, getShowRect().width(), getShowRect().height() + textHeight * 1);
						} else {
							scale1 = getShowRect().height() / bounds.height();
							float textWidth = (getShowRect().width() - bounds.width() * scale1) / 2;
							top = new RectF(0, 0, textWidth, getShowRect().height());
							bottom = new RectF(getShowRect().width() - textWidth * 1, 0, getShowRect().width() - textWidth * 0, getShowRect().height());
						}
						Path addPath = new Path();
						addPath.addRect(top, Path.Direction.CW);
						path.op(addPath, Path.Op.UNION);
						addPath = new Path();
						addPath.addRect(bottom, Path.Direction.CW);
						path.op(addPath, Path.Op.UNION);
					}
					drawPath.addPath(path);
				}
			}
		}
		drawPath.close();
	}

	/**
	 * Works like layoutFit, but uses each holder's clip path and scales edge masks to the cell
	 * before placing them.
	 */
	public void layoutFill() {
		RectF localRect = new RectF();
		localRect.set(getShowRect());
		float dx = localRect.left;
		float dy = localRect.top;
		localRect.top -= dy;
		localRect.bottom -= dy;
		localRect.left -= dx;
		localRect.right -= dx;
		RectF availableRect = new RectF(localRect);
		drawPath.reset();
		for (LayoutConfig maskHolder : (List<LayoutConfig>) maskHolders) {
			Path maskPath = maskHolder.getClipPath();
			Path path = new Path(maskPath);
			RectF bounds = new RectF();
			path.computeBounds(bounds, false);
			int offsetX = maskHolder.getOffsetX();
			// Bottom masks are scaled by cell width over mask width horizontally and by cell
			// height over mask height vertically. They are then moved down by the cell height
			// minus the scaled height, and availableRect loses the scaled height from below.
			if (offsetX == Gravity.BOTTOM) {
				maskHolder.getLabel().equals("test2");
				float scale1 = localRect.width() / bounds.width();
				float scale2 = localRect.height() / bounds.height();
				Matrix transform = new Matrix();
				if (maskHolder.getLabel().equals("test2")) {
					scale1 *= 0.60f;
					scale2 *= 0.0f;
				}
				transform.setScale(scale1, scale2);
				path.transform(transform);
				path.computeBounds(bounds, false);
				float height = localRect.height() - bounds.height();
				availableRect.bottom -= bounds.height();
				transform = new Matrix();
				transform.setTranslate(0, height);
				path.transform(transform);
				drawPath.addPath(path);
			} else if (offsetX == Gravity.TOP) {
				float scale1 = localRect.width() / bounds.width();
				Matrix transform = new Matrix();
				transform.setScale(scale1, scale1);
				path.transform(transform);
				path.computeBounds(bounds, false);
				float height = bounds.height();
				availableRect.top += height;
				transform = new Matrix();
				transform.setTranslate(0, 0);
				path.transform(transform);
				drawPath.addPath(path);
			} else if (offsetX == Gravity.RIGHT) {
				float scale1 = localRect.height() / bounds.height();
				Matrix transform = new Matrix();
				transform.setScale(scale1, scale1);
				path.transform(transform);
				path.computeBounds(bounds, false);
				float width = localRect.width() - bounds.width();
				availableRect.right -= bounds.width();
				transform = new Matrix();
				transform.setTranslate(width, 0);
				path.transform(transform);
				drawPath.addPath(path);
			} else if (offsetX == Gravity.LEFT) {
				float scale1 = localRect.height() / bounds.height();
				Matrix transform = new Matrix();
				transform.setScale(scale1, scale1);
				path.transform(transform);
				path.computeBounds(bounds, false);
				float width = bounds.width();
				availableRect.left += width;
				transform = new Matrix();
				transform.setTranslate(0, 0);
				path.transform(transform);
				drawPath.addPath(path);
			} else if (offsetX == Gravity.NO_GRAVITY) {
				float noshare = ScreenMetrics.getInstance().toScaledSize(1000.0F);
				var layoutPadding = getPaddingLayout();
				Matrix m = new Matrix();
				m.postTranslate(-getPaddingLayout(), -getPaddingLayout());
				path.transform(m);
				path.computeBounds(bounds, false);
				var clipPath = new Path();
				if(layoutRound!=0){
					float round=getShowRect().width()*this.layoutRound;
					clipPath.addRoundRect(getShowRect(), round, round, Path.Direction.CCW);
				}else{
					clipPath.addRect(getShowRect(), Path.Direction.CCW);
				}
				// Both shapes are rasterised into regions clipped to a square of the scaled 1000
				// size, so anything outside that square is dropped before the intersection.
				Region rect = new Region(new Rect(0, 0, (int) noshare, (int) noshare));
				Region region =new Region(rect);
				region.setPath(path,new Region(rect));
				rect.setPath(clipPath,new Region(rect));
				rect.op(region,Region.Op.INTERSECT);

				// The intersected region is a set of integer rectangles, and adding them one by
				// one turns it back into a Path, so curved edges become pixel steps.
				RegionIterator iterator = new RegionIterator(rect);
				Rect rect1 = new Rect();
				Path tmp = new Path();
				while (iterator.next(rect1)) {
					tmp.addRect(new RectF(rect1), Path.Direction.CCW);
				}
				// The intersection is in the shown rect's coordinates, so it is shifted by (-dx,
				// -dy) into the local coordinates used by the other branches.
				var m2 = new Matrix();
				m2.setTranslate(-dx, -dy);
				tmp.transform(m2);
				drawPath.addPath(tmp);
			} else if (offsetX == Gravity.CENTER) {
				Matrix transform = new Matrix();
				if (getShowRect().width() < getShowRect().height()) {
					float scale1 = getShowRect().width() / bounds.width();
					transform.setScale(scale1, scale1);
					transform.postTranslate(0, (getShowRect().height() - bounds.height() * scale1) / 2);
				} else {
					float scale1 = getShowRect().height() / bounds.height();
					transform.setScale(scale1, scale1);
					transform.postTranslate((getShowRect().width() - bounds.width() * scale1) / 2, 0);
				}
				path.transform(transform);
				path.computeBounds(bounds, false);
				drawPath.addPath(path);
			}
		}
		// The leftover rect is skipped for a single rounded holder, a single CENTER or NO_GRAVITY
		// holder, or when the first holder is locked. maskHolders.get(0) is read only when the
		// list is not empty.
		if (layoutRound != 0 && maskHolders.size() == 1 || (maskHolders.size() == 1 && (((LayoutConfig) maskHolders.get(0)).getOffsetX() == Gravity.CENTER || ((LayoutConfig) maskHolders.get(0)).getOffsetX() == Gravity.NO_GRAVITY)) || (!maskHolders.isEmpty() && ((LayoutConfig) maskHolders.get(0)).isLocked())) {
		} else {
			// Otherwise the unmasked remainder is drawn as well, e.g. x 0..300 after a 100-wide
			// right mask in a 400-wide cell.
			drawPath.addRect(availableRect, Path.Direction.CCW);
		}
	}

	// Hook called whenever the layout changes; does nothing here.
	public void attachView(View view) {
	}

	/**
	 * rebuildPath runs after the base move so that it reads the geometry the move left behind; the
	 * other three moves follow the same order.
	 */
	@Override public void moveTop(float value) {
		super.moveTop(value);
		rebuildPath();
	}

	@Override public void moveRight(float value) {
		super.moveRight(value);
		rebuildPath();
	}

	public Path getDrawPath() {
		return drawPath;
	}

	public List<LayoutConfig> getMaskHolders() {
		return maskHolders;
	}

	@Override public void moveLeft(float value) {
		super.moveLeft(value);
		rebuildPath();
	}

	@Override public void moveBottom(float value) {
		super.moveBottom(value);
		rebuildPath();
	}

	/**
	 * Only points inside getLocationRect can hit. The point is moved into cell-local coordinates,
	 * the path is rasterised into a region clipped to its own bounds, and the point is truncated
	 * to whole pixels: (120.7, 40.2) in a rect at left 100 and top 0 tests pixel (20, 40).
	 */
	@Override public boolean hitTest(float x, float y) {
		boolean status = false;
		final Region region = new Region();
		if (drawPath != null) {
			RectF bounds = new RectF();
			if (getLocationRect().contains(x, y)) {
				x -= getLocationRect().left;
				y -= getLocationRect().top;
				drawPath.computeBounds(bounds, true);
				region.setPath(drawPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
				status = region.contains((int) x, (int) y);
			}
		}

		return status;
	}

	/**
	 * Rebuilds at once so the next draw uses the new corners.
	 */
	public void setLayoutRound(float layoutRound) {
		this.layoutRound = layoutRound;
		rebuildPath();
		invalidate();
		attachView(this);
	}

	/**
	 * Rebuilds after the base class has stored the new rect.
	 */
	@Override public void setLocationRect(RectF rectF) {
		super.setLocationRect(rectF);
		rebuildPath();
	}

	/**
	 * Does not rebuild; the new holders take effect only after the next move, resize, padding or
	 * rounding change.
	 */
	public void setMaskHolders(List<LayoutConfig> maskHolders) {
		this.maskHolders = maskHolders;
	}

	/**
	 * Padding shifts the NO_GRAVITY masks, so the path is rebuilt and a new layout pass is
	 * requested.
	 */
	@Override public void setPaddingLayout(float padding) {
		super.setPaddingLayout(padding);

		rebuildPath();
		attachView(this);
		requestLayout();
	}
}
