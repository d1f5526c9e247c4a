/*
 * Supplies a solid-colour square bitmap on request: 20 by 20 pixels for the full image and 10 by
 * 10 for the icon, both filled with color.
 */
package mobi.alriro.fotocollage.resource;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A background of one plain colour.
 */
public class BgColorImageRes extends BgImageRes {
	protected int color;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public Bitmap getLocalImageBitmap() {
		return colorBitmap(20);
	}

	@Override
	public Bitmap getIconBitmap() {
		return colorBitmap(10);
	}

	/**
	 * Each call creates a new bitmap, so repeated calls never share one.
	 */
	private Bitmap colorBitmap(int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawColor(color);
		return bitmap;
	}
}
