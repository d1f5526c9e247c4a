/*
 * Bottom toolbar for the collage editor that turns button taps into BottomBarBtns values sent to a
 * single registered BottomBarListener; while no listener is set, every tap is ignored. The
 * template, blur, adjust and filter taps clear the selected state of the main buttons through
 * hideAllButton, mark their own button, and move the single visible indicator among img_select_1
 * to 6. Shadow toggles the static ShadowSelected flag and its icon. setBgLock can detach the blur
 * handler. On screens at most 390dp wide the bar scrolls, and the first size change plays a
 * one-time scroll hint.
 */
package mobi.alriro.fotocollage.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import mobi.alriro.fotocollage.R;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class BottomBarView extends FrameLayout {

    private View adjustBtn;
    private View stickerBtn;
    private View templateBtn;
    private View filterBtn;
    private View blurBtn;
    private View fontBtn;
    private View shadowBtn;
    private View scaleBtn;
    private View scaleImage;
    private ImageView blurImage;
    private ImageView shadowImage;
    private boolean isBgLock;
    private boolean isShadowLock;
    private BottomBarListener bottomBarListener;
    private HorizontalScrollView bottomScroll;
    private Handler handler = new Handler();
    /**
     * Width in dp the bar needs. Wider screens get a stretched bar, narrower ones scroll, and the
     * hint scrolls by this same amount.
     */
    private static final int barWidthDp = 390;
    /**
     * Static, so the scroll hint plays at most once per process across all BottomBarView
     * instances, not once per view.
     */
    private static boolean isScroll = true;
    private static boolean IsScale11 = true;
    /**
     * Static and public, so it is shared by every instance and readable from elsewhere. A true
     * value pairs with the img_shadow_invalid icon in both shadowListener and setShadowImage.
     */
    public static boolean ShadowSelected;
    private  View img_1,img_2,img_3,img_4,img_5,img_6;

    private OnClickListener shadowListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bottomBarListener != null) {
                // Clears the other tabs' selection but leaves the indicator where it is. The flag
                // flips before the listener runs, so the callback sees the new value of
                // ShadowSelected.
                hideAllButton();
                ShadowSelected = !ShadowSelected;
                if (ShadowSelected) {
                    shadowImage.setImageResource(R.mipmap.img_shadow_invalid);
                } else {
                    shadowImage.setImageResource(R.mipmap.img_shadow);
                }
                bottomBarListener.onClick(BottomBarBtns.SHADOW);
            }
        }
    };

    private OnClickListener bgListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bottomBarListener != null) {
                hideAllButton();
                bottomBarListener.onClick(BottomBarBtns.BLUR);
                // hideAllButton has just cleared blurBtn, so this toggle always leaves it
                // selected; the same holds for the filter and template toggles.
                blurBtn.setSelected(!blurBtn.isSelected());
                showSelected(img_2);
            }
        }
    };

    public BottomBarView(Context context) {
        super(context);
        iniView();
    }

    private void iniView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_bottom_bar, this, true);

        img_1 = findViewById(R.id.img_select_1);
        img_2 = findViewById(R.id.img_select_2);
        img_3 = findViewById(R.id.img_select_3);
        img_4 = findViewById(R.id.img_select_4);
        img_5 = findViewById(R.id.img_select_5);
        img_6 = findViewById(R.id.img_select_6);

        adjustBtn = findViewById(R.id.btn_adjust);
        adjustBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomBarListener != null) {
                    hideAllButton();
                    bottomBarListener.onClick(BottomBarBtns.ADJUST);
                    adjustBtn.setSelected(true);
                    showSelected(img_3);
                }
            }
        });
        blurBtn = findViewById(R.id.btn_blur);
        blurBtn.setOnClickListener(bgListener);
        filterBtn = findViewById(R.id.btn_filter);
        filterBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomBarListener != null) {
                    hideAllButton();
                    showSelected(img_4);
                    bottomBarListener.onClick(BottomBarBtns.FLITER);
                    filterBtn.setSelected(!filterBtn.isSelected());
                }
            }
        });
        stickerBtn = findViewById(R.id.btn_sticker);
        stickerBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bottomBarListener != null){
                    // Sticker and font only forward the tap; the current selection and indicator
                    // stay unchanged.
                    bottomBarListener.onClick(BottomBarBtns.STICKER);
                }
            }
        });
        templateBtn = findViewById(R.id.btn_template);
        templateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomBarListener != null) {
                    hideAllButton();
                    showSelected(img_1);
                    bottomBarListener.onClick(BottomBarBtns.TEMPLATE);
                    templateBtn.setSelected(!templateBtn.isSelected());
                }
            }
        });
        // Template starts as the selected tab before any tap.
        templateBtn.setSelected(true);
        fontBtn = findViewById(R.id.btn_font);
        fontBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomBarListener != null) {
                    bottomBarListener.onClick(BottomBarBtns.FONT);
                }
            }
        });
        shadowBtn = findViewById(R.id.btn_shadow);
        shadowBtn.setOnClickListener(shadowListener);
        blurImage = (ImageView) findViewById(R.id.btn_blur_img);
        shadowImage = (ImageView) findViewById(R.id.btn_shadow_img);

        // Example: a 411dp-wide screen exceeds 390, so the root is widened to the full screen
        // width and bottomScroll stays null, which also disables the scroll hint. On a 360dp
        // screen the scroll view is captured instead.
        if (ScreenInfoUtil.screenWidthDp(getContext()) > barWidthDp) {
            LayoutParams layoutParams = new LayoutParams(ScreenInfoUtil.screenWidth(getContext()), LayoutParams.MATCH_PARENT);
            View view = findViewById(R.id.bottom_root_layout);
            view.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));
            view.setLayoutParams(layoutParams);
        } else {
            bottomScroll = (HorizontalScrollView) findViewById(R.id.bottom_bar_scroll);
        }
    }

    private void hideAllButton() {
        adjustBtn.setSelected(false);
        stickerBtn.setSelected(false);
        templateBtn.setSelected(false);
        filterBtn.setSelected(false);
        blurBtn.setSelected(false);
    }

    public void setBottomBarListener(BottomBarListener bottomBarListener) {
        this.bottomBarListener = bottomBarListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs on the first size change only. It scrolls right by 390dp, converted to pixels,
        // after 1 second, then back by the same amount at 2.3 seconds, which is 1.3 seconds later.
        if (isScroll && bottomScroll != null) {
            isScroll = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomScroll.smoothScrollBy(ScreenInfoUtil.dip2px(getContext(), barWidthDp), 0);
                }
            }, 1000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomScroll.smoothScrollBy(-ScreenInfoUtil.dip2px(getContext(), barWidthDp), 0);
                }
            }, 2300);
        }
    }

    public boolean isBgLock() {
        return isBgLock;
    }

    public void setBgLock(boolean isBgLock) {
        // Only a change is applied. Locking removes the click handler entirely, so taps on the
        // blur button do nothing; unlocking reattaches the same bgListener.
        if (this.isBgLock != isBgLock) {
            this.isBgLock = isBgLock;
            if (isBgLock) {
                blurBtn.setOnClickListener(null);
                blurImage.setImageResource(R.mipmap.img_background_invalid);
            } else {
                blurBtn.setOnClickListener(bgListener);
                blurImage.setImageResource(R.mipmap.img_background);
            }
        }
    }

    public void setShadowLock(boolean isLock) {
        if(isShadowLock != isLock) {
            isShadowLock = isLock;
            if(isShadowLock || ShadowSelected) {
            } else {
            }
        }
    }

    /**
     * Lets callers sync the shared flag and the icon without a tap and without notifying the
     * listener.
     */
    public void setShadowImage(boolean flag) {
        if(flag) {
            shadowImage.setImageResource(R.mipmap.img_shadow_invalid);
            ShadowSelected = true;
        } else {
            shadowImage.setImageResource(R.mipmap.img_shadow);
            ShadowSelected = false;
        }
    }

    /**
     * Indicators are exclusive: all six are hidden before the chosen one is shown.
     */
    private void showSelected(View v){
        img_1.setVisibility(INVISIBLE);
        img_2.setVisibility(INVISIBLE);
        img_3.setVisibility(INVISIBLE);
        img_4.setVisibility(INVISIBLE);
        img_5.setVisibility(INVISIBLE);
        img_6.setVisibility(INVISIBLE);
        v.setVisibility(VISIBLE);
    }

    public interface BottomBarListener {
        void onClick(BottomBarBtns bottomBarBtns);
    }

    /**
     * Enum constants are singletons, so an extra set on a constant is seen by every holder of that
     * constant until it is replaced.
     */
    public enum BottomBarBtns {
        ADJUST,
        BLUR,
        FLITER,
        FONT,
        SCALE,
        TEMPLATE,
        STICKER,
        SHADOW;

        private Object extra = null;

        private BottomBarBtns() {

        }

        private BottomBarBtns(Object extra) {
            this.extra = extra;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public Object getExtra() {
            return extra;
        }
    }
}
