package mobi.alriro.fotocollage.shadow;

/**
 * Elevation levels of a shadow: alpha of the top and bottom shadow layers (0-255) and their blur
 * and downward offset in dp. Higher depths cast larger, softer shadows.
 */
public enum ZDepth {
	/**
	 * Columns are top alpha, bottom alpha, top blur, bottom blur, top offset, bottom offset.
	 * Depth0 has zero alpha, so it draws nothing visible.
	 */
	Depth0(0, 0, 0, 0, 0, 0),
	Depth1(30, 61, 1.5f, 1f, 1f, 1f),
	Depth2(40, 61, 3f, 3f, 3f, 3f),
	/**
	 * From Depth3 on, the top layer is blurrier and sits lower than the bottom one.
	 */
	Depth3(48, 58, 10f, 6f, 10f, 6f),
	Depth4(64, 56, 14f, 10f, 14f, 10f),
	Depth5(76, 56, 19f, 15f, 19f, 15f);

	final int alphaTopShadow;
	final int alphaBottomShadow;
	final float blurTopShadowDp;
	final float blurBottomShadowDp;
	final float offsetYTopShadowDp;
	final float offsetYBottomShadowDp;

	ZDepth(int alphaTopShadow, int alphaBottomShadow, float blurTopShadowDp, float blurBottomShadowDp,
			float offsetYTopShadowDp, float offsetYBottomShadowDp) {
		this.alphaTopShadow = alphaTopShadow;
		this.alphaBottomShadow = alphaBottomShadow;
		this.blurTopShadowDp = blurTopShadowDp;
		this.blurBottomShadowDp = blurBottomShadowDp;
		this.offsetYTopShadowDp = offsetYTopShadowDp;
		this.offsetYBottomShadowDp = offsetYBottomShadowDp;
	}
}
