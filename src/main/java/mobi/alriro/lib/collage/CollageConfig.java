/*
 * Sizes the square collage area on screen and converts values between the fixed 1000-unit layout
 * space, screen pixels and output pixels. The constructor starts from the screen height and
 * subtracts adHeight (90 dp when the screen is wider than 500 dp, else 50 dp), a reserve picked by
 * comparing the package name with three fixed names and by isMinScreen, and the soft-key height.
 * It then uses the smaller of that result and the screen width for both screenWidth and
 * screenHeight. screenScale, that side divided by LayoutSize, drives layout2screen.
 */
package mobi.alriro.lib.collage;

import android.content.Context;
import android.graphics.RectF;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class CollageConfig {
	
	 public static final int TouchOffset = 36; 
	 public static float LayoutSize=1000;//布局的宽
	 
	 private float layoutMinSize=50;//布局最小单元格,屏幕上的定位
	 private float otherMinDistance=72;//最小磁性距离，屏幕上的定位
	 private float screenWidth;//屏幕上控件的宽
	 private float screenHeight;
	 private float screenScale=1.0f;
	 private Context context;
	 
	 private CollageConfig(Context mcContext){
		this.context=mcContext;
		
		layoutMinSize=layout2screen(layoutMinSize);
		otherMinDistance=layout2screen(otherMinDistance);
		    int adHeight=0;
		    if(ScreenInfoUtil.screenWidthDp(mcContext)>500)
		    	adHeight=ScreenInfoUtil.dip2px(mcContext, 90);
		    else
		    	adHeight=ScreenInfoUtil.dip2px(mcContext, 50);
		    
		    
		    int buttonPlHeight=0;
		     if(ScreenInfoUtil.HasSoftKeys(mcContext)){
		    	 buttonPlHeight=ScreenInfoUtil.dip2px(mcContext, 50);
		     }
		     
		// For a package name that matches none of the three, max stays 0 before the soft-key
		// height is subtracted.
		int max=0;
	    if("mobi.alriro.collagequick".equals(context.getPackageName()))
	    	if(isMinScreen())
	    		max=ScreenInfoUtil.screenHeight(mcContext)-ScreenInfoUtil.dip2px(mcContext, 153)-adHeight;
	    	else
	    		max=ScreenInfoUtil.screenHeight(mcContext)-ScreenInfoUtil.dip2px(mcContext, 190)-adHeight;
	    else if("club.magicphoto.bananacam".equals(context.getPackageName())){
	    	if(isMinScreen())
	    		max=ScreenInfoUtil.screenHeight(mcContext)-ScreenInfoUtil.dip2px(mcContext, 162)-adHeight;
	    	else
	    		max=ScreenInfoUtil.screenHeight(mcContext)-ScreenInfoUtil.dip2px(mcContext, 210)-adHeight;
	    }else if("mobi.alriro.fotocollage".equals(context.getPackageName())){
	    	if(isMinScreen())
	    		max=ScreenInfoUtil.screenHeight(mcContext)-ScreenInfoUtil.dip2px(mcContext, 153)-adHeight;
	    	else
	    		max=ScreenInfoUtil.screenHeight(mcContext)-ScreenInfoUtil.dip2px(mcContext, 190)-adHeight;
	    }
	     
	     max-=buttonPlHeight;
		
	    int scW=ScreenInfoUtil.screenWidth(mcContext);
		// A 1080-pixel-wide screen with max 1400 uses 1080 for both sides, giving screenScale
		// 1.08; with max 900 both sides become 900 and screenScale 0.9.
		if(max>scW){
			screenHeight=screenWidth=ScreenInfoUtil.screenWidth(mcContext);
			
		}else{
			screenHeight=screenWidth=max;
		}
		    
		
		screenScale=screenWidth/CollageConfig.LayoutSize;
	 }
	 
	 /**
	  * Builds a new instance on every call, so each caller measures the screen again and no
	  * instance is shared.
	  */
	 public static CollageConfig getSingleton(Context mcContext){
		
		 CollageConfig  config=new CollageConfig(mcContext);
		 return config;
	 }
	
	public float layout2screen(float f){
		
		return screenScale*f;
		
	}
	/**
	 * Scales a layout-space value to an output that is outSize pixels wide: 500 layout units in a
	 * 2000-pixel output gives 1000.
	 */
	public float layout2screen(float layoutSize,float outSize){
			float scale=outSize/CollageConfig.LayoutSize;
			return layoutSize*scale;
	}
	/**
	 * Multiplies by outSize/screenDim. The draw executors pass the layout size as outSize and the
	 * canvas size as screenDim.
	 */
	public float screen2out(float screenSize,float outSize,float screenDim){
		
		float scale=outSize/screenDim;
		
		return screenSize*scale;
		
	}
	 
	 public float scalingValue(float value,float scale){
		 value*=scale;
		  return value;
	}
	 
	 public void scalingRectF(RectF rect,float scaleX,float scaleY){
		  rect.left=scalingValue(rect.left,scaleX);
		 rect.right=scalingValue(rect.right,scaleX);
		 rect.top=scalingValue(rect.top,scaleY);
		 rect.bottom=scalingValue(rect.bottom,scaleY);
	 }
	 
	 /**
	  * Widths of 480 pixels or less select the smaller height reserve in the constructor.
	  */
	 public boolean isMinScreen(){
		 return ScreenInfoUtil.screenWidth(context)<=480;
	 }

	public float getOtherMinDistance() {
		return otherMinDistance;
	}

	public float getLayoutMinSize() {
		return layoutMinSize;
	}

	public float getScreenWidth() {
		return screenWidth;
	}

	public float getScreenHeight() {
		return screenHeight;
	}
	
}
