/*
 * Bundles collage-wide options: circular cells, a blurred or image background, shadow, a mask
 * image and a padding lock. Each option is a plain field read by a getter. Most setters return
 * this, so calls can be chained; setImageBgName and setMaskImagePath return nothing.
 */
package mobi.alriro.lib.collage;

public class PuzzleExtras {
	private boolean circular;
	private boolean blurBackground;
	private String ImageBgName;
	/**
	 * The explicit 0 matches the Java default; the booleans start false and the strings start
	 * null.
	 */
	private int blurImageNumber=0;
	private boolean isImageBackground;
	private boolean shadowSelected;
	private boolean isMaskImage;
	private String maskImagePath;
	private boolean paddingLocked;
			
	/**
	 * This boolean getter has no "is" prefix, unlike the others in this class.
	 */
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
	 * The argument is stored unchanged in ImageBgName.
	 */
	public void setImageBgName(String imageBgPath) {
		this.ImageBgName = imageBgPath;
	}
	public boolean isMaskImage() {
		return isMaskImage;
	}
	public PuzzleExtras setIsMaskImage(boolean isMaskLayout) {
		this.isMaskImage = isMaskLayout;
		return this;
	}
	public String getMaskImagePath() {
		return maskImagePath;
	}
	/**
	 * Returns void, so it cannot sit in the middle of a chain of the other setters.
	 */
	public void setMaskImagePath(String maskPath) {
		this.maskImagePath = maskPath;
	}

	/** Whether the template keeps its own spacing between cells. */
	public boolean isPaddingLocked() {
		return paddingLocked;
	}
}
