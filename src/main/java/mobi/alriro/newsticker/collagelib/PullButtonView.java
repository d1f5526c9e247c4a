/*
 * An ImageView handle layout2screen(50) pixels square inside a RelativeLayout, positioned by its
 * margins so that its centre lands on a given point.
 */
package mobi.alriro.newsticker.collagelib;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PullButtonView extends ImageView {

	private float size;
	public PullButtonView(Context context) {
		super(context);
		size = CollageConfig.getSingleton().layout2screen(50);
		 setLayoutParams(new RelativeLayout.LayoutParams((int) size, (int) size));
	}

	public void setCentreLocation(float x, float y){
		RelativeLayout.LayoutParams params=(android.widget.RelativeLayout.LayoutParams) getLayoutParams();
		// Half the size is subtracted so that (x, y) is the centre, not the corner. Example: size
		// 60 and x 200 give leftMargin 170.
		params.leftMargin = (int) (x - size/2);
		params.topMargin = (int) (y - size/2);
	}
}
