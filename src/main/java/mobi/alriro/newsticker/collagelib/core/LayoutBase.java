/*
 * Contract for collage cells: placement in a rectangle, moving single edges by a distance, linking
 * neighbours on each side, naming, and hit testing in parent coordinates.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.graphics.RectF;

public interface LayoutBase {

	void setLocationRect(RectF rect);
	
	void getLocationRect(RectF rectf);
	
	void changeTopMobile(float dis);
	
	void changeLeftMobile(float dis);
	
	void changeRightMobile(float dis);
	
	void changeBottomMobile(float dis);
	
	void addTopLayout(LayoutBase  layoutBase);
	
	void addLeftLayout(LayoutBase  layoutBase);
	
	void addRightLayout(LayoutBase  layoutBase);
	
	void addBottomLayout(LayoutBase  layoutBase);
	
	float centreDistance(LayoutBase layoutBase);
	
	void setName(String name);
	
	String getName();
	
	boolean contains(float x, float y);
}
