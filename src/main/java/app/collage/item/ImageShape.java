/*
 * Shows one collage image as an ImageView placed inside a RelativeLayout by a location rectangle.
 * setLocationRect copies the rectangle and turns it into layout params. loadBitmap lazily decodes
 * the file set through setImagePathFile, and recycleBitmap frees it, so the path must be set
 * before loading and the image can be reloaded after recycling.
 */
package app.collage.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import bitmap.BitmapLoader2;

public class ImageShape extends ImageView implements ImageLayoutListener {
	protected RectF locationRect;
	private String imagePath;
	private Bitmap bitmap;
	private String name = null;

	public ImageShape(Context context) {
		super(context);
	}

	@Override public void addItemListener(ImageLayoutListener listener) {

	}

	@Override public String getName() {
		return null;
	}

	public void setName(String name) {

	}

	@Override public void moveTop(float x) {

	}

	@Override public void moveRight(float x) {

	}

	@Override public void removeItemListener(ImageLayoutListener listener) {

	}


	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Detaches the bitmap from the view before recycling it, so the view is not left holding a
	 * recycled bitmap; a second call finds bitmap null and only clears the view.
	 */
	public void recycleBitmap() {
		setImageBitmap(null);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * Width and height are truncated but margins are rounded, e.g. left 10.6 gives margin 11 and
	 * width 99.9 gives 99; locationRect must already have been set.
	 */
	private void updateLayoutParams() {
		var w = locationRect.width();
		var h = locationRect.height();
		var lp = new RelativeLayout.LayoutParams((int) w, (int) h);
		lp.leftMargin = (int) (locationRect.left + 0.5f);
		lp.topMargin = (int) (locationRect.top + 0.5f);
		Log.i("MyData", " rect " +locationRect.toString());
		setLayoutParams(lp);
	}

	/**
	 * Decodes only when no bitmap is held or it was recycled, so repeated calls reuse the same
	 * bitmap.
	 */
	public void loadBitmap() {
		if (bitmap== null || bitmap.isRecycled()  ) {
			bitmap = BitmapLoader2.decodeBitmap(getResources(), this.imagePath);
			setImageBitmap(bitmap);
		}
	}


	public String getImagePathFile() {
		return imagePath;
	}

	public void setImagePathFile(String image) {
		imagePath = image;
	}

	public RectF getLocationRect() {
		return locationRect;
	}

	@Override public void setLocationRect(RectF rectF) {
		locationRect = new RectF(rectF);

		updateLayoutParams();
	}

	@Override public void moveLeft(float x) {

	}

	@Override public void addLayoutItem(ImageLayoutListener listener) {

	}

	@Override public void removeLayoutItem(ImageLayoutListener listener) {

	}

	@Override public void moveBottom(float x) {

	}

	/**
	 * A null target is ignored; locationRect must already have been set.
	 */
	@Override public void copyLocationRect(RectF rect) {
		if (rect != null) {
			rect.set(locationRect);
		}
	}


}
