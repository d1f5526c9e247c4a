/*
 * Hosts one PatternImgRec page per pattern set in a ViewPager, with a horizontal banner strip
 * above it that stays in step with the pager. Pages are created lazily in instantiateItem and
 * configured with setDate, the shared BgClick and a ResultBitmap callback. They are then kept in
 * imgViews and re-added on later visits rather than rebuilt. The outer update methods act on the
 * current page or on page 0. select, oldType and oldPos are static and so shared by every
 * instance: saveIndex takes a snapshot of select, and updateSelect restores it.
 */
package mobi.alriro.pattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.pattern.adapter.PatternBannerAdapter;

public class PatternImgViewpager extends RelativeLayout {

    private Context context;
    private RecyclerView topBar;
    /**
     * Banner drawable ids. Its size also fixes the page count, because MyPagerAdapter sizes
     * imgViews from it.
     */
    ArrayList<Integer> top;
    PatternBannerAdapter listTopBgAdapter;
    private ViewPager viewpager;
    private int index;
    private MyPagerAdapter pagerAdapter;
    /**
     * Pages by position. An entry stays null until that page is first instantiated, and
     * destroyItem only detaches the view, so the page and its state survive.
     */
    private PatternImgRec[] imgViews;
    /**
     * The last page instantiated or re-added, which is not necessarily the visible one.
     */
    private PatternImgRec randomImgRec;
    private PatternBgViewNew.BgClick bgClick;
    /**
     * The last bitmap reported by any page; getBitmap only tells whether one has arrived.
     */
    private Bitmap resultBitmap = null;
    /**
     * Pair of {page, position within that page}; in this class only updateSelect writes it.
     */
    public static int[] select = {0, 0};
    /**
     * Snapshot of select, taken by saveIndex.
     */
    public static int oldType, oldPos;

