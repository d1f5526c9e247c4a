package mobi.alriro.fotocollage.shadow;

import android.content.Context;

/**
 * The pixel values of one ZDepth on this screen, which a caller may rescale for another canvas.
 */
public class ZDepthParam {
	public int mColorAlphaTopShadow;
	public int mColorAlphaBottomShadow;
	public float mBlurTopShadowPx;
	public float mBlurBottomShadowPx;
	public float mOffsetYTopShadowPx;
	public float mOffsetYBottomShadowPx;

	public void initZDepth(Context context, ZDepth zDepth) {
		float density = context.getResources().getDisplayMetrics().density;
		// Alphas are 0-255 and need no scaling.
		mColorAlphaTopShadow = zDepth.alphaTopShadow;
		mColorAlphaBottomShadow = zDepth.alphaBottomShadow;
		// dp to px by density. For example, Depth3's 10 dp top blur is 30 px at density 3.
		mBlurTopShadowPx = zDepth.blurTopShadowDp * density;
		mBlurBottomShadowPx = zDepth.blurBottomShadowDp * density;
		mOffsetYTopShadowPx = zDepth.offsetYTopShadowDp * density;
		mOffsetYBottomShadowPx = zDepth.offsetYBottomShadowDp * density;
	}
}
