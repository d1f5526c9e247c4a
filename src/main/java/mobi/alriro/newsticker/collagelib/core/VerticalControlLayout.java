/*
 * Models a vertical divider that sits between left and right neighbour layouts and carries them
 * horizontally with it. A left or right move shifts the divider's own rectangle by the absolute
 * offset, shifts neighbouring dividers' rectangles the same way, and asks every other neighbour to
 * move its facing edge. contains rebuilds the touch rectangles on each call, and
 * getTouchListenerRects returns the set from the latest call. Top and bottom moves change only its
 * own rectangle, and top or bottom neighbours are ignored.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于垂直方向控制
 * 
 *
 */
public class VerticalControlLayout implements LayoutBase {
	
	private RectF locationRect;
	
	/**
	 * Neighbours whose facing edge follows this divider; null entries are never added.
	 */
	private List<LayoutBase> leftLayouts;
	private List<LayoutBase> rightLayouts;
	
	private String name;
	private RectF otherRect=new RectF();
	
	/**
	 * 检测触摸事件范围
	 */
	private List<RectF> touchListenerRects;
	
	public VerticalControlLayout() {
		locationRect=new RectF();
		leftLayouts=new ArrayList<LayoutBase>();
		rightLayouts=new ArrayList<LayoutBase>();
		touchListenerRects=new ArrayList<RectF>();
	}

	@Override
	public void setLocationRect(RectF rect) {
		locationRect.set(rect);
	}

	@Override
	public void getLocationRect(RectF rect) {
		rect.set(locationRect);
	}

	@Override
	public void changeTopMobile(float offset) {
		locationRect.top+=offset;
	}

	@Override
	public void changeLeftMobile(float offset) {
		// Only the magnitude counts, so this moves left whatever the sign, while the raw offset is
		// what non-divider neighbours receive.
		locationRect.left-=Math.abs(offset);
		locationRect.right-=Math.abs(offset);
		for (LayoutBase layoutBase : leftLayouts) {
			if(layoutBase instanceof VerticalControlLayout){
				((VerticalControlLayout) layoutBase).locationRect.left-=Math.abs(offset);
				((VerticalControlLayout) layoutBase).locationRect.right-=Math.abs(offset);
			}else {
				// A left neighbour's right edge faces the divider, so it gets the right-edge call,
				// and a right neighbour gets the left-edge call.
				layoutBase.changeRightMobile(offset);
			}
		}
		for (LayoutBase layoutBase : rightLayouts) {
			if(layoutBase instanceof VerticalControlLayout){
				((VerticalControlLayout) layoutBase).locationRect.left-=Math.abs(offset);
				((VerticalControlLayout) layoutBase).locationRect.right-=Math.abs(offset);
			}else {
				layoutBase.changeLeftMobile(offset);
			}
		}
	}

	@Override
	public void changeRightMobile(float offset) {
		// Mirrors changeLeftMobile, moving right by the absolute offset.
		locationRect.left+=Math.abs(offset);
		locationRect.right+=Math.abs(offset);
		for (LayoutBase layoutBase : leftLayouts) {
			if(layoutBase instanceof VerticalControlLayout){
				((VerticalControlLayout) layoutBase).locationRect.left+=Math.abs(offset);
				((VerticalControlLayout) layoutBase).locationRect.right+=Math.abs(offset);
			}else {
				layoutBase.changeRightMobile(offset);
			}
		}
		for (LayoutBase layoutBase : rightLayouts) {
			if(layoutBase instanceof VerticalControlLayout){
				((VerticalControlLayout) layoutBase).locationRect.left+=Math.abs(offset);
				((VerticalControlLayout) layoutBase).locationRect.right+=Math.abs(offset);
			}else {
				layoutBase.changeLeftMobile(offset);
			}
		}
	}

	@Override
	public void changeBottomMobile(float offset) {
		locationRect.bottom+=offset;
	}
	@Override
	public void addTopLayout(LayoutBase layoutBase) {
	}

	@Override
	public void addBottomLayout(LayoutBase layoutBase) {
	}

	@Override
	public void addLeftLayout(LayoutBase layoutBase) {
		if (layoutBase!=null) {
			leftLayouts.add(layoutBase);
		}
	}

	@Override
	public void addRightLayout(LayoutBase layoutBase) {
		if (layoutBase!=null) {
			rightLayouts.add(layoutBase);
		}
	}

	@Override
	public boolean contains(float x, float y) {
		boolean flag=false;
		// A fresh list on each call; the divider's own rectangle is added by reference, not
		// copied.
		touchListenerRects=new ArrayList<RectF>();
		
		//将其自身加入触摸检测中
		touchListenerRects.add(locationRect);
		for (LayoutBase layoutBase : leftLayouts) {
			// Only ShapePathImageLayout neighbours get an extra touch strip.
			if (layoutBase instanceof ShapePathImageLayout) {
				RectF rect=new RectF();
				layoutBase.getLocationRect(rect);
				float pioLeft=rect.right;
				RectF userRect=new RectF();
				// A strip as wide as the divider, centred on the neighbour's right edge and
				// spanning the divider's height: width 20 and edge 100 give left 90 and right 110.
				userRect.left=pioLeft-locationRect.width()/2;
				userRect.right=pioLeft+locationRect.width()/2;
				userRect.top=locationRect.top;
				userRect.bottom=locationRect.bottom;
				touchListenerRects.add(userRect);
			}
		}
		for (LayoutBase layoutBase : rightLayouts) {
			if (layoutBase instanceof ShapePathImageLayout) {
				RectF rect=new RectF();
				layoutBase.getLocationRect(rect);
				float pioLeft=rect.left;
				RectF userRect=new RectF();
				userRect.left=pioLeft-locationRect.width()/2;
				userRect.right=pioLeft+locationRect.width()/2;
				userRect.top=locationRect.top;
				userRect.bottom=locationRect.bottom;
				touchListenerRects.add(userRect);
			}
		}
		// Stops at the first hit, so the result is true when any rectangle holds the point.
		for (RectF rectF : touchListenerRects) {
			flag=rectF.contains(x, y);
			if (flag) {
				break;
			}
		}
		return flag;
	}

	@Override
	public float centreDistance(LayoutBase layoutBase) {
		float dis=0;
		if(layoutBase!=null){
			layoutBase.getLocationRect(otherRect);
			// Measures between left edges only; a null layout gives 0.
			dis=otherRect.left-locationRect.left;
		}
		return Math.abs(dis);
	}

	@Override
	public void setName(String name) {
		this.name=name;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * 获取即将响应的触摸区域
	 */
	public List<RectF> getTouchListenerRects(){
		return touchListenerRects;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Any two layouts with equal names, both null included, count as equal regardless of their
		// class.
		if (obj instanceof LayoutBase) {
			String otherName=((LayoutBase) obj).getName();
			return name==null?otherName==null:name.equals(otherName);
		}else{
			return this==obj?true:false;
		}
	}
	
	public List<LayoutBase> getLeftLayouts(){
		return leftLayouts;
	}
	
	public List<LayoutBase> getRightLayouts(){
		return rightLayouts;
	}
}
