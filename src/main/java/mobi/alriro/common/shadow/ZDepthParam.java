package mobi.alriro.common.shadow;

/**
 * Alpha, blur and offset of the top and bottom shadows that ShadowPath and SpecialShadowPath draw.
 */
public class ZDepthParam {
    /**
     * Alphas are ints; blurs and Y offsets are floats in pixels.
     */
    public int mAlphaTopShadow;
    public int mAlphaBottomShadow;
    public float mBlurTopShadowPx;
    public float mBlurBottomShadowPx;
    public float mOffsetYTopShadowPx;
    public float mOffsetYBottomShadowPx;
}
