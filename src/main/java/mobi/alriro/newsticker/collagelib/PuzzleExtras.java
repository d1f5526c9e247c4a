/*
 * A mutable bag of collage options: image or blurred background, circular and shadow styles,
 * overlap, mask image and a width-to-height scale. Most setters return this so they can be
 * chained. setImageBgName and setMaskImagePath return void, so a chain has to end before either
 * one. Unset fields default to false or null, except blurImageNumber, which is 0, and scaleWH,
 * which is 1.
 */
package mobi.alriro.newsticker.collagelib;

public class PuzzleExtras {
    private boolean isImageBackground;
    private String ImageBgName;
    /**
     * Starts at 0 until setBlurImageNumber is called.
     */
    private int blurImageNumber = 0;
    private boolean blurBackground;
    private boolean circular;
    private boolean shadowSelected;
    private boolean isoverlap;

    /**
     * The getter shares the field's lower-case name and has no get or is prefix.
     */
    public boolean isoverlap() {

        return isoverlap;
    }

    public PuzzleExtras setIsoverlap(boolean isoverlap) {
        this.isoverlap = isoverlap;
        return this;
    }

    public boolean shadowSelected() {
        return shadowSelected;
    }

    public PuzzleExtras setShadowSelected(boolean shadowSelected) {
        this.shadowSelected = shadowSelected;
        return this;
    }

    public boolean isBlurBackground() {
        return blurBackground;
    }

    public PuzzleExtras setBlurBackground(boolean blurBackground) {
        this.blurBackground = blurBackground;
        return this;
    }

    public int getBlurImageNumber() {
        return blurImageNumber;
    }

    public PuzzleExtras setBlurImageNumber(int blurImageNumber) {
        this.blurImageNumber = blurImageNumber;
        return this;
    }

    public boolean isCircular() {
        return circular;
    }

    public PuzzleExtras setCircular(boolean circular) {
        this.circular = circular;
        return this;
    }

    public boolean isImageBackground() {
        return isImageBackground;
    }

    public PuzzleExtras setIsImageBackground(boolean isImageBackground) {
        this.isImageBackground = isImageBackground;
        return this;
    }

    public String getImageBgName() {
        return ImageBgName;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit in the middle of a chain.
     */
    public void setImageBgName(String ImageBgName) {
        this.ImageBgName = ImageBgName;
    }

    public boolean isMaskImage() {
        return isMaskImage;
    }

    public PuzzleExtras setIsMaskImage(boolean isMaskImage) {
        this.isMaskImage = isMaskImage;
        return this;
    }

    public String getMaskImagePath() {
        return maskImagePath;
    }

    public void setMaskImagePath(String maskImagePath) {
        this.maskImagePath = maskImagePath;
    }

    private boolean isMaskImage;
    private String maskImagePath;

    /**
     * Width-to-height factor, 1 by default.
     */
    private float scaleWH = 1f;

    public float getScaleWH() {
        return scaleWH;
    }

    public PuzzleExtras setScaleWH(float scaleWH) {
        this.scaleWH = scaleWH;
        return this;
    }
}
