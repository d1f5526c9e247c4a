package mobi.alriro.brushcanvas.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import brush.BrushBase;
import mobi.alriro.brushcanvas.BrushPath;
import mobi.alriro.brushcanvas.BrushRes;
import mobi.alriro.brushcanvas.ShapeBrushPath;
import mobi.alriro.brushcanvas.ShapeBrushRes;

/**
 * The brush canvas: a finger stroke stamps the selected brush along its path (no brush selected:
 * the stroke erases); strokes can be undone and redone, and the painted part is cut out as the
 * result.
 */
public class DissolveBrushView extends View {
    public static float canvasOffsetX, canvasOffsetY;
    public final List<BrushBase> brushes = new ArrayList<>();

    /** The strokes drawn, oldest first; undone strokes wait in redoList. */
    public final List<BrushPath> pathHistory = new ArrayList<>();
    private final List<BrushPath> redoList = new ArrayList<>();
    /** Where the last result's painted part starts in the canvas. */
    public float topX, topY;
    private BrushPath currentPath;
    private BrushRes selectBrushRes;
    private int brushSize;
    private Bitmap oldBrushSticker;
    private ClickListener clickListener;

    public interface ClickListener {
        void onDrawStart();

        void onDrawEnd();
    }

    public DissolveBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fits a canvas of the picture's size into the parent, keeping its shape. */
    public void initBrushCanvas(int width, int height) {
        View parent = (View) getParent();
        float scale = 1f;
        if (parent != null && parent.getWidth() > 0 && parent.getHeight() > 0) {
            scale = Math.min(1f, Math.min(parent.getWidth() / (float) width, parent.getHeight() / (float) height));
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = Math.max(1, Math.round(width * scale));
        params.height = Math.max(1, Math.round(height * scale));
        setLayoutParams(params);
        invalidate();
    }

    public void setBrushPathList(List<BrushPath> list) {
        pathHistory.clear();
        if (list != null) {
            pathHistory.addAll(list);
        }
        invalidate();
    }

    /** The brush layer rendered before, shown under the strokes. */
    public void setOldBurshSticker(Bitmap sticker) {
        oldBrushSticker = sticker;
        invalidate();
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setSelectBrushRes(BrushRes res) {
        if (res instanceof ShapeBrushRes) {
            ((ShapeBrushRes) res).loadBitmaps(getContext());
        }
        selectBrushRes = res;
    }

    public void undo() {
        if (!pathHistory.isEmpty()) {
            redoList.add(pathHistory.remove(pathHistory.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!redoList.isEmpty()) {
            pathHistory.add(redoList.remove(redoList.size() - 1));
            invalidate();
        }
    }

    public boolean isUndoListEmpty() {
        return pathHistory.isEmpty();
    }

    public boolean isRedoListEmpty() {
        return redoList.isEmpty();
    }

    public void release() {
        currentPath = null;
        redoList.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = selectBrushRes == null ? new EraserPath(brushSize) : new ShapeBrushPath(selectBrushRes, brushSize);
                currentPath.addFirstPoint(x, y);
                if (clickListener != null) {
                    clickListener.onDrawStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.isshoulddraw(x, y, event.getPressure());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    pathHistory.add(currentPath);
                    redoList.clear();
                    currentPath = null;
                    if (clickListener != null) {
                        clickListener.onDrawEnd();
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (BrushBase brush : brushes) {
            brush.draw(canvas);
        }
        drawStrokes(canvas);
    }

    /** The old layer and the strokes, on their own layer so that erasing clears only them. */
    private void drawStrokes(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
        if (oldBrushSticker != null && !oldBrushSticker.isRecycled()) {
            canvas.drawBitmap(oldBrushSticker, 0, 0, null);
        }
        for (BrushPath path : pathHistory) {
            path.draw(canvas);
        }
        if (currentPath != null) {
            currentPath.draw(canvas);
        }
        canvas.restoreToCount(layer);
    }

    /**
     * The painted part of the canvas with padding around it (topX/topY: where it starts); a
     * blank canvas-sized bitmap when nothing is painted.
     */
    public Bitmap getResultBitmap(int padding) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        int w = getWidth(), h = getHeight();
        Bitmap full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(full));
        int[] pixels = new int[w * h];
        full.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.alpha(pixels[y * w + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return full;
        }
        left = Math.max(0, left - padding);
        top = Math.max(0, top - padding);
        right = Math.min(w - 1, right + padding);
        bottom = Math.min(h - 1, bottom + padding);
        topX = left;
        topY = top;
        return Bitmap.createBitmap(full, left, top, right - left + 1, bottom - top + 1);
    }

    /** A stroke that clears what is under it. */
    private static class EraserPath extends BrushPath {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        EraserPath(float width) {
            super(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        public void addFirstPoint(float x, float y) {
            path.moveTo(x, y);
        }

        @Override
        public void addNextPoint(float x, float y) {
            path.lineTo(x, y);
        }

        @Override
        public boolean isshoulddraw(float x, float y, float pressure) {
            addNextPoint(x, y);
            return true;
        }

        @Override
        public BrushPath copyAndScaleCoords(float scale, float pivotX, float pivotY) {
            return this;
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
