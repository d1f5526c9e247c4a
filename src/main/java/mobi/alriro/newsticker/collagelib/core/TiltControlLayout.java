/*
 * Acts as a draggable slanted divider line between collage cells. Each edge drag moves the centre
 * point, and the move is kept only if the LayoutLine accepts it through changeLine. Every drag,
 * and setLine, redraws a two-point path from the line's end points, shifted by the padding.
 * contains treats a touch as a hit when the point is within rloffset pixels of the line and inside
 * the end points' bounding box. A line has to be set before any drag or touch test, and
 * setLocationRect has to run before any drag.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.collagelib.CollageConfig;

public class TiltControlLayout implements LayoutBase {

	private RectF locationRect;
	private PointF centPoint;
	private List<LinePathImageLayout> lineLayout = new ArrayList<LinePathImageLayout>();
	private LayoutLine line;
	private float angle;
	private Path path = new Path();
	/**
	 * Touch tolerance in pixels. The constructor replaces the initial value with 20 dp converted
	 * for the screen.
	 */
	private int rloffset=60;
	public TiltControlLayout(Context context) {
		locationRect = new RectF();
		rloffset=ScreenInfoUtil.dip2px(context,20);
	}


	public void setLocationRect(RectF rect) {
	
		locationRect.set(rect);
		// angle is the slope of the rectangle's diagonal in whole degrees. For a 30x40 rectangle
		// the diagonal is 50, asin(0.8) is about 53.13, and the result is 53.
		float ld =Math.abs(rect.left-rect.right);
		float hd = Math.abs(rect.top - rect.bottom);
		double ang = Math.asin(hd/Math.sqrt(ld*ld+hd*hd)) / Math.PI * 180;
		angle =Math.round((float)ang);
		// The centre point is the pivot handed to line.changeLine on every drag.
		centPoint = new PointF(rect.left+rect.width()/2,rect.top+rect.height()/2);			
	}
	
	private float padding;
	public void setPadding(float padding){
		this.padding = padding;
	}
	public float getPadding(){
		return this.padding;
	}
	public void getLocationRect(RectF rect) {
		rect.set(locationRect);
	}

	public void changeTopMobile(float offy) {
		// Only the size of offy matters, and the point always moves up. If the line rejects the
		// new centre, the move is undone, but the path is rebuilt either way.
		centPoint.y-=Math.abs(offy);
		if(!line.changeLine(centPoint)){
			centPoint.y+=Math.abs(offy);
		}
		updatePath();
	}
	public void changeLeftMobile(float offx) {
		centPoint.x-=Math.abs(offx);
		if(!line.changeLine(centPoint)){
			centPoint.x+=Math.abs(offx);
		}
		updatePath();
		
	}
	public void changeRightMobile(float offx) {
		centPoint.x+=Math.abs(offx);
		if(!line.changeLine(centPoint)){
			centPoint.x-=Math.abs(offx);
		}
		updatePath();
	}

	public void changeBottomMobile(float offy) {
		centPoint.y+=Math.abs(offy);
		if(!line.changeLine(centPoint)){
			centPoint.y-=Math.abs(offy);
		}
		updatePath();

	}
	

	public void addTopLayout(LayoutBase layout) {
		
	}
	public void addBottomLayout(LayoutBase layout) {
		
	}
	
	public void addLeftLayout(LayoutBase layout) {
		// Only LinePathImageLayout instances are kept; other layouts are ignored.
		if(layout instanceof LinePathImageLayout){
			lineLayout.add((LinePathImageLayout) layout);
		}
	}
	
	public void addRightLayout(LayoutBase layout) {
		
	}
	

	public float centreDistance(LayoutBase layout) {
		return 0;
	}

	@Override
	public boolean contains(float x, float y) {
		// The padding is added to move the touch into the line's coordinates, the reverse of the
		// shift updatePath applies.
		x += padding;
		y += padding;
		CollageConfig collageConfig = CollageConfig.getSingleton();
		float maxX = collageConfig.layout2screenW(1000);
		float minX = 0;

		float maxY = collageConfig.layout2screenH(1000);
		float minY =0;
		
		// When both end points round to the same x, the x range stays at its default from 0 to
		// layout2screenW(1000). The same applies to y below.
		if (Math.round(line.getsExtremePoint().x) != Math.round(line.geteExtremePoint().x)) {
			minX = Math.min(line.getsExtremePoint().x, line.geteExtremePoint().x);
			maxX = Math.max(line.getsExtremePoint().x, line.geteExtremePoint().x);
		}

		if (Math.round(line.getsExtremePoint().y) != Math.round(line.geteExtremePoint().y)) {
			minY = Math.min(line.getsExtremePoint().y, line.geteExtremePoint().y);
			maxY = Math.max(line.getsExtremePoint().y, line.geteExtremePoint().y);
		}

		if (minX <= x && x <= maxX && minY <= y && y <= maxY) {
			// Distance from the touch point to the line Ax + By + C = 0
			double dist = Math.abs(line.A * x + line.B * y + line.C) / Math.sqrt(line.A * line.A + line.B * line.B);
			// The distance must be strictly below rloffset. For the line x - y = 0 and the point
			// (10,0), the distance is 10/√2, about 7.07.
			if (dist < rloffset) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	
	private void updatePath(){
		path.reset();
		if(line!=null){
			// The end points are shifted back by the padding. Without a line the path is only
			// reset and stays empty.
			path.moveTo(line.getsExtremePoint().x - padding, line.getsExtremePoint().y - padding);
			path.lineTo(line.geteExtremePoint().x - padding, line.geteExtremePoint().y - padding);
		}
		path.close();
	}
	public Path getPath() {
		return path;
	}

	public LayoutLine getLine() {
		return line;
	}
	public void setLine(LayoutLine line) {
		this.line = line;
		// The path is rebuilt right away so getPath matches the new line.
		updatePath();
	}
	@Override
	public String getName() {
		return null;
	}


	@Override
	public void setName(String name) {

	}
}
