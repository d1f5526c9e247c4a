/*
 * Builds the clip path for one collage cell from its shape mask holders and keeps it current as
 * the cell changes. drawPath is one shared instance that the draw executor receives in the
 * constructor, so every builder resets and refills it in place. Each geometry setter calls the
 * superclass first and then selectType, which rebuilds with buildPathSmall when layoutType is 0
 * and with buildPathBig otherwise. contains hit-tests a touch point against the built path in
 * cell-local coordinates, so the holders have to be in place before a geometry change for the path
 * and the touch area to match.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Path.Op;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.collagelib.CollageConfig;
import mobi.alriro.newsticker.collagelib.SpecialPathMaskDrawExecutor;

public class SpecialShapePathImageLayout extends ImageLayout {
	/**
	 * Chooses the builder. 0 selects buildPathSmall; any other value selects buildPathBig.
	 */
	private int layoutType = 0;

	/**
	 * Corner radius as a fraction of showRect width, and 0 turns rounding off. For example, 0.1 on
	 * a 300-wide cell gives a radius of 30.
	 */
	private float layoutRound;
	/**
	 * Builders visit the holders in list order and add one sub-path per holder. buildPathSmall
	 * needs at least one holder, because with an empty list its final check reaches
	 * maskHolders.get(0).
	 */
	protected List<ShapeMaskHolder> maskHolders = new ArrayList<ShapeMaskHolder>();
	/**
	 * Never reassigned, because the draw executor keeps this same object. Builders clear it with
	 * reset() and add to it.
	 */
	private Path drawPath = new Path();

	public SpecialShapePathImageLayout(Context context, int type) {
		super(context);
		setLayoutDraw(new SpecialPathMaskDrawExecutor(this, drawPath));
		disableHardwareRendering(this);
		// No path is built here. drawPath stays empty until a geometry setter or setLayoutRound
		// calls selectType.
		layoutType = type;

	}

	private void selectType() {
		if (layoutType == 0) {
			buildPathSmall();
		} else {
			buildPathBig();
		}

	}

	@Override
	public void setLocationRect(RectF rect) {
		// The path is rebuilt after the superclass has applied the new rectangle.
		super.setLocationRect(rect);
		selectType();
	}

	public void changeTopMobile(float change) {
		super.changeTopMobile(change);
		selectType();

	}

	public void changeLeftMobile(float change) {
		super.changeLeftMobile(change);
		selectType();
	}

	public void changeRightMobile(float change) {
		super.changeRightMobile(change);
		selectType();
	}

	public void changeBottomMobile(float change) {
		super.changeBottomMobile(change);
		selectType();
	}

	public void setPaddingLayout(float paddingLayout) {
		super.setPaddingLayout(paddingLayout);
		selectType();
		disableHardwareRendering(this);
		requestLayout();
	}

	@SuppressLint({"InlinedApi", "NewApi"})
	public void disableHardwareRendering(View view) {
		// Uses a software layer only on API 11 to 20. Outside that range the layer type is left as
		// it is.
		if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 21) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}


	/**
	 * Returns a closed four-point polygon based at the origin and sized from the rect. For a
	 * 100x50 rect the points are (0,0), (0,100), (100,50) and (0,50).
	 */
	public Path getPath(RectF rect) {
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(0, rect.width());
		path.lineTo(rect.width(), rect.height() + 0);
		path.lineTo(0, rect.height());
		path.close();
		return path;

	}

	/**
	 * Fits each holder's small shape into showRect while keeping its aspect ratio. If rounding is
	 * set on API above 19, the shape is clipped to a rounded rect. The whole cell rectangle is
	 * then added unless there is exactly one CENTER holder.
	 */
	public void buildPath() {
		RectF locationRect = new RectF();
		locationRect.set(this.showRect);
		// Moves the rectangle to a local origin. For example, showRect (50,80,350,480) becomes
		// (0,0,300,400).
		float left = locationRect.left, top = locationRect.top;
		locationRect.top = locationRect.top - top;
		locationRect.bottom = locationRect.bottom - top;
		locationRect.left = locationRect.left - left;
		locationRect.right = locationRect.right - left;
		RectF remainRect = new RectF(locationRect);
		drawPath.reset();
		for (ShapeMaskHolder sh : maskHolders) {
			Path tPath = sh.getShapePathSmall();
			final Path path = new Path(tPath);
			RectF tempRect = new RectF();
			path.computeBounds(tempRect, false);
			Matrix matrix = new Matrix();
			// The scale fits the shorter side, and the longer side is centred. With showRect
			// 300x400 and shape bounds 100x100, s is 3 and the 300x300 shape moves down by
			// (400-300)/2 = 50.
			if (showRect.width() < showRect.height()) {
				float s = showRect.width() / tempRect.width();
				matrix.setScale(s, s);
				matrix.postTranslate(0, (showRect.height() - tempRect.height() * s) / 2);
			} else {
				float s = showRect.height() / tempRect.height();
				matrix.setScale(s, s);
				matrix.postTranslate((showRect.width() - tempRect.width() * s) / 2, 0);
			}

			path.transform(matrix);
			path.computeBounds(tempRect, false);
			Path mPath = new Path();
			// Path.op with Op.INTERSECT needs API 19, and this check requires a higher level.
			if (layoutRound != 0 && android.os.Build.VERSION.SDK_INT > 19) {
				float r = layoutRound * showRect.width();
				RectF roundRect = new RectF(showRect);
				// The rounded rect is shifted by the same origin as the shape so both use local
				// coordinates.
				roundRect.left -= left;
				roundRect.top -= top;
				roundRect.right -= left;
				roundRect.bottom -= top;

				mPath.addRoundRect(roundRect, r, r, Direction.CCW);
				Path mPath2 = new Path();
				mPath2.op(path, mPath, Op.INTERSECT);
				drawPath.addPath(mPath2);
			} else {
				drawPath.addPath(path);
			}

		}

		if (this.maskHolders.size() != 1 || this.maskHolders.get(0).getShapeGravity() != Gravity.CENTER) {
			drawPath.addRect(remainRect, Direction.CCW);
		}
		drawPath.close();

	}

	/**
	 * Places each holder's small shape by its gravity. An edge gravity pins the shape to that edge
	 * and shrinks remainRect by the band the shape covers. The leftover rectangle is added at the
	 * end unless a single-holder or path-only case applies.
	 */
	public void buildPathSmall() {
		RectF locationRect = new RectF();
		locationRect.set(this.showRect);
		float left = locationRect.left, top = locationRect.top;
		locationRect.top = locationRect.top - top;
		locationRect.bottom = locationRect.bottom - top;
		locationRect.left = locationRect.left - left;
		locationRect.right = locationRect.right - left;
		RectF remainRect = new RectF(locationRect);
		drawPath.reset();
		for (ShapeMaskHolder sh : maskHolders) {
			Path tPath = sh.getShapePathSmall();
			final Path path = new Path(tPath);
			RectF tempRect = new RectF();
			path.computeBounds(tempRect, false);
			int g = sh.getShapeGravity();
			// Scales x to the cell width and y to the cell height separately. A holder named
			// "test2" gets 60% of the width scale and a vertical scale of 0.
			if (g == Gravity.BOTTOM) {
				if (sh.getShapename().equals("test2")) {
				}
				float xl = locationRect.width() / tempRect.width();
				float yl = locationRect.height() / tempRect.height();
				Matrix matrix = new Matrix();
				if (sh.getShapename().equals("test2")) {
					xl = xl * 0.6f;
					yl = yl * 0;
				}
				matrix.setScale(xl, yl);
				path.transform(matrix);
				path.computeBounds(tempRect, false);
				// d is the space left below the scaled shape. Translating by d pins the shape to
				// the bottom edge, and remainRect loses the shape's height from the bottom.
				float d = locationRect.height() - tempRect.height();
				remainRect.bottom = remainRect.bottom - tempRect.height();
				matrix = new Matrix();
				matrix.setTranslate(0, d);
				path.transform(matrix);
				drawPath.addPath(path);
			} else if (g == Gravity.TOP) {
				// Uses a uniform scale to the cell width and leaves the shape at the top. For a
				// 300-wide cell and a 100x20 shape, xl is 3, the height becomes 60, and
				// remainRect.top becomes 60.
				float xl = locationRect.width() / tempRect.width();
				Matrix matrix = new Matrix();
				matrix.setScale(xl, xl);
				path.transform(matrix);
				path.computeBounds(tempRect, false);
				float d = 0;
				d = tempRect.height();
				remainRect.top = remainRect.top + d;
				matrix = new Matrix();
				matrix.setTranslate(0, 0);
				path.transform(matrix);
				drawPath.addPath(path);
			} else if (g == Gravity.RIGHT) {
				// Uses a uniform scale to the cell height, then shifts right by the leftover width
				// so the shape touches the right edge. remainRect.right shrinks by the scaled
				// width.
				float xl = locationRect.height() / tempRect.height();
				Matrix matrix = new Matrix();
				matrix.setScale(xl, xl);
				path.transform(matrix);
				path.computeBounds(tempRect, false);
				float d = locationRect.width() - tempRect.width();
				remainRect.right = remainRect.right - tempRect.width();
				matrix = new Matrix();
				matrix.setTranslate(d, 0);
				path.transform(matrix);
				drawPath.addPath(path);
			}

			else if (g == Gravity.LEFT) {
				// Uses a uniform scale to the cell height and leaves the shape at x = 0.
				// remainRect.left moves in by the scaled width.
				float xl = locationRect.height() / tempRect.height();
				Matrix matrix = new Matrix();
				matrix.setScale(xl, xl);
				path.transform(matrix);
				path.computeBounds(tempRect, false);
				float d = 0;
				d = tempRect.width();
				remainRect.left = remainRect.left + d;
				matrix = new Matrix();
				matrix.setTranslate(0, 0);
				path.transform(matrix);
				drawPath.addPath(path);
			} else if (g == Gravity.NO_GRAVITY) {
				// The shape is shifted back by the layout padding. It is intersected with showRect
				// (rounded when layoutRound is set) while both are still in unshifted coordinates,
				// and only the result is moved to the local origin.
				float rWidth = CollageConfig.getSingleton().layout2screen(1000f);
				Matrix matrix = new Matrix();
				matrix.setTranslate(-getPaddingLayout(), -getPaddingLayout());
				path.transform(matrix);

				path.computeBounds(tempRect, false);
				Path mPath = new Path();
				if (layoutRound != 0) {
					float r = layoutRound * showRect.width();
					mPath.addRoundRect(showRect, r, r, Direction.CCW);
				} else {
					mPath.addRect(showRect, Direction.CCW);
				}

				// Intersect the shape with the layout area and rebuild it from the resulting rectangles
				Region r = new Region(new Rect(0, 0, (int)rWidth, (int)rWidth));
				// Each region is clipped to the square from (0,0) to (rWidth,rWidth), so any part
				// of the shape or cell outside that square is dropped.
				Region newR = new Region(new Rect(0, 0, (int)rWidth, (int)rWidth));
				newR.setPath(path, new Region(new Rect(0, 0, (int)rWidth, (int)rWidth)));
				Region newR2 = new Region(new Rect(0, 0, (int)rWidth, (int)rWidth));
				newR2.setPath(mPath, new Region(new Rect(0, 0, (int)rWidth, (int)rWidth)));

				// Replaces r with the overlap of the shape region and the cell region. The
				// starting content of r does not take part.
				r.op(newR, newR2, Region.Op.INTERSECT);

				RegionIterator iter = new RegionIterator(r);
				Rect r2 = new Rect();

				Path addPath = new Path();
				// The iterator returns non-overlapping integer rectangles. Their union matches the
				// region, so curved edges become pixel steps.
				while (iter.next(r2)) {
					RectF outRect = new RectF(r2);
					addPath.addRect(outRect, Direction.CCW);
				}

				matrix = new Matrix();
				matrix.setTranslate(-left, -top);
				addPath.transform(matrix);

				drawPath.addPath(addPath);
			} else if (g == Gravity.CENTER) {

				// Uses the same aspect fit as buildPath. CENTER does not change remainRect.
				Matrix matrix = new Matrix();
				if (showRect.width() < showRect.height()) {
					float s = showRect.width() / tempRect.width();
					matrix.setScale(s, s);
					matrix.postTranslate(0, (showRect.height() - tempRect.height() * s) / 2);
				} else {
					float s = showRect.height() / tempRect.height();
					matrix.setScale(s, s);
					matrix.postTranslate((showRect.width() - tempRect.width() * s) / 2, 0);
				}
				path.transform(matrix);
				path.computeBounds(tempRect, false);
				drawPath.addPath(path);

			}
		}
		// Adds nothing more in any of these cases: a single holder when rounding is set, a single
		// CENTER holder, a single NO_GRAVITY holder, or a first holder marked path-only. In every
		// other case the rectangle left after the edge bands is added as plain image area.
		if (layoutRound != 0 && this.maskHolders.size() == 1) {

		} else if (this.maskHolders.size() == 1 && this.maskHolders.get(0).getShapeGravity() == Gravity.CENTER) {

		} else if (this.maskHolders.size() == 1 && this.maskHolders.get(0).getShapeGravity() == Gravity.NO_GRAVITY) {

		} else if(this.maskHolders.get(0).getPathOnly()){

		}else {
			drawPath.addRect(remainRect, Direction.CCW);
		}

	}

	/**
	 * Uses the full-size shape paths and places each one by its primary gravity and its secondary
	 * gravity, gravity2. remainRect is tracked, but it is never added to drawPath in this method.
	 */
	public void buildPathBig() {
		RectF locationRect = new RectF();
		locationRect.set(this.showRect);
		float left = locationRect.left, top = locationRect.top;
		locationRect.top = locationRect.top - top;
		locationRect.bottom = locationRect.bottom - top;
		locationRect.left = locationRect.left - left;
		locationRect.right = locationRect.right - left;

		RectF remainRect = new RectF(locationRect);
		drawPath.reset();
		for (ShapeMaskHolder sh : maskHolders) {
			Path tPath = sh.getShapePath();
			final Path path = new Path(tPath);
			RectF tempRect = new RectF();
			path.computeBounds(tempRect, false);
			int g = sh.getShapeGravity();
			int g2 = sh.getShapeGravity2();
			// d1 and d2 are the vertical and horizontal slack between the cell and the unscaled
			// shape. With a 400-high cell and a 100-high shape, d1 is 300, and a centred placement
			// uses 150.
			float d1 = locationRect.height() - tempRect.height();
			float d2 = locationRect.width() - tempRect.width();
			if (g == Gravity.RIGHT) {
				float xl = locationRect.height() / tempRect.height();
				Matrix matrix = new Matrix();
				matrix.setScale(xl, xl);
				path.computeBounds(tempRect, false);
				float d = locationRect.width() - tempRect.width();
				remainRect.right = remainRect.right - tempRect.width();
				matrix = new Matrix();
				// gravity2 selects the vertical position: TOP gives 0, BOTTOM gives the full
				// slack, and anything else gives half.
				if (g2 == Gravity.TOP) {
					matrix.setTranslate(d2, 0);
				} else if (g2 == Gravity.BOTTOM) {
					matrix.setTranslate(d2, d1);
				} else {
					matrix.setTranslate(d2, d1 / 2);
				}
				path.transform(matrix);
				drawPath.addPath(path);
			}

			else if (g == Gravity.LEFT) {
				float xl = locationRect.height() / tempRect.height();
				Matrix matrix = new Matrix();
				matrix.setScale(xl, xl);
				path.computeBounds(tempRect, false);
				float d = 0;
				d = tempRect.width();
				remainRect.left = remainRect.left + d;
				matrix = new Matrix();
				if (g2 == Gravity.TOP) {
					matrix.setTranslate(0, 0);
				} else if (g2 == Gravity.BOTTOM) {
					matrix.setTranslate(0, d1);
				} else {
					matrix.setTranslate(0, d1 / 2);
				}
				path.transform(matrix);
				drawPath.addPath(path);
			} else if (g == Gravity.CENTER) {
				if (g2 == Gravity.BOTTOM) {
					float xl = locationRect.width() / tempRect.width();
					Matrix matrix = new Matrix();
					matrix.setScale(xl, xl);
					path.computeBounds(tempRect, false);
					float d = 0;
					d = tempRect.height();
					remainRect.bottom = remainRect.bottom - d;
					matrix = new Matrix();
					if (sh.getShapeGravity2() == Gravity.LEFT) {
						matrix.setTranslate(0, d1);
					} else if (sh.getShapeGravity2() == Gravity.RIGHT) {
						matrix.setTranslate(d2, d1);
					} else {
						matrix.setTranslate(d2 / 2, d1);
					}
					path.transform(matrix);
					drawPath.addPath(path);
				} else if (g2 == Gravity.TOP) {
					float xl = locationRect.width() / tempRect.width();
					float xl2 = locationRect.width() / tempRect.width();
					Matrix matrix = new Matrix();
					if (xl2 > xl) {
						matrix.setScale(xl2, xl2);
					} else {
						matrix.setScale(xl, xl);
					}
					path.computeBounds(tempRect, false);
					float d = 0;
					d = tempRect.height();
					remainRect.top = remainRect.top + d;
					matrix = new Matrix();
					if (sh.getShapeGravity2() == Gravity.LEFT) {
						matrix.setTranslate(0, 0);
					} else if (sh.getShapeGravity2() == Gravity.RIGHT) {
						matrix.setTranslate(d2, 0);
					} else {
						matrix.setTranslate(d2 / 2, 0);
					}
					path.transform(matrix);
					drawPath.addPath(path);
				} else if (g2 == Gravity.CENTER) {
					// Fits the shape with the same aspect rule as buildPath.
					Matrix matrix = new Matrix();
					if (showRect.width() < showRect.height()) {
						float s = showRect.width() / tempRect.width();
						matrix.setScale(s, s);
						matrix.postTranslate(0, (showRect.height() - tempRect.height() * s) / 2);
					} else {
						float s = showRect.height() / tempRect.height();
						matrix.setScale(s, s);
						matrix.postTranslate((showRect.width() - tempRect.width() * s) / 2, 0);
					}
					path.transform(matrix);
					path.computeBounds(tempRect, false);

					// Fills the margins left by the fit. tempRect has already been recomputed
					// after the transform, so s comes out as 1 and d equals the margin. For
					// example, a 300x400 cell with a 300x300 fitted shape gets bands from 0 to 50
					// and from 350 to 400.
					if (sh.getFull()) {
						RectF mRect, nRect;
						if (showRect.width() < showRect.height()) {
							float s = showRect.width() / tempRect.width();
							float d = (showRect.height() - tempRect.height() * s) / 2;
							// The top band's height reduces to d.
							mRect = new RectF(0, 0, showRect.width(), 0 * (showRect.height() - d) + d);
							nRect = new RectF(0, showRect.height() - 1 * d, showRect.width(), showRect.height() - d * 0);
						} else {
							float s = showRect.height() / tempRect.height();
							float d = (showRect.width() - tempRect.width() * s) / 2;
							mRect = new RectF(0, 0, d, showRect.height());
							nRect = new RectF(showRect.width() - 1 * d, 0, showRect.width() - d * 0, showRect.height());
						}
						Path mPath = new Path();
						mPath.addRect(mRect, Direction.CW);
						// The bands are merged only on API 19 and later. Below that, the margins
						// stay outside the path.
						if (Build.VERSION.SDK_INT >= 19)
							path.op(mPath, Op.UNION);
						mPath = new Path();
						mPath.addRect(nRect, Direction.CW);
						if (Build.VERSION.SDK_INT >= 19)
							path.op(mPath, Op.UNION);
					}
					drawPath.addPath(path);
				}
			}
		}

		drawPath.close();
	}

	@Override
	public boolean contains(float x, float y) {
		Region r = new Region();

		if (drawPath == null) {
			return false;
		} else {
			RectF rf = new RectF();
			if (locationRect.contains(x, y)) {
				x -= this.locationRect.left;
				y -= this.locationRect.top;
				drawPath.computeBounds(rf, true);
				r.setPath(drawPath, new Region((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom));
				return r.contains((int) x, (int) y);
			} else {
				return false;
			}

		}
	}

	public void setLayoutRound(float layoutRound) {
		// Rebuilds the path before invalidate so the next draw uses the new corners.
		this.layoutRound = layoutRound;
		selectType();
		invalidate();
		disableHardwareRendering(this);
	}

	/**
	 * Does not rebuild. The new holder affects drawPath only from the next selectType call.
	 */
	public void addMaskHolder(ShapeMaskHolder shapeMaskHolder) {
		this.maskHolders.add(shapeMaskHolder);
	}

	public Path getDrawPath() {
		return drawPath;
	}

	public List<ShapeMaskHolder> getMaskHolders() {
		return maskHolders;
	}

	public void setMaskHolders(List<ShapeMaskHolder> maskHolders) {
		// Stores the given list itself, and the path is not rebuilt until the next geometry
		// change.
		this.maskHolders = maskHolders;
	}
}
