/*
 * An ImageView sized as a square of 50 layout units in screen pixels, positioned in a
 * RelativeLayout by its centre.
 */
package mobi.alriro.lib.collage;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PullButtonView extends ImageView {

	private float size=CollageConfig.getSingleton(getContext()).layout2screen(50);
	
	public PullButtonView(Context context) {
		super(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)size,  
                (int)size);  
        this.setLayoutParams(lp);  
		
	}
	
	public void setCentreLocation(float x,float y){
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams(); 

		// With size 60, centre (100,100) gives margins of 40 on the left and top.
		lp.leftMargin=(int)(x-size/2);
		lp.topMargin=(int)(y-size/2);
	}
	
	

}
