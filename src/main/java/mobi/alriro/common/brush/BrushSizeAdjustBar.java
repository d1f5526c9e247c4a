/*
 * Lets the user pick a brush diameter by dragging a round thumb along a track. A touch listener on
 * the track starts a drag only when the finger lands near the thumb, and on each move it moves the
 * thumb within bounds. It then passes the drag distance to updateThumbPosition, which maps the
 * position to a size between minSize and maxSize, reports it to SizeListener and resizes a live
 * preview circle. Lifting the finger notifies OnTouchUpListener. onSizeChanged places the thumb
 * and size views from the starting brushSize.
 */
package mobi.alriro.common.brush;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.alriro.common.AppResIds;
import mobi.alriro.lib.util.DensityUtil;

/**
 * 画笔大小控制条。
 * 滑块在一定范围内左右移动，
 * 此控制条的 UI 显示为圆圈的大小
 */
public class BrushSizeAdjustBar extends FrameLayout {
    private View seekBarRoot;
    private int minSize;
    private int maxSize;
    /**
     * Starts at 10 and is scaled by DensityUtil.dip2px in initView, the same scaling later applied
     * to minSize and maxSize. onSizeChanged uses it for the starting position.
     */
    private int brushSize=10;

    private ImageView showSizeView;
    private ImageView thumbView;
    private ImageView realTimeSizeView;

    /**
     * Set on ACTION_DOWN only when the touch hits the thumb; ACTION_MOVE ignores movement while it
     * is false.
     */
    private boolean dragging;
    /**
     * These four values are snapshots taken at ACTION_DOWN. Every move is computed as an offset
     * from them rather than added step by step.
     */
    private float touchDownX;
    private float showSizeStartMargin;
    private float thumbStartMargin;
    private float realTimeStartMargin;

    private SizeListener sizeListener;
    private OnTouchUpListener touchUpListener;

    private Handler handler = new Handler();

    public BrushSizeAdjustBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(AppResIds.layout.view_brush_size_adjust, this, true);

        thumbView = (ImageView) findViewById(AppResIds.id.thumb);

        seekBarRoot = findViewById(AppResIds.id.seekbar_root);

        GradientDrawable thumbShape = new GradientDrawable();
        thumbShape.setColor(Color.WHITE);
        thumbShape.setCornerRadius(DensityUtil.dip2px(getContext(), 24));

        thumbView.setImageDrawable(thumbShape);

        showSizeView = (ImageView) findViewById(AppResIds.id.show_size);
        realTimeSizeView = (ImageView) findViewById(AppResIds.id.show_size_real_time);


        brushSize = DensityUtil.dip2px(getContext(), brushSize);
        GradientDrawable sizeShape = new GradientDrawable();
        sizeShape.setColor(Color.argb(0, 255, 255, 255));
        sizeShape.setCornerRadius(DensityUtil.dip2px(getContext(), 50));

        showSizeView.setImageDrawable(sizeShape);


