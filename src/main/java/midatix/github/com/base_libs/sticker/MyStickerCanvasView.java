/*
 * Keeps a list of StickerItems drawn in order, with the selected one held by an
 * ImageTransformPanel, and turns gestures into changes of the selected item's matrix or calls to a
 * StickerCallBack. Each ACTION_DOWN decides how the rest of the gesture is read: passingOn when no
 * sticker was hit and an OnTouch handler exists, zooming when the bottom-right corner was grabbed,
 * otherwise a drag of the hit sticker. lastX and lastY keep the previous finger point, so each
 * move applies only the change since the last event.
 */
package midatix.github.com.base_libs.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import midatix.github.com.base_libs.stickerview.callback.StickerCallBack;

/**
 * A transparent layer of stickers over a picture. While touch is on (setTouchResult), a tap
 * selects the sticker under the finger (the last added wins), a drag moves it, and a tap on its
 * delete corner (top left) asks the host to remove it; with the controls shown, its bottom-left
 * corner asks for a copy, its top-right one for a mirror, and a drag of its bottom-right corner
 * scales and turns it about its centre. In brush mode a drag that starts on the selected
 * sticker draws a brush stroke on it instead. Touches no sticker takes (all, in brush mode) go on
 * to the OnTouch handler.
 */
public class MyStickerCanvasView extends View {
    /**
     * Reach of a corner handle in pixels, and twice the radius of the drawn delete circle (18).
     */
    private static final float DELETE_RADIUS = 36f;
    /**
     * Drawing follows list order, so later items draw on top; hit testing walks the list backwards
     * to match.
     */
    private List<StickerItem> stickers = new ArrayList<>();
    private final ImageTransformPanel panel = new ImageTransformPanel();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerCallBack callBack;
    /**
     * False by default, so the view refuses touches until setTouchResult(true).
     */
    private boolean touchResult;
    private float lastX;
    private float lastY;
    private StickerEvents.OnTouch stickerTouch;
    private StickerEvents.OnTouchListener stickerTouchListener;
    public BtShowListener btShowListener;
    private boolean isStraighten;
    /**
     * When set, every later event of the same gesture goes straight to the OnTouch handler.
     */
    private boolean passingOn;
    /**
     * The stroke being drawn, in the selected sticker's own coordinates; null when the gesture did
     * not start on it.
     */
    private Path brushPath;
    /**
     * Set when a DOWN grabs the bottom-right corner; cleared on each DOWN and on any action other
     * than DOWN or MOVE.
     */
    private boolean zooming;

    public MyStickerCanvasView(Context context) {
        this(context, null);
    }

