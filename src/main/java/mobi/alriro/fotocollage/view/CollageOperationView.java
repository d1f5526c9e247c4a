/*
 * A FrameLayout that stacks a background image, a collage of image cells, a shadow layer, an
 * optional mask overlay and a sticker canvas, and keeps their sizes and padding in step. setPuzzle
 * hands a layout to the collage and shadow views. setImages then works out a decode size for each
 * cell, and recursionLayoutImage decodes the chosen photos one after another, each decode started
 * from the previous one's callback. When the last decode finishes, the collage is shown and the
 * first-time padding, background and mask are applied. The bgBitmap field is owned here and
 * recycled whenever the background is replaced. getResultBitmap draws every layer into one new
 * bitmap, and the sticker callbacks keep at most one image sticker flagged as selected.
 */
package mobi.alriro.fotocollage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.fotocollage.R;
import mobi.alriro.fotocollage.activity.SysConfig;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.fotocollage.resource.BgImageManager;
import mobi.alriro.fotocollage.resource.BgImageRes;
import mobi.alriro.fotocollage.resource.ColorBgImageManager;
import mobi.alriro.fotocollage.widget.ImageSticker;
import mobi.alriro.lib.bitmap.AsyncBitmapCrop23;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.collage.CollageConfig;
import mobi.alriro.lib.collage.CollageView;
import mobi.alriro.lib.collage.ImageExtras;
import mobi.alriro.lib.collage.PuzzleExtras;
import mobi.alriro.lib.collage.SelectedLayout;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.collage.create.LayoutPuzzle;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;
import mobi.alriro.lib.instatextview.text.sticker.core.SmallTextSticker;
import mobi.alriro.lib.sticker.core.Sticker;
import mobi.alriro.lib.sticker.core.StickerRenderable;
import mobi.alriro.lib.sticker.util.StickerStateCallback;
import mobi.alriro.lib.sticker.view.StickerCanvasView;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

/**
 * Implements StickerStateCallback so the sticker canvas reports selection, deselection,
 * edit-button and double-tap events back to this view, which tracks the selected image sticker and
 * the current text sticker.
 */
public class CollageOperationView extends FrameLayout implements StickerStateCallback {
	private ImageView maskImageView;
	private CollageView collageView;
	private ImageView bgImageView;
	private StickerCanvasView surfaceView;
	private ShadowBackgroundView shadowView;
	private BgImageRes bgImageRes;
	private BgImageRes curBgImageRes;
	/**
	 * The bitmap shown in bgImageView; recycleBackground, onDestroy and the blur callbacks recycle
	 * the previous one on replacement, so a bitmap obtained from getBackgroundBitmap becomes
	 * invalid after the next background change.
	 */
	private Bitmap bgBitmap;
	private LayoutPuzzle puzzle;
	/**
	 * Stays true until the first onSizeChanged; while it is true, setPuzzle only hands over the
	 * layout and does not resize or rescale anything.
	 */
	private boolean isCreate = true;
	/**
	 * Set in onSizeChanged; changeScale11 uses maxWidth as the square side, and changeScale45 uses
	 * maxHeight as the 4:5 height.
	 */
	private int maxWidth;
	private int maxHeight;
	private RelativeLayout selectLayoutCan;
	private PuzzleExtras puzzleExtras;
	/**
	 * Makes the default padding and background be applied once, at the end of the first full image
	 * load in recursionLayoutImage.
	 */
	private boolean isCreatePadding = true;
	private Handler handler = new Handler();
	/**
	 * Border in pixels added on every side of a sticker bitmap in addSticker, so a 200×100 source
	 * becomes 210×110.
	 */
	private int margin = 5;
	private boolean isShadow = false;
	/**
	 * Photos passed to setImages; setBlurBackground(int) indexes into this list from 0.
	 */
	private ArrayList<Uri> uriList;
	private boolean ishighLayoutSize = true;//默认是高清
	public boolean isUseCollagePadding = true;//默认是使用拼图间距大小

	public CollageOperationView(Context context) {
		super(context);
		iniView();
	}

