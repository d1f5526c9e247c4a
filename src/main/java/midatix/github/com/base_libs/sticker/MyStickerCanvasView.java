package midatix.github.com.base_libs.sticker;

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

import midatix.github.com.base_libs.stickerview.callback.StickerCallBack;

/**
 * A transparent layer of stickers over a picture. While touch is on (setTouchResult), a tap
 * selects the sticker under the finger (the last added wins), a drag moves it, and a tap on its
 * delete corner asks the host to remove it.
 */
public class MyStickerCanvasView extends View {
    private static final float DELETE_RADIUS = 36f;
    private List<StickerHolder> stickers = new ArrayList<>();
    private final ImageTransformPanel panel = new ImageTransformPanel();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerCallBack callBack;
    private boolean touchResult;
    private float lastX;
    private float lastY;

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
        stickers = new ArrayList<>();
        panel.setStickerHolder(null);
    }

    public void setStickerCallBack(StickerCallBack callBack) {
        this.callBack = callBack;
    }

    public void addSticker(Sticker sticker, Matrix rotate, Matrix translate, Matrix scale) {
        StickerHolder holder = new StickerHolder(sticker, rotate, translate, scale);
        stickers.add(holder);
        panel.setStickerHolder(holder);
    }

    public List<StickerHolder> getStickers() {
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
            stickers.remove(holder);
            panel.setStickerHolder(null);
            invalidate();
        }
    }

    /** The stickers alone, without handles, on a transparent bitmap of this view's size. */
    public Bitmap getResultBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (StickerHolder holder : stickers) {
            holder.draw(canvas);
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerHolder holder : stickers) {
            holder.draw(canvas);
        }
        StickerHolder selected = panel.getStickerHolder();
        if (selected != null) {
            RectF bounds = selected.getBounds();
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.left, bounds.top, DELETE_RADIUS / 2f, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchResult || stickers.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        StickerHolder selected = panel.getStickerHolder();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                if (selected != null) {
                    RectF bounds = selected.getBounds();
                    if (Math.hypot(x - bounds.left, y - bounds.top) <= DELETE_RADIUS) {
                        if (callBack != null) {
                            callBack.editButtonClicked(selected.getSticker());
                        }
                        return true;
                    }
                }
                StickerHolder hit = null;
                for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        hit = stickers.get(i);
                    }
                }
                panel.setStickerHolder(hit);
                invalidate();
                if (hit == null) {
                    if (callBack != null) {
                        callBack.noStickerSelected();
                    }
                    return false;
                }
                if (callBack != null) {
                    callBack.onImageDown(hit.getSticker());
                    callBack.stickerSelected(hit.getSticker());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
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
