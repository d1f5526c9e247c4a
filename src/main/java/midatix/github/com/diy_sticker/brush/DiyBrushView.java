/*
 * Keeps an untouched copy of the starting cut-out and a mutable result that each finished stroke
 * is drawn into. Strokes go into ParentPaint's static history, which every instance shares, and
 * stepCount counts how many of them are applied. Undo and redo change stepCount, then rebuild the
 * result from the starting copy by replaying that many steps. Touches and drawing do nothing until
 * init runs, and release clears the shared history.
 */
package midatix.github.com.diy_sticker.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import midatix.github.com.diy_sticker.view.NewBrushLayout;

/**
 * Brushes a cut-out: the eraser clears it along the stroke, the pen paints the last brush (the
 * photo under it) back in. Each finished stroke is one step of ParentPaint's history, which undo
 * and redo replay over the starting result.
 */
public class DiyBrushView extends View {
    public interface RepealListener {
        void repeal();
    }

    private RepealListener repealListener;
    private Bitmap startBitmap;
    private Bitmap resultBitmap;
    private Bitmap lastBrush;
    private boolean eraser = true;
    private int paintSize = 50;
    private int stepCount;
    private ParentPaint currentPaint;

    public DiyBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts brushing over result, a view-sized bitmap; lastBrush is what the pen paints back. */
    public void init(Bitmap result, Bitmap lastBrush) {
        // The start copy is read-only; the result copy has to be mutable so a Canvas can draw on
        // it.
        startBitmap = result.copy(Bitmap.Config.ARGB_8888, false);
        resultBitmap = result.copy(Bitmap.Config.ARGB_8888, true);
        this.lastBrush = lastBrush;
        stepCount = 0;
        ParentPaint.clearHistory();
        invalidate();
    }

    public void setRepeal(RepealListener repealListener) {
        this.repealListener = repealListener;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }

    public void setLastBrush(Bitmap bitmap) {
        lastBrush = bitmap;
    }

    public Bitmap getLastBrush() {
        return lastBrush;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public boolean isEdited() {
        return stepCount > 0;
    }

    public boolean canUndo() {
        return stepCount > 0;
    }

    public boolean canRedo() {
        // Steps past stepCount stay in the history after undo, and redo steps back into them.
        return stepCount < ParentPaint.getHistory().size();
    }

    public void undo() {
        if (stepCount == 0) return;
        stepCount--;
        replay();
    }

    public void redo() {
        if (!canRedo()) return;
        stepCount++;
        replay();
    }

    private void replay() {
        // Rebuilds from the start copy rather than removing paint: with three steps and stepCount
        // 2, only the first two are drawn again.
        resultBitmap = startBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(resultBitmap);
        ParentPaint paint = new MosaicPaint();
        for (int i = 0; i < stepCount; i++) {
            GraffitiPath step = ParentPaint.getHistory().get(i);
            if (step.getPen() == GraffitiPath.Pen.ERASER) {
                paint.setEraser();
            } else {
                paint.setPen();
                // Pen steps use the brush set now, not the one in use when the stroke was made.
                paint.setBitmap(lastBrush);
            }
            paint.setSize(step.getSize());
            paint.drawHistoryPath(canvas, i);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before init lets touches pass through to the views below.
        if (resultBitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPaint = new MosaicPaint();
                currentPaint.setSize(paintSize / NewBrushLayout.getPaintRatio());
                if (eraser) {
                    currentPaint.setEraser();
                } else {
                    currentPaint.setPen();
                    currentPaint.setBitmap(lastBrush);
                }
                currentPaint.touchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPaint != null) currentPaint.touchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (currentPaint != null) {
                    // Adds the lift point, draws the stroke into the result, and records it as one
                    // step at position stepCount.
                    currentPaint.touchMove(x, y);
                    ParentPaint.setHistoryIndex(stepCount);
                    currentPaint.drawOn(new Canvas(resultBitmap));
                    currentPaint.saveHistory(eraser);
                    stepCount++;
                    currentPaint = null;
                    // The listener is told after each finished stroke.
                    if (repealListener != null) repealListener.repeal();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (resultBitmap == null) return;
        canvas.drawBitmap(resultBitmap, 0, 0, null);
        // Only a pen stroke gets a preview while the finger moves; an eraser stroke shows once the
        // finger lifts and the stroke is drawn into the result.
        if (currentPaint != null && !eraser) currentPaint.drawPreview(canvas);
    }

    public void release() {
        ParentPaint.clearHistory();
        // After this, touches are refused and nothing is drawn until init runs again.
        resultBitmap = startBitmap = null;
    }
}
