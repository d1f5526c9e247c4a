/*
 * Holds per-image options for one collage cell: flip flags, order, circular crop, the mask-layout
 * flag and a mask path. Its setters return this, so calls can be chained.
 */
package mobi.alriro.lib.collage;

/**
 * 用于保存图片的附加属性类
 * 
 *
 */
public class ImageExtras {
	/**
	 * 图片是否水平翻转
	 */
	private boolean flipHorizontal;
	/**
	 * 图片是否垂直翻转
	 */
	private boolean flipVertical;
	/**
	 * 图片在布局中的顺序
	 */
	private int imageOrder;
	/**
	 * 图片是否是圆形
	 */
	private boolean circular;
	/**
	 * 图片是否是蒙版
	 */
	private boolean isMaskLayout;
	/**
	 * Path of the mask image; it is null until setMaskPath is called.
	 */
	private String maskPath;
	
	public ImageExtras(){
		this.flipHorizontal = false;
		this.flipVertical = false;
		// An order of -1 is the value before setImageOrder is called. All flags start false, and
		// maskPath starts null.
		this.imageOrder = -1;
		this.circular = false;
		this.isMaskLayout = false;
	}
	
	public boolean isFlipHorizontal() {
		return flipHorizontal;
	}
	
	public ImageExtras setFlipHorizontal(boolean flipHorizontal) {
		this.flipHorizontal = flipHorizontal;
		
		return this;
	}
	
	public boolean isFlipVertical() {
		return flipVertical;
	}
	
	public ImageExtras setFlipVertical(boolean flipVertical) {
		this.flipVertical = flipVertical;
		
		return this;
	}

	public int getImageOrder() {
		return imageOrder;
	}

	public ImageExtras setImageOrder(int imageOrder) {
		this.imageOrder = imageOrder;
		
		return this;
	}

	public boolean isCircular() {
		return circular;
	}
	
	public ImageExtras setCircular(boolean circular) {
		this.circular = circular;
		
		return this;
	}
	
	
	public boolean isMaskLayout() {
		return isMaskLayout;
	}
	
	public ImageExtras setIsMaskLayout(boolean isMaskLayout) {
		this.isMaskLayout = isMaskLayout;
		
		return this;
	}
	
	 public String getMaskPath() {
			return maskPath;
		 }
	public ImageExtras setMaskPath(String maskPath) {
		 this.maskPath = maskPath;
		 return this;
	}

}
