package mobi.alriro.brushcanvas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A vertical strip of hues: a touch picks the colour under the finger. */
public class PaletteViewVertical extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint paint = new Paint();
    private int color;
    private OnColorChangedListener listener;

    public interface OnColorChangedListener {
        void onColorChanged(int color);

        void onColorPickStart();

        void onColorPickEnd();
    }

    public PaletteViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /** The hue at a height of the strip, top red, bottom red again. */
    public int colorAt(float y) {
        float fraction = Math.max(0f, Math.min(1f, y / Math.max(1, getHeight())));
        return Color.HSVToColor(new float[]{fraction * 360f % 360f, 1f, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onColorPickStart();
                // fall through: the touched colour is picked at once
            case MotionEvent.ACTION_MOVE:
                color = colorAt(event.getY());
                if (listener != null) listener.onColorChanged(color);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onColorPickEnd();
                break;
        }
        return true;
    }
}
