/*
 * Loads a texture's thumbnail from the app's assets, passing 2 to the asset loader, and returns
 * null when no image file name is set.
 */
package mobi.alriro.lib.instatextview.resource;

import android.graphics.Bitmap;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.resource.WBImageRes;

public class TextureRes extends WBImageRes{
	
	@Override
	public Bitmap getIconBitmap() {
		if(getImageFileName()!=null){
			return BitmapUtil.getImageFromAssetsFile(getResources(),imageFileName,2);
		}
		return null;
	}

}
