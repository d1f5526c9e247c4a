/*
 * Provides a bar of edit buttons for one selected picture. Each button maps to one SinglePicBtns
 * value and reports it to the SinglePicListener; clicks do nothing until a listener is set. On
 * screens wider than 388dp the row is stretched to the screen width. On narrower screens the
 * horizontal scroll view is kept, so onSizeChanged can play a one-time hint that scrolls the bar
 * right and back. removeButton lets callers drop buttons from the row.
 */
package mobi.alriro.fotocollage.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.alriro.fotocollage.R;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

/**
 *单张图片选中相应的功能栏
 */

public class SinglePicBarView extends RelativeLayout {
    /**
     * The width in dp that the button row needs; it decides between stretching and scrolling, and
     * it is also the distance of the hint scroll.
     */
    private static final int barWidthDp = 388;
    private HorizontalScrollView bottomScroll;
    /**
     * Static, so the scroll hint plays once for the whole process, not once per bar instance.
     */
    private static boolean isScroll = true;
    /**
     * Created with the bar, so the hint runnables run on the thread that built the view.
     */
    private Handler handler = new Handler();
    /**
     * Records which circular icon is shown; it flips only on clicks that reach a listener.
     */
    private boolean flag;
    private SinglePicListener singlePicListener;

    public enum SinglePicBtns {
        BREAK,
        REPLACE,
        FLIP,
        MIRROR,
        ROTATE,
        CIRCULAR,
        ZOOM_IN,
        ZOOM_OUT,
    }

    public interface SinglePicListener {

        void onClick(SinglePicBtns btn);

    }


    public SinglePicBarView(Context context) {
        super(context);
        iniView();
    }


    private void iniView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.view_single_pic_bar, this, true);
        // When this branch runs, bottomScroll stays null, and that turns off the scroll hint.
        if(ScreenInfoUtil.screenWidthDp(getContext())>barWidthDp){
            View layout = findViewById(R.id.single_pic_layout);
            FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(ScreenInfoUtil.screenWidth(getContext()),ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(pp);
            layout.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));
        }else{
            bottomScroll = (HorizontalScrollView) findViewById(R.id.single_pic_scroll);
        }

        final ImageView imageView = (ImageView) findViewById(R.id.btn_circular_img);
        findViewById(R.id.btn_hide).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The hide button reports BREAK.
                if (singlePicListener != null)
                    singlePicListener.onClick(SinglePicBtns.BREAK);
            }
        });
        findViewById(R.id.btn_replace).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (singlePicListener != null)
                    singlePicListener.onClick(SinglePicBtns.REPLACE);
            }
        });
        findViewById(R.id.btn_flip).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (singlePicListener != null)
                    singlePicListener.onClick(SinglePicBtns.FLIP);
            }
        });
        findViewById(R.id.btn_mirror).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (singlePicListener != null)
                    singlePicListener.onClick(SinglePicBtns.MIRROR);
            }
        });
        findViewById(R.id.btn_rotate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (singlePicListener != null)
                    singlePicListener.onClick(SinglePicBtns.ROTATE);
            }
        });
        findViewById(R.id.btn_circular).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (singlePicListener != null){
                    singlePicListener.onClick(SinglePicBtns.CIRCULAR);

                    // The icon follows the number of reported clicks: odd counts show the pressed
                    // image and even counts the normal one.
                    if (!flag) {
                        imageView.setImageResource(R.mipmap.img_round_pressed);
                        flag = true;
                    } else {
                        imageView.setImageResource(R.mipmap.img_round);
                        flag = false;
                    }
                }
            }
        });
        findViewById(R.id.btn_zoom_in).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (singlePicListener != null)
                    singlePicListener.onClick(SinglePicBtns.ZOOM_IN);

            }

        });
        findViewById(R.id.btn_zoom_out).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (singlePicListener != null)
                    singlePicListener.onClick(SinglePicBtns.ZOOM_OUT);
            }

        });
    }

    @Override
    protected void onSizeChanged(final int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on the first size change of the first bar that has a scroll view; the flag is
        // cleared before posting, so later layouts queue no more scrolls.
        if (isScroll && bottomScroll != null) {
            isScroll = false;

            // At 1s the bar scrolls right by 388dp converted to pixels, which shows the hidden
            // buttons. At 2.3s it scrolls back by the same distance.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                   bottomScroll
                            .smoothScrollBy(ScreenInfoUtil.dip2px(getContext(), barWidthDp), 0);
                }
            }, 1000);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomScroll
                            .smoothScrollBy(-ScreenInfoUtil.dip2px(getContext(), barWidthDp), 0);
                }
            }, 2300);
        }
    }

    /**
     * The id must name a direct child of single_pic_layout for the button to leave the row.
     */
    public void removeButton(int id){
        LinearLayout layout = (LinearLayout) findViewById(R.id.single_pic_layout);
        View btn = findViewById(id);
        layout.removeView(btn);
    }


    public void setSinglePicListener(SinglePicListener singlePicListener) {
        this.singlePicListener = singlePicListener;
    }
}
