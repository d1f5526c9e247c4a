/*
 * A zoomable, pannable image cell in a collage, placed inside a RelativeLayout by margins taken
 * from its location rectangle minus padding. Edge moves shift both rectangles, resize the layout
 * params in place and are forwarded to an optional chained LayoutBase so linked cells follow.
 * Touches are handled only while the LayoutPuzzle allows it, and a drag that leaves the cell asks
 * the puzzle to start a swap using a SwitchLedsLayout copy built by clonetoSwitchLeds. Drawing
 * goes to a LayoutDrawInterface when one is set, otherwise the image is drawn with optional
 * overlays. Bitmap changes are also pushed into the attached Bitwithuri.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import mobi.alriro.newsticker.collagelib.CollageConfig;
import mobi.alriro.newsticker.collagelib.ImageExtras;
import mobi.alriro.newsticker.collagelib.LayoutDrawInterface;
import mobi.alriro.newsticker.collagelib.MaskDrawExecutor;
import mobi.alriro.newsticker.collagelib.SpecialPathMaskDrawExecutor;
import mobi.alriro.newsticker.collagelib.SwitchLedsLayout;
import mobi.alriro.newsticker.collagelib.create.LayoutPuzzle;
import mobi.alriro.newsticker.imagezoom.ImageViewTouch;
import mobi.alriro.newsticker.imagezoom.ImageViewTouchBase;
import mobi.alriro.newsticker.imagezoom.ShapeViewTouch;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;

public class ImageLayout extends ShapeViewTouch implements
		LayoutBase, ImageViewTouch.OnImageViewTouchSingleTapListener {
	/**
	 * Full cell bounds in parent coordinates, set by setLocationRect; it must be called before any
	 * edge move, padding change or touch, since those read this field.
	 */
	protected RectF locationRect;
	/**
	 * Where the view is actually placed: locationRect inset by paddingLayout on each side.
	 */
	protected RectF showRect;

	private String name = null;

	private OnSelectedLayoutListener selectedLayoutListener;
	private LayoutPuzzle layoutPuzzle;
	private float paddingLayout;
	private LayoutDrawInterface layoutDraw;
	private LayoutBase layoutListener;

	private ImageExtras imageExtras;
	/**
	 * Bounds from the first setLocationRect call only, restored by changeToOriRect.
	 */
	private RectF oriRect;
	/**
	 * When true, zoom may drop to 0.1 instead of 1.0 and panning skips the base class handling.
	 */
	private boolean isFreeMove = false;

	private Bitmap mBitmap;

	private boolean isAvoid = false;
	
	private boolean isMaskColor;
	private int maskColor;
	private Uri oriImageUri;
	private int imageSize;

	private GPUFilterType gpuFilterType = GPUFilterType.NOFILTER;
	
	private int order = 0;//标记布局的移动位置

	/**
	 * Read in onTouchEvent: at 1 or below, leaving the cell starts a swap; above 1, the first exit
	 * only resets it to 0.
	 */
	private int point = 0;//标记布局滑动的状态
	
	private float sizeWidth = CollageConfig.getWidthSize(getContext());
	private float sizeHeight = CollageConfig.getHeightSize(getContext());

	public void setOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}


	public ImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniView();
	}

	public ImageLayout(Context context) {
		super(context, null);
		iniView();
	}

	/**
	 * The long-click listener returns false so long presses are not consumed; the single-tap
	 * listener routes taps to onSingleTapConfirmed.
	 */
	private void iniView() {
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		setSingleTapListener(this);
	}
	private Bitwithuri bitwithuri;

	public Bitwithuri getBitwithuri() {
		return bitwithuri;
	}

	public void setBitwithuri(Bitwithuri bitwithuri) {
		this.bitwithuri = bitwithuri;
	}
	private MotionEvent event;

	/**
	 * All bitmap setters end here; the bitmap is kept for cloning and centring, and display type
	 * NONE leaves placement to the given matrix.
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap, Matrix matrix, float min_zoom, float max_zoom) {
		mBitmap = bitmap;
		if(bitwithuri!=null){
			bitwithuri.setBitmap(bitmap);
		}
		setDisplayType(ImageViewTouchBase.DisplayType.NONE);

		super.setImageBitmap(bitmap, matrix, min_zoom, max_zoom);
	}

	/**
	 * Free-move cells may zoom out to 0.1 and others to 1.0; both allow up to 4.0.
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		if (isFreeMove) {
			setImageBitmap(bitmap, null, 0.1f, 4.0f);
		} else {
			setImageBitmap(bitmap, null, 1.0f, 4.0f);
		}
	}

	public void setImageBitmap(Bitmap bitmap, Matrix matrix) {
		if (isFreeMove) {
			setImageBitmap(bitmap, matrix, 0.1f, 4.0f);
		} else {
			setImageBitmap(bitmap, matrix, 1.0f, 4.0f);
		}
	}

	/**
	 * Bakes the Bitwithuri rotation into a new bitmap, reduced mod 360, turning about the bitmap
	 * centre; for example 450 becomes 90, and a 90 degree turn swaps width and height.
	 */
	public void setImageBitmapfilter(Bitmap bitmap, Matrix matrix) {

		if(bitwithuri!=null && bitwithuri.getRoatenum()%360!=0){
			int roatenum =bitwithuri.getRoatenum()%360;
			Matrix local_matrix = new Matrix();
			local_matrix.postRotate(roatenum, bitmap.getWidth()/2, bitmap.getHeight()/2);

			bitmap= Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(),  local_matrix, true);
		}

		setImageBitmap(bitmap, matrix);
	}

	/**
	 * Builds a swap copy covering exactly the displayed image: the bitmap rect is view-local, so
	 * adding the location origin gives parent coordinates, e.g. location left 100, top 200 and
	 * bitmap rect (-20, 10, 280, 410) give (80, 210, 380, 610).
	 */
	public SwitchLedsLayout clonetoSwitchLeds() {
		SwitchLedsLayout lin = new SwitchLedsLayout(getContext());

		RectF orirender = new RectF();
		getLocationRect(orirender);
		
		float h_last = getBitmapRect().bottom - getBitmapRect().top;
		float w_last = getBitmapRect().right - getBitmapRect().left;

		orirender.set(orirender.left + getBitmapRect().left, orirender.top
				+ getBitmapRect().top, orirender.left + getBitmapRect().left
				+ w_last, orirender.top + getBitmapRect().top + h_last);
		lin.outW = w_last;
		lin.outH = h_last;
		
		lin.setLocationRect(orirender);
		lin.setName(getName());
		lin.setImageBitmap(mBitmap, getDisplayMatrix(), 1, 4);
		lin.setImageLayout(this);

		lin.setIsMaskColor(isMaskColor);
		lin.setMaskColor(maskColor);
		lin.setOriImageUri(oriImageUri);
		lin.setImageSize(imageSize);
		lin.setGpuFilterType(gpuFilterType);
		lin.setBitwithuri(bitwithuri);
		return lin;
	}

	/**
	 * Builds a smaller swap copy centred on a touch point; if there is no bitmap rect, an
	 * unconfigured copy is returned.
	 */
	public SwitchLedsLayout clonetoSwitchLeds(PointF pointf) {
		SwitchLedsLayout lin = new SwitchLedsLayout(getContext());

		RectF orirender = new RectF();
		getLocationRect(orirender);

		if(getBitmapRect()==null){
			return lin;
		}else {

			float h_last = getBitmapRect().bottom - getBitmapRect().top;
			float w_last = getBitmapRect().right - getBitmapRect().left;

			// Caps the longer side at 500 keeping the aspect ratio: 1000x600 becomes about
			// 833x500, then 500x300.
			if (h_last > 500) {
				w_last = w_last * 500f / h_last;
				h_last = 500;
			}
			if (w_last > 500) {
				h_last = h_last * 500f / w_last;
				w_last = 500;
			}

			// Converts the caller's view-local point to parent coordinates in place, so the passed
			// PointF is changed.
			pointf.x += orirender.left;
			pointf.y += orirender.top;

			orirender.set(pointf.x - w_last / 2, pointf.y - h_last / 2, pointf.x + w_last / 2, pointf.y + h_last / 2);
			lin.outW = w_last;
			lin.outH = h_last;

			lin.setLocationRect(orirender);
			lin.setName(getName());
			lin.setImageBitmap(mBitmap, getDisplayMatrix(), 1, 4);
			lin.setImageLayout(this);

			lin.setIsMaskColor(isMaskColor);
			lin.setMaskColor(maskColor);
			lin.setOriImageUri(oriImageUri);
			lin.setImageSize(imageSize);
			lin.setGpuFilterType(gpuFilterType);
			lin.setBitwithuri(bitwithuri);
			return lin;
		}

	}
	/**
	 * Only the first call records oriRect; the view gets fresh layout params, and the listener
	 * receives the unpadded rectangle. With padding 5, (0,0,300,300) is shown at (5,5,295,295).
	 */
	@Override
	public void setLocationRect(RectF rect) {
		if (oriRect == null) {
			oriRect = new RectF(rect);
		}
		locationRect = new RectF(rect);
		
		showRect =new RectF();
		
		showRect.left = locationRect.left + paddingLayout;
		showRect.right = locationRect.right - paddingLayout;
		showRect.top = locationRect.top + paddingLayout;
		showRect.bottom = locationRect.bottom - paddingLayout;
		
		createViewLocation();		
		if (layoutListener != null) {
			layoutListener.setLocationRect(rect);
		}
	}

	public void changeToOriRect() {
		locationRect = new RectF(oriRect);
	}
	
	@Override
	public void getLocationRect(RectF rectf) {
		rectf.set(locationRect);
	}

	@Override
	public void changeTopMobile(float dis) {
		locationRect.top = locationRect.top + dis;

		showRect.top = showRect.top + dis;
		// Params are updated only while the shown height stays positive; the +1 makes up for the
		// int cast dropping the fraction.
		if (showRect.top < showRect.bottom) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
			layoutParams.topMargin = (int) showRect.top;
			layoutParams.height = (int) (showRect.height() + 1);
		}

		if (layoutListener != null) {
			layoutListener.changeTopMobile(dis);
		}
	}

	@Override
	public void changeLeftMobile(float dis) {
		locationRect.left = locationRect.left + dis;

		showRect.left = showRect.left + dis;
		if (showRect.left < showRect.right) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
			layoutParams.leftMargin = (int) showRect.left;
			layoutParams.width = (int) (showRect.width() + 1);
		}

		if (layoutListener != null) {
			layoutListener.changeLeftMobile(dis);
		}
	}

	@Override
	public void changeRightMobile(float dis) {
		locationRect.right = locationRect.right + dis;


		showRect.right = showRect.right + dis;
		if (showRect.left < showRect.right) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
			layoutParams.width = (int) (showRect.width() + 1);
		}

		if (layoutListener != null) {
			layoutListener.changeRightMobile(dis);
		}
	}

	@Override
	public void changeBottomMobile(float dis) {
		locationRect.bottom = locationRect.bottom + dis;

		showRect.bottom = showRect.bottom + dis;
		if (showRect.top < showRect.bottom) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
			layoutParams.height = (int) (showRect.height() + 1);
		}

		if (layoutListener != null) {
			layoutListener.changeBottomMobile(dis);
		}
	}

	@Override
	public void addLeftLayout(LayoutBase layoutBase) {
		if (layoutListener != null) {
			layoutListener.addLeftLayout(layoutBase);
		}
	}

	@Override
	public void addTopLayout(LayoutBase layoutBase) {
		if (layoutListener != null) {
			layoutListener.addTopLayout(layoutBase);
		}
	}

	@Override
	public void addRightLayout(LayoutBase layoutBase) {
		if (layoutListener != null) {
			layoutListener.addRightLayout(layoutBase);
		}
	}

	@Override
	public void addBottomLayout(LayoutBase layoutBase) {
		if (layoutListener != null) {
			layoutListener.addBottomLayout(layoutBase);
		}
	}

	/**
	 * Takes parent coordinates; a mask executor tests against its shape in cell-local coordinates,
	 * otherwise the plain location rectangle is used.
	 */
	@Override
	public boolean contains(float x, float y) {
		if (getLayoutDraw() instanceof MaskDrawExecutor) {
			return ((MaskDrawExecutor)getLayoutDraw()).isContainImage(x - locationRect.left, y - locationRect.top);
		} else {
			RectF rectF = new RectF();
			getLocationRect(rectF);
			return rectF.contains(x, y);
		}
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Named layouts are equal by name to any LayoutBase of that name, unnamed ones only to
	 * themselves; hashCode follows the same split.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof LayoutBase) {
			return name != null ? name.equals(((LayoutBase) o).getName()) : this == o;
		} else {
			return this == o;
		}
	}

	@Override
	public int hashCode() {
		return name != null ? name.hashCode() : System.identityHashCode(this);
	}

	/**
	 * Requires setLayoutPuzzle first, since the touch flag is read before any null check.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.event = event;

		boolean result = false;
		if (!layoutPuzzle.isTouchLayoutFlag()) {
			return false;
		} else {
			// Event coordinates are view-local; adding the location origin gives the parent
			// coordinates contains expects. A down outside the shape is not passed on.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				result = contains(event.getX() + locationRect.left,
						event.getY() + locationRect.top);
				if (result) {
					super.onTouchEvent(event);
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				result = contains(event.getX() + locationRect.left,
						event.getY() + locationRect.top);
				// The drag left the cell: return false so the puzzle takes over, starting a swap
				// at the view-local point.
				if (!result) {
					if(getPoint()<=1){
						if (layoutPuzzle != null) {
							layoutPuzzle.setAdjustLayoutFlag(true);
							layoutPuzzle.startSwitchLeds(this, new PointF(event.getX(), event.getY()));
						}
					}else {
						setPoint(0);
					}
					return false;
				} else {
					super.onTouchEvent(event);
					if (layoutPuzzle != null) {
						layoutPuzzle.setAdjustLayoutFlag(false);
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Up re-enables layout adjustment and returns false, since result is set only for
				// down and move.
				if (layoutPuzzle != null) {
					layoutPuzzle.setAdjustLayoutFlag(true);
				}
				super.onTouchEvent(event);
			}
		}
		return result;
	}



	/**
	 * A draw executor replaces default drawing entirely, so the dim and mask overlays apply only
	 * without one.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (layoutDraw != null) {
			layoutDraw.drawInView(canvas);
		} else {
			super.onDraw(canvas);
			if (isAvoid) {
				canvas.drawColor(Color.parseColor("#99000000"));;
			}
			if (isMaskColor) {
				canvas.drawColor(maskColor);
			}
		}
	}
	
	public void setLayoutPuzzle(LayoutPuzzle layoutPuzzle) {
		this.layoutPuzzle = layoutPuzzle;
	}

	/**
	 * Free move translates by the raw delta through the shared mScrollRect instead of the base
	 * class pan.
	 */
	@Override
	protected void panBy(double dx, double dy) {
		if (isFreeMove)
		{
			mScrollRect.set((float)dx, (float)dy, 0, 0);
			postTranslate(mScrollRect.left, mScrollRect.top);
		} else {
			super.panBy(dx, dy);
		}
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		if (this.mBitmap!=null && this.mBitmap!=mBitmap && !this.mBitmap.isRecycled()) {
			this.mBitmap=null;
		}
		if(bitwithuri!=null){
			bitwithuri.setBitmap(mBitmap);
		}
		this.mBitmap = mBitmap;
	}

	public void setLayoutListener(LayoutBase layoutListener) {
		this.layoutListener = layoutListener;
	}

	@Override
	public void onSingleTapConfirmed() {
		if (selectedLayoutListener != null) {
			selectedLayoutListener.onSelectedLayout(this);
		}
	}


	public void getShowLocationRect(RectF rect) {
		rect.set(showRect);
	}

	@Override
	public float centreDistance(LayoutBase layoutBase) {
		return 0;
	}

	public void setSelectedLayoutListener(OnSelectedLayoutListener selectedLayoutListener) {
		this.selectedLayoutListener = selectedLayoutListener;
	}

	public interface OnSelectedLayoutListener {
		void onSelectedLayout(ImageLayout layoutView);
	}
	
	/**
	 * Unlike flipVertical2, this also records the mirror on the Bitwithuri, so the flip follows
	 * the image data.
	 */
	public void flipVertical() {
		this.postScale(1, -1);
		zoomTo(getScale());
		invalidate();
		if(bitwithuri!=null){
			bitwithuri.setIsmirror_h();
		}
	}

	public void flipHorizontal() {
		this.postScale(-1, 1);
		zoomTo(getScale());
		invalidate();
		if(bitwithuri!=null){
			bitwithuri.setIsmirror_w();
		}
	}

	public void flipVertical2() {
		this.postScale(1, -1);
		zoomTo(getScale());
		invalidate();
	}

	public void flipHorizontal2() {
		this.postScale(-1, 1);
		zoomTo(getScale());
		invalidate();
	}

	public void rotationLayout() {
		rotation();
		zoomTo(getScale());
		invalidate();
	}
	
	/**
	 * Shifts by half the size difference on one axis using int division: a bitmap 800 high in a
	 * 600 high view moves 100.
	 */
	public void centerDisplay(boolean isVertical) {
		if (isVertical) {
			if (mBitmap != null) {
				this.postTranslate(0, (mBitmap.getHeight()-getHeight())/2);
			}
		} else {
			if (mBitmap != null) {
				this.postTranslate((mBitmap.getWidth()-getWidth())/2, 0);
			}
		}
		
	}

	public float getPaddingLayout() {
		return paddingLayout;
	}

	/**
	 * With a special path mask the value becomes the stroke width and paddingLayout is unchanged,
	 * so showRect is recomputed with the old padding.
	 */
	public void setPaddingLayout(float paddingLayout) {
		if (layoutDraw instanceof SpecialPathMaskDrawExecutor) {
			((SpecialPathMaskDrawExecutor)layoutDraw).setStrokeWidth(paddingLayout);
		} else {
			this.paddingLayout = paddingLayout;
		}
		showRect.left = locationRect.left + this.paddingLayout;
		showRect.right = locationRect.right - this.paddingLayout;
		showRect.top = locationRect.top + this.paddingLayout;
		showRect.bottom = locationRect.bottom - this.paddingLayout;
		changeViewLocation();
	}
	
	/**
	 * Mutates the existing params, rounding to nearest, and skips inverted rectangles.
	 */
	private void changeViewLocation() {
		if (showRect.left <= showRect.right && showRect.top <= showRect.bottom) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
			layoutParams.leftMargin = (int) (showRect.left + .5f);
			layoutParams.topMargin = (int) (showRect.top + .5f);
			layoutParams.width = (int) (showRect.width() + .5f);
			layoutParams.height = (int) (showRect.height() + .5f);
		}
	}

	/**
	 * Replaces any existing params; the constructor size is overwritten with rounded values.
	 */
	private void createViewLocation() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) showRect.width(), (int) showRect.height());
		layoutParams.leftMargin = (int) (showRect.left + .5f);
		layoutParams.topMargin = (int) (showRect.top + .5f);
		layoutParams.width = (int) (showRect.width() + .5f);
		layoutParams.height = (int) (showRect.height() + .5f);
		setLayoutParams(layoutParams);
	}

	public LayoutDrawInterface getLayoutDraw() {
		return layoutDraw;
	}

	public void setLayoutDraw(LayoutDrawInterface layoutDraw) {
		this.layoutDraw = layoutDraw;
	}

	public ImageExtras getImageExtras() {
		return imageExtras;
	}

	public void setImageExtras(ImageExtras imageExtras) {
		this.imageExtras = imageExtras;
	}


	public boolean isAvoid() {
		return isAvoid;
	}

	public void setIsAvoid(boolean isAvoid) {
		this.isAvoid = isAvoid;
	}


	public boolean isMaskColor() {
		return isMaskColor;
	}

	public void setIsMaskColor(boolean isMaskColor) {
		this.isMaskColor = isMaskColor;
	}

	public int getMaskColor() {
		return maskColor;
	}

	public void setMaskColor(int maskColor) {
		this.maskColor = maskColor;
	}

	public Uri getOriImageUri() {
		return oriImageUri;
	}

	public void setOriImageUri(Uri oriImageUri) {
		this.oriImageUri = oriImageUri;
	}

	public int getImageSize() {
		return imageSize;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	public GPUFilterType getGpuFilterType() {
		return gpuFilterType;
	}

	public void setGpuFilterType(GPUFilterType gpuFilterType) {
		this.gpuFilterType = gpuFilterType;
	}

	public void setFreeMove(boolean isFreeMove) {
		this.isFreeMove = isFreeMove;
	}
}