        seekBarRoot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isTouchInside(thumbView, event)) {
                            touchDownX = event.getX();

                            RelativeLayout.LayoutParams showSizeLayoutParams = (RelativeLayout.LayoutParams) showSizeView.getLayoutParams();
                            showSizeStartMargin = showSizeLayoutParams.leftMargin;


                            RelativeLayout.LayoutParams thumbLayoutParams = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
                            thumbStartMargin = thumbLayoutParams.leftMargin;//小球移动的开始。是被移动的左边坐标

                            RelativeLayout.LayoutParams realTimeLayoutParams = (RelativeLayout.LayoutParams) realTimeSizeView.getLayoutParams();
                            realTimeStartMargin = realTimeLayoutParams.leftMargin;
                            dragging = true;
                        } else {
                            dragging = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        dragging = false;
                        // Called with no null check, so setListener(OnTouchUpListener) must be
                        // called before a finger is lifted on the bar.
                        touchUpListener.onTouchUp(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (dragging) {
                            RelativeLayout.LayoutParams thumbLayoutParams = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
                            // Taken as the drag start plus the total horizontal offset, so
                            // rounding in earlier moves does not pile up.
                            float thumbMarginLeft = thumbStartMargin + event.getX() - touchDownX;
                            int minMarginLeft = (showSizeView.getWidth() - thumbView.getWidth()) / 2;
                            // The thumb moves only while its left margin stays between half the
                            // width difference of the size view and thumb and the track width
                            // minus half their summed widths. Outside that range the thumb stays
                            // where it was.
                            if(thumbMarginLeft > (seekBarRoot.getWidth()-(showSizeView.getWidth()+thumbView.getWidth())/2) ||
                                    thumbMarginLeft < minMarginLeft){
                            }else {
                                thumbLayoutParams.leftMargin = Math.round(thumbMarginLeft);//小球移动的坐标
                                thumbView.setLayoutParams(thumbLayoutParams);
                            }
                            // Runs even when the thumb was not moved, because updateThumbPosition
                            // applies its own range check.
                            updateThumbPosition(event.getX() - touchDownX);
                        }
                        break;
                    default:
                        break;
                }

                // Returning true for every action keeps the track receiving the rest of the
                // gesture.
                return true;
            }
        });

        // Bounds for the reported size; updateThumbPosition interpolates between them.
        minSize = DensityUtil.dip2px(getContext(), 2f);
        maxSize = DensityUtil.dip2px(getContext(), 24f);

    }

    /**
     * Last size sent to SizeListener. It equals maxSize minus an even number, so it has the same
     * parity as maxSize.
     */
    private int currentSize;

    private void updateThumbPosition(float x) {
        RelativeLayout.LayoutParams showSizeLayoutParams = (RelativeLayout.LayoutParams) showSizeView.getLayoutParams();
        // Turns the thumb position into the left margin that would center showSizeView on the
        // thumb.
        int arriveX = Math.round(thumbStartMargin + x - (showSizeView.getWidth() - thumbView.getWidth()) / 2.0f);

        int maxMarginLeft = seekBarRoot.getWidth()-showSizeView.getWidth();

        // A position outside 0..maxMarginLeft returns early, so no size is reported and the
        // preview is left unchanged.
        if(arriveX > maxMarginLeft || arriveX < 0){
            return;
        }

        // Example with minSize 4 and maxSize 48: arriveX at half of maxMarginLeft gives offset
        // round(44 - 22) = 22, halved to 11, so currentSize is 48 - 22 = 26. An arriveX of 0
        // yields 4, and arriveX equal to maxMarginLeft yields 48.
        int offset = Math.round((maxSize - minSize) - (maxSize - minSize) * ((float) arriveX / maxMarginLeft));
        offset = offset / 2;

        currentSize = maxSize - offset * 2;

        if(sizeListener != null){
            sizeListener.onSizeChange(currentSize);
        }

        RelativeLayout.LayoutParams realTimeSizeLayoutParams = (RelativeLayout.LayoutParams) realTimeSizeView.getLayoutParams();

        // The preview is 4 dp larger than the size in both directions. Its margin puts its center
        // half a thumb width to the right of arriveX.
        realTimeSizeLayoutParams.width = currentSize + DensityUtil.dip2px(getContext(), 4);
        realTimeSizeLayoutParams.height = currentSize + DensityUtil.dip2px(getContext(), 4);
        realTimeSizeLayoutParams.leftMargin = (thumbView.getWidth() - realTimeSizeLayoutParams.width)/2 + arriveX;

        realTimeSizeView.setLayoutParams(realTimeSizeLayoutParams);

        showSizeLayoutParams.leftMargin = arriveX;
    }

    //判断触摸是否在部件内部　
    private boolean isTouchInside(View targetView, MotionEvent event) {
        int x = targetView.getLeft();
        int y = targetView.getTop();
        int extra = DensityUtil.dip2px(getContext(), 10); // 扩大10dp的手指操作范围
        RectF rectF = new RectF(x - extra, y - extra,
                x + thumbView.getWidth() + extra,  y + thumbView.getHeight() + extra);

        return rectF.contains(event.getX(), event.getY());//判断触摸位置在范围内
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Posting defers this work until after onSizeChanged has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Example with minSize 4, maxSize 48 and brushSize 20: percent is 16 / 44 ≈ 0.36,
                // so on a 440 px track arriveX is 160 and the size view and thumb are centered
                // there.
                float percent = (float)(brushSize-minSize)/((float)(maxSize - minSize));
                float arriveX = seekBarRoot.getWidth()*percent;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showSizeView.getLayoutParams();
                layoutParams.leftMargin = Math.round(arriveX - showSizeView.getWidth() / 2);
                showSizeView.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams thumbLayoutParams = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
                thumbLayoutParams.leftMargin = Math.round(arriveX - thumbView.getWidth()/2);
                thumbView.setLayoutParams(thumbLayoutParams);

                RelativeLayout.LayoutParams realTimeSizeLayoutParams = (RelativeLayout.LayoutParams) realTimeSizeView.getLayoutParams();

                // The starting preview size is 4 dp plus a fixed 34, whatever brushSize is.
                realTimeSizeLayoutParams.width = DensityUtil.dip2px(getContext(), 4) + 34;
                realTimeSizeLayoutParams.height = DensityUtil.dip2px(getContext(), 4) + 34;
                realTimeSizeLayoutParams.leftMargin =Math.round(arriveX - thumbView.getWidth()/2) + (thumbView.getWidth() - realTimeSizeLayoutParams.width)/2;
                realTimeSizeView.setLayoutParams(realTimeSizeLayoutParams);

                // Equal padding on the left, right and bottom insets the size view's drawable.
                // With maxSize 48 and brushSize 20, it is 14 on each of those sides.
                int offset = (maxSize - brushSize) / 2;
                showSizeView.setPadding(offset, 0, offset, offset);
            }
        });
    }

    /**
     * Overloaded with setListener(SizeListener); the argument type decides which listener is
     * stored.
     */
    public void setListener(OnTouchUpListener listener) {
        this.touchUpListener = listener;
    }

    public interface OnTouchUpListener{
        void onTouchUp(boolean isUp);
    }

    public void setListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public interface SizeListener{
        void onSizeChange(int size);
    }

}
