package mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap on the CPU with a box blur of the given radius, run across and then down, three
 * times over, which comes close to a Gaussian blur.
 */
public class FastBlurFilter {

	/**
	 * With canReuseInBitmap the source pixels are replaced (a mutable source is needed), otherwise
	 * a blurred copy is returned. A radius below 1 leaves the image as it is.
	 */
	public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		if (sentBitmap == null) {
			return null;
		}
		// An immutable source is always copied, even when reuse is asked for.
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		// The copy can be null. A radius below 1 returns the bitmap unblurred.
		if (radius < 1 || bitmap == null) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		// Each pass blurs across into tmp and then down back into pix, so pix holds the result
		// after the loop.
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pix, tmp, w, h, radius, true);
			boxBlur(tmp, pix, w, h, radius, false);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			int a = 0, rr = 0, g = 0, b = 0;
			// The first window is centred on index 0. The clamp repeats the edge pixel beyond the
			// borders.
			for (int i = -r; i <= r; i++) {
				int p = in[index(line, clamp(i, len), w, horizontal)];
				// Alpha uses >>> so a high alpha bit does not make the sum negative.
				a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
			}
			// For r = 2 the window holds 5 pixels. Integer division truncates each average.
			int div = 2 * r + 1;
			for (int i = 0; i < len; i++) {
				out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((rr / div) << 16) | ((g / div) << 8) | (b / div);
				// The window slides by one: the pixel at i - r leaves and the one at i + r + 1
				// enters.
				int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
				int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
				a += (pIn >>> 24) - (pOut >>> 24);
				rr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
				g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
				b += (pIn & 0xff) - (pOut & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}

	private static int index(int line, int i, int w, boolean horizontal) {
		return horizontal ? line * w + i : i * w + line;
	}
}