	public CollageOperationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniView();
	}

	private void iniView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
		// so the findViewById calls below search inside it.
		inflater.inflate(R.layout.view_collage_operation, this, true);

		collageView = (CollageView) findViewById(R.id.collage_view);
		bgImageView = (ImageView) findViewById(R.id.bg_image);
		maskImageView = (ImageView) findViewById(R.id.mask_image);
		shadowView = (ShadowBackgroundView) findViewById(R.id.shadow_view);
		selectLayoutCan = (RelativeLayout) findViewById(R.id.select_layout_can);

		surfaceView = (StickerCanvasView) findViewById(R.id.surface_view);
		// Rendering is started right away, so stickers added later draw without a separate start
		// call.
		surfaceView.startRender();
		surfaceView.setStickerCallBack(this);
		surfaceView.setVisibility(VISIBLE);

		// init default background
		bgImageRes = (BgImageRes) BgImageManager.getInstance(getContext()).getRes(0);

	}

	/**
	 * Keeps the collage INVISIBLE rather than GONE, so it still takes up layout space;
	 * recursionLayoutImage shows it again once every cell has been decoded.
	 */
	public void setPuzzle(LayoutPuzzle puzzle) {
		this.puzzle = puzzle;
		shadowView.setVisibility(View.GONE);
		collageView.setVisibility(View.INVISIBLE);
		collageView.setLayoutPuzzle(puzzle);
		puzzleExtras = puzzle.getPuzzleExtras();

		if (!isCreate) {
			// This is read before the background is reset to a square below; otherwise a 4:5
			// aspect would be lost when the layout is swapped.
			boolean is45 = isScale45();

			CollageConfig collageConfig = CollageConfig.getSingleton(getContext());
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
			layoutParams.width = (int) collageConfig.getScreenWidth();
			layoutParams.height = (int) collageConfig.getScreenHeight();

			RelativeLayout.LayoutParams bgImageLayoutParams = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
			bgImageLayoutParams.width = (int) collageConfig.getScreenWidth();
			bgImageLayoutParams.height = (int) collageConfig.getScreenWidth();

			RelativeLayout.LayoutParams collageLayoutParams = (RelativeLayout.LayoutParams) collageView.getLayoutParams();
			collageLayoutParams.width = (int) collageConfig.getScreenWidth();
			collageLayoutParams.height = (int) collageConfig.getScreenWidth();

			requestLayout();

			// Posting lets the square layout requested above take effect first, so changeScale45
			// computes its scaling from the new collage size.
			if (is45) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						changeScale45();
					}
				});
			}
			// The 200 ms delay puts setAllpadding after the resize above; setAllpadding reads the
			// background and collage views' current widths and heights.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setAllpadding(relativelyPadding);
				}
			}, 200);
		}
		shadowView.setPuzzle(puzzle);
		// A rounding of 0 is left alone; any other value is pushed again so the new shadow and
		// collage views match the previous corner radius.
		if (collageView.getLayoutRoundScale() != 0) {
			setLayoutRound(collageView.getLayoutRoundScale());
		}
	}

	/**
	 * maxHeight is the screen height minus a fixed band (153 dp on small screens, 190 dp
	 * otherwise) minus the ad height. For example, on a 1920 px screen at density 3 with a 150 px
	 * ad, it is 1920 − 570 − 150 = 1200. maxWidth and the view's own size are set only on the
	 * first call.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int adHeight = (int) getResources().getDimension(R.dimen.ad_height);
		if (SysConfig.isMinScreen()) {
			maxHeight = ScreenInfoUtil.screenHeight(getContext()) - ScreenInfoUtil.dip2px(getContext(), 153) - adHeight;
		} else {
			maxHeight = ScreenInfoUtil.screenHeight(getContext()) - ScreenInfoUtil.dip2px(getContext(), 190) - adHeight;
		}
		if (isCreate) {
			CollageConfig collageConfig = CollageConfig.getSingleton(getContext());
			maxWidth = (int) collageConfig.getScreenWidth();

			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
			layoutParams.width = (int) collageConfig.getScreenWidth();
			layoutParams.height = (int) collageConfig.getScreenHeight();

			setLayoutParams(layoutParams);
			isCreate = false;
		}
	}

	/**
	 * Sizes the background to maxHeight × maxHeight·4/5 (1200 gives 960×1200). The collage is then
	 * scaled on each axis by the ratio of that size to its current size plus twice its padding,
	 * and this view's own layout params are set to match.
	 */
	public void changeScale45() {
		RelativeLayout.LayoutParams bgImageLayoutParams = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
		bgImageLayoutParams.width = (int) (maxHeight * 4f / 5f);
		bgImageLayoutParams.height = maxHeight;

		collageView.scalingToY(bgImageLayoutParams.height / (collageView.getHeight() + collageView.getPaddingLayout() * 2f));
		collageView.scalingToX(bgImageLayoutParams.width / (collageView.getWidth() + collageView.getPaddingLayout() * 2f));

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
		layoutParams.width = (int) (maxHeight * 4f / 5f);
		layoutParams.height = maxHeight;
		requestLayout();
	}

	/**
	 * Reverses changeScale45: the background and this view become a maxWidth square, and the
	 * collage is rescaled the same way.
	 */
	public void changeScale11() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
		layoutParams.width = maxWidth;
		layoutParams.height = maxWidth;

		collageView.scalingToY(layoutParams.height / (collageView.getHeight() + collageView.getPaddingLayout() * 2f));
		collageView.scalingToX(layoutParams.width / (collageView.getWidth() + collageView.getPaddingLayout() * 2f));

		FrameLayout.LayoutParams rParams = (FrameLayout.LayoutParams) getLayoutParams();
		rParams.height = maxWidth;
		rParams.width = maxWidth;
		requestLayout();
	}

	/**
	 * Any background whose width and height differ counts as 4:5; this is the only test setPuzzle
	 * uses to restore that aspect.
	 */
	public boolean isScale45() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
		return layoutParams.width != layoutParams.height;
	}

	public void rotationSelectLayout() {
		collageView.rotationLayout();
	}

	public void changeShapeSelectLayout() {
		collageView.changeShapeLayout();
	}

	public void flipHorizontal() {
		collageView.flipHorizontal();
	}

	public void flipVertical() {
		collageView.flipVertical();
	}

	public void imageZoomOut() {
		collageView.imageZoomOut();
	}

	public void imageZoomIn() {
		collageView.imageZoomIn();
	}

	private float relativelyPadding;
	private float relativelyRound;
	public boolean isUseCollagePadding() {
		return isUseCollagePadding;
	}

	/**
	 * The output width is SysConfig.getImageQuality(), and the height keeps the background view's
	 * aspect ratio. With quality 1080 and a 1080×1350 view, the output is 1080×1350. Each
	 * OutOfMemoryError halves the width: 540×675 in ARGB_8888, then 270×337 in ARGB_4444, and
	 * finally a bitmap 10 px wide.
	 */
	public Bitmap getResultBitmap() {
		int w = SysConfig.getImageQuality();
		float h = (float) bgImageView.getHeight() / bgImageView.getWidth();
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(w, (int) (w * h), Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			try {
				w = w / 2;
				bitmap = Bitmap.createBitmap(w, (int) (w * h), Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e1) {

				try {
					w = w / 2;
					bitmap = Bitmap.createBitmap(w, (int) (w * h), Bitmap.Config.ARGB_4444);
				} catch (OutOfMemoryError e2) {
					bitmap = Bitmap.createBitmap(10, (int) (10 * h), Bitmap.Config.ARGB_4444);

				}
			}

		}

		// If nothing was allocated, a blank 10×10 bitmap is returned with no layers drawn.
		if (null == bitmap) {
			bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_4444);
		} else {
			Canvas canvasBitmap = new Canvas(bitmap);
			canvasBitmap.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			// Layers are drawn in this order: white, background, shadow, collage, mask, stickers.
			// Each later layer covers the earlier ones.
			canvasBitmap.drawColor(Color.WHITE);

			Map<String, String> maps = new HashMap<String, String>();
			if (null != bgBitmap && !bgBitmap.isRecycled()) {
			
				maps.put("background", bgImageRes.getName());
				
				// With a null src rect, the whole background is stretched over the full output,
				// whatever its own aspect ratio.
				canvasBitmap.drawBitmap(bgBitmap, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
			}

			collageView.getPaddingLayout();
			// Shrinks the collage so that relativelyPadding is left on each side. For example,
			// with width 1080 and padding 10, the scale is (1080 − 20)/1080 ≈ 0.981. The scale is
			// centred, so the margin is the same on both sides.
			final float collageScalingX = (bgImageView.getWidth() - relativelyPadding * 2f) / bgImageView.getWidth();
			final float collageScalingY = (bgImageView.getHeight() - relativelyPadding * 2f) / bgImageView.getHeight();
			if (shadowView.getVisibility() == View.VISIBLE) {
			
				shadowView.drawInBitmap(canvasBitmap, collageScalingX, collageScalingY, relativelyPadding, w, (int) (w * h), collageView.getWidth(), collageView.getHeight());
				maps.put("isShadow", "YES");
			}else{
				
				maps.put("isShadow", "NO");
			}
			
			// save/restore limits the scale to the collage drawing; the mask and stickers that
			// follow are drawn unscaled over the full output.
			canvasBitmap.save();
			canvasBitmap.scale(collageScalingX, collageScalingY, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
			collageView.getResultBitmap(canvasBitmap, w, (int) (w * h));
			canvasBitmap.restore();

			Drawable maskDrawable = maskImageView.getDrawable();
			// The mask is drawn only when the mask view holds a BitmapDrawable whose bitmap is
			// still live; it is stretched to the output size.
			if (maskDrawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) maskDrawable;
				Bitmap maskBitmap = bitmapDrawable.getBitmap();
				if (null != maskBitmap && !maskBitmap.isRecycled()) {
					canvasBitmap.drawBitmap(maskBitmap,
							new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight()), null);
				}
				maps.put("isMagazine", "YES");
			}else{
				
				maps.put("isMagazine", "NO");
			}

			// 贴纸
			if (getStickerCount() != 0) {

				// The sticker layer is stretched from its own size to the output size. Its recycle
				// is posted to the handler, so it runs after this method has returned.
				final Bitmap stickers = surfaceView.getResultBitmap();

				final Rect src = new Rect(0, 0, stickers.getWidth(), stickers.getHeight());
				final Rect dst = new Rect(0, 0, w, (int) (w * h));

				canvasBitmap.drawBitmap(stickers, src, dst, null);

				handler.post(new Runnable() {
					@Override
					public void run() {
						if (stickers != null && !stickers.isRecycled())
							stickers.recycle();
					}
				});

				// A key is set to YES only if at least one sticker of that type exists; if only
				// one type is present, the other key stays unset.
				List<StickerRenderable> stickerRenderList = surfaceView.getStickers();
				for (StickerRenderable stickerRender : stickerRenderList) {
					final Sticker sticker = stickerRender.getSticker();

					if (sticker instanceof ImageSticker) {
						
						maps.put("isSticker", "YES");
						
					} else if (sticker instanceof SmallTextSticker) {
				
						maps.put("isText", "YES");
						
					}
				}
			}else{
				
				maps.put("isSticker", "NO");
				maps.put("isText", "NO");

			}
			

		}

		return bitmap;

	}

	/**
	 * Stores padding in layout units. The padding is passed to the collage only when collage
	 * padding is on, but the collage is always rescaled to fit inside the background minus the
	 * screen-converted padding on both sides. For example, a 1080 px background with
	 * layout2screen(10) = 20 gives 1040, so a 1080 px collage scales by about 0.963.
	 */
	public void setAllpadding(float padding) {
		relativelyPadding = padding;
		CollageConfig config = CollageConfig.getSingleton(getContext());
		if (isUseCollagePadding) {
			collageView.setAllpadding(padding);
		}

		final float basesizex = bgImageView.getWidth() - config.layout2screen(padding) * 2;
		final float basesizey = bgImageView.getHeight() - config.layout2screen(padding) * 2;

		final float uesedwidth = collageView.getWidth();
		final float uesedheight = collageView.getHeight();

		final float xScaling = basesizex / uesedwidth;
		final float yScaling = basesizey / uesedheight;

		collageView.scalingToX(xScaling);
		collageView.scalingToY(yScaling);

		final int padding1 = (int) config.layout2screen(padding);
		shadowView.setPadding(padding1, padding1, padding1, padding1);
		requestLayout();
	}

	/**
	 * Sets the same corner rounding on the shadow and the collage, and stores it for
	 * getLayoutRound.
	 */
	public void setLayoutRound(float rect) {
		shadowView.setLayoutRound(rect);
		collageView.setLayoutRound(rect);
		relativelyRound = rect;
	}

	public float getLayoutRound() {
		return relativelyRound;
	}

	public float getPaddingLayout() {
		return relativelyPadding;
	}

	/**
	 * number is a 0-based index into uriList. The photo is decoded at size 400, centre-cropped to
	 * 400×400, the source is recycled, and the crop is blurred with radius 18. Loading is ended on
	 * both the failure and the success path.
	 */
	public void setBlurBackground(int number) {
		if (uriList!= null && uriList.size() > 0) {
			collageLoadingListener.startLoading();
			AsyncBitmapCrop23 asyncBitmapCrop23 = new AsyncBitmapCrop23();
			Uri realpath = uriList.get(number);
			asyncBitmapCrop23.setData(getContext(), realpath, 400);
			asyncBitmapCrop23.setOnBitmapCropListener(new OnBitmapCropListener() {
				@Override
				public void onBitmapCropFinish(Bitmap bmp) {

					// When the decode fails, loading is ended at once.
					if (null == bmp || bmp.isRecycled()) {
						collageLoadingListener.endLoading();
					}
					if (null != bmp && !bmp.isRecycled()) {

						if (null != bgBitmap && !bgBitmap.isRecycled()) {
							bgBitmap.recycle();
							bgBitmap = null;
						}
						// The crop is taken before bmp is recycled on the next lines, because the
						// crop reads from bmp.
						Bitmap lowbgbm = BitmapCrop.cropCenterScaleBitmap(bmp, 400, 400);
						if (null != bmp && !bmp.isRecycled()) {
							bmp.recycle();
						}
						// If blurring throws, bgBitmap stays null and the background view is
						// cleared below.
						try {
							bgBitmap = FastBlurFilter.blur(lowbgbm, 18, true);
						} catch (Exception e) {
							e.printStackTrace();
							bgBitmap = null;
						}
						if (null != bgBitmap && !bgBitmap.isRecycled()) {
							Canvas canvas = new Canvas(bgBitmap);
							// Alpha 51 of 255 (about 20 %) white over the blur lightens the
							// background.
							canvas.drawColor(Color.argb(51, 255, 255, 255));
						}
						bgImageView.setImageBitmap(bgBitmap);
						collageLoadingListener.endLoading();
					}
				}
			});
			asyncBitmapCrop23.execute();
		}
	}

	/**
	 * Same decode, crop, blur and white wash as setBlurBackground(int), but from a given URI; a
	 * null URI does nothing and starts no loading.
	 */
	public void setBlurBackground(Uri uri) {
		if (uri!= null) {
			collageLoadingListener.startLoading();
			AsyncBitmapCrop23 asyncBitmapCrop23 = new AsyncBitmapCrop23();
			asyncBitmapCrop23.setData(getContext(), uri, 400);
			asyncBitmapCrop23.setOnBitmapCropListener(new OnBitmapCropListener() {
				@Override
				public void onBitmapCropFinish(Bitmap bmp) {
					if (null != bmp && !bmp.isRecycled()) {

						if (null != bgBitmap && !bgBitmap.isRecycled()) {
							bgBitmap.recycle();
							bgBitmap = null;
						}
						Bitmap lowbgbm = BitmapCrop.cropCenterScaleBitmap(bmp, 400, 400);
						if (null != bmp && !bmp.isRecycled()) {
							bmp.recycle();
						}
						try {
							bgBitmap = FastBlurFilter.blur(lowbgbm, 18, true);
						} catch (Exception e) {
							e.printStackTrace();
							bgBitmap = null;
						}
						if (null != bgBitmap && !bgBitmap.isRecycled()) {
							Canvas canvas = new Canvas(bgBitmap);
							canvas.drawColor(Color.argb(51, 255, 255, 255));
						}
						bgImageView.setImageBitmap(bgBitmap);
						collageLoadingListener.endLoading();
					} else {
						collageLoadingListener.endLoading();
					}
				}
			});
			asyncBitmapCrop23.execute();
		}
	}

	/**
	 * The view is detached before the bitmap is recycled, so bgImageView never holds a recycled
	 * bitmap.
	 */
	private void recycleBackground() {
		bgImageView.setImageBitmap(null);
		if (null != bgBitmap && !bgBitmap.isRecycled()) {
			bgBitmap.recycle();
			bgBitmap = null;
		}
	}

	/**
	 * Shows a resource background without changing bgImageRes or curBgImageRes. A resource named
	 * "bg_blur" blurs the first photo instead.
	 */
	public void initBackground(BgImageRes bgImageRes) {
		recycleBackground();
		if ("bg_blur".equals(bgImageRes.getName())) {
			setBlurBackground(0);
		} else {
			bgBitmap = bgImageRes.getLocalImageBitmap();
			bgImageView.setImageBitmap(bgBitmap);
		}

	}

	/**
	 * Same as initBackground, but also records the resource as both the saved and the current
	 * background.
	 */
	public void setBackground(BgImageRes bgImageRes) {
		recycleBackground();
		this.bgImageRes = bgImageRes;
		curBgImageRes = bgImageRes;
		if ("bg_blur".equals(bgImageRes.getName())) {
			setBlurBackground(0);
		} else {
			bgBitmap = bgImageRes.getLocalImageBitmap();
			bgImageView.setImageBitmap(bgBitmap);
		}

	}

	/**
	 * Takes ownership of bitmap. The same instance is not recycled; a different one replaces the
	 * old bgBitmap, which is recycled.
	 */
	public void setBackground(Bitmap bitmap) {
		if (this.bgBitmap != bitmap) {
			recycleBackground();
			this.bgBitmap = bitmap;
		}
		bgImageView.setImageBitmap(bgBitmap);
	}

	/**
	 * id selects an entry from ColorBgImageManager rather than BgImageManager; both resource
	 * fields are updated.
	 */
	public void setBackground(int id) {
		recycleBackground();
		bgImageRes = ((BgImageRes) ColorBgImageManager.getInstance(getContext()).getRes(id));
		curBgImageRes = bgImageRes;
		bgBitmap = bgImageRes.getLocalImageBitmap();
		bgImageView.setImageBitmap(bgBitmap);
	}

	/**
	 * The asset decode passes 2 or 4 on middle and low memory devices. If none of the three memory
	 * flags is set, bitmap stays null and the mask view is left empty.
	 */
	private void setMaskImage(String path) {
		if (maskImageView.getVisibility() != View.VISIBLE) {

			maskImageView.setVisibility(VISIBLE);
		}
		BitmapUtil.RecycleImageView(maskImageView);

		Bitmap bitmap = null;
		if (FotoCollageApplication.islargeMemoryDevice) {
			bitmap = BitmapUtil.getImageFromAssetsFile(getResources(), path);
		} else if (FotoCollageApplication.isMiddleMemoryDevice) {
			bitmap = BitmapUtil.getImageFromAssetsFile(getResources(), path, 2);
		} else if (FotoCollageApplication.isLowMemoryDevice) {
			bitmap = BitmapUtil.getImageFromAssetsFile(getResources(), path, 4);
		}

		maskImageView.setImageBitmap(bitmap);
	}

	/**
	 * Hands the selection container to the collage, after making sure it is visible.
	 */
	public void useSelectLayoutCan() {
		if (selectLayoutCan.getVisibility() != View.VISIBLE) {
			selectLayoutCan.setVisibility(VISIBLE);
		}
		collageView.setSelectedLayoutCan(selectLayoutCan);
	}

	public BgImageRes getBackgroundRes() {
		return bgImageRes;
	}

	public BgImageRes getcurBackgroundRes() {
		return curBgImageRes;
	}

	public Bitmap getBackgroundBitmap() {
		return bgBitmap;
	}

	/**
	 * Starts the loading listeners, optionally blurs one photo as the background, gives every cell
	 * a decode size, then starts the chained decode. puzzle must already be set by setPuzzle,
	 * because its layouts are read here.
	 */
	public void setImages(ArrayList<Uri> list) {
		uriList = list;
		if(null!=collageImageLoadingListener){
			collageImageLoadingListener.startCollageImageLoad();
		}
		if(null!=collageLoadingListener){
			collageLoadingListener.startLoading();
		}

		if (null != puzzleExtras && puzzleExtras.isBlurBackground()) {
			int blurImageNumber = puzzleExtras.getBlurImageNumber();
			// getBlurImageNumber is 1-based; after subtracting 1, the range check skips the blur
			// for 0 or for numbers past the list.
			blurImageNumber = blurImageNumber - 1;
			if (blurImageNumber >= 0 && blurImageNumber < list.size()) {
				AsyncBitmapCrop23 asyncBitmapCrop23 = new AsyncBitmapCrop23();
				Uri realpath = list.get(blurImageNumber);
				asyncBitmapCrop23.setData(getContext(), realpath, 400);
				asyncBitmapCrop23.setOnBitmapCropListener(new OnBitmapCropListener() {
					@Override
					public void onBitmapCropFinish(Bitmap bmp) {

						if (null != bmp && !bmp.isRecycled()) {
							if (null != bgBitmap && !bgBitmap.isRecycled()) {
								bgBitmap.recycle();
								bgBitmap = null;
							}
							Bitmap lowbgbm = BitmapCrop.cropCenterScaleBitmap(bmp, 400, 400);
							if (null != bmp && !bmp.isRecycled()) {
								bmp.recycle();
							}
							// This path blurs with radius 16 and adds no white wash.
							bgBitmap = FastBlurFilter.blur(lowbgbm, 16, true);
							bgImageView.setImageBitmap(bgBitmap);
						}

					}
				});
				asyncBitmapCrop23.execute();
			}
		}

		// Sums every cell's longer side; each cell later gets a share of suggestedImageSize in
		// proportion to its own longer side.
		float loadsum = 0f;
		RectF rectF = new RectF();
		for (ImageLayout imageLayout : puzzle.getImageLayouts()) {
			imageLayout.getLocationRect(rectF);
			loadsum += Math.max(rectF.width(), rectF.height());
		}

		int suggestedImageSize;
		// Two cells whose longer sides are 500 and 300, with quality 1080, high quality and a
		// large-memory device: 756 becomes 1209 (int of 1209.6), loadscale is 1209/800, and the
		// decode sizes are 755 and 453.
		if (ishighLayoutSize) {
			if (puzzle.getImageLayouts().size() <= 3) {
				suggestedImageSize = Math.round(SysConfig.getImageQuality() * 0.7f);
			}
			else if(puzzle.getImageLayouts().size() == 4){
				suggestedImageSize = Math.round(SysConfig.getImageQuality() * 0.85f);
			}
			else{
				suggestedImageSize = SysConfig.getImageQuality();
			}

			//内存较大的设备加大每个图的分辨率
			if(FotoCollageApplication.isMiddleMemoryDevice){
				suggestedImageSize = (int) (suggestedImageSize*1.2f);
			}
			else if(FotoCollageApplication.islargeMemoryDevice){
				suggestedImageSize = (int) (suggestedImageSize*1.6f);
			}
		} 
		else {
			if (puzzle.getImageLayouts().size() <= 3) {
				suggestedImageSize = Math.round(SysConfig.getImageQuality() * 0.45f);
			}
			else if(puzzle.getImageLayouts().size() == 4){
				suggestedImageSize = Math.round(SysConfig.getImageQuality() * 0.55f);
			}
			else{
				suggestedImageSize = Math.round(SysConfig.getImageQuality() * 0.65f);
			}

		}

		float loadscale = suggestedImageSize / loadsum;
		int index = 0;
		List<Uri> uriData = new ArrayList<Uri>();
		
		for (final ImageLayout imageLayout : puzzle.getImageLayouts()) {
			// Image order is 1-based. A cell with order 0 or below takes the next sequential
			// index, so orders 2, 0, 0 pick photos 1, 0, 1. A number past the list adds nothing,
			// so uriData can be shorter than the layouts.
			int number = imageLayout.getImageExtras().getImageOrder() - 1;
			if (number < 0) {
				number = index;
				index++;
			}
			if (number < list.size()) {
				uriData.add(list.get(number));
			}
			
			imageLayout.getLocationRect(rectF);

			final int imageSize_temp = (int) (loadscale * Math.max(rectF.width(), rectF.height()));
			imageLayout.setImageSize(imageSize_temp);
		}
		recursionLayoutImage(0, 0, puzzle.getImageLayouts(), uriData);
		
	}
	
	private CollageLoadingListener collageLoadingListener;
	private CollageImageLoadingListener collageImageLoadingListener;

	/**
	 * Decodes one cell per call and starts the next call from the crop callback, so decodes run
	 * one at a time. imgIndex moves forward until the last URI and then wraps to 0: three cells
	 * with two URIs use photos 0, 1, 0. A failed decode still moves on to the next cell.
	 */
	public void recursionLayoutImage(final int index, final int imgIndex, final List<ImageLayout> layouts, final List<Uri> uriList) {
		if (index < layouts.size()) {
			AsyncBitmapCrop23 asyncBitmapCrop23 = new AsyncBitmapCrop23();
			final ImageLayout layout = layouts.get(index);
			asyncBitmapCrop23.setData(getContext(), uriList.get(imgIndex), layout.getImageSize());
			asyncBitmapCrop23.setOnBitmapCropListener(new OnBitmapCropListener() {

				@Override
				public void onBitmapCropFinish(Bitmap bmp) {
					ImageExtras ex = layout.getImageExtras();
					if (null != bmp && null != ex && !bmp.isRecycled()) {
						// The flips saved in the cell's extras are applied to the freshly decoded
						// bitmap before it is given to the cell.
						if (ex.isFlipHorizontal()) {
							bmp = BitmapUtil.FlipHorizontal(bmp, true);
						}
						if (ex.isFlipVertical()) {
							bmp = BitmapUtil.FlipVertical(bmp, true);
						}
						layout.setOriImageUri(uriList.get(imgIndex));
						layout.setImageBitmap(bmp);
						System.gc();
					}
					int nIndex = 0;// 图片可能循环利用，即一个图片用多次
					if (imgIndex < uriList.size() - 1) {
						nIndex = imgIndex + 1;
					}
					recursionLayoutImage(index + 1, nIndex, layouts, uriList);
				}
			});
			asyncBitmapCrop23.execute();

		} else {
			// Reached once every cell has been visited, whether or not each decode succeeded.
			collageView.setVisibility(View.VISIBLE);
			if (isShadow) {
				shadowView.setVisibility(View.VISIBLE);
			}
			// Only on the first load: a default padding of 10 and the stored background resource
			// are applied. curBgImageRes is then cleared, so getcurBackgroundRes returns null
			// until a background is chosen explicitly.
			if (isCreatePadding) {
				setAllpadding(10);
				isCreatePadding = false;
				setBackground(bgImageRes);
				curBgImageRes = null;
			}
			if (null != puzzleExtras && puzzleExtras.isMaskImage()) {
				setMaskImage(puzzleExtras.getMaskImagePath());
			}
			if(null!=collageImageLoadingListener){
				collageImageLoadingListener.stopCollageImageLoad();
			}
			if(null!=collageLoadingListener){
				collageLoadingListener.endLoading();
			}
		}
	}

	/**
	 * The flag is also read at the end of recursionLayoutImage, so a shadow turned on before
	 * loading finishes shows once the collage appears.
	 */
	public void setShadow(boolean isShadow) {
		if (isShadow) {
			shadowView.setVisibility(View.VISIBLE);
		} else {
			shadowView.setVisibility(View.GONE);
		}
		this.isShadow = isShadow;
	}

	public boolean isShadow() {
		return isShadow;
	}

	public boolean isCreatePadding() {
		return isCreatePadding;
	}

	public void setIsCreatePadding(boolean isCreatePadding) {
		this.isCreatePadding = isCreatePadding;
	}

	/**
	 * Replaces the bitmap and source URI of the selected cell; nothing happens if no layout or
	 * cell is selected.
	 */
	public void setSelectedLayoutImage(Bitmap bitmap, Uri uri) {

		SelectedLayout layout = collageView.getSelectedLayout();
		if (null != layout) {
			ImageLayout imageLayout = layout.getSelectedImageLayout();
			if (null != imageLayout) {
				imageLayout.setImageBitmap(bitmap);
				// 设置原始图片的地址
				imageLayout.setOriImageUri(uri);
			}

		}
	}

	public void setSelectedEditListener(CollageView.SelectedEditListener selectedEditListener) {
		collageView.setSelectedEditListener(selectedEditListener);
	}

	/**
	 * Each cell is cleared before its bitmap is recycled, so no view keeps drawing a recycled
	 * bitmap. The same is done for the background and the mask.
	 */
	public void onDestroy() {
		if (null != puzzle) {
			for (ImageLayout imageLayout : puzzle.getImageLayouts()) {
				Bitmap bitmap = imageLayout.getmBitmap();
				imageLayout.setImageBitmap(null);
				if (null != bitmap && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		bgImageView.setImageBitmap(null);
		if (null != bgBitmap && !bgBitmap.isRecycled()) {
			bgBitmap.recycle();
			bgBitmap = null;
		}
		BitmapUtil.RecycleImageView(maskImageView);
		curBgImageRes = null;
	}

	/**
	 * Deselects every existing image sticker and adds the new one as selected. The new bitmap gets
	 * a margin border, a scale that makes its width a third (small screens) or a fifth of this
	 * view's width, and an offset of a fifth or a third of the view. A sticker reporting 216 px on
	 * a 1080 px view gets scale 1080/5/216 = 1.0.
	 */
	public void addSticker(Bitmap bitmap) {

		try {
			List<StickerRenderable> stickers = surfaceView.getStickers();
			for (StickerRenderable sticker : stickers) {
				Sticker item = sticker.getSticker();
				if (item instanceof ImageSticker) {
					ImageSticker sticker1 = (ImageSticker) item;
					sticker1.setIsSelect(false);
				}
			}
			ImageSticker imageSticker = new ImageSticker(getWidth());
			imageSticker.setIsSelect(true);
			Bitmap newbitmap = Bitmap.createBitmap(bitmap.getWidth() + margin * 2, bitmap.getHeight() + margin * 2, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(newbitmap);

			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(bitmap, margin, margin, null);
			if (null != bitmap && bitmap.isRecycled()) {
				bitmap.recycle();
			}
			imageSticker.setBitmap(newbitmap);

			float scale;
			if (SysConfig.isMinScreen()) {
				scale = (float) getWidth() / 3f / imageSticker.getWidth();
			} else {
				scale = (float) getWidth() / 5f / imageSticker.getWidth();
			}
			Matrix rotate = new Matrix();
			Matrix translate = new Matrix();
			Matrix scale_m = new Matrix();
			scale_m.postScale(scale, scale);
			if (SysConfig.isMinScreen()) {
				translate.postTranslate(getWidth() / 5f, getHeight() / 5f);
			} else {
				translate.postTranslate(getWidth() / 3f, getHeight() / 3f);
			}
			seletedSticker = imageSticker;
			surfaceView.addSticker(imageSticker, rotate, translate, scale_m);
			if (surfaceView.getVisibility() != View.VISIBLE) {
				surfaceView.setVisibility(VISIBLE);
			}
			surfaceView.onShow();
			// Invalidate, focus and selection are posted so they run after addSticker and onShow
			// have returned.
			handler.post(new Runnable() {
				public void run() {
					surfaceView.invalidate();
					surfaceView.findFocus();
					surfaceView.setSelected(true);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-renders the tracked text sticker and resizes the canvas's current sticker to the new
	 * bitmap size; nothing happens when no text sticker is tracked.
	 */
	public void updateWatermarkSticker() {
		try {
			if (textSticker != null) {
				textSticker.updateBitmap();
				final int width = textSticker.getWidth();
				final int height = textSticker.getHeight();
				surfaceView.replaceCurrentStickerSize(width, height);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setCollageLoadingListener(CollageLoadingListener listener){
		this.collageLoadingListener = listener;
	}
	
	public void setCollageImageLoadingListener(CollageImageLoadingListener listener){
		this.collageImageLoadingListener = listener;
	}

	public void setSeletLayoutColor(int color) {
		collageView.setSeletLayoutColor(color);
	}

	public void cancelSelectLayout() {
		collageView.cancelSelectLayout();
	}

	public SelectedLayout getSelectedLayout() {
		return collageView.getSelectedLayout();
	}

	public interface CollageLoadingListener{
		public void startLoading();
		public void endLoading();
		
	}

	/**
	 * Returns 0 when there is no sticker canvas; getResultBitmap and hideStickerView use it to
	 * skip sticker work.
	 */
	public int getStickerCount() {
		int count;
		if (surfaceView != null) {
			count = surfaceView.getStickersCount();
		} else {
			count = 0;
		}
		return count;
	}

	private EditTextStickerInterface textStickerInterface;

	public void setTextStickerInterface(EditTextStickerInterface textStickerInterface) {
		this.textStickerInterface = textStickerInterface;
	}

	/**
	 * Nothing is done on press; selection is handled in stickerSelected.
	 */
	@Override
	public void onImageDown(Sticker mSeletItem) {
	}

	/**
	 * Removes the canvas's current sticker. An image sticker has its bitmap recycled and every
	 * image sticker is deselected. A text sticker, and any other tracked text sticker, releases
	 * its images and textSticker is cleared. The redraw is posted so it follows the removal.
	 */
	@Override
	public void editButtonClicked() {
		Sticker sticker = surfaceView.getCurRemoveSticker();
		if (sticker instanceof ImageSticker) {
			// 置空
			seletedSticker = (ImageSticker) sticker;
			Bitmap bitmap = seletedSticker.getBitmap();
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			surfaceView.removeCurSelectedSticker();
			seletedSticker = null;
			List<StickerRenderable> stickers = surfaceView.getStickers();
			for (StickerRenderable sticker1 : stickers) {
				Sticker item = sticker1.getSticker();
				if (item instanceof ImageSticker) {
					ImageSticker sticker2 = (ImageSticker) item;
					sticker2.setIsSelect(false);
				}
			}
		} else if (sticker instanceof SmallTextSticker) {
			if (sticker != null) {
				((SmallTextSticker) sticker).releaseImage();
			}
			if (textSticker != null && textSticker != sticker) {
				textSticker.releaseImage();
			}
			textSticker = null;
			surfaceView.removeCurSelectedSticker();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				invalidate();
			}
		});
	}

	private ImageSticker seletedSticker;
	private SmallTextSticker textSticker;

	/**
	 * Tapping an image sticker that is already selected clears the selection on the canvas;
	 * otherwise it becomes the only selected image sticker. Any other sticker is cast to
	 * SmallTextSticker and tracked as textSticker.
	 */
	@Override
	public void stickerSelected(Sticker seletedItem) {
		if (seletedItem instanceof ImageSticker) {
			seletedSticker = (ImageSticker) seletedItem;
			boolean select = seletedSticker.isSelect();
			List<StickerRenderable> stickers = surfaceView.getStickers();
			for (StickerRenderable sticker : stickers) {
				Sticker item = sticker.getSticker();
				if (item instanceof ImageSticker) {
					ImageSticker sticker1 = (ImageSticker) item;
					sticker1.setIsSelect(false);
				}
			}
			if (select) {
				surfaceView.cancelSelected();
			} else {
				seletedSticker.setIsSelect(true);
			}
		} else {
			textSticker = (SmallTextSticker) seletedItem;
		}
	}

	/**
	 * Clears the select flag of every image sticker; textSticker is left as it is.
	 */
	@Override
	public void noStickerSelected() {
		List<StickerRenderable> stickers = surfaceView.getStickers();
		for (StickerRenderable sticker1 : stickers) {
			Sticker item = sticker1.getSticker();
			if (item instanceof ImageSticker) {
				ImageSticker sticker2 = (ImageSticker) sticker1.getSticker();
				sticker2.setIsSelect(false);
			}
		}
	}

	/**
	 * Opens the text editor only when the tracked text sticker is the one the canvas currently
	 * holds.
	 */
	@Override
	public void onDoubleClicked() {
		if (textStickerInterface != null) {
			if (textSticker != null) {
				Sticker item = surfaceView.getCurRemoveSticker();
				if (textSticker == item) {
					textStickerInterface.editTextSticker(textSticker.getTextDrawer());
				}
			}
		}
	}

	public LayoutPuzzle getPuzzle() {
		return puzzle;
	}

	public StickerCanvasView getSurfaceView() {
		return surfaceView;
	}

	public void setIsHighLayoutSize(boolean isAutoLayoutSize) {
		this.ishighLayoutSize = isAutoLayoutSize;
	}

	/**
	 * Hides the canvas with the hide_bar_anim animation, but only when at least one sticker
	 * exists; showStickerView shows it again without animation.
	 */
	public void hideStickerView() {
		if (getStickerCount() > 0) {
			Animation hiddenAction = AnimationUtils.loadAnimation(getContext(), R.anim.hide_bar_anim);
			surfaceView.clearAnimation();
			surfaceView.setAnimation(hiddenAction);
			surfaceView.setVisibility(View.INVISIBLE);
		}
	}

	public void showStickerView() {
		surfaceView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 不使用拼图间距
	 * */
	public void nonuseCollagePadding() {
		// relativelyPadding is kept, so useCollagePadding can restore it. Later setAllpadding
		// calls still shrink the collage inside the background but skip the collage's own padding.
		isUseCollagePadding = false;
		collageView.setAllpadding(0);
		requestLayout();
		collageView.requestLayout();
	}
	
	/**
	 * Puts the stored relativelyPadding back on the collage and requests a layout of both views.
	 */
	public void useCollagePadding() {
		isUseCollagePadding = true;
		collageView.setAllpadding(relativelyPadding);
		requestLayout();
		collageView.requestLayout();
	}

}
