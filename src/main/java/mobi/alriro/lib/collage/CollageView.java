/*
 * Hosts the cells of a collage template and sends each touch one of three ways: to dragging a bar
 * between cells, to dragging a floating picture onto another cell to swap the two, or on to the
 * child cells. setLayoutPuzzle installs a template by adding its cells as children, listening for
 * taps on them and adding a selection overlay, either to an outside container or to this view. A
 * bar drag is first tried out on a scratch layout for every neighbour and applied only if every
 * neighbour stays above the minimum size and inside the view. A swap starts with switchLeds and
 * ends when the finger lifts over a cell, which then trades pictures, mask colours and filters
 * with the cell the drag began from. getResultBitmap redraws every cell into an output canvas of
 * any size and logs attributes of the result.
 */
package mobi.alriro.lib.collage;

import mobi.alriro.newsticker.collagelib.LayoutDrawInterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.newsticker.instafilter.GPUFilter;
import mobi.alriro.lib.bitmap.AsyncBitmapCrop23;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.collage.core.HorizontalControlLayout;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.core.LayoutBase;
import mobi.alriro.lib.collage.core.VerticalControlLayout;
import mobi.alriro.lib.collage.create.LayoutPuzzle;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

public class CollageView extends RelativeLayout implements ImageLayout.OnSelectedLayoutListener {

	/**
	 * Receives two events with attribute maps from getResultBitmap; while it is null nothing is
	 * logged, but the drawing still happens.
	 */
	FlurryAgentListener flurryAgentListener;
	private LayoutPuzzle layoutPuzzle;
	private float paddingLayout;
	private SelectedLayout selectedLayout;// 选中的图片
	/**
	 * Non-null while a picture is being dragged for a swap; while it is set, dispatchTouchEvent
	 * sends every touch to switchLedsTouch and none to the cells.
	 */
	private SwitchLedsLayout switchLedLayout;
	/**
	 * The bar found under the finger on ACTION_DOWN, or null when the down missed every bar.
	 */
	private HorizontalControlLayout touchSelectHor;
	private VerticalControlLayout touchSelectVer;
	/**
	 * Last touch position: each ACTION_MOVE takes its delta from here and then overwrites it, so
	 * deltas count from the previous event, not from the down point.
	 */
	private PointF pointF = new PointF();// 确定移点
	/**
	 * Read again from the template on each touch, so it only reflects the template's adjust flag.
	 */
	private boolean touchControlFlag = true;
	/**
	 * A Handler created with no looper argument binds to the looper of the constructing thread,
	 * and switchLeds posts its work there.
	 */
	private Handler handler = new Handler();
	/**
	 * Corner rounding for cells; zero means square corners, and changeShapeLayout then cycles
	 * between circle and plain.
	 */
	private float layoutRoundScale = 0f;
	private RectF moveRect = new RectF();
	private Paint paint = new Paint();
	private DetectorLayout detectorLayout;// 监测相互影响;
	private SelectedEditListener selectedEditListener;
	/**
	 * Optional outside container for the selection overlay; it must be set before setLayoutPuzzle
	 * to receive the overlay, and onSizeChanged keeps it the same size as this view.
	 */
	private RelativeLayout selectedLayoutCan;
	/**
	 * Running target size for scalingToX and scalingToY, held as floats so repeated calls keep
	 * fractions; setLayoutPuzzle resets it so the first call starts from the view's current size.
	 */
	private PointF sizePoint;
	/** Layout positions of the last two cells whose pictures were swapped. */
	public static java.util.List<Integer> swapIndices = new java.util.ArrayList<>();
	/** The shadow under the cells, as last drawn for export. */
	public static Bitmap shadowBitmap;
	private OnMoveListener onMoveListener;
	private HideSingleMenuListener hideSingleMenuListener;
	private ImageMoveListener imageMoveListener;