    /**
     * Each constructor sets context and calls init(), so a view built from XML gets its pages.
     */
    public PatternImgViewpager(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PatternImgViewpager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PatternImgViewpager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Pages copy bgClick when instantiateItem creates them, so setBgclick must be called before
     * the pager first lays out its pages; a later call does not reach pages already made.
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_random_img_viewpager, this, true);
        topBar = (RecyclerView) findViewById(R.id.rec_top_bar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        topBar.setLayoutManager(layoutManager);
        // Must run before the banner adapter and MyPagerAdapter are built, since both use top.
        inittop();
        listTopBgAdapter = new PatternBannerAdapter(context, top);
        listTopBgAdapter.setItemClickListener(new RecyInterface() {
            @Override
            public void onItemClick(View view, int position) {
                // Moves the pager without animation; onPageSelected then fires and sets the same
                // selection again.
                listTopBgAdapter.setSelectPostion(position);
                viewpager.setCurrentItem(position, false);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Both the strip and the pager (below) start at position 1, not 0.
        listTopBgAdapter.setSelectPostion(1);
        topBar.setAdapter(listTopBgAdapter);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                // Keeps the strip in step with swipes.
                topBar.smoothScrollToPosition(position);
                listTopBgAdapter.setSelectPostion(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (pagerAdapter == null) {
            pagerAdapter = new MyPagerAdapter();
        }
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(1, false );
    }

    public void inittop() {
        top = new ArrayList<>();
        top.add(R.drawable.diy_cut_selected_0);
        top.add(R.drawable.banner_foto);
        top.add(R.drawable.banner_golden);
        top.add(R.drawable.banner_girlboss);
    }

    class MyPagerAdapter extends PagerAdapter {
        public MyPagerAdapter() {
            // The page count is fixed at top.size(), four here.
            imgViews = new PatternImgRec[top.size()];
        }

        @Override
        public int getCount() {
            return imgViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Only detaches the view; the page stays in imgViews for reuse.
            container.removeView(imgViews[position]);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A cached page is re-added as it is, without calling init() again, so its grid,
            // download state and resultColor are kept.
            if (imgViews[position] != null) {
                container.addView(imgViews[position]);
                randomImgRec = imgViews[position];
                return imgViews[position];
            } else {
                randomImgRec = new PatternImgRec(context);
                // Position maps to a set through PatternResType.getRes, and setDate has to come
                // before init().
                randomImgRec.setDate(PatternResType.getRes(position));

                randomImgRec.setBgclick(bgClick);
                randomImgRec.setResultBitmap(new PatternImgRec.ResultBitmap() {
                    @Override
                    public void ResultBitmap(Bitmap result) {
                        resultBitmap = result;
                    }

                    @Override
                    public void updateSelect() {
                        // Refreshes the page named by select[0] with the position in select[1].
                        if (imgViews[select[0]] != null) {
                            imgViews[select[0]].updateSelect(select[1]);
                        }
                    }
                });
                randomImgRec.init();
                imgViews[position] = randomImgRec;
                container.addView(imgViews[position]);
                return randomImgRec;
            }
        }

        /**
         * imgViews is set in the constructor, so this goes straight to page 0, which must already
         * have been instantiated.
         */
        public void updateDiyDate() {
            if (imgViews != null) {
                imgViews[0].updateDiyDate();
            }
        }

        /**
         * Acts on the visible page, whose updateAD stores the unlock and starts its download.
         */
        public void updateAD() {
            if (imgViews != null && viewpager != null) {
                int index = viewpager.getCurrentItem();
                imgViews[index].updateAD();
            }
        }
    }

    public void updateDiyDate() {
        if (pagerAdapter != null) {
            pagerAdapter.updateDiyDate();
        }
    }

    public void updateAD() {
        if (pagerAdapter != null) {
            pagerAdapter.updateAD();
        }
    }

    /**
     * Returns the current page's colour list, which is null until that page has had a tap.
     */
    public List<Integer> getAutoColor() {
        int index = viewpager.getCurrentItem();
        return imgViews[index].getAutoColor();
    }

    public boolean getBitmap() {
        if (resultBitmap == null) {
            return false;
        } else {
            return true;
        }
    }

    public void updateDelete() {
        if (imgViews[0] != null) {
            imgViews[0].updateDelete();
        }
    }

    /**
     * Refreshes the page in select[0] with oldPos, then sets select back to the snapshot. Example:
     * saveIndex at {2,5} and a later change to {0,3} refresh page 0 with position 5, then restore
     * {2,5}.
     */
    public void updateSelect() {
        if (imgViews != null && imgViews[select[0]] != null) {
            imgViews[select[0]].updateSelect(oldPos);
        }
        select[0] = oldType;
        select[1] = oldPos;
    }

    public void saveIndex() {
        oldType = select[0];
        oldPos = select[1];
    }

    public void setBgclick(PatternBgViewNew.BgClick bgclick) {
        this.bgClick = bgclick;
    }

    /**
     * Hue moves by h + sb and wraps once past 360; saturation loses a third; brightness gains b *
     * 0.0027. Example: hue 300 with h 50 and sb 20 gives 10, and b 100 adds 0.27 to brightness.
     */
    public int getHSBColor(int color, float h, float s, float b, float sb) {
        float[] hsv1 = new float[3];
        Color.colorToHSV(color, hsv1);
        KLog.e("1:" + (hsv1[0] + h));
        hsv1[0] = hsv1[0] + h + sb;
        if (hsv1[0] > 360) {
            hsv1[0] -= 360;
        }
        KLog.e("1:" + (hsv1[0] + h));
        hsv1[1] -= (hsv1[1]) / 3;
        hsv1[2] += (b * 0.0027f);
        int result = Color.HSVToColor(hsv1);
        return result;

    }

    /**
     * Same computation as PatternImgRec.getSColor: hue +180, saturation cut or set to 0.5, and
     * brightness raised to 0.9 below 0.5.
     */
    public int getSColor(int color) {
        float[] hsv1 = new float[3];
        Color.colorToHSV(color, hsv1);
        KLog.e("hsv2:" + hsv1[0] + "," + hsv1[1] + "," + hsv1[2]);
        hsv1[0] = hsv1[0] + 180;
        if (hsv1[0] > 360) {
            hsv1[0] -= 360;
        }

        if (hsv1[1] == 0) {
            hsv1[1] = 0.5f;
        } else {

            hsv1[1] -= hsv1[1] / 3;
        }
        if (hsv1[2] < 0.5) {
            hsv1[2] = 0.9f;
        }
        KLog.e("hsv2:" + hsv1[0] + "," + hsv1[1] + "," + hsv1[2]);
        return Color.HSVToColor(hsv1);
    }


    /**
     * Same as PatternImgRec.getHColor, including the saturation cut after the zero case.
     */
    public int getHColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        KLog.e("hsv2:" + hsv[0] + "," + hsv[1] + "," + hsv[2]);
        hsv[0] = hsv[0] + 90;
        if (hsv[0] > 360) {
            hsv[0] -= 360;
        }
        if (hsv[1] == 0) {
            hsv[1] = 0.5f;
        }
        if (hsv[2] < 0.5) {
            hsv[2] = 0.9f;
        }
        hsv[1] -= hsv[1] / 3;
        int a = Color.HSVToColor(hsv);
        KLog.e("hsv1:" + hsv[0] + "," + hsv[1] + "," + hsv[2]);
        return a;
    }

    /**
     * Same threshold test as in PatternImgRec: true only when the gap exceeds 10.
     */
    public boolean getSize(float c1, float c2) {
        if (c1 > c2) {
            if (c1 - c2 > 10) {
                return true;
            } else {
                return false;
            }
        } else {
            if (c2 - c1 > 10) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void dispose() {

    }
}
