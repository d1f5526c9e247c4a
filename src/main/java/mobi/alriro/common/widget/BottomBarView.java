/*
 * Inflates a bottom toolbar and maps each button click to a BottomBarBtns value delivered to one
 * BottomBarListener; while no listener is set, clicks do nothing. Some handlers also change their
 * own button: template and filter toggle their selection, and shadow flips the static
 * ShadowSelected flag and swaps its icon before notifying. Screens wider than 480dp get a
 * full-width bar. Narrower ones keep the HorizontalScrollView, which the first sized instance
 * scrolls forward and back once. setBgLock disables the background button by detaching its
 * listener.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.socks.library.KLog;

import mobi.alriro.common.R;
import mobi.alriro.lib.sysutillib.PreferencesUtil;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class BottomBarView extends FrameLayout {

  private BottomBarListener bottomBarListener;
  private View adjustBtn;
  private View blurBtn;

  /**
   * Static, so every instance and outside classes share one value. It is flipped by shadowListener
   * and set by setShadowImage.
   */
  public static boolean ShadowSelected = false;
  private View filterBtn;
  private View fontBtn;
  private View shadowBtn;
  private View stickerBtn;
  private View templateBtn;
  private View returnBtn;
  private View btn_brush, btn_frame;
  private View scaleBtn;
  private ImageView blurImage;
  private ImageView shadowImage;
  private View scaleImage;
  private View img_1, img_2, img_3, img_4, img_5, img_6, img_7, img_8, img_9, img_10;
  private View img_1_bottom, img_2_bottom, img_3_bottom, img_4_bottom, img_5_bottom, img_6_bottom,
      img_7_bottom, img_8_bottom, img_9_bottom, img_10_bottom;
  private static boolean IsScale11 = true;
  private boolean isBgLock;
  private boolean isShadowLock;
  private HorizontalScrollView bottomScroll;
  private View numberBtn;
  /**
   * Threshold in dp. A wider screen gets a full-width bar with no scroll hint. It is also the
   * distance of the hint scroll.
   */
  private static final int barWidthDp = 480;
  private static final int barWidthDpChina = 360;

  /**
   * Bound to the Looper of the constructing thread, so the posted scroll runnables run on that
   * thread.
   */
  private Handler handler = new Handler();

  /**
   * Static, so the scroll hint runs at most once across all instances rather than once per view.
   */
  private static boolean isScroll = true;
  private ImageView showRed;

  public BottomBarView(Context context) {
    super(context);
    iniView();
  }

  private void iniView() {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_bottom_bar, this, true);

    img_1 = findViewById(R.id.img_select_1);
    img_2 = findViewById(R.id.img_select_2);
    img_3 = findViewById(R.id.img_select_3);
    img_4 = findViewById(R.id.img_select_4);
    img_5 = findViewById(R.id.img_select_5);
    img_6 = findViewById(R.id.img_select_6);
    img_7 = findViewById(R.id.img_select_7);
    img_8 = findViewById(R.id.img_select_8);
    img_9 = findViewById(R.id.img_select_9);
    img_10 = findViewById(R.id.img_select_10);
    img_1_bottom = findViewById(R.id.img_select_1_bottom);
    img_2_bottom = findViewById(R.id.img_select_2_bottom);
    img_3_bottom = findViewById(R.id.img_select_3_bottom);
    img_4_bottom = findViewById(R.id.img_select_4_bottom);
    img_5_bottom = findViewById(R.id.img_select_5_bottom);
    img_6_bottom = findViewById(R.id.img_select_6_bottom);
    img_7_bottom = findViewById(R.id.img_select_7_bottom);
    img_8_bottom = findViewById(R.id.img_select_8_bottom);
    img_9_bottom = findViewById(R.id.img_select_9_bottom);
    img_10_bottom = findViewById(R.id.img_select_10_bottom);

    showRed = (ImageView) findViewById(R.id.showRed);

    adjustBtn = findViewById(R.id.btn_adjust);
    adjustBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bottomBarListener != null) {
          hideAllButton();
          bottomBarListener.onClick(BottomBarBtns.ADJUST);
          // Always sets selected, unlike the filter and template handlers, which toggle.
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

    numberBtn = findViewById(R.id.btn_number);
    numberBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bottomBarListener != null) {

          bottomBarListener.onClick(BottomBarBtns.DIYSTICKER);
        }
      }
    });
    stickerBtn = findViewById(R.id.btn_sticker);
    stickerBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bottomBarListener != null) {

          bottomBarListener.onClick(BottomBarBtns.STICKER);
        }
      }
    });

    returnBtn = findViewById(R.id.btn_return);
    returnBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bottomBarListener != null) {
          bottomBarListener.onClick(BottomBarBtns.RETURN);
        }
      }
    });

    btn_brush = findViewById(R.id.btn_brush);
    btn_brush.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bottomBarListener != null) {
          bottomBarListener.onClick(BottomBarBtns.BRUSH);
        }
      }
    });

    btn_frame = findViewById(R.id.btn_framer);

    btn_frame.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bottomBarListener != null) {
          bottomBarListener.onClick(BottomBarBtns.FRMAER);
          showSelected(img_10);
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
    // Template starts selected here, but the toggle at the end of iniView flips it, so it ends up
    // unselected after construction.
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


    View bottomLayout = findViewById(R.id.bottom_root_layout);
    // On a 600dp screen the root layout gets the screen width in pixels and bottomScroll stays
    // null, which turns off the hint in onSizeChanged. On a 360dp screen bottomScroll is found.
    if (ScreenInfoUtil.screenWidthDp(getContext()) > barWidthDp) {
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenInfoUtil.screenWidth(getContext()),
          FrameLayout.LayoutParams.MATCH_PARENT);
      // The minimum width and the layout params both use the pixel screen width, so the content
      // fills the screen.
      bottomLayout.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));
      bottomLayout.setLayoutParams(lp);
    } else {
      bottomScroll = (HorizontalScrollView) findViewById(R.id.bottom_bar_scroll);
    }

    hideAllButton();
    templateBtn.setSelected(!templateBtn.isSelected());

  }

  /**
   * GONE also removes the indicator from layout, not just from view.
   */
  public void hideRed() {
    showRed.setVisibility(View.GONE);
  }

  public void showRed() {
    showRed.setVisibility(View.VISIBLE);
  }


  private View.OnClickListener shadowListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (bottomBarListener != null) {
        hideAllButton();

        // Flipped before the callback, so the listener reads the new ShadowSelected value.
        ShadowSelected=!ShadowSelected;
        KLog.e(ShadowSelected);
        if (ShadowSelected) {
          shadowImage.setImageResource(R.mipmap.img_shadow_selected);

        } else {
          shadowImage.setImageResource(R.mipmap.img_shadow);
        }
        bottomBarListener.onClick(BottomBarBtns.SHADOW);
      }
    }
  };

  /**
   * Held in a field so setBgLock can detach it and later reattach the same instance.
   */
  private View.OnClickListener bgListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (bottomBarListener != null) {
        bottomBarListener.onClick(BottomBarBtns.BLUR);
      }
    }
  };

  /**
   * The values passed to BottomBarListener, one per button handler.
   */
  public enum BottomBarBtns {
    ADJUST, BLUR, FLITER, FONT, SCALE, TEMPLATE, STICKER, SHADOW, DIYSTICKER, BRUSH, RETURN, FRMAER
  }

  public interface BottomBarListener {
    public void onClick(BottomBarBtns btn);
  }

  public void setBottomBarListener(BottomBarListener bottomBarListener) {
    this.bottomBarListener = bottomBarListener;
  }

  private void hideAllButton() {

  }

  private void showSelected(View imageView) {
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Scroll the bar forth and back once to hint that it can be scrolled.
    if (isScroll) {
      if (bottomScroll != null) {
        // Cleared before posting, so later size changes such as relayouts do not schedule the hint
        // again. When bottomScroll is null, the flag stays true.
        isScroll = false;
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            // Scrolls forward by 480dp converted to pixels, one second after sizing.
            bottomScroll.smoothScrollBy(ScreenInfoUtil.dip2px(getContext(),barWidthDp), 0);
          }
        }, 1000);

        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            // Scrolls back by the same distance at 2300ms, 1300ms after the forward scroll starts.
            bottomScroll.smoothScrollBy(-ScreenInfoUtil.dip2px(getContext(),barWidthDp), 0);
          }
        }, 2300);
      }
    }
  }


  public boolean isBgLock() {
    return isBgLock;
  }

  public void setBgLock(boolean bgLock) {
    // Acts only on a change, so repeating the current value neither swaps the listener nor reloads
    // the icon.
    if (isBgLock != bgLock) {
      isBgLock = bgLock;
      if (isBgLock) {
        // With the listener removed, taps on the background button produce no BLUR event.
        blurBtn.setOnClickListener(null);
        blurImage.setImageResource(R.mipmap.img_background_invalid);
      } else {
        blurBtn.setOnClickListener(bgListener);
        blurImage.setImageResource(R.drawable.img_background);
      }
    }
  }

  public void setShadowLock(boolean shadowLock) {
    if (isShadowLock != shadowLock) {
      isShadowLock = shadowLock;
      if (!isShadowLock) {
        boolean temp = ShadowSelected;
      }
    }
  }

  /**
   * Sets the icon and the static flag together without notifying the listener, so this change
   * never fires SHADOW.
   */
  public void setShadowImage(boolean isSelect) {
    if (isSelect) {
      shadowImage.setImageResource(R.mipmap.img_shadow_selected);
      ShadowSelected = true;
    } else {
      shadowImage.setImageResource(R.mipmap.img_shadow);
      ShadowSelected = false;
    }
  }


  /**
   * Returns true while the "numfirst" preference is not "1", and records "1" at the same time. The
   * first call returns true and every later call returns false.
   */
  private boolean isFrist() {
    if ("1".equals(PreferencesUtil.get(getContext(), "numfirst", "numfirst"))) {
      return false;
    } else {
      first();
      return true;

    }
  }

  private void first() {
    PreferencesUtil.save(getContext(), "numfirst", "numfirst", "1");
  }
}
