package mobi.alriro.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.sticker.Sticker;
import app.sticker.StickerRenderable;
import app.sticker.TextSticker;
import sticker.StickerRenderer;
import stickerui.ImageTransformPanel;
import stickerui.StickerCallback;

/**
 * The sticker layer of the newer collage editor: DIY photo stickers below, image, text and brush
 * stickers above. A touch on a sticker selects and drags it; a touch elsewhere clears the selection
 * and, unless a sticker was selected, passes on to the views below. The selected sticker shows a
 * delete handle (top-left) and, while transforms are on, a copy handle (top-right).
 */
public class MyStickerCanvasView_Framer extends View {
    /**
     * Two ACTION_UPs on the same sticker less than 300 ms apart, by event time, make a double
     * click.
     */
    private static final long DOUBLE_TAP_MS = 300;

    private StickerRenderer renderer = new StickerRenderer();
    private final ImageTransformPanel transformPanel = new ImageTransformPanel();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerCallback callback;
    private ShowMaskListener showMask;
    private boolean isDiy = true;
    private boolean onePic;
    private boolean layerMode;
    private boolean touchResult;
    private List<RectF> gridCells;
    private RectF bounds;
    private RectF limits;
    /** The area the stickers are drawn on: the view's own size, empty until it is laid out. */
    public final RectF canvas = new RectF();
    private Sticker curRemoveSticker;
    private StickerRenderable pressed;
    private StickerRenderable lastTapped;
    private long lastTapTime;
    private float lastX;
    private float lastY;
    private boolean moved;

    /** Told while a sticker is dragged, so guides can show when its centre meets the canvas centre. */
    public interface ShowMaskListener {
        void onMaskMove(float x, float y, boolean vertical);

        void onVerticalCenter(boolean vertical);

        void onMaskHide(float x, float y);

        void onHorizontalCenter(boolean horizontal);
    }

    public MyStickerCanvasView_Framer(Context context) {
        this(context, null);
    }

