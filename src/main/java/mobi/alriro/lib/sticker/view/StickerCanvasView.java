/*
 * Keeps StickerRenderables in a list drawn in order, so later ones lie on top, plus one selected
 * entry that gets a frame and a delete circle at its top-left corner. Touches go to a
 * GestureDetector first for double taps and are then handled here: a down tests the delete corner
 * of the selection before testing the stickers from the top down, and a move translates only the
 * selection. Nothing is drawn on screen until startRender or onShow sets the rendering flag.
 */
package mobi.alriro.lib.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.sticker.core.Sticker;
import mobi.alriro.lib.sticker.core.StickerRenderable;
import mobi.alriro.lib.sticker.util.StickerStateCallback;

/**
 * A transparent layer that holds stickers. A tap selects the sticker under the finger (the last
 * added wins), a drag moves the selected one, a tap on its delete corner asks the host to remove
 * it, and a double tap is passed on.
 */
public class StickerCanvasView extends View {
	/**
	 * Touch radius in pixels around the top-left corner of the bounds; the circle drawn there has
	 * half this radius, so the tap area is larger than the mark.
	 */
	private static final float DELETE_RADIUS = 36f;
	/**
	 * The same list that getStickers hands out; its order is the drawing order.
	 */
	private final List<StickerRenderable> stickers = new ArrayList<StickerRenderable>();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private StickerRenderable selected;
	private StickerStateCallback callback;
	private boolean rendering;
	private float lastX;
	private float lastY;
	private final GestureDetector gestureDetector;

	public StickerCanvasView(Context context) {
		this(context, null);
	}

	public StickerCanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3f);
		framePaint.setColor(Color.WHITE);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// GestureDetector reports the double tap on the second down, before onTouchEvent
				// updates the selection, so selected is still the sticker chosen by the first tap.
				if (callback != null && selected != null) {
					callback.onDoubleClicked();
				}
				return true;
			}
		});
	}

	public void startRender() {
		rendering = true;
		invalidate();
	}

	public void onShow() {
		rendering = true;
		invalidate();
	}

	public void setStickerCallBack(StickerStateCallback callback) {
		this.callback = callback;
	}

	public void addSticker(Sticker sticker, Matrix rotate, Matrix translate, Matrix scale) {
		StickerRenderable renderable = new StickerRenderable(sticker, rotate, translate, scale);
		stickers.add(renderable);
		// A new sticker is selected at once, so it shows the frame and receives the next drag.
		selected = renderable;
		invalidate();
	}

	public List<StickerRenderable> getStickers() {
		return stickers;
	}

	public int getStickersCount() {
		return stickers.size();
	}

	/** The selected sticker, which the delete button removes; null when none is selected. */
	public Sticker getCurRemoveSticker() {
		return selected == null ? null : selected.getSticker();
	}

	public void removeCurSelectedSticker() {
		if (selected != null) {
			stickers.remove(selected);
			selected = null;
			invalidate();
		}
	}

	public void cancelSelected() {
		selected = null;
		invalidate();
	}

	public void replaceCurrentStickerSize(int width, int height) {
		if (selected != null) {
			selected.setSize(width, height);
			invalidate();
		}
	}

	/** The stickers alone, without the selection frame, on a transparent bitmap of this view's size. */
	public Bitmap getResultBitmap() {
		// Bitmap.createBitmap rejects a zero size, which a view that has not been laid out yet
		// would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (StickerRenderable renderable : stickers) {
			renderable.draw(canvas);
		}
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!rendering) {
			return;
		}
		for (StickerRenderable renderable : stickers) {
			renderable.draw(canvas);
		}
		if (selected != null) {
			// getBounds maps the rectangle through the matrix, so a rotated sticker gets its
			// axis-aligned enclosing box.
			RectF bounds = selected.getBounds();
			canvas.drawRect(bounds, framePaint);
			canvas.drawCircle(bounds.left, bounds.top, DELETE_RADIUS / 2f, framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (stickers.isEmpty()) {
			// Returning false on an empty layer lets the touch reach the views below.
			return false;
		}
		gestureDetector.onTouchEvent(event);
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				if (selected != null) {
					RectF bounds = selected.getBounds();
					// Example: bounds starting at (100,50) and a tap at (120,70) lie about 28
					// apart, within 36, so the delete request wins even over another sticker under
					// the finger.
					if (Math.hypot(x - bounds.left, y - bounds.top) <= DELETE_RADIUS) {
						if (callback != null) {
							callback.editButtonClicked();
						}
						return true;
					}
				}
				StickerRenderable hit = null;
				for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
					if (stickers.get(i).contains(x, y)) {
						hit = stickers.get(i);
					}
				}
				if (hit == null) {
					selected = null;
					if (callback != null) {
						callback.noStickerSelected();
					}
					invalidate();
					// Returning false on a down stops the rest of this gesture from reaching the
					// view.
					return false;
				}
				selected = hit;
				if (callback != null) {
					callback.onImageDown(hit.getSticker());
					callback.stickerSelected(hit.getSticker());
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (selected != null) {
					// Moves by the step since the last event in canvas coordinates, applied after
					// the existing scale, rotation and translation.
					selected.getMatrix().postTranslate(x - lastX, y - lastY);
					lastX = x;
					lastY = y;
					invalidate();
				}
				return true;
			default:
				return true;
		}
	}
}
