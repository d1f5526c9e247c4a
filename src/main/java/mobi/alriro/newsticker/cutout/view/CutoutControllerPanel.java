/*
 * Draws a frame with a scale handle over an image and reports whether a touch landed on that
 * handle. The owner supplies corner coordinates and margins through setPanelAttribute or setPts.
 * onDraw paints the frame only while the shape flag is set and points are present. On each
 * ACTION_DOWN, onTouchEvent tests the handle bounds set by the latest frame draw and passes the
 * result to the registered OnClickListener.
 */
package mobi.alriro.newsticker.cutout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.R;

public class CutoutControllerPanel extends ImageView {
    //缩放按钮偏移
    private float offPoint = ScreenInfoUtil.dip2px(getContext(), 15);
    //缩放按钮
    private Drawable scaleButton = getResources().getDrawable(R.drawable.sticker_zoom);
    //比例是否正常
    private boolean isAccordant;
    //是否点击缩放按钮
    private boolean isClickButton;
    //是否形状变化
    private boolean ishape;
    //绘制的换点
    private float[] pts;
    //左右间隔
    private float marginWidth;
    //上下边界
    private float marginHeight;
    //按钮点击事件
    private OnClickListener listener;

    public CutoutControllerPanel(Context context) {
        this(context, null);
    }

    public CutoutControllerPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutControllerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ishape && pts != null) {
            drawScaleButtonBounds(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected; every event still goes to ImageView's own handling, and
        // that result is returned.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test uses the handle bounds set by the most recent drawScaleButtonBounds
                // call.
                if (isClickScaleButton(event)) {
                    isClickButton = true;
                } else {
                    isClickButton = false;
                }
                // The listener is called on every press, with false when the press missed the
                // handle.
                if (listener != null) {
                    listener.onClick(isClickButton);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 画控制框
     *
     * @param canvas
     */
    public void drawScaleButtonBounds(Canvas canvas) {
        // pts holds four points as x,y pairs: A at 0-1, B at 2-3, C at 4-5 and D at 6-7. The lines
        // A-D, A-C, C-B and D-B make A and B opposite corners. marginHeight is always added to y,
        // while marginWidth is added to x only when isAccordant is false. Callers must pass at
        // least eight values.
        Paint framePaint = new Paint();
        framePaint.setDither(true);
        framePaint.setAntiAlias(true);
        framePaint.setColor(Color.parseColor("#4285f4"));
        framePaint.setStrokeWidth(ScreenInfoUtil.dip2px(getContext(), 2));
        //A-D
        canvas.drawLine(isAccordant ? pts[0] : pts[0] + marginWidth, pts[1] + marginHeight, isAccordant ? pts[6] : pts[6] + marginWidth, pts[7] + marginHeight, framePaint);
        //A-C
        canvas.drawLine(isAccordant ? pts[0] : pts[0] + marginWidth, pts[1] + marginHeight, isAccordant ? pts[4] : pts[4] + marginWidth, pts[5] + marginHeight, framePaint);
        //C-B
        canvas.drawLine(isAccordant ? pts[4] : pts[4] + marginWidth, pts[5] + marginHeight, isAccordant ? pts[2] : pts[2] + marginWidth, pts[3] + marginHeight, framePaint);
        //D-B
        canvas.drawLine(isAccordant ? pts[6] : pts[6] + marginWidth, pts[7] + marginHeight, isAccordant ? pts[2] : pts[2] + marginWidth, pts[3] + marginHeight, framePaint);
        //绘制缩放按钮
        scaleButton.setBounds((int) ((isAccordant ? pts[2] : pts[2] + marginWidth) - offPoint),
                (int) (pts[3] + marginHeight - offPoint),
                (int) ((isAccordant ? pts[2] : pts[2] + marginWidth) + offPoint),
                (int) (pts[3] + marginHeight + offPoint));
        // The handle is a square centred on corner B, extending offPoint on each side. For
        // example, with pts[2]=100, pts[3]=50, marginWidth=20, marginHeight=10, isAccordant false
        // and offPoint 30, the bounds run from 90 to 150 across and 30 to 90 down.
        scaleButton.draw(canvas);
    }

    public boolean ishape() {
        return ishape;
    }

    //设置是否是形状
    public void setIshape(boolean ishape) {
        this.ishape = ishape;
        invalidate();
    }

    /**
     * 是否点击缩放按钮
     */
    public boolean isClickScaleButton(MotionEvent event) {
        Rect r = scaleButton.getBounds();
        // Widens the hit area by 4 pixels on each side, so bounds of 90 to 150 accept touches from
        // 86 up to 154.
        r.inset(-4, -4);
        return r.contains((int) event.getX(), (int) event.getY());
    }

    public float getMargin() {
        // Only the vertical margin is returned.
        return marginHeight;
    }

    //设置是否位置发生变化
    public void setAccordant(boolean isAccordant) {
        this.isAccordant = isAccordant;
        invalidate();
    }

    //设置CutoutControllerPanel属性
    public void setPanelAttribute(boolean ishape, float[] pts, float marginHeight, float marginWidth) {
        this.ishape = ishape;
        this.pts = pts;
        this.marginHeight = marginHeight;
        this.marginWidth = marginWidth;
        requestLayout();
    }

    /**
     * 获取两点的距离
     *
     * @param start 起始点
     * @param end   结束点
     * @return 两点间的距离
     */
    private float distance(PointF start, PointF end) {
        return (float) Math.sqrt((end.x - start.x)
                * (end.x - start.x) + (end.y - start.y)
                * (end.y - start.y));
    }

    /**
     * 获取两个触摸点的角度
     *
     * @param event 触摸事件
     * @return 角度
     */
    private float rotate(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public void setPts(float[] pts) {
        // Only the points change; the shape flag and both margins keep their previous values.
        this.pts = pts;
        invalidate();
    }

    public void setOnClickListener(OnClickListener listener) {

        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(boolean isClickButton);
    }
}