	/**
	 * The detector is created once and reused as a scratch rectangle on every move event.
	 */
	public CollageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xff0000ff);
		paint.setStrokeWidth(5);
		detectorLayout = new DetectorLayout();
	}

	/**
	 * Tears down the current template, if any, and then installs the new one; passing null, as
	 * clearLayout does, only tears down.
	 */
	public void setLayoutPuzzle(LayoutPuzzle layoutPuzzle) {
		if (this.layoutPuzzle != null) {
			for (ImageLayout imageLayout : this.layoutPuzzle.getImageLayouts()) {
				if (imageLayout != null) {
					imageLayout.setVisibility(View.INVISIBLE);
					Bitmap bitmap = imageLayout.getmBitmap();
					// The bitmap is detached from its cell before it is recycled, so the cell is
					// never left holding a recycled bitmap.
					imageLayout.setImageBitmap(null);
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			// Removes every child of this view, the old overlay included; the overlay in an
			// outside container is removed separately below.
			this.removeAllViews();
			selectedLayout = null;
			if (selectedLayoutCan != null) {
				selectedLayoutCan.removeAllViews();
			}
		}
		this.layoutPuzzle = layoutPuzzle;
		if (this.layoutPuzzle != null) {
			layoutPuzzle.setCollageView(this);
			for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
				// 添加空白的LAYOUT 有图片的时候再显示
				this.addView(imageLayout);
				imageLayout.setSelectedLayoutListener(this);
			}
			// A new overlay is made for every template, so references to the previous one go
			// stale.
			selectedLayout = new SelectedLayout(getContext());
			sizePoint = null;
			// Puts the overlay, and the parent its buttons use, in the outside container when one
			// is set, otherwise in this view.
			if (selectedLayoutCan != null) {
				selectedLayoutCan.addView(selectedLayout);
				selectedLayout.setBtnFather(selectedLayoutCan);
			} else {
				this.addView(selectedLayout);
				selectedLayout.setBtnFather(this);
			}
			this.invalidate();
		}
	}

	/**
	 * Always returns true in swap mode and while a bar drag is under way; otherwise the result
	 * comes from the normal dispatch to the children.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isEvent = true;
		// Swap mode swallows every event, so no cell sees taps until the swap ends.
		if (switchLedLayout != null) {
			isEvent = switchLedsTouch(ev);
		} else {
			if (layoutPuzzle != null) {
				touchControlFlag = layoutPuzzle.isAdjustLayoutFlag();
			}
			if (touchControlFlag == false || layoutPuzzle == null) {
				isEvent = super.dispatchTouchEvent(ev);
			} else {
				boolean rFlag = false;
				// Hit-tests the first matching horizontal bar and then the first matching vertical
				// bar; a down where the two cross selects both, and one drag then moves both.
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					touchSelectHor = null;
					touchSelectVer = null;
					pointF.set(ev.getX(), ev.getY());
					for (HorizontalControlLayout horLayout : layoutPuzzle
							.getHorControls()) {
						if (horLayout.contains(ev.getX(), ev.getY())) {
							touchSelectHor = horLayout;
							rFlag = true;
							break;
						}
					}
					for (VerticalControlLayout verLayout : layoutPuzzle
							.getVerControls()) {
						if (verLayout.contains(ev.getX(), ev.getY())) {
							touchSelectVer = verLayout;
							rFlag = true;
							break;
						}
					}
					// Turning the template's touch flag off keeps the rest of this gesture away
					// from the cells; a down that hits no bar leaves the flag as the last
					// ACTION_UP set it.
					if (rFlag) {
						layoutPuzzle.setTouchLayoutFlag(false);
					}
				} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
					onMove(ev);
					if (onMoveListener != null && (touchSelectHor != null || touchSelectVer != null)) {
						onMoveListener.onMove();
					}
					pointF.x = ev.getX();
					pointF.y = ev.getY();
				} else if (ev.getAction() == MotionEvent.ACTION_UP) {
					// Turning the flag back on before the check below means the ACTION_UP itself
					// is passed to the cells.
					layoutPuzzle.setTouchLayoutFlag(true);
				}
				// While a bar drag runs, the event is consumed and a layout pass is requested so
				// the cells take their new rectangles.
				if (layoutPuzzle.isTouchLayoutFlag() == false) {
					requestLayout();
				} else {
					isEvent = super.dispatchTouchEvent(ev);
				}
			}
		}
		return isEvent;
	}

	/**
	 * Applies one move event's delta to the grabbed bars; a delta that is rejected is dropped, not
	 * saved up, because dispatchTouchEvent overwrites pointF either way.
	 */
	private void onMove(MotionEvent ev) {
		CollageConfig config = CollageConfig.getSingleton(getContext());
		float cy;
		cy = ev.getY() - pointF.y;
		boolean moveFlag;
		// Example: a cell above the bar spans 0..300, the minimum size is 100 and the finger moves
		// up 250; the trial bottom becomes 50, the trial height 50 is not above 100, so the bar
		// stays where it is.
		if (touchSelectHor != null) {
			moveFlag = true;
			for (LayoutBase layout : touchSelectHor.getTopLayouts()) {
				layout.getLocationRect(moveRect);
				detectorLayout.setLocationRect(moveRect);
				// A neighbour that is itself a horizontal bar has both edges shifted so its
				// thickness is kept; an ordinary cell above the bar only has its bottom edge
				// moved.
				if (layout instanceof HorizontalControlLayout) {
					detectorLayout.changeBottomMobile(cy);
					detectorLayout.changeTopMobile(cy);// 为了控制区的变动时相连的层的高度不变;
				} else {
					detectorLayout.changeBottomMobile(cy);
				}
				detectorLayout.getLocationRect(moveRect);
				if (detectorLayout.getHeight() <= config.getLayoutMinSize()) {
					moveFlag = false;
					break;
				}
				// The trial rectangle must also stay within 0..the view's height, or the move is
				// dropped.
				if (moveRect.top < 0 || moveRect.bottom > getHeight()) {
					moveFlag = false;
					break;
				}

			}
			// Cells below the bar have their top edge moved; they must pass the same size and
			// bounds checks as the cells above.
			for (LayoutBase layout : touchSelectHor.getBottomLayouts()) {
				layout.getLocationRect(moveRect);
				detectorLayout.setLocationRect(moveRect);
				if (layout instanceof HorizontalControlLayout) {
					detectorLayout.changeBottomMobile(cy);
					detectorLayout.changeTopMobile(cy);// 为了控制区的变动时相连的层的高度不变;
				} else {
					detectorLayout.changeTopMobile(cy);
				}
				detectorLayout.getLocationRect(moveRect);
				if (detectorLayout.getHeight() <= config.getLayoutMinSize()) {
					moveFlag = false;
					break;
				}
				if (moveRect.top < 0 || moveRect.bottom > getHeight()) {
					moveFlag = false;
					break;
				}
			}
			// The sign of the delta picks the method; a delta of exactly zero goes to
			// changeTopMobile.
			if (moveFlag) {
				if (cy > 0) {
					touchSelectHor.changeBottomMobile(cy);
				} else {
					touchSelectHor.changeTopMobile(cy);
				}
			}
		}
		// The same variable now holds the horizontal delta for the vertical bar, checked against
		// width and 0..getWidth().
		cy = ev.getX() - pointF.x;
		if (touchSelectVer != null) {
			moveFlag = true;
			for (LayoutBase layout : touchSelectVer.getLeftLayouts()) {
				layout.getLocationRect(moveRect);
				detectorLayout.setLocationRect(moveRect);
				if (layout instanceof VerticalControlLayout) {
					detectorLayout.changeLeftMobile(cy);
					detectorLayout.changeRightMobile(cy);// 为了控制区的变动时相连的层的宽度不变;
				} else {
					detectorLayout.changeRightMobile(cy);
				}
				detectorLayout.getLocationRect(moveRect);
				if (detectorLayout.getWidth() <= config.getLayoutMinSize()) {
					moveFlag = false;
					break;
				}
				// The trial rectangle must stay within 0..the view's width.
				if (moveRect.left < 0 || moveRect.right > getWidth()) {
					moveFlag = false;
					break;
				}
			}
			for (LayoutBase layout : touchSelectVer.getRightLayouts()) {
				layout.getLocationRect(moveRect);
				detectorLayout.setLocationRect(moveRect);
				if (layout instanceof VerticalControlLayout) {
					detectorLayout.changeLeftMobile(cy);
					detectorLayout.changeRightMobile(cy);// 为了控制区的变动时相连的层的宽度不变;
				} else {
					detectorLayout.changeLeftMobile(cy);
				}
				detectorLayout.getLocationRect(moveRect);
				if (detectorLayout.getWidth() <= config.getLayoutMinSize()) {
					moveFlag = false;
					break;
				}
				if (moveRect.left < 0 || moveRect.right > getWidth()) {
					moveFlag = false;
					break;
				}
			}
			if (moveFlag) {
				if (cy > 0) {
					touchSelectVer.changeRightMobile(cy);
				} else {
					touchSelectVer.changeLeftMobile(cy);
				}
			}
		}
	}

	/**
	 * The cast assumes the container sits in a RelativeLayout; any other layout params type throws
	 * ClassCastException here.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (selectedLayoutCan != null) {
			LayoutParams lp = (LayoutParams) selectedLayoutCan.getLayoutParams();
			lp.width = w;
			lp.height = h;
			selectedLayoutCan.setLayoutParams(lp);
		}
	}

	/**
	 * Also redraws the outside container so the overlay keeps up with changes to this view.
	 */
	@Override
	public void invalidate() {
		super.invalidate();
		if (selectedLayoutCan != null) {
			selectedLayoutCan.invalidate();
		}
	}

	/**
	 * Needs a template to be installed, since it walks the template's cells without a null check,
	 * and always reports the event as consumed.
	 */
	public boolean switchLedsTouch(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			pointF.set(ev.getX(), ev.getY());
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Moves the floating picture by the vertical and then the horizontal delta, each sign
			// choosing which edge method is called.
			float mobile = ev.getY() - pointF.y;

			if (mobile > 0) {
				switchLedLayout.changeBottomMobile(mobile);
			} else {
				switchLedLayout.changeTopMobile(mobile);
			}
			mobile = ev.getX() - pointF.x;
			if (mobile > 0) {
				switchLedLayout.changeRightMobile(mobile);
			} else {
				switchLedLayout.changeLeftMobile(mobile);
			}
			// The cell under the finger loses its avoid state and every other cell gains it, which
			// marks the current drop target.
			for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
				if (imageLayout.contains(ev.getX(), ev.getY())) {
					imageLayout.setIsAvoid(false);
				} else {
					imageLayout.setIsAvoid(true);
				}
				imageLayout.invalidate();
			}
			pointF.x = ev.getX();
			pointF.y = ev.getY();
			invalidate();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Clears the avoid state on every cell and swaps with a cell that contains the lift
			// point; if the lift lands on no cell, no swap is made.
			for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
				imageLayout.setIsAvoid(false);
				imageLayout.invalidate();
				if (imageLayout.contains(ev.getX(), ev.getY()) && switchLedLayout != null) {
					swapImageLayout(imageLayout);
				}
			}
			invalidate();
		}
		return true;
	}

	/**
	 * Trades the contents of the cell the drag began from (held by the floating layout) with the
	 * target cell.
	 */
	private void swapImageLayout(final ImageLayout imageLayout) {
		swapIndices.clear();
		// indexOf gives -1 for a cell not found in the template; the listener gets the two
		// original uris before either cell's fields change.
		swapIndices.add(layoutPuzzle.getImageLayouts().indexOf(switchLedLayout.getImageLayout()));
		swapIndices.add(layoutPuzzle.getImageLayouts().indexOf(imageLayout));
		if (onMoveListener != null) {
			onMoveListener.onSwap(switchLedLayout.getImageLayout().getOriImageUri(), imageLayout.getOriImageUri());
		}

		// The source cell takes the target's mask, uri and filter first.
		switchLedLayout.getImageLayout().setIsMaskColor(imageLayout.isMaskColor());
		switchLedLayout.getImageLayout().setMaskColor(imageLayout.getMaskColor());
		switchLedLayout.getImageLayout().setOriImageUri(imageLayout.getOriImageUri());
		switchLedLayout.getImageLayout().setGpuFilterType(imageLayout.getGpuFilterType());
		// The target's new values are read from the floating layout and not from the source cell,
		// whose fields were overwritten just above.
		imageLayout.setIsMaskColor(switchLedLayout.isMaskColor());
		imageLayout.setMaskColor(switchLedLayout.getMaskColor());
		imageLayout.setOriImageUri(switchLedLayout.getOriImageUri());
		imageLayout.setGpuFilterType(switchLedLayout.getGpuFilterType());
		// Ratio of the smaller image size to the larger; for example 900 and 1000 give 0.9, so the
		// bitmaps are swapped directly, while 800 and 1000 give 0.8 and both pictures are
		// reloaded; two sizes of zero give NaN, which also takes the reload path.
		float scale = Math.min((float) imageLayout.getImageSize(), (float) switchLedLayout.getImageSize())
				/ Math.max((float) imageLayout.getImageSize(), (float) switchLedLayout.getImageSize());
		// Direct swap: each cell takes the other's bitmap and display matrix with zoom limits 1 to
		// 4, and swap mode ends at once.
		if (scale > 0.8) {
			switchLedLayout.getImageLayout().setImageBitmap(imageLayout.getmBitmap(),
					imageLayout.getDisplayMatrix(), 1.0f, 4.0f);
			imageLayout.setImageBitmap(switchLedLayout.getmBitmap(), switchLedLayout.getDisplayMatrix(), 1.0f,
					4.0f);
			imageLayout.invalidate();
			switchLedLayout.getImageLayout().invalidate();
			removeView(switchLedLayout);
			switchLedLayout = null;
		} else {
			// Sizes differ too much: reload both images from their source uris
			Bitmap bitmap = imageLayout.getmBitmap();
			// Each old bitmap is recycled only after its holder is disposed.
			imageLayout.dispose();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = switchLedLayout.getmBitmap();
			switchLedLayout.dispose();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}

			// One crop task per cell, each loading the cell's new uri at that cell's own image
			// size.
			final AsyncBitmapCrop23 asyncBitmapCrop23 = new AsyncBitmapCrop23();
			final AsyncBitmapCrop23 asyncBitmapCrop231 = new AsyncBitmapCrop23();
			asyncBitmapCrop23.setData(getContext(), switchLedLayout.getImageLayout().getOriImageUri(),
					switchLedLayout.getImageLayout().getImageSize());
			asyncBitmapCrop231.setData(getContext(), imageLayout.getOriImageUri(), imageLayout.getImageSize());
			asyncBitmapCrop23.setOnBitmapCropListener(new OnBitmapCropListener() {
				@Override
				public void onBitmapCropFinish(final Bitmap bmp) {
					// The second crop runs only from inside the first crop's callback, so the two
					// loads happen one after the other, and the second never starts if the
					// floating layout has been cleared by then.
					if (switchLedLayout != null && switchLedLayout.getImageLayout() != null) {
						GPUFilterType type = switchLedLayout.getImageLayout().getGpuFilterType();

						if (type == GPUFilterType.NOFILTER) {
							switchLedLayout.getImageLayout().setImageBitmap(bmp, imageLayout.getDisplayMatrix(),
									1.0f, 4.0f);
						} else {
							final ImageLayout filterLayout = switchLedLayout.getImageLayout();
							GPUFilter.asyncFilterForType(CollageView.this.getContext(), bmp, type, new OnPostFilteredListener() {

								@Override
								public void postFiltered(Bitmap result) {
									// The unfiltered crop is recycled only after the filtered copy
									// arrives, because the filter reads it until then.
									if (bmp != null && !bmp.isRecycled()) {
										bmp.recycle();
									}
									filterLayout.setImageBitmap(result, imageLayout.getDisplayMatrix(), 1.0f, 4.0f);
								}
							});
						}
						asyncBitmapCrop231.execute();
					}
				}
			});
			asyncBitmapCrop231.setOnBitmapCropListener(new OnBitmapCropListener() {
				@Override
				public void onBitmapCropFinish(final Bitmap bmp) {
					// The target keeps the floating layout's filter and matrix; swap mode ends
					// only when this second load, or its filter, finishes.
					if (switchLedLayout != null) {
						GPUFilterType type = switchLedLayout.getGpuFilterType();
						if(type== GPUFilterType.NOFILTER) {
							imageLayout
							.setImageBitmap(bmp, switchLedLayout.getDisplayMatrix(), 1.0f, 4.0f);
							switchLedLayout = null;
						}else {
							// The matrix is read now, while the field still points at the floating
							// layout, because the filter callback runs later.
							final Matrix filterMatrix = switchLedLayout.getDisplayMatrix(); 
							
							GPUFilter.asyncFilterForType(CollageView.this.getContext(), bmp, type, new OnPostFilteredListener() {

								@Override
								public void postFiltered(Bitmap result) {
									if (bmp != null && !bmp.isRecycled()) {
										bmp.recycle();
									}
									imageLayout.setImageBitmap(result, filterMatrix, 1.0f, 4.0f);
									switchLedLayout = null;
								}
							});
						}
					}
				}
			});
			asyncBitmapCrop23.execute();
			// The floating view leaves the screen at once, but the field stays set until the
			// second load finishes, so touches keep going to switchLedsTouch until then.
			removeView(switchLedLayout);
		}
	}

	/**
	 * Needs a template; draws every cell in template order into a canvas of the given output size
	 * and then logs the result's attributes.
	 */
	public void getResultBitmap(Canvas canvas, int width, int height) {

		boolean isFilter = false;
		boolean isRound = false;
		for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
			if (imageLayout.getGpuFilterType() != GPUFilterType.NOFILTER) {
				isFilter = true;
			}
			if (imageLayout.getLayoutDraw() instanceof CircularDrawExecutor
					|| imageLayout.getLayoutDraw() instanceof RoundRectDrawExecutor) {
				isRound = true;
			}
			drawImageLayout(imageLayout, canvas, width, height);
		}
		// Each flag is YES if any one cell qualifies; the padding flag comes from the value last
		// given to setAllpadding.
		Map<String, String> maps = new HashMap<String, String>();
		if (isFilter) {
			maps.put("isFilter", "YES");
		} else {
			maps.put("isFilter", "NO");
		}
		if (paddingLayout == 0) {
			maps.put("isPadding", "NO");
		} else {
			maps.put("isPadding", "YES");
		}

		if (isRound) {
			maps.put("isRound", "YES");
		} else {
			maps.put("isRound", "NO");
		}

		// Any output that is not square is logged as 5:4.
		if (width == height) {
			maps.put("isScale", "1:1");
		} else {
			maps.put("isScale", "5:4");
		}
		if (flurryAgentListener != null) {
			flurryAgentListener.logEvent("share4", maps);
		}

		Map<String, String> tMaps = new HashMap<String, String>();
		tMaps.put("templateName", layoutPuzzle.getName());
		if (flurryAgentListener != null) {
			flurryAgentListener.logEvent("template4", tMaps);
		}
	}

	/**
	 * Draws one cell, clipped to its shown rectangle mapped from view coordinates to output
	 * coordinates.
	 */
	public void drawImageLayout(ImageLayout imageLayout, Canvas canvas, int width, int height) {
		// save and restore keep each cell's clip from limiting the cells drawn after it.
		canvas.save();
		RectF rectF = new RectF();
		imageLayout.getShowLocationRect(rectF);
		CollageConfig collageConfig = CollageConfig.getSingleton(getContext());
		// Each edge is converted on its own axis, using the output size and the view size for that
		// axis.
		RectF rectF1 = new RectF(collageConfig.screen2out(rectF.left, width, getWidth()),
				collageConfig.screen2out(rectF.top, height, getHeight()),
				collageConfig.screen2out(rectF.right, width, getWidth()),
				collageConfig.screen2out(rectF.bottom, height, getHeight()));

		canvas.clipRect(rectF1);
		// A shape draw executor paints the cell itself; otherwise the bitmap is drawn through the
		// cell's matrix.
		if (imageLayout.getLayoutDraw() != null) {
			imageLayout.getLayoutDraw().drawInBitmap(canvas, width, height, getWidth(), getHeight());
		} else {
			// The cast throws ClassCastException if the cell holds another drawable type.
			FastBitmapDrawable d = (FastBitmapDrawable) imageLayout.getDrawable();
			if (d != null) {
				Bitmap oriBmp = d.getBitmap();
				if (oriBmp != null && !oriBmp.isRecycled()) {
					Matrix touchMatrix = imageLayout.getImageViewMatrix();
					Matrix outMatrix = new Matrix();
					outMatrix.set(touchMatrix);
					// Only the width ratio is used, for both axes; for example a view 540 wide and
					// an output 1080 wide give 2, so an image offset of 10 in a cell at left 270
					// lands at (10 + 270) × 2 = 560.
					float scale = (float) width / this.getWidth();
					outMatrix.postTranslate(rectF.left, rectF.top);
					outMatrix.postScale(scale, scale);
					canvas.drawBitmap(oriBmp, outMatrix, null);
				}
			}
		}
		// drawColor fills the whole current clip, so the mask covers exactly this cell's rectangle
		// on top of the image.
		if (imageLayout.isMaskColor()) {
			canvas.drawColor(imageLayout.getMaskColor());
		}
		canvas.restore();
	}

	/**
	 * Posted to the handler, so the floating layout is added and swap mode begins on a later pass
	 * of its looper; a null layout does nothing.
	 */
	public void switchLeds(final SwitchLedsLayout imageLayout) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (imageLayout != null) {
					addView(imageLayout);
					switchLedLayout = imageLayout;
					// Every cell starts in the avoid state until switchLedsTouch marks the one
					// under the finger.
					for (ImageLayout layout : layoutPuzzle.getImageLayouts()) {
						layout.setIsAvoid(true);
						layout.invalidate();
					}
				}
			}
		});
	}

	/**
	 * Tapping the cell that is already selected and shown hides the overlay; tapping any other
	 * cell moves the overlay onto it.
	 */
	@Override
	public void onSelectedLayout(ImageLayout imageLayout) {
		imageLayout.invalidate();
		if (selectedLayout.getVisibility() == View.VISIBLE && selectedLayout.getSelectedImageLayout() == imageLayout) {
			selectedLayout.setVisibility(View.INVISIBLE);
			if (selectedEditListener != null) {
				selectedEditListener.onSelectEdit(selectedLayout.getVisibility() == View.VISIBLE);
			}
		} else {
			RectF rect = new RectF();
			imageLayout.getLocationRect(rect);
			selectedLayout.setLocationRect(rect);
			ImageLayout lastLayout = selectedLayout.getSelectedImageLayout();

			// The layout listener passes from the previous cell to the new one, so only the
			// selected cell reports changes to the overlay.
			if (lastLayout != null) {
				lastLayout.setLayoutListener(null);
			}
			imageLayout.setLayoutListener(selectedLayout);
			selectedLayout.setSelectedImageLayout(imageLayout);
			selectedLayout.setShowButton(layoutPuzzle);
			selectedLayout.setVisibility(View.VISIBLE);
			if (selectedEditListener != null) {
				selectedEditListener.onSelectEdit(selectedLayout.getVisibility() == View.VISIBLE);
			}
		}
	}

	public interface SelectedEditListener {
		void onSelectEdit(boolean show);
	}

	/**
	 * Scales cells and horizontal bars along x through the config, leaving y unchanged, and
	 * records the new width in the layout params, rounded to nearest (499.6 becomes 500).
	 */
	public void scalingToX(float scale) {

		CollageConfig config = CollageConfig.getSingleton(getContext());
		RectF lastRect = new RectF();
		for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
			imageLayout.getLocationRect(lastRect);
			config.scalingRectF(lastRect, scale, 1);
			
			RectF rect = new RectF();
			rect.left = lastRect.left * scale;
			imageLayout.setLocationRect(lastRect);
		}
		for (HorizontalControlLayout horLayout : layoutPuzzle.getHorControls()) {
			horLayout.getLocationRect(lastRect);
			config.scalingRectF(lastRect, scale, 1);
			horLayout.setLocationRect(lastRect);
		}
		// Vertical bars keep their width and only have their centre moved.
		for (VerticalControlLayout verLayout : layoutPuzzle.getVerControls()) {
			verLayout.getLocationRect(lastRect);
			// keep the control's width, only move its centre

			float cValue = lastRect.left + (lastRect.width() / 2);
			cValue = config.scalingValue(cValue, scale);
			float width = lastRect.width();
			lastRect.left = cValue - width / 2;
			lastRect.right = cValue + width / 2;
			verLayout.setLocationRect(lastRect);
		}
		if (sizePoint == null) {
			sizePoint = new PointF(this.getWidth(), this.getHeight());
		}
		LayoutParams lp = (LayoutParams) this.getLayoutParams();
		sizePoint.x = config.scalingValue(sizePoint.x, scale);

		lp.width = (int) (sizePoint.x + 0.5f);
	}

	/**
	 * Mirror of scalingToX for the y axis: horizontal bars keep their height and only have their
	 * centre moved.
	 */
	public void scalingToY(float scale) {

		CollageConfig config = CollageConfig.getSingleton(getContext());
		RectF lastRect = new RectF();
		for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
			imageLayout.getLocationRect(lastRect);
			config.scalingRectF(lastRect, 1, scale);
			imageLayout.setLocationRect(lastRect);
		}
		for (HorizontalControlLayout horLayout : layoutPuzzle.getHorControls()) {
			horLayout.getLocationRect(lastRect);
			// keep the control's height, only move its centre
			float cValue = lastRect.top + (lastRect.height() / 2);
			cValue = config.scalingValue(cValue, scale);
			float height = lastRect.height();
			lastRect.top = cValue - height / 2;
			lastRect.bottom = cValue + height / 2;
			horLayout.setLocationRect(lastRect);
		}
		for (VerticalControlLayout verLayout : layoutPuzzle.getVerControls()) {
			verLayout.getLocationRect(lastRect);
			config.scalingRectF(lastRect, 1, scale);
			verLayout.setLocationRect(lastRect);
		}
		if (sizePoint == null) {
			sizePoint = new PointF(this.getWidth(), this.getHeight());
		}
		LayoutParams lp = (LayoutParams) this.getLayoutParams();
		sizePoint.y = config.scalingValue(sizePoint.y, scale);
		lp.height = (int) (sizePoint.y + 0.5f);
	}

	/**
	 * Replaces the selected cell's bitmap with a copy turned 90 degrees clockwise, which swaps its
	 * width and height.
	 */
	public void rotationLayout() {
		if (selectedLayout == null) {
			return;
		}
		ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
		if (imageLayout != null) {
			Bitmap bmp = imageLayout.getmBitmap();
			if (bmp != null && !bmp.isRecycled()) {
				Matrix matrix = new Matrix();
				matrix.postRotate(90, bmp.getWidth() / 2, bmp.getHeight() / 2);
				int width = bmp.getWidth();
				int height = bmp.getHeight();
				Bitmap bmptmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
				// The old bitmap is recycled only when createBitmap returned a new object, and
				// only after it is detached from the cell.
				if (bmp != bmptmp && bmp != null && !bmp.isRecycled()) {
					imageLayout.setImageBitmap(null);
					bmp.recycle();
				}
				imageLayout.setImageBitmap(bmptmp, imageLayout.getDisplayMatrix(), 1.0f, 4.0f);
			}
		}
	}

	public void flipHorizontal() {
		if (selectedLayout == null) {
			return;
		}
		ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
		if (imageLayout != null) {
			imageLayout.flipHorizontal();
		}
	}

	public void flipVertical() {
		if (selectedLayout == null) {
			return;
		}
		ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
		if (imageLayout != null) {
			imageLayout.flipVertical();
		}
	}

	/**
	 * Zooms the selected cell in steps of 0.15 from its current scale; nothing happens without a
	 * selection.
	 */
	public void imageZoomOut() {
		if (selectedLayout == null) {
			return;
		}
		ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
		if (imageLayout != null) {
			imageLayout.zoomTo(imageLayout.getScale() - 0.15f, 100f);
		}
	}

	public void imageZoomIn() {
		if (selectedLayout == null) {
			return;
		}
		ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
		if (imageLayout != null) {
			imageLayout.zoomTo(imageLayout.getScale() + 0.15f, 100f);
		}
	}

	/**
	 * Cycles the selected cell's shape: any non-circle becomes a circle; a circle becomes a
	 * rounded rectangle when a round scale is set, otherwise plain.
	 */
	public void changeShapeLayout() {
		if (selectedLayout == null) {
			return;
		}
		ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
		if (imageLayout != null) {
			if (!(imageLayout.getLayoutDraw() instanceof CircularDrawExecutor)) {
				imageLayout.setLayoutDraw(new CircularDrawExecutor(imageLayout));
			} else {
				if (layoutRoundScale != 0) {
					RoundRectDrawExecutor roundExecutor = new RoundRectDrawExecutor(imageLayout);
					roundExecutor.setRoundScale(layoutRoundScale);
					roundExecutor.setRoundSize(layoutPuzzle.getMinRelativelySize());
					imageLayout.setLayoutDraw(roundExecutor);
				} else {
					imageLayout.setLayoutDraw(null);
				}
			}
			imageLayout.invalidate();
		}
	}

	/**
	 * Every cell receives the padding as given, and the stored value that getPaddingLayout returns
	 * is that same argument.
	 */
	public void setAllpadding(float padding) {
		CollageConfig config = CollageConfig.getSingleton(getContext());
		paddingLayout = config.layout2screen(padding);
		paddingLayout = padding;
		for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
			imageLayout.setPaddingLayout(padding);
		}

	}

	/**
	 * Zero removes rounded-rectangle executors from the cells and leaves circles alone; a nonzero
	 * value gives plain cells a rounded executor and then sets the scale on every rounded one.
	 */
	public void setLayoutRound(float layoutRound) {
		layoutRoundScale = layoutRound;
		if (layoutRoundScale == 0) {
			for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
				LayoutDrawInterface layoutDraw = imageLayout.getLayoutDraw();
				if (layoutDraw instanceof RoundRectDrawExecutor) {
					imageLayout.setLayoutDraw(null);
					imageLayout.invalidate();
				}
			}
		} else {
			for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
				if (imageLayout.getLayoutDraw() == null) {
					RoundRectDrawExecutor executor = new RoundRectDrawExecutor(imageLayout);
					executor.setRoundSize(layoutPuzzle.getMinRelativelySize());
					imageLayout.setLayoutDraw(executor);
				}
			}

			// Runs after the creation loop, so executors made just above also get the scale.
			for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
				LayoutDrawInterface layoutDraw = imageLayout.getLayoutDraw();
				if (layoutDraw instanceof RoundRectDrawExecutor) {
					RoundRectDrawExecutor roundDarw = (RoundRectDrawExecutor) layoutDraw;
					roundDarw.setRoundScale(layoutRoundScale);
					imageLayout.invalidate();
				}
			}
		}
	}

	public float getPaddingLayout() {
		return paddingLayout;
	}

	public SelectedLayout getSelectedLayout() {
		return selectedLayout;
	}

	public void setSelectedEditListener(SelectedEditListener selectedEditListener) {
		this.selectedEditListener = selectedEditListener;
	}

	/**
	 * Acts only while the overlay is visible; since -1 equals 0xFFFFFFFF, opaque white cannot be
	 * set as a mask colour.
	 */
	public void setSeletLayoutColor(int color) {
		if (selectedLayout != null && selectedLayout.getVisibility() == View.VISIBLE) {
			ImageLayout layout = selectedLayout.getSelectedImageLayout();
			if (layout != null) {
				// -1 clears the mask colour
				if (color == -1) {
					layout.setIsMaskColor(false);
				} else {
					layout.setIsMaskColor(true);
					layout.setMaskColor(color);
				}
				layout.invalidate();
			}
		}
	}

	/**
	 * Uses INVISIBLE, so the overlay keeps its place in the layout, and unlike a tap it does not
	 * tell the selection listener.
	 */
	public void cancelSelectLayout() {
		if (selectedLayout != null) {
			selectedLayout.setVisibility(INVISIBLE);
		}
	}

	public float getLayoutRoundScale() {
		return layoutRoundScale;
	}

	/**
	 * Only stores the value; existing executors keep their scale until setLayoutRound runs, but
	 * the next changeShapeLayout uses it.
	 */
	public void setLayoutRoundScale(float layoutRoundScale) {
		this.layoutRoundScale = layoutRoundScale;
	}

	public RelativeLayout getSelectedLayoutCan() {
		return selectedLayoutCan;
	}

	public void setSelectedLayoutCan(RelativeLayout selectedLayoutCan) {
		this.selectedLayoutCan = selectedLayoutCan;
	}

	public void setFlurryAgentListener(FlurryAgentListener flurryAgentListener) {
		this.flurryAgentListener = flurryAgentListener;
	}

	/** Told when a bar between cells is dragged and when two cells swap their pictures. */
	public interface OnMoveListener {
		void onMove();

		void onSwap(android.net.Uri uri1, android.net.Uri uri2);
	}

	public interface HideSingleMenuListener {
	}

	public interface ImageMoveListener {
	}

	public void setOnMoveListener(OnMoveListener onMoveListener) {
		this.onMoveListener = onMoveListener;
	}

	public void setHidesingmenu(HideSingleMenuListener hideSingleMenuListener) {
		this.hideSingleMenuListener = hideSingleMenuListener;
	}

	public void setImageMoveListener(ImageMoveListener imageMoveListener) {
		this.imageMoveListener = imageMoveListener;
	}

	/** Removes the template and its cells. */
	public void clearLayout() {
		setLayoutPuzzle(null);
	}

	public void hideSelection() {
		if (selectedLayout != null) {
			selectedLayout.setVisibility(View.GONE);
		}
	}

	public void showSelection() {
		if (selectedLayout != null) {
			selectedLayout.setVisibility(View.VISIBLE);
		}
	}

	/** Redraws every cell. */
	public void refresh() {
		if (layoutPuzzle != null) {
			for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
				imageLayout.invalidate();
			}
		}
		invalidate();
	}

	public void refreshLayout() {
		requestLayout();
	}

	/** Scales every cell's place and the bars between them across the width, as the margin shrinks the layout. */
	public void setLayoutScaleX(float scale) {
		scaleCells(scale, 1);
	}

	public void setLayoutScaleY(float scale) {
		scaleCells(1, scale);
	}

	/**
	 * Multiplies every cell and bar rectangle directly; for example left 100 and right 300 with
	 * scaleX 0.9 become 90 and 270.
	 */
	private void scaleCells(float scaleX, float scaleY) {
		if (layoutPuzzle == null) return;
		RectF rect = new RectF();
		List<LayoutBase> layouts = new ArrayList<LayoutBase>(layoutPuzzle.getImageLayouts());
		layouts.addAll(layoutPuzzle.getHorControls());
		layouts.addAll(layoutPuzzle.getVerControls());
		for (LayoutBase layout : layouts) {
			layout.getLocationRect(rect);
			rect.set(rect.left * scaleX, rect.top * scaleY, rect.right * scaleX, rect.bottom * scaleY);
			layout.setLocationRect(rect);
		}
		requestLayout();
	}

	/** Hides the cells while their pictures load; each shows again when its picture lands. */
	public void showLoading() {
		setCellsVisibility(View.INVISIBLE);
	}

	public void showViews() {
		setCellsVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing when no template is installed.
	 */
	private void setCellsVisibility(int visibility) {
		if (layoutPuzzle == null) return;
		for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
			imageLayout.setVisibility(visibility);
		}
	}
}
