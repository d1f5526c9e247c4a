/*
 * Hosts a four-page bottom panel for editing a pattern background: page 0 picks a pattern, page 1
 * a layout, page 2 is opened by the seekbar tab, and page 3 picks a color. Tab clicks and page
 * swipes apply the same state. The pager is size190 tall on page 0 and size95 on the others, and
 * the chosen tab is opaque with its icon shown while the other three are dimmed to 0.6. The page
 * views live in static fields, so they outlive adapter destroy cycles and are shared between
 * instances until dispose clears them. The footer buttons flush the picker's state before handing
 * control to the BgClick listener.
 */
package mobi.alriro.pattern;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.socks.library.KLog;

import mobi.alriro.newsticker.util.ClickStyle;

public class PatternBgViewNew extends RelativeLayout {

    /**
     * Each page is created once, on its first instantiation, and re-added on later ones. The reuse
     * path never calls setBgclick again, so a page keeps the listener it was built with.
     */
    public static PatternImgViewpager randomImgViewpager;
    public static PatternLayoutRec randomLayoutRec;
    public static PatternChangeRec randomChangeRec;
    public static PatternColorRec randomColorRec;
    public static final int GETPICTURE = 10;
    public int type;
    public int pos = -1;
    Context context;
    MyPagerAdapter pagerAdapter;
    /**
     * Must be set before either footer button is tapped, and before the pages are first created if
     * they are to report to it.
     */
    BgClick BgClick;
    RelativeLayout rectop;
    View random_img, random_layout, random_color;
    private View random_seekbar;
    View iv_img, iv_layout, iv_color;
    private View iv_seekbar;
    View iv_img_icon, iv_layout_icon, iv_color_icon;
    private View iv_seekbar_icon;
    View finishbt;
    private View finishclose;
    ViewPager mypager;

    public PatternBgViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Only pages created after this call receive the new listener. Static pages that already exist
     * keep their old one.
     */
    public void setBgClick(BgClick BgClick) {
        this.BgClick = BgClick;
    }