    public MyStickerCanvasView_Framer(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.BLUE);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.LTGRAY);
    }

    /** Starts with no stickers. */
    public void initCanvas() {
        StickerRenderer fresh = new StickerRenderer();
        // A new renderer replaces the old one. Lists got earlier from getStickers or
        // getDiyStickers still belong to the old renderer.
        renderer = fresh;
        curRemoveSticker = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Set on every size change; it stays empty until the first layout.
        canvas.set(0, 0, w, h);
    }

    /** Hides the selected sticker's handles, while another editor works over the card. */
    public void hide() {
        transformPanel.setPanelVisible(false);
    }

    /** Shows the selected sticker's handles again. */
    public void show() {
        transformPanel.setPanelVisible(true);
    }

    public void initTransformPanel() {
        transformPanel.setPanelVisible(true);
        transformPanel.setMirrorVisible(true);
    }

    public ImageTransformPanel getImageTransformPanel() {
        return transformPanel;
    }

    public void setStickerCallBack(StickerCallback callback) {
        this.callback = callback;
    }

    public void setShowMask(ShowMaskListener showMask) {
        this.showMask = showMask;
    }

    public StickerRenderer getStickersRenderer() {
        return renderer;
    }

    public List<StickerRenderable> getStickers() {
        return renderer.stickers;
    }

    public ArrayList<StickerRenderable> getDiyStickers() {
        return renderer.diyStickers;
    }

    public int getStickersCount() {
        return renderer.stickers.size() + renderer.diyStickers.size();
    }

    /**
     * Adds a sticker turned by rotate, placed by translate and sized by scale, and selects it.
     * "fordiy" stickers go to the DIY photo layer.
     */
    public void addSticker(Sticker sticker, Matrix rotate, Matrix translate, Matrix scale, float angle) {
        StickerRenderable renderable = new StickerRenderable(sticker);
        // Only the rotation matrix is copied here, so later changes to the caller's rotate do not
        // reach the sticker.
        renderable.setRotationMatrix(new Matrix(rotate));
        renderable.appendTranslation(translate);
        renderable.appendScale(scale);
        // equals on the literal, so a sticker with a null tag goes to the upper layer.
        renderer.addSticker(renderable, "fordiy".equals(sticker.tag));
        select(renderable);
        invalidate();
    }

    public void refreshStickers() {
        invalidate();
    }

    public void setIsdiy(boolean isDiy) {
        this.isDiy = isDiy;
    }

    /** With one picture, its DIY sticker stays where it is. */
    public void setIsonepic(boolean onePic) {
        this.onePic = onePic;
    }

    /** In layer mode only the DIY photo stickers take touches. */
    public void setLayerMode(boolean layerMode) {
        this.layerMode = layerMode;
    }

    /** Whether the canvas keeps touches that hit no sticker (while a sticker is being edited). */
    public void setTouchResult(boolean touchResult) {
        this.touchResult = touchResult;
    }

    public void setStickerRenderable(StickerRenderable renderable) {
        if (renderable == null) {
            clearSelection();
        } else {
            select(renderable);
        }
    }

    public void clearSelection() {
        for (StickerRenderable r : renderer.inDrawOrder()) r.active = false;
        renderer.selectedSticker = null;
        invalidate();
    }

    public void clearDiyStickers() {
        renderer.clearDiyStickers();
        invalidate();
    }

    public void setDiyLayerListener(StickerRenderer.DiyLayerListener listener) {
        renderer.setDiyLayerListener(listener);
    }

    /** Guide cells (fractions of the canvas) drawn over the stickers; null for none. */
    public void setList(ArrayList list) {
        gridCells = list;
        invalidate();
    }

    public void refreshList() {
        invalidate();
    }

    /** The area the stickers are drawn in. */
    public void setStickerBounds(float x, float y, float width, float height) {
        bounds = new RectF(x, y, x + width, y + height);
        invalidate();
    }

    /** The area a dragged sticker's centre is kept in. */
    public void setStickerLimits(float x, float y, float width, float height) {
        limits = new RectF(x, y, x + width, y + height);
    }

    /** The sticker the last removal took away. */
    public Sticker getCurRemoveSticker() {
        return curRemoveSticker;
    }

    /**
     * The delete handle was touched: the callback hears of the selected sticker while it is still
     * listed, and takes it off through refreshAfterRemove.
     */
    public void removeSelected() {
        StickerRenderable selected = renderer.selectedSticker;
        // With nothing selected, the callback hears null.
        curRemoveSticker = selected == null ? null : selected.getSticker();
        // With a callback, the sticker stays listed until the callback calls refreshAfterRemove.
        // Without one, it goes at once.
        if (callback != null) {
            callback.onStickerRemoved(curRemoveSticker);
        } else {
            refreshAfterRemove();
        }
        invalidate();
    }

    /** Takes the sticker being removed off the canvas and clears the selection. */
    public void refreshAfterRemove() {
        for (StickerRenderable r : renderer.inDrawOrder()) {
            // Matches by identity, so every renderable that wraps the removed sticker is taken
            // off.
            if (r.getSticker() == curRemoveSticker) renderer.removeSticker(r);
        }
        clearSelection();
    }

    /** The stickers at output size, as shown on a viewWidth x viewHeight canvas. */
    public Bitmap getResultBitmap(int viewWidth, int viewHeight, int outWidth, int outHeight) {
        return render(viewWidth, viewHeight, outWidth, outHeight, true);
    }

    /** The stickers at view size, leaving out the text. */
    public Bitmap getResultBitmapWithoutText() {
        return render(getWidth(), getHeight(), getWidth(), getHeight(), false);
    }

    private Bitmap render(int viewWidth, int viewHeight, int outWidth, int outHeight, boolean withText) {
        // createBitmap rejects zero or negative sizes, so a 0 x 0 request gives a 1 x 1 bitmap.
        Bitmap result = Bitmap.createBitmap(Math.max(1, outWidth), Math.max(1, outHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // A zero view size would divide by zero, so the stickers are then drawn unscaled.
        if (viewWidth > 0 && viewHeight > 0) {
            // E.g. view 540 x 960 to output 1080 x 1920 scales by 2 both ways.
            canvas.scale(outWidth / (float) viewWidth, outHeight / (float) viewHeight);
        }
        for (StickerRenderable r : visibleStickers()) {
            Sticker s = r.getSticker();
            // Text is known either by class or by the "text_sticker" tag.
            if (!withText && (s instanceof TextSticker || "text_sticker".equals(s.tag))) continue;
            r.getSticker().drawTransformed(canvas, r.computeMatrix());
        }
        return result;
    }

    private List<StickerRenderable> visibleStickers() {
        // Outside DIY mode, only the upper stickers are drawn and picked. The DIY photo stickers
        // stay hidden.
        if (isDiy) return renderer.inDrawOrder();
        return new ArrayList<>(renderer.stickers);
    }

    private void select(StickerRenderable renderable) {
        for (StickerRenderable r : renderer.inDrawOrder()) r.active = r == renderable;
        renderer.selectedSticker = renderable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = canvas.save();
        // Only the stickers are clipped to bounds. The restore below lets the grid draw over the
        // whole view.
        if (bounds != null) canvas.clipRect(bounds);
        for (StickerRenderable r : visibleStickers()) {
            r.drawContent(canvas, false);
            if (r.active) {
                RectF frame = new RectF(0, 0, r.getWidth(), r.getHeight());
                r.computeMatrix().mapRect(frame);
                canvas.drawRect(frame, framePaint);
                if (transformPanel.isPanelVisible()) {
                    float[] corners = handles(r);
                    canvas.drawCircle(corners[0], corners[1], handleRadius(), framePaint);
                    if (transformPanel.isTransformEnabled()) {
                        canvas.drawCircle(corners[2], corners[3], handleRadius(), framePaint);
                    }
                }
            }
        }
        canvas.restoreToCount(count);
        if (gridCells != null) {
            for (RectF cell : gridCells) {
                // Cells are fractions of the view, e.g. left 0.5 on an 800 px view gives x 400.
                canvas.drawRect(cell.left * getWidth(), cell.top * getHeight(), cell.right * getWidth(), cell.bottom * getHeight(), gridPaint);
            }
        }
    }

    /** The delete handle sits on the sticker's top-left corner, the copy handle on its top-right. */
    private float[] handles(StickerRenderable r) {
        float[] pts = {0, 0, r.getWidth(), 0};
        // Mapped through the sticker's matrix, so the handles follow its rotation, scale and
        // position.
        r.computeMatrix().mapPoints(pts);
        return pts;
    }

    private float handleRadius() {
        // With no handle size from the panel, the radius is 12 dp, e.g. 24 px at density 2.
        return transformPanel.getHandleSize() > 0 ? transformPanel.getHandleSize() / 2 : 12 * getResources().getDisplayMetrics().density;
    }

    /** Whether (x, y) hits a handle of the selected sticker; the handle then acts. */
    private boolean touchHandle(float x, float y) {
        StickerRenderable selected = renderer.selectedSticker;
        // While hide() is in force the handles neither draw nor take touches.
        if (selected == null || !transformPanel.isPanelVisible()) return false;
        float[] h = handles(selected);
        float radius = handleRadius();
        // Delete is tested first, so where the two circles overlap on a small sticker, delete
        // wins.
        if (Math.hypot(x - h[0], y - h[1]) <= radius) {
            removeSelected();
            return true;
        }
        if (transformPanel.isTransformEnabled() && Math.hypot(x - h[2], y - h[3]) <= radius) {
            if (callback != null) callback.onStickerCopied(x, y, selected);
            invalidate();
            return true;
        }
        return false;
    }

    private StickerRenderable pick(float x, float y) {
        // Walks from the end: the sticker drawn last, the topmost, is picked first.
        List<StickerRenderable> order = layerMode ? renderer.diyStickers : visibleStickers();
        for (int i = order.size() - 1; i >= 0; i--) {
            StickerRenderable r = order.get(i);
            if (r.enabled && r.visible && r.getSticker().selectable && r.hitTest(x, y, false)) return r;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (touchHandle(x, y)) {
                    // A handle touch takes the whole gesture. With pressed null, the moves that
                    // follow drag nothing.
                    pressed = null;
                    return true;
                }
                pressed = pick(x, y);
                moved = false;
                lastX = x;
                lastY = y;
                if (pressed == null) {
                    boolean hadSelection = renderer.selectedSticker != null;
                    if (hadSelection && callback != null) callback.onStickerDeselected();
                    clearSelection();
                    // Returning false lets the gesture go to the views below; false on DOWN also
                    // means no further events come here.
                    return hadSelection || touchResult;
                }
                select(pressed);
                if (callback != null) {
                    callback.onStickerDown(pressed.getSticker(), (int) x, (int) y);
                    callback.onSelectedChanged(pressed.getSticker());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressed == null) return false;
                float dx = x - lastX;
                float dy = y - lastY;
                // Until the finger has gone 4 px, a wobble stays a tap. lastX/lastY are not
                // updated meanwhile, so the first move carries the whole distance.
                if (!moved && Math.hypot(dx, dy) < 4) return true;
                moved = true;
                // A fixed sticker does not move, but the scroll and move callbacks still fire.
                boolean fixed = onePic && "fordiy".equals(pressed.getSticker().tag);
                if (!fixed) {
                    moveBy(pressed, dx, dy);
                }
                lastX = x;
                lastY = y;
                if (callback != null) {
                    callback.onStickerScrolled((int) x, (int) y);
                    callback.onStickerMove(pressed.getSticker());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed != null) {
                    if (showMask != null) showMask.onMaskHide(x, y);
                    if (callback != null) {
                        if (moved) {
                            callback.onStickerReleased(pressed.getSticker());
                        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            long now = event.getEventTime();
                            if (pressed == lastTapped && now - lastTapTime < DOUBLE_TAP_MS) {
                                callback.onDoubleClicked(pressed);
                                // Cleared after a double click, so a third quick tap counts as a
                                // single tap.
                                lastTapped = null;
                            } else {
                                callback.onStickerTapped(pressed);
                                lastTapped = pressed;
                                lastTapTime = now;
                            }
                        }
                    }
                }
                // Sent on every UP or CANCEL, even when no sticker was pressed.
                if (callback != null) callback.onUpOrCancel();
                pressed = null;
                return true;
            default:
                // Other actions, such as a second finger, are kept only while a sticker is
                // pressed.
                return pressed != null;
        }
    }

    /** Moves the sticker, keeping its centre inside the limits, and tells the guides where it is. */
    private void moveBy(StickerRenderable r, float dx, float dy) {
        // The sticker's centre in view coordinates.
        float[] c = {r.getWidth() / 2f, r.getHeight() / 2f};
        r.computeMatrix().mapPoints(c);
        if (limits != null) {
            // Clamps the move so the centre stays in limits, e.g. left 0, centre x 10, dx -30
            // gives dx -10.
            dx = Math.max(limits.left, Math.min(limits.right, c[0] + dx)) - c[0];
            dy = Math.max(limits.top, Math.min(limits.bottom, c[1] + dy)) - c[1];
        }
        Matrix t = new Matrix();
        t.setTranslate(dx, dy);
        r.appendTranslation(t);
        if (showMask != null) {
            float cx = c[0] + dx;
            float cy = c[1] + dy;
            // Within 10 px of the view's centre the guide shows. The sticker itself is not pulled
            // onto the centre.
            boolean vertical = Math.abs(cx - getWidth() / 2f) < 10;
            boolean horizontal = Math.abs(cy - getHeight() / 2f) < 10;
            showMask.onMaskMove(cx, cy, vertical);
            // Only ever turned on here; the centre lines go when the guides are hidden.
            if (vertical) showMask.onVerticalCenter(true);
            if (horizontal) showMask.onHorizontalCenter(true);
        }
    }
}