    public MyStickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
    }

    public void initStickers() {
        // Replaces the list instead of clearing it, so a list taken earlier from getStickers keeps
        // its old items.
        stickers = new ArrayList<>();
        panel.setStickerHolder(null);
    }

    public void setStickerCallBack(StickerCallBack callBack) {
        this.callBack = callBack;
    }

    public void setStickerTouch(StickerEvents.OnTouch stickerTouch) {
        this.stickerTouch = stickerTouch;
    }

    public void setStickerTouchListener(StickerEvents.OnTouchListener stickerTouchListener) {
        this.stickerTouchListener = stickerTouchListener;
    }

    public void setBtShow(BtShowListener btShowListener) {
        this.btShowListener = btShowListener;
    }

    public void setIsStraighten(boolean isStraighten) {
        this.isStraighten = isStraighten;
    }

    public void addSticker(Sticker sticker, Matrix rotate, Matrix translate, Matrix scale) {
        StickerItem item = new StickerItem(sticker);
        item.place(scale, translate, rotate, new Matrix());
        stickers.add(item);
        // The new item becomes the selection, so handles appear around it on the next draw.
        panel.setStickerHolder(item);
    }

    public void addSticker(StickerItem item, Matrix src, Matrix dst, Matrix flip, Matrix rotate) {
        item.place(src, dst, flip, rotate);
        stickers.add(item);
        panel.setStickerHolder(item);
    }

    public void refreshStickers() {
        invalidate();
    }

    /** Ends editing: no sticker stays selected, so no handles are drawn. */
    public void finishEditing() {
        panel.setStickerHolder(null);
        panel.setBrushMode(false);
        invalidate();
    }

    public List<StickerItem> getStickers() {
        return stickers;
    }

    public ImageTransformPanel getImageTransformPanel() {
        return panel;
    }

    public void refresh() {
        invalidate();
    }

    /** Whether this layer takes touches; off, they go to the views below. */
    public void setTouchResult(boolean touchResult) {
        this.touchResult = touchResult;
    }

    public Sticker getCurRemoveSticker() {
        StickerHolder holder = panel.getStickerHolder();
        return holder == null ? null : holder.getSticker();
    }

    public void removeCurSticker() {
        StickerHolder holder = panel.getStickerHolder();
        if (holder != null) {
            // If the selection is not in the list, nothing is removed, yet the selection is still
            // cleared.
            stickers.remove(holder);
            panel.setStickerHolder(null);
            invalidate();
        }
    }

    /** The stickers alone, without handles, on a transparent bitmap of this view's size. */
    public Bitmap getResultBitmap() {
        // Math.max keeps the size at least 1 by 1, since createBitmap rejects a zero width or
        // height, as before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (StickerHolder holder : stickers) {
            holder.draw(canvas);
        }
        return bitmap;
    }

    /** The sticker's corners on the canvas: top left, bottom left, bottom right, top right. */
    private static float[] corners(StickerHolder holder) {
        int w = holder.getSticker().getWidth();
        int h = holder.getSticker().getHeight();
        // Point pairs in this order give corner index 0 for delete, 1 for copy, 2 for
        // scale-and-turn and 3 for mirror in onTouchEvent.
        float[] points = {0, 0, 0, h, w, h, w, 0};
        holder.getMatrix().mapPoints(points);
        return points;
    }

    /** The corner within reach of (x, y), the nearest first; -1 for none. */
    private static int cornerAt(StickerHolder holder, float x, float y) {
        float[] points = corners(holder);
        int found = -1;
        // Starting best at the radius means only corners within 36 pixels count, and <= lets a
        // later corner at an equal distance win. Example: a touch 10 px from the top left and 30
        // px from the bottom left picks 0, since 30 is not <= 10.
        double best = DELETE_RADIUS;
        for (int i = 0; i < 4; i++) {
            double d = Math.hypot(x - points[2 * i], y - points[2 * i + 1]);
            if (d <= best) {
                best = d;
                found = i;
            }
        }
        return found;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerHolder holder : stickers) {
            holder.draw(canvas);
        }
        StickerHolder selected = panel.getStickerHolder();
        // Only the selected sticker gets a frame and a delete circle of radius 18 at its mapped
        // top-left corner.
        if (selected != null) {
            RectF bounds = selected.getBounds();
            canvas.drawRect(bounds, framePaint);
            float[] points = corners(selected);
            canvas.drawCircle(points[0], points[1], DELETE_RADIUS / 2f, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing the DOWN means Android sends no further events of that gesture here, so it goes
        // to the views below.
        if (!touchResult || stickers.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        StickerHolder selected = panel.getStickerHolder();
        // Checked before passingOn, so brush mode takes every event, even in mid-gesture.
        if (panel.brushMode) {
            return brushTouch(event, selected);
        }
        // A DOWN always falls through and resets passingOn, so one gesture's pass-on never carries
        // into the next.
        if (passingOn && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            stickerTouch.onTouch(event);
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                passingOn = false;
                zooming = false;
                int corner = selected == null ? -1 : cornerAt(selected, x, y);
                // The delete corner works even with controls hidden; the other three corners need
                // panel.showControls.
                if (corner == 0) {
                    if (callBack != null) {
                        callBack.editButtonClicked(selected.getSticker());
                    }
                    return true;
                } else if (corner > 0 && panel.showControls) {
                    if (corner == 1 && callBack != null) {
                        callBack.onCopy(x, y);
                    } else if (corner == 3 && callBack != null) {
                        callBack.mirror(selected.getSticker());
                    } else if (corner == 2) {
                        zooming = true;
                        panel.handlingTouch = true;
                    }
                    invalidate();
                    return true;
                }
                StickerHolder hit = null;
                // Scans from the end so the topmost sticker under the finger wins.
                for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        hit = stickers.get(i);
                    }
                }
                // A miss clears the selection before the callback hears of it.
                panel.setStickerHolder(hit);
                invalidate();
                if (hit == null) {
                    if (callBack != null) {
                        callBack.noStickerSelected();
                    }
                    if (stickerTouch != null) {
                        passingOn = true;
                        stickerTouch.onTouch(event);
                        return true;
                    }
                    // Without an OnTouch handler the DOWN is refused, so the rest of that gesture
                    // never reaches this view.
                    return false;
                }
                // The drag itself happens on ACTION_MOVE, which reads this selection back from the
                // panel.
                panel.handlingTouch = true;
                if (callBack != null) {
                    callBack.onImageDown(hit.getSticker());
                    callBack.stickerSelected(hit.getSticker());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected != null && zooming) {
                    // The pivot is the sticker's centre mapped onto the canvas, recomputed on each
                    // move so it follows earlier scaling, turning and dragging.
                    float[] c = {selected.getSticker().getWidth() / 2f, selected.getSticker().getHeight() / 2f};
                    selected.getMatrix().mapPoints(c);
                    double from = Math.hypot(lastX - c[0], lastY - c[1]);
                    // Skips a step whose previous point lay exactly on the centre, where the
                    // distance ratio would divide by zero.
                    if (from > 0) {
                        // Scale is the ratio of distances from the centre and the turn is the
                        // change of angle. Example: a finger going from 50 to 100 px out along the
                        // same ray doubles the size with no turn; from (50,0) to (0,50) relative
                        // to the centre it turns 90 degrees at scale 1.
                        float scale = (float) (Math.hypot(x - c[0], y - c[1]) / from);
                        double turn = Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]);
                        selected.getMatrix().postScale(scale, scale, c[0], c[1]);
                        selected.getMatrix().postRotate((float) Math.toDegrees(turn), c[0], c[1]);
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                    if (stickerTouchListener != null) {
                        stickerTouchListener.onStickerTouch(event);
                    }
                } else if (selected != null) {
                    // Moves by the change since the last event, then stores the new point so no
                    // step is applied twice.
                    selected.getMatrix().postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                    if (stickerTouchListener != null) {
                        stickerTouchListener.onStickerTouch(event);
                    }
                }
                return true;
            default:
                // Any other action, UP and CANCEL included, ends the zoom and clears
                // handlingTouch; the selection stays.
                panel.handlingTouch = false;
                zooming = false;
                return true;
        }
    }

    /** Brush mode: a drag that starts on the selected sticker becomes a stroke on it. */
    private boolean brushTouch(MotionEvent event, StickerHolder selected) {
        if (stickerTouch != null) {
            // The OnTouch handler sees every brush event first, whether or not a stroke is drawn.
            stickerTouch.onTouch(event);
        }
        if (selected == null) {
            return true;
        }
        Matrix inverse = new Matrix();
        selected.getMatrix().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        // Mapping through the inverse puts the path points in the sticker's own coordinates rather
        // than the view's.
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                brushPath = null;
                // Only a DOWN inside the sticker starts a path; otherwise brushPath stays null and
                // the MOVE and UP events add nothing.
                if (selected.contains(event.getX(), event.getY())) {
                    brushPath = new Path();
                    brushPath.moveTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (brushPath != null) {
                    brushPath.lineTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (brushPath != null) {
                    brushPath.lineTo(p[0], p[1]);
                    Sticker sticker = selected.getSticker();
                    sticker.addBrushPath(brushPath);
                    brushPath = null;
                    if (btShowListener != null) {
                        // The listener gets whether the redo and undo lists are non-empty, in that
                        // order.
                        btShowListener.btshow(!sticker.getRedoPaths().isEmpty(), !sticker.getUndoPaths().isEmpty());
                    }
                }
                break;
            default:
                break;
        }
        // Every brush event redraws and is consumed, even with no stroke in progress.
        invalidate();
        return true;
    }
}
