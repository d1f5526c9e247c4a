/*
 * Draws one filled circle whose radial gradient is built from a single color, and animates it as a
 * ripple that grows while fading out. setLocation fixes the centre and starting radius, setColor
 * or setPalette builds the gradient shader around that centre, and updateView starts two 400 ms
 * animations that write the shared radius and paint alpha and redraw on every frame. Because the
 * shader is built from the x, y and radius held at the moment it is created, setLocation has to
 * run before setColor for the gradient to line up with the circle.
 */
package mobi.alriro.lib.view.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.lib.view.PaletteUtil;

public class TouchLayout extends View {
    /**
     * Scratch HSV buffer that setColor and the palette callback overwrite each time, so a color's
     * hue, saturation and value carry into getGradientColors.
     */
    private float[] hsv = new float[3];
    private Paint mPaint;
    private int radius;
    /**
     * Width in pixels of one growth step: each updateView call grows the radius by this amount,
     * and the gradient reaches this far past the current radius.
     */
    private int margin;
    private int x;
    private int y;

    public TouchLayout(Context context) {
        this(context, null);
    }

    public TouchLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        radius = 0;
        margin = ScreenInfoUtil.dip2px(getContext(), 20);
        // Default centre, used until setLocation is called.
        x = 300;
        y = 300;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paint alpha and shader are both changed by the animations, so each frame draws with the
        // current fade level and radius.
        canvas.drawCircle(x, y, radius, mPaint);
    }

    public void setLocation(int x, int y, int radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        // Only the geometry is stored here, and nothing is redrawn; the circle moves on the next
        // invalidate, which updateView triggers.
        mPaint.setStrokeWidth(margin);
    }

    /**
     * Turns one HSV color into a two-stop gradient that goes from nearly transparent (alpha 60 of
     * 255) at the centre to mostly opaque (alpha 200) at the edge.
     */
    public int[] getGradientColors(float[] hsv) {
        int hsvColor1 = Color.HSVToColor(60, hsv);
        int hsvColor2 = Color.HSVToColor(200, hsv);
        return new int[]{hsvColor1, hsvColor2};
    }

    public void setPalette(int resourceId) {
        // The shader is set inside the callback, so the ripple only gets its gradient once
        // PaletteUtil reports a color for the resource.
        PaletteUtil.getInstance().init(this.getResources(), resourceId, new PaletteUtil.PatternCallBack() {
            @Override
            public void onCallBack(Drawable drawable, int color) {
                Color.colorToHSV(color, hsv);
                // The gradient radius is radius + margin, the value the growth animation ends on,
                // so at the end of the ripple the gradient spans the whole circle.
                RadialGradient radialGradient = new RadialGradient(x, y, radius + margin,
                        getGradientColors(hsv), new float[]{0.0f, 1}, Shader.TileMode.REPEAT);
                mPaint.setShader(radialGradient);
            }
        });
        updateView();
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        // With radius 0 and margin 60 px, the gradient runs from the centre out to 60 px, and
        // TileMode.REPEAT starts the pattern again beyond that.
        RadialGradient radialGradient = new RadialGradient(x, y, radius + margin,
                getGradientColors(hsv), new float[]{0.0f, 1}, Shader.TileMode.REPEAT);
        mPaint.setShader(radialGradient);
        updateView();
    }

    public void updateView() {
        // Growth starts from the current radius, so the calls stack: with margin 60 the first call
        // animates 0→60, and a second call animates 60→120.
        ValueAnimator mAnimator = ValueAnimator.ofInt(radius, radius + margin);
        mAnimator.setDuration(400);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (int) animation.getAnimatedValue();
                // invalidate must be called on the UI thread, so off that thread the redraw is
                // posted through postInvalidate.
                if (Looper.myLooper() == Looper.getMainLooper())
                    invalidate();
                else
                    postInvalidate();
            }
        });
        mAnimator.setTarget(this);
        mAnimator.start();

        // Fades the paint from fully opaque to invisible over the same 400 ms, so the circle
        // vanishes as it finishes growing.
        ValueAnimator mAnimator1 = ValueAnimator.ofInt(255, 0);
        mAnimator1.setDuration(400);
        mAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPaint.setAlpha((int) animation.getAnimatedValue());
                if (Looper.myLooper() == Looper.getMainLooper())
                    invalidate();
                else
                    postInvalidate();
            }
        });
        mAnimator1.setTarget(this);
        mAnimator1.start();
    }
}
