/*
 * Shows one asset bitmap as a sticker. It is positioned inside a RelativeLayout by margins taken
 * from its location rectangle. The bitmap is loaded lazily and recycled in dispose. The neighbour
 * and edge-drag methods of LayoutBase do nothing, and the view never accepts a touch through
 * contains.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.alriro.lib.bitmap.BitmapUtil;

public class StickerImageLayout extends ImageView implements LayoutBase {
	private String imagePathFile;
	protected RectF locationRect;
	private String name = null;
	private Bitmap mBitmap;

	public StickerImageLayout(Context context) {
		super(context);
	}

	public RectF getLocationRect() {
		return locationRect;
	}


	public void setLocationRect(RectF locationRect) {
		// Copies the rectangle so later changes by the caller do not move the view, then applies
		// layout params at once.
		this.locationRect = new RectF(locationRect);
		createViewLocation();
	}

	private void createViewLocation() {
		// Width and height are truncated, while the margins are rounded by adding 0.5. For
		// example, a left of 10.6 becomes a margin of 11. The parent must accept
		// RelativeLayout.LayoutParams.
		RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams((int) locationRect.width(), (int) locationRect.height());
		lay.leftMargin = (int) (locationRect.left + 0.5f);
		lay.topMargin = (int) (locationRect.top + 0.5f);
		Log.i("MyData"," rect "+locationRect.toString());
		setLayoutParams(lay);
	}


	public void getLocationRect(RectF rect) {
		// A null target is ignored.
		if (rect != null)
			rect.set(locationRect);
	}


	public String getName() {
		return null;
	}


	public void setName(String name) {
	}



	public String getImagePathFile() {
		return imagePathFile;
	}

	public void setImagePathFile(String imagePathFile) {
		this.imagePathFile = imagePathFile;
	}

	public void loadImage() {
		// Loads only when there is no bitmap or it was recycled. Repeated calls reuse the bitmap,
		// and a call after dispose loads it again.
		if (mBitmap == null || mBitmap.isRecycled()) {
			mBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), imagePathFile);
			setImageBitmap(mBitmap);
		}
	}

	public void dispose() {
		// The view drops the bitmap before it is recycled, so it never draws a recycled bitmap.
		setImageBitmap(null);
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	@Override
	public void addTopLayout(LayoutBase layout) {

	}

	@Override
	public void addBottomLayout(LayoutBase layout) {

	}

	@Override
	public void addLeftLayout(LayoutBase layout) {

	}

	@Override
	public void addRightLayout(LayoutBase layout) {

	}

	@Override
	public void changeTopMobile(float offy) {

	}

	@Override
	public void changeBottomMobile(float offy) {

	}

	@Override
	public void changeRightMobile(float offx) {

	}

	@Override
	public void changeLeftMobile(float offx) {

	}

	@Override
	public float centreDistance(LayoutBase layout) {
		return 0;
	}

	@Override
	public boolean contains(float x, float y) {
		return false;
	}

}
