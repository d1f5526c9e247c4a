/*
 * A custom view with two stroke modes. When a BrushType is selected, each touch gesture creates a
 * BrushBase from that type (a stamp, path or Paint-based line brush) and keeps it in brushes. When
 * none is selected, each gesture builds a BrushPath, an eraser if no BrushRes is picked or a
 * ShapeBrushPath otherwise, and moves it into pathHistory when the finger lifts. Undo and redo
 * take from brushes before pathHistory, each with its own redo list. On-screen drawing and render
 * share drawStrokes, which composites everything in one offscreen layer clipped to rectF.
 */
package mobi.alriro.brushcanvas.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.sticker.StickerRenderable;
import brush.BrushBase;
import brush.BrushResource;
import brush.BrushStamp;
import brush.BrushSettings;
import brush.BrushSizeHelper;
import brush.BrushType;
import brush.HitResult;
import brush.LineBrush;
import brush.PathBrush;
import brush.StampBrush;
import common.AppState;
import imaging.BitmapLoader;
import shapes.ShapeRepository;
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
    /**
     * Brush-kind strokes, oldest first; undo and redo work on the end of the list.
     */
    public final List<BrushBase> brushes = new ArrayList<>();

    /** The strokes drawn, oldest first; undone strokes wait in redoList. */
    public final List<BrushPath> pathHistory = new ArrayList<>();
    /**
     * Undone paths, the most recently undone last; cleared whenever a new path is finished.
     */
    private final List<BrushPath> redoList = new ArrayList<>();
    /** Where the last result's painted part starts in the canvas. */
    public float topX, topY;
    /**
     * The path of the gesture in progress; drawn after the history and null between gestures.
     */
    private BrushPath currentPath;
    private BrushRes selectBrushRes;
    /**
     * Read when a stroke is created, so changing it leaves existing strokes unchanged.
     */
    private int brushSize;
    private Bitmap oldBrushSticker;
    private ClickListener clickListener;
    /** Set: strokes are brushes of this kind (kept in brushes), not paths of selectBrushRes. */
    private BrushType selType;
    /**
     * The brush still receiving points; it is already in brushes, and commitChanges trims it and
     * sets this field to null.
     */
    private BrushBase currentBrush;
    /**
     * Undone brushes, the most recently undone last; cleared when a new brush stroke starts.
     */
    private final List<BrushBase> redoBrushes = new ArrayList<>();
    private DissolveClickListener dissolveListener;
    private boolean showPro;
    private RectF rectF;
    private Bitmap sourceBitmap;

    public interface ClickListener {
        void onDrawStart();

        void onDrawEnd();
    }

    /** The brush kinds' listener: stroke start and end, and the picture's colour at a point. */
    public interface DissolveClickListener {
        void onProStatusChanged(boolean isShow);

        void onStrokeStarted();

        HitResult onHitTest(float x, float y);

        void onStrokeEnded();

        void onCancel();

        void setMatrix(Matrix matrix);
    }

    public DissolveBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fits a canvas of the picture's size into the parent, keeping its shape. */
    public void initBrushCanvas(int width, int height) {
        // The scale is capped at 1, so the canvas shrinks but never grows; for example, a
        // 2000x1000 picture in a 1000x800 parent gives min(0.5, 0.8) = 0.5 and a 1000x500 canvas.
        // If the parent has no size yet, the full picture size is used.
        View parent = (View) getParent();
        float scale = 1f;
        if (parent != null && parent.getWidth() > 0 && parent.getHeight() > 0) {
            scale = Math.min(1f, Math.min(parent.getWidth() / (float) width, parent.getHeight() / (float) height));
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // Math.max keeps each side at least 1 px; the view must already have layout params,
        // because they are edited in place.
        params.width = Math.max(1, Math.round(width * scale));
        params.height = Math.max(1, Math.round(height * scale));
        setLayoutParams(params);
        invalidate();
    }

    public void setBrushPathList(List<BrushPath> list) {
        // Replaces the path history with the given list's contents; the path redo list is left as
        // it is.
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

    /** The brush layer of an earlier session, as its sticker. */
    public void setOldBurshSticker(StickerRenderable sticker) {
        setOldBurshSticker(sticker == null ? null : sticker.getSticker().getBitmap());
    }

    public void setBrushSize(int size) {
        brushSize = size;
        // Also sets the shared size in BrushSizeHelper, which other brush code can read.
        BrushSizeHelper.setBrushSize(size);
    }

    public void setClickListener(DissolveClickListener listener) {
        dissolveListener = listener;
        // The method reference is bound at once, so a null listener throws NullPointerException
        // here.
        StampBrush.setHitTester(listener::onHitTest);
    }

    public BrushType getSelType() {
        return selType;
    }

    public void setSelectBrushType(BrushType type) {
        // The open brush is finished under the old type before the type changes.
        commitChanges();
        selType = type;
    }

    public void setProStatus(boolean show) {
        showPro = show;
    }

    public boolean getShowPro() {
        return showPro;
    }

    /** Strokes stay inside the picture's rectangle. */
    public void setRectF(RectF rectF) {
        this.rectF = rectF;
        invalidate();
    }

    /** The picture under the canvas, at the canvas size: the mosaic kind paints it coarsened. */
    public void setSourceBitmap(Bitmap bitmap, int width, int height) {
        sourceBitmap = bitmap;
        // Also published through AppState, so code outside this view sees the same bitmap.
        AppState.canvasBitmap = bitmap;
        invalidate();
    }

    /** Ends the stroke being drawn: stamps are kept as they are. */
    public void commitChanges() {
        if (currentBrush != null) {
            currentBrush.trimLayer();
            currentBrush = null;
        }
    }

    public boolean isModified() {
        // Only strokes count; a loaded old sticker alone does not mark the canvas as modified.
        return !brushes.isEmpty() || !pathHistory.isEmpty();
    }

    /** A new brush of the selected kind at the current size and setting. */
    private BrushBase newBrush() {
        // selType is non-null here, because onTouchEvent calls onBrushTouch only when selType is
        // set.
        BrushType type = selType;
        BrushBase brush;
        if ((type.isStamp() || type == BrushType.PatternedBackground)
                && (type.getBrushRes() instanceof BrushStamp || type.getBrushRes() instanceof BrushResource)) {
            // The size is set on the type's own resource object, which every brush later built
            // from that type shares.
            type.getBrushRes().setBrushSize(brushSize);
            float scale = getContext().getResources().getDisplayMetrics().density;
            brush = type.getBrushRes() instanceof BrushStamp
                    ? new StampBrush(type.getBrushRes(), scale) : new PathBrush(type.getBrushRes(), scale);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(brushSize);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            String text = null;
            if (type == BrushType.Clear) {
                // CLEAR turns covered pixels transparent, but only inside drawStrokes' offscreen
                // layer.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else if (type == BrushType.Mosaic && sourceBitmap != null) {
                // Blocks grow with the list index: 8 px for the first mosaic, 16 for the second, ...
                int block = 8 * (Math.max(0, Math.min(3, type.info)) + 1);
                // An unfiltered downscale, with at least 1 px per side; for example, 1000x600 with
                // 16 px blocks becomes 62x37.
                Bitmap small = Bitmap.createScaledBitmap(sourceBitmap, Math.max(1, sourceBitmap.getWidth() / block),
                        Math.max(1, sourceBitmap.getHeight() / block), false);
                BitmapShader shader = new BitmapShader(small, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix m = new Matrix();
                // The local matrix stretches the small bitmap back to the source size (1000/62 ≈
                // 16.1 in the example), so each small pixel covers one block.
                m.setScale(sourceBitmap.getWidth() / (float) small.getWidth(), sourceBitmap.getHeight() / (float) small.getHeight());
                shader.setLocalMatrix(m);
                paint.setShader(shader);
            } else if (type == BrushType.PatternedBackground) {
                // The picked pattern (its list position) tiles the stroke.
                Bitmap tile = BitmapLoader.loadFromResources(getResources(),
                        ShapeRepository.getInstance(getContext()).getIconPath(0,
                                Math.max(0, Math.min(ShapeRepository.getInstance(getContext()).size(0) - 1, type.info))));
                if (tile != null) {
                    paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else if (type == BrushType.Text) {
                BrushSettings settings = BrushSettings.getInstance();
                text = settings.getText();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(settings.getTextColor());
                // Opacity is scaled by 2.55: 100 gives 255 and 50 gives 128.
                paint.setAlpha(Math.round(settings.getOpacity() * 2.55f));
                // The brush size is added to the text size from the settings.
                paint.setTextSize(settings.getTextSize() + brushSize);
                if (settings.getTypeface() != null) paint.setTypeface(settings.getTypeface());
                if (settings.isShadowEnabled()) {
                    paint.setShadowLayer(settings.getShadowRadius(), 0, 0, settings.getShadowColor());
                }
            } else {
                // For every other kind, type.info is used directly as the colour.
                paint.setColor(type.info);
            }
            brush = new LineBrush(paint, text);
        }
        brush.setType(type);
        return brush;
    }

    private boolean onBrushTouch(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The previous brush is closed first, and the new one joins brushes at once so it
                // shows while it is being drawn; starting a stroke clears only the brush redo
                // list.
                commitChanges();
                currentBrush = newBrush();
                currentBrush.onMove(x, y, event.getPressure());
                brushes.add(currentBrush);
                redoBrushes.clear();
                if (dissolveListener != null) dissolveListener.onStrokeStarted();
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentBrush != null) currentBrush.onMove(x, y, event.getPressure());
                break;
            case MotionEvent.ACTION_UP:
                if (currentBrush != null) {
                    currentBrush.onMove(x, y, event.getPressure());
                    // The lift point is added before the brush is closed.
                    commitChanges();
                    if (dissolveListener != null) dissolveListener.onStrokeEnded();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke stays in brushes; it only stops receiving points.
                commitChanges();
                if (dissolveListener != null) dissolveListener.onCancel();
                break;
        }
        // Every event redraws, including moves that add no point.
        invalidate();
        return true;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setSelectBrushRes(BrushRes res) {
        // Bitmaps are loaded when the brush is picked, so the first stroke already has them.
        if (res instanceof ShapeBrushRes) {
            ((ShapeBrushRes) res).loadBitmaps(getContext());
        }
        selectBrushRes = res;
    }

    public void undo() {
        // The open brush is closed before it is moved, so later moves of the same gesture are
        // ignored.
        if (!brushes.isEmpty()) {
            commitChanges();
            redoBrushes.add(brushes.remove(brushes.size() - 1));
            invalidate();
        } else if (!pathHistory.isEmpty()) {
            // Paths are undone only once no brushes are left, so all brush strokes are undone
            // before any path, whatever order they were drawn in.
            redoList.add(pathHistory.remove(pathHistory.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        // Mirrors undo: brushes are restored before paths.
        if (!redoBrushes.isEmpty()) {
            brushes.add(redoBrushes.remove(redoBrushes.size() - 1));
            invalidate();
        } else if (!redoList.isEmpty()) {
            pathHistory.add(redoList.remove(redoList.size() - 1));
            invalidate();
        }
    }

    public boolean isUndoListEmpty() {
        return pathHistory.isEmpty() && brushes.isEmpty();
    }

    public boolean isRedoListEmpty() {
        return redoList.isEmpty() && redoBrushes.isEmpty();
    }

    public void release() {
        // Drops the path in progress and the path redo list; brushes and their redo list are kept.
        currentPath = null;
        redoList.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (selType != null) {
            return onBrushTouch(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // With no BrushRes picked, the gesture erases.
                currentPath = selectBrushRes == null ? new EraserPath(brushSize) : new ShapeBrushPath(selectBrushRes, brushSize);
                currentPath.addFirstPoint(x, y);
                if (clickListener != null) {
                    clickListener.onDrawStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // The return value is not used; the path itself decides whether to add the
                    // point.
                    currentPath.isshoulddraw(x, y, event.getPressure());
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is kept just like a finished one.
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
        drawStrokes(canvas);
    }

    /** The old layer and the strokes, on their own layer so that erasing clears only them. */
    private void drawStrokes(Canvas canvas) {
        // The offscreen layer confines CLEAR strokes to the strokes and old sticker, so they do
        // not erase what lies beneath the view; restoreToCount composites the layer and drops the
        // clip.
        int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
        if (rectF != null) {
            canvas.clipRect(rectF);
        }
        if (oldBrushSticker != null && !oldBrushSticker.isRecycled()) {
            canvas.drawBitmap(oldBrushSticker, 0, 0, null);
        }
        for (BrushPath path : pathHistory) {
            path.draw(canvas);
        }
        if (currentPath != null) {
            currentPath.draw(canvas);
        }
        for (BrushBase brush : brushes) {
            brush.draw(canvas);
        }
        canvas.restoreToCount(layer);
    }

    /**
     * The painted part of the canvas with padding around it (topX/topY: where it starts); a
     * blank canvas-sized bitmap when nothing is painted.
     */
    public Bitmap getResultBitmap(int padding) {
        return render(padding, true);
    }

    /** The whole canvas's strokes at the canvas size; topX/topY: where the painted part starts. */
    public Bitmap renderBitmap(int padding) {
        return render(padding, false);
    }

    private Bitmap render(int padding, boolean crop) {
        // Returns null before the view has been laid out.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        int w = getWidth(), h = getHeight();
        Bitmap full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(full));
        // One int per pixel; 1080x1920 needs 2,073,600 ints, about 8.3 MB.
        int[] pixels = new int[w * h];
        full.getPixels(pixels, 0, w, 0, 0, w, h);
        // Sentinels beyond the bitmap, so the first painted pixel sets all four bounds.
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
        // Nothing painted: the blank bitmap is returned and topX/topY keep the values from the
        // previous call.
        if (right < 0) {
            return full;
        }
        // Padding is clamped to the bitmap; for example, paint at x 5..50 with padding 10 in a 100
        // px width gives 0..60.
        left = Math.max(0, left - padding);
        top = Math.max(0, top - padding);
        right = Math.min(w - 1, right + padding);
        bottom = Math.min(h - 1, bottom + padding);
        topX = left;
        topY = top;
        if (!crop) {
            return full;
        }
        // The bounds are inclusive, hence the +1 in the width and height.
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
            // Every move adds a line segment; no minimum distance is checked.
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
