package mobi.alriro.lib.swap;

import android.graphics.Bitmap;

/**
 * Hands a bitmap from one screen to the next one it starts; the receiver takes it and clears the
 * slot.
 */
public class SwapBitmap {
	/**
	 * A single slot: a second hand-off before the receiver takes the bitmap replaces the first.
	 */
	public static Bitmap swapIn;
}
