/*
 * Draws a horizontal rainbow strip and a stroked mark at the hue of the current colour, and turns
 * touches into colours. A touch down reports pick start, then, like each move, sets the colour
 * from the touch x and reports it. Lifting or cancelling reports pick end. setColor moves the mark
 * only and never calls the listener.
 */
package midatix.github.com.base_libs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A hue strip: dragging along it picks a fully saturated colour; a mark shows the colour set. */
public class PaletteViewNew extends View {
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener listener;
    /**
     * White has hue 0, so the mark first sits at the left edge.
     */
    private int color = Color.WHITE;

    public interface OnColorChangedListener {
        void onColorChanged(int newColor);

        void onColorPickStart();

        void onColorPickEnd();
    }

    public PaletteViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(4f);
        markPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    /** The colour at x: hue from 0 at the left edge to 360 at the right. */
    private int colorAt(float x) {
        // x is clamped to 0..1 of the width, and max(1, width) keeps a zero width from dividing by
        // zero; e.g. x = 150 on 300 px gives hue 180.
        float hue = Math.max(0, Math.min(1, x / Math.max(1, getWidth()))) * 360f;
        return Color.HSVToColor(new float[]{hue, 1f, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Seven stops 60 degrees apart are spread evenly because positions are null; the last is
        // red again, matching hue 360 at the right edge.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        stripPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), stripPaint);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // The mark is 8 px wide, centred on the hue's x and inset 2 px top and bottom; greys have
        // hue 0 and mark the left edge.
        float x = hsv[0] / 360f * getWidth();
        canvas.drawRect(x - 4, 2, x + 4, getHeight() - 2, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onColorPickStart();
                // fall through: the touched colour is picked at once
            case MotionEvent.ACTION_MOVE:
                color = colorAt(event.getX());
                if (listener != null) listener.onColorChanged(color);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onColorPickEnd();
                return true;
            default:
                return true;
        }
    }
}
