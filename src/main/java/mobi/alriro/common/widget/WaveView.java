/*
 * Draws a stroked circle whose radius pulses between two bounds, driven by a self-scheduling
 * redraw loop. Each onDraw flips direction at the bounds, draws the circle and posts a task 20 ms
 * later that moves scale by speed and invalidates, which triggers the next onDraw. clear removes
 * pending tasks, so the loop stops until the view is drawn again.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import mobi.alriro.fotocollage.application.FotoCollageApplication;

public class WaveView extends View {
    private Paint paint;
    private Handler handler = new Handler();
    /**
     * Fraction of the shorter side used as the radius; a 200 by 300 view at 0.4 gets radius 80.
     */
    float scale = 0.4f;
    private boolean isadd = true;
    private float speed = 0.006f;
    private float maxsize = 0.45f;
    private float minsize = 0.35f;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * FotoCollageApplication.dpsize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Direction flips only after scale passes a bound, so it overshoots slightly: starting at
        // 0.4 and rising by 0.006, it reaches 0.454 after nine steps before turning back.
        if (scale > maxsize)
            isadd = false;
        else if (scale < minsize)
            isadd = true;
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.min(getWidth(), getHeight()) * scale, paint);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isadd) {
                    scale = scale + speed;
                } else {
                    scale = scale - speed;
                }
                invalidate();
            }
        }, 20);

    }

    public void setcolor(int color) {
        paint.setColor(color);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setMaxsize(float maxsize) {
        this.maxsize = maxsize;
    }

    public void setMinsize(float minsize) {
        this.minsize = minsize;
    }
    public void clear(){
        handler.removeCallbacksAndMessages(null);
    }
}