    /**
     * Delegates to the two-argument constructor, which inflates the layout and builds the pager.
     */
    public PatternBgViewNew(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Callback to the screen that owns the panel. The pages report picks through the set methods,
     * while the footer buttons use saveFinally, startFinally and close.
     */
    public interface BgClick {

        public void setRandomBackground(Bitmap backGroundImage, int id);

        public void setRandomLayout(int layind);

        public void setRandomColor(int colorindex);

        public void close();

        public void showadjust();

        public void saveFinally();

        public void startFinally();

    }

    /**
     * Only flushes pending deletions in the picker. It needs page 0 to exist, since
     * randomImgViewpager is null until then.
     */
    public void close() {
        randomImgViewpager.updateDelete();
    }

    /**
     * Inflates the panel into this view, wires the two footer buttons and the four tab headers,
     * builds the pager, and then shows the one-time tip dialog. initpager assigns mypager, which
     * every tab listener uses.
     */
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.newrandombglistview, this, true);
        rectop = (RelativeLayout) findViewById(R.id.list_top);
        finishbt = findViewById(R.id.finish_bglist);
        finishclose = findViewById(R.id.finish_close);
        ClickStyle.setClickStyle(finishbt);
        finishbt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg) {
                // Order matters: the picker writes its pending deletions and selected index before
                // the listener saves and closes the panel.
                randomImgViewpager.updateDelete();
                randomImgViewpager.saveIndex();
                BgClick.saveFinally();
                BgClick.close();

            }
        });

        finishclose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg) {
                // Cancel path: the picker restores its selection instead of saving its index, then
                // the listener restarts and closes.
                randomImgViewpager.updateDelete();
                randomImgViewpager.updateSelect();
                BgClick.startFinally();
                BgClick.close();

            }
        });

        random_img = findViewById(R.id.random_img);
        random_layout = findViewById(R.id.random_layout);
        random_color = findViewById(R.id.random_color);
        random_seekbar = findViewById(R.id.random_seekbar);

        iv_img = findViewById(R.id.iv_img);
        iv_layout = findViewById(R.id.iv_layout);
        iv_color = findViewById(R.id.iv_color);
        iv_seekbar = findViewById(R.id.iv_seekbar);

        iv_img_icon = findViewById(R.id.iv_img_icon);
        iv_layout_icon = findViewById(R.id.iv_layout_icon);
        iv_color_icon = findViewById(R.id.iv_color_icon);
        iv_seekbar_icon = findViewById(R.id.iv_seekbar_icon);


        random_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg) {

                ViewGroup.LayoutParams layoutParams = mypager.getLayoutParams();
                // The image tab needs the taller size190 height, and the other three tabs use
                // size95.
                layoutParams.height = (int) getResources().getDimension(R.dimen.size190);
                mypager.setLayoutParams(layoutParams);
                mypager.setCurrentItem(0, false);
                iv_layout.setAlpha(0.6f);
                iv_color.setAlpha(0.6f);
                iv_img.setAlpha(1.f);
                iv_seekbar.setAlpha(0.6f);

                iv_img_icon.setVisibility(VISIBLE);
                iv_layout_icon.setVisibility(INVISIBLE);
                iv_color_icon.setVisibility(INVISIBLE);
                iv_seekbar_icon.setVisibility(INVISIBLE);

            }
        });

        random_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg) {

                // getBitmap reports whether a pattern has been chosen. Without one, the layout,
                // seekbar and color tabs refuse to open and a toast asks for a pattern.
                if (!randomImgViewpager.getBitmap()) {
                    Toast.makeText(context, R.string.select_pattern,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                ViewGroup.LayoutParams layoutParams = mypager.getLayoutParams();
                layoutParams.height = (int) getResources().getDimension(R.dimen.size95);
                mypager.setLayoutParams(layoutParams);

                mypager.setCurrentItem(1, false);
                iv_img.setAlpha(0.6f);
                iv_layout.setAlpha(1.f);

                iv_color.setAlpha(0.6f);
                iv_seekbar.setAlpha(0.6f);

                iv_img_icon.setVisibility(INVISIBLE);
                iv_layout_icon.setVisibility(VISIBLE);
                iv_color_icon.setVisibility(INVISIBLE);
                iv_seekbar_icon.setVisibility(INVISIBLE);

            }
        });

        random_seekbar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg) {

                if (!randomImgViewpager.getBitmap()) {
                    Toast.makeText(context, R.string.select_pattern,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                ViewGroup.LayoutParams layoutParams = mypager
                        .getLayoutParams();
                layoutParams.height = (int) getResources().getDimension(R.dimen.size95);
                mypager.setLayoutParams(layoutParams);

                // The seekbar tab maps to page 2 and the color tab to page 3, matching the
                // adapter's order.
                mypager.setCurrentItem(2, false);
                iv_img.setAlpha(0.6f);
                iv_layout.setAlpha(0.6f);

                iv_color.setAlpha(0.6f);
                iv_seekbar.setAlpha(1.f);

                iv_img_icon.setVisibility(INVISIBLE);
                iv_layout_icon.setVisibility(INVISIBLE);
                iv_color_icon.setVisibility(INVISIBLE);
                iv_seekbar_icon.setVisibility(VISIBLE);
            }
        });

        random_color.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg) {

                if (!randomImgViewpager.getBitmap()) {
                    Toast.makeText(context, R.string.select_pattern,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                ViewGroup.LayoutParams layoutParams = mypager
                        .getLayoutParams();
                layoutParams.height = (int) getResources().getDimension(R.dimen.size95);
                mypager.setLayoutParams(layoutParams);

                mypager.setCurrentItem(3, false);

                iv_img.setAlpha(0.6f);
                iv_layout.setAlpha(0.6f);
                iv_color.setAlpha(1.f);
                iv_seekbar.setAlpha(0.6f);

                iv_img_icon.setVisibility(INVISIBLE);
                iv_layout_icon.setVisibility(INVISIBLE);
                iv_color_icon.setVisibility(VISIBLE);
                iv_seekbar_icon.setVisibility(INVISIBLE);

            }
        });

        // The tip dialog shows when the isshow flag in the "pattern" preferences is absent or
        // true.
        initpager();

        try {
            SharedPreferences sp = context.getSharedPreferences("pattern", Context.MODE_PRIVATE);
            boolean isshow = sp.getBoolean("isshow", true);
            if (isshow) {
                AlertDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the tip dialog with its own content view, then stores isshow = false so it does not
     * appear again. Any exception is printed. Because the flag is written last, a failed attempt
     * leaves the dialog to be tried again next time.
     */
    public void AlertDialog() {
        try {
            AlertDialog.Builder builder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(context, mobi.alriro.lib.sysutillib.R.style.NoBackGroundDialog);
            }
            LayoutInflater inflater = LayoutInflater.from(context);

            View view = inflater.inflate(R.layout.pattern_dialog, null);

            Dialog alog = builder.create();
            alog.show();
            alog.getWindow().setContentView(view);

            SharedPreferences sp = context.getSharedPreferences("pattern", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isshow", false);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initpager() {

        mypager = (ViewPager) findViewById(R.id.mypager);
        // Keeps the tab headers in step with swipes, using the same alpha and icon states as the
        // tab click listeners.
        mypager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg) {
                if (arg == 0) {
                    mypager.setCurrentItem(0, false);
                    iv_layout.setAlpha(0.6f);
                    iv_color.setAlpha(0.6f);
                    iv_img.setAlpha(1.f);
                    iv_seekbar.setAlpha(0.6f);

                    iv_img_icon.setVisibility(VISIBLE);
                    iv_layout_icon.setVisibility(INVISIBLE);
                    iv_color_icon.setVisibility(INVISIBLE);
                    iv_seekbar_icon.setVisibility(INVISIBLE);
                } else if (arg == 1) {

                    mypager.setCurrentItem(1, false);

                    iv_img.setAlpha(0.6f);
                    iv_layout.setAlpha(1.f);

                    iv_color.setAlpha(0.6f);
                    iv_seekbar.setAlpha(0.6f);
                    iv_img_icon.setVisibility(INVISIBLE);
                    iv_layout_icon.setVisibility(VISIBLE);
                    iv_color_icon.setVisibility(INVISIBLE);
                    iv_seekbar_icon.setVisibility(INVISIBLE);
                } else if (arg == 2) {
                    mypager.setCurrentItem(2, false);
                    iv_img.setAlpha(0.6f);
                    iv_layout.setAlpha(0.6f);

                    iv_color.setAlpha(0.6f);
                    iv_seekbar.setAlpha(1.f);

                    iv_img_icon.setVisibility(INVISIBLE);
                    iv_layout_icon.setVisibility(INVISIBLE);
                    iv_color_icon.setVisibility(INVISIBLE);
                    iv_seekbar_icon.setVisibility(VISIBLE);
                } else {

                    mypager.setCurrentItem(3, false);
                    iv_img.setAlpha(0.6f);
                    iv_layout.setAlpha(0.6f);
                    iv_color.setAlpha(1.f);
                    iv_seekbar.setAlpha(0.6f);

                    iv_img_icon.setVisibility(INVISIBLE);
                    iv_layout_icon.setVisibility(INVISIBLE);
                    iv_color_icon.setVisibility(VISIBLE);
                    iv_seekbar_icon.setVisibility(INVISIBLE);
                }

            }

            // arg0 is the leftmost visible page. Dragging from page 0 to page 1 keeps the size190
            // height until page 1 alone is shown (arg0 = 1). Dragging back from page 1 sets arg0
            // to 0 at once, so the height jumps back to size190 as soon as the drag starts.
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

                if (arg0 == 0) {
                    ViewGroup.LayoutParams layoutParams = mypager.getLayoutParams();
                    layoutParams.height = (int) getResources().getDimension(R.dimen.size190);
                    mypager.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = mypager.getLayoutParams();
                    layoutParams.height = (int) getResources().getDimension(R.dimen.size95);
                    mypager.setLayoutParams(layoutParams);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The adapter is built only once per instance and kept across initpager calls.
        if (pagerAdapter == null) {
            pagerAdapter = new MyPagerAdapter();
        }

        mypager.setAdapter(pagerAdapter);

        // The starting state matches the image tab.
        mypager.setCurrentItem(0, false);
        iv_layout.setAlpha(0.6f);
        iv_color.setAlpha(0.6f);
        iv_img.setAlpha(1.f);
        iv_seekbar.setAlpha(0.6f);
        iv_img_icon.setVisibility(VISIBLE);
        iv_layout_icon.setVisibility(INVISIBLE);
        iv_color_icon.setVisibility(INVISIBLE);
        iv_seekbar_icon.setVisibility(INVISIBLE);

    }



    /**
     * Hands out the shared static page views instead of building new ones each time. destroyItem
     * only detaches a view from the pager, so the next instantiateItem for that position re-adds
     * the same instance with its state.
     */
    class MyPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position == 0) {

                container.removeView(randomImgViewpager);
            } else if (position == 1) {
                container.removeView(randomLayoutRec);

            } else if (position == 2) {
                container.removeView(randomChangeRec);

            } else {
                container.removeView(randomColorRec);
            }
            KLog.e("destroy:" + position);
        }

        @Override
        public int getCount() {
            // Fixed at four pages. Positions 3 and above all go to the color page in both
            // destroyItem and instantiateItem.
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            KLog.e("instantiateItem:" + position);
            KLog.e("重绘" + position);
            if (position == 0) {
                if (randomImgViewpager != null) {
                    container.addView(randomImgViewpager);
                    return randomImgViewpager;

                } else {
                    randomImgViewpager = new PatternImgViewpager(context);
                    randomImgViewpager.setBgclick(BgClick);

                    container.addView(randomImgViewpager);
                    return randomImgViewpager;
                }

            } else if (position == 1) {
                if (randomLayoutRec != null) {
                    container.addView(randomLayoutRec);
                    return randomLayoutRec;
                } else {
                    randomLayoutRec = new PatternLayoutRec(context);
                    randomLayoutRec.setBgclick(BgClick);
                    container.addView(randomLayoutRec);
                    return randomLayoutRec;
                }

            } else if (position == 2) {
                if (randomChangeRec != null) {
                    // addView throws if the view still has a parent. The exception is caught and
                    // printed, and the existing view is still returned.
                    try {
                        container.addView(randomChangeRec);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return randomChangeRec;
                } else {
                    randomChangeRec = new PatternChangeRec(context);
                    randomChangeRec.setBgclick(BgClick);
                    container.addView(randomChangeRec);
                    return randomChangeRec;
                }

            } else {
                if (randomColorRec != null) {
                    try {
                        // The color page re-reads the picker's automatic color each time it is
                        // attached, so it follows the latest pattern. This needs page 0 to exist.
                        randomColorRec.setAutoColor(randomImgViewpager.getAutoColor());
                        container.addView(randomColorRec);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return randomColorRec;
                } else {
                    randomColorRec = new PatternColorRec(context);
                    randomColorRec.setAutoColor(randomImgViewpager.getAutoColor());
                    randomColorRec.setBgclick(BgClick);
                    container.addView(randomColorRec);
                    return randomColorRec;
                }

            }

        }

    }

    /**
     * Detaches the adapter and clears the static page references, so the next panel builds fresh
     * pages. Call it when the panel is discarded.
     */
    public void dispose() {
        if (mypager != null) {
            mypager.setAdapter(null);
        }
        rectop = null;
        pagerAdapter = null;
        randomImgViewpager = null;
        randomLayoutRec = null;
        randomColorRec = null;
        randomChangeRec = null;
    }

    /**
     * Does nothing until page 0 has been created.
     */
    public void updateDiyData() {
        if (randomImgViewpager != null) {
            randomImgViewpager.updateDiyDate();
        }
    }

    public void updateAD() {
        if (randomImgViewpager != null) {
            randomImgViewpager.updateAD();
        }
    }

    /**
     * Same save sequence as the finish button, but without closing the panel.
     */
    public void save() {
        randomImgViewpager.updateDelete();
        randomImgViewpager.saveIndex();
        BgClick.saveFinally();
    }
}
