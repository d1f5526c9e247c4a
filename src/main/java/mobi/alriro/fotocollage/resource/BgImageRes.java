/*
 * Loads background asset pictures with an extra argument chosen from the memory flags that
 * FotoCollageApplication.onCreate sets, so those flags must be set before any bitmap is asked for.
 */
package mobi.alriro.fotocollage.resource;

import android.graphics.Bitmap;

import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.lib.resource.WBRes;

/**
 * 背景图片
 *
 */
public class BgImageRes extends WBImageRes {

	@Override
	public Bitmap getLocalImageBitmap() {

		// A null image type gives no bitmap, and types other than ASSERT go to the parent loader.
		if (imageType == null) {
			return null;
		} else if (imageType == WBRes.LocationType.ASSERT) {
			return (FotoCollageApplication.isLowMemoryDevice)? BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName,2):BitmapUtil.getImageFromAssetsFile(
					getResources(), imageFileName);
		}
		return super.getLocalImageBitmap();
	}
	@Override
	public Bitmap getIconBitmap() {
		if (getIconType() == WBRes.LocationType.ASSERT) {
			// Icons get 4 on low-memory devices (memory class 32 or less), 2 on middle ones (33 to
			// 63), and no extra argument otherwise.
			return FotoCollageApplication.isLowMemoryDevice? BitmapUtil
					.getImageFromAssetsFile(getResources(), getIconFileName(),4):
					FotoCollageApplication.isMiddleMemoryDevice? BitmapUtil
							.getImageFromAssetsFile(getResources(), getIconFileName(),2):
					BitmapUtil
							.getImageFromAssetsFile(getResources(), getIconFileName()

			);
		}
		return super.getIconBitmap();
	}
}
