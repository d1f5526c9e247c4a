/*
 * Models a draggable divider line. setLine stores the layout line and rebuilds a Path between its
 * two extreme points shifted by offset, while setLocationRect records the rect, an angle and the
 * centre point. Each move method shifts the centre by the absolute amount, asks the line to extend
 * to the border through that centre, undoes the shift if the line refuses, then rebuilds the path.
 * containsPoint is the hit test and uses the tolerance set in the constructor.
 */
package app.collage.item;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import collage.mask.ScreenMetrics;
import logging.Logger;
import notch.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class LineShape implements ImageLayoutListener {
	private Path path;
	private PointF center;
	private RectF locationRect;
	private LayoutLine line;
	private float angle;
	private List children = new ArrayList();
	private float offset;
	/**
	 * Hit distance in pixels; the constructor replaces this default with 20 dp.
	 */
	private int tolerance = 60;

	public LineShape(Context context) {
		locationRect = new RectF();
		this.path = new Path();
		this.tolerance = ScreenUtil.dpToPx(context, 20.0F);
	}

	@Override public void addItemListener(ImageLayoutListener listener) {

	}

	@Override public String getName() {
		return null;
	}

	/**
	 * With no line the path stays empty; offset moves both ends up and left by the same amount.
	 */
	private void rebuildPath() {
		Logger.log("特殊处理");
		path.reset();
		if (line != null) {
			path.moveTo(line.getSExtremePoint().x - offset, line.getSExtremePoint().y - offset);
			path.lineTo(line.getEExtremePoint().x - offset, line.getEExtremePoint().y - offset);
		}
		path.close();
	}

	public void setName(String label) {

	}

	/**
	 * Needs setLocationRect first, because center is created there, and a non-null line.
	 */
	@Override public void moveTop(float x) {
		this.center.y -= Math.abs(x);
		if (!line.extendToBorder(center)) {
			center.y += Math.abs(x);
		}
		rebuildPath();
	}

	/**
	 * Whether the point lies inside the line's extent, widened by the tolerance, and within the
	 * tolerance distance of the line.
	 */
	public boolean containsPoint(float x, float y) {
		ScreenMetrics metrics = ScreenMetrics.getInstance();
		float maxx = metrics.toScaledWidth(1000.0F);
		float maxy = metrics.toScaledHeight(1000.0F);
		float start_x = 0, start_y = 0;
		// When both ends round to the same x the line is vertical, and the x range stays from 0 to
		// the scaled width of 1000; the y check below works the same way.
		if(Math.round(line.getSExtremePoint().x) != Math.round(line.getEExtremePoint().x)){
			start_x = Math.min(line.getSExtremePoint().x, line.getEExtremePoint().x);
			maxx = Math.max(line.getSExtremePoint().x, line.getEExtremePoint().x);
		}
		if(Math.round(line.getSExtremePoint().y) != Math.round(line.getEExtremePoint().y)){
			start_y = Math.min( line.getSExtremePoint().y, line.getEExtremePoint().y);
			maxy=Math.max( line.getSExtremePoint().y, line.getEExtremePoint().y);
		}

		if (!(x >= start_x - tolerance && x <= maxx + tolerance && y >= start_y - tolerance && y <= maxy + tolerance)) {
			return false;
		}

		// Point-to-line distance for Ax+By+C=0: for example A=0, B=1, C=-100 and the point
		// (250,130) give 30, which is a hit with a tolerance of 60.
		var d = Math.abs((line.coefA * x + line.coefB * y + line.coefC) / Math.sqrt(line.coefA * line.coefA + line.coefB * line.coefB));
		if (d < tolerance) {
			return true;
		}
		return false;
	}

	@Override public void moveRight(float x) {
		this.center.x += Math.abs(x);
		if (!line.extendToBorder(center)) {
			center.x -= Math.abs(x);
		}
		rebuildPath();
	}

	public LayoutLine getLine() {
		return line;
	}

	@Override public void removeItemListener(ImageLayoutListener listener) {

	}

	public void setLine(LayoutLine line) {
		this.line = line;
		rebuildPath();
	}

	@Override public void moveLeft(float x) {
		this.center.x -= Math.abs(x);
		if (!line.extendToBorder(center)) {
			center.x += Math.abs(x);
		}
		rebuildPath();
	}

	/**
	 * Only LayoutPathView items are kept; any other listener is ignored.
	 */
	@Override public void addLayoutItem(ImageLayoutListener listener) {
		if (listener instanceof LayoutPathView) {
			children.add(listener);
		}
	}

	@Override public void removeLayoutItem(ImageLayoutListener listener) {

	}

	@Override public void moveBottom(float x) {
		this.center.y += Math.abs(x);
		if (!line.extendToBorder(center)) {
			center.y -= Math.abs(x);
		}
		rebuildPath();
	}

	@Override public void copyLocationRect(RectF rect) {
		rect.set(locationRect);
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	@Override
	public void setLocationRect(RectF rectF) {
		locationRect.set(rectF);
		// Angle in whole degrees from the rect diagonal: a flat 300x0 rect gives 0, a 0x300 rect
		// gives 90 and a square gives 45. An empty rect yields NaN, which Math.round turns into 0.
		float A = Math.abs(rectF.left - rectF.right), B = Math.abs(rectF.top - rectF.bottom);
		double angle1 = Math.asin(B / Math.sqrt(A * A + B * B));
		this.angle = Math.round((float) (angle1 / Math.PI * 180));
		center = new PointF(rectF.left + rectF.width() / 2, rectF.top + rectF.height() / 2);
	}


}
