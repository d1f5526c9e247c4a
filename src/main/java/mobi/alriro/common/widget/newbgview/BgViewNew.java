/*
 * Builds a background picker panel: a horizontal strip of category icons above a ViewPager with
 * one page per icon, and keeps the two in step in both directions. Tapping an icon jumps the
 * pager. Swiping records the page index, scrolls and highlights the matching icon, and asks the
 * BgClick listener to hide its adjust control. Pages are built lazily and cached in the adapter's
 * array; page 0 shows a list of image URIs and the others show fixed resource sets. The public
 * methods pass URI-list, selection and updateBuy refreshes to that cached page array.
 */
package mobi.alriro.common.widget.newbgview;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

import mobi.alriro.common.R;
import mobi.alriro.common.resource.BgImageRes;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.util.ClickStyle;

public class BgViewNew extends RelativeLayout {
    Context context;
    /**
     * Resource IDs for the icons. Its size also sets the page count and the length of the page
     * cache, so it must be filled before the pager adapter is created.
     */
    ArrayList<Integer> top;
    ViewPager mypager;
    View finishbt;
    BgbotAdapter listTopBgAdapter;
    RecyclerView rectop;
    MyPagerAdapter pagerAdapter;
    BgClick BgClick;
    public RecyclerView.ItemDecoration itemDecoration;
    /**
     * Page last reported by onPageSelected; updateBuy uses it to pick which cached page to
     * refresh. It stays 0 until a page change fires.
     */
    private int index;
    public static final String Bgspkey = "bgadshow";
    /**
     * Static, so it holds the most recently instantiated page for every instance until the panel
     * is disposed.
     */
    public static BgpagerItem view1;

    public void setClickByAd(BgViewNew.ClickByAd clickByAd) {
        this.clickByAd = clickByAd;
    }

    private ClickByAd clickByAd;

    public void updateBug() {
        updateBuy();
    }

    public BgViewNew(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here and the layout is inflated and wired at once, so the child views
     * exist as soon as construction returns.
     */
    public BgViewNew(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();

    }

    /**
     * Order matters: inittoprec fills the icon list, and the pager adapter reads its size when it
     * allocates its cache array, so inittoprec must run before initpager.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.newbglistview, this, true);
        rectop = (RecyclerView) findViewById(R.id.list_top);
        finishbt = findViewById(R.id.finish_bglist);
        inittoprec();
        initpager();
        ClickStyle.setClickStyle(finishbt);
        finishbt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BgClick != null) {
                    BgClick.close();
                }
            }
        });
    }

    private void initpager() {
        mypager = (ViewPager) findViewById(R.id.mypager);
        mypager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                // Keeps the icon strip in step with swipes; setSelectPostion rebinds only the old
                // and the new icon.
                rectop.smoothScrollToPosition(position);
                listTopBgAdapter.setSelectPostion(position);
                if (BgClick != null) {
                    BgClick.hideadjust();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new MyPagerAdapter();
        mypager.setAdapter(pagerAdapter);
        // Opens on page 1, the first fixed resource set, rather than the URI page 0.
        mypager.setCurrentItem(1);

    }

    /**
     * Twenty-nine entries in tab order, where entry i is the icon for pager page i. Inserting or
     * reordering here also shifts which BgResType each later page gets, since page p uses
     * getBgRes(p - 1).
     */
    public void inittop() {
        top = new ArrayList<Integer>();
        top.add(R.mipmap.btn_backdrop_00);//相册
        top.add(R.drawable.btn_color);//单色
        top.add(R.mipmap.btn_gradient);//渐变
        top.add(R.mipmap.btn_fathersday);
        top.add(R.mipmap.btn_valentine);
        top.add(R.mipmap.btn_valentine2);
        top.add(R.mipmap.btn_dark);
        top.add(R.mipmap.btn_light);
        top.add(R.mipmap.btn_golden);
        top.add(R.mipmap.btn_golden2);
        top.add(R.mipmap.btn_lovered);

        top.add(R.mipmap.btn_scrub);
        top.add(R.mipmap.btn_mouth);
        top.add(R.mipmap.btn_colorful);
        top.add(R.mipmap.btn_line);
        top.add(R.mipmap.btn_makeups);
        top.add(R.mipmap.btn_ripple);
        top.add(R.mipmap.btn_cartoon);
        top.add(R.mipmap.btn_xmas);

        top.add(R.mipmap.btn_halloween);
        top.add(R.mipmap.btn_lovegreen);
        top.add(R.mipmap.btn_yellow);
        top.add(R.mipmap.btn_yellow2);
        top.add(R.mipmap.btn_dessert);
        top.add(R.mipmap.btn_autumn);
        top.add(R.mipmap.btn_autumn2);
        top.add(R.mipmap.btn_emoji);
        top.add(R.mipmap.btn_triangle);
        top.add(R.mipmap.btn_kimo);
    }

    public void inittoprec() {
        inittop();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rectop.setLayoutManager(layoutManager);
        listTopBgAdapter = new BgbotAdapter(context, top);
        // Marks icon 2 at start-up; the pager's own page is set separately in initpager.
        listTopBgAdapter.setSelectPostion(2);
        rectop.setAdapter(listTopBgAdapter);
        listTopBgAdapter.setItemClickListener(new RecyInterface() {
            @Override
            public void onItemClick(View view, int postion) {
                // Jumps straight to the page without animation; onPageSelected still fires and
                // updates the highlight and index.
                mypager.setCurrentItem(postion, false);
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });
        // Adds 7dp before the first icon and 8dp after the last. With 29 icons that is positions 0
        // and 28; the icons between them get no extra offset.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.left = ScreenInfoUtil.dip2px(context, 7);
                } else if (pos == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = ScreenInfoUtil.dip2px(context, 8);
                }
            }
        };
        rectop.addItemDecoration(itemDecoration);


    }

    public void hidelock() {
        // Acts on the page at the pager's current position, which is in the cache once it has been
        // shown.
        pagerAdapter.hidead(mypager.getCurrentItem());
    }

    public void hideblurchoose() {
        pagerAdapter.cancleblurpos();
    }

    public void setBgClick(mobi.alriro.common.widget.newbgview.BgViewNew.BgClick bgClick) {
        this.BgClick = bgClick;
    }

    /**
     * Pages are cached in views by position and reused. destroyItem only detaches a page from the
     * container, so each page keeps its state for the life of the adapter.
     */
    class MyPagerAdapter extends PagerAdapter {
        private ArrayList<Uri> layouts;
        private ArrayList<Uri> blurList;
        private ArrayList<Uri> bgLayouts;
        private ArrayList<Uri> bgList;
        private BgpagerItem[] views = new BgpagerItem[top.size()];

        /**
         * Prepends the URI to blurList and rebuilds bgList as blurList followed by the base list.
         * Example: with base [a, b], addLayouts(x) then addLayouts(y) gives [y, x, a, b]. The base
         * copy is taken from layouts only if setLayouts has not built it yet.
         */
        public void addLayouts(Uri layout) {
            if (bgLayouts == null) {
                bgLayouts = new ArrayList<Uri>();
                if (layouts != null) {
                    bgLayouts.addAll(layouts);
                }
            }
            if (blurList == null) {
                blurList = new ArrayList<Uri>();
            }
            blurList.add(0, layout);
            bgList = new ArrayList<>();
            bgList = new ArrayList<>();
            bgList.addAll(blurList);
            bgList.addAll(bgLayouts);
            setLayoutsViews(bgList);
        }

        /**
         * Replaces the base list but keeps URIs added earlier in front, then pushes the combined
         * list to page 0 if that page exists.
         */
        public void setLayouts(ArrayList<Uri> layouts) {
            this.layouts = layouts;
            bgLayouts = new ArrayList<Uri>();
            if (layouts != null) {
                bgLayouts.addAll(layouts);
            }
            if(blurList==null){
                blurList = new ArrayList<Uri>();
            }
            bgList = new ArrayList<>();
            bgList.addAll(blurList);
            bgList.addAll(bgLayouts);

            setLayoutsViews(bgList);
        }

        /**
         * Only page 0 takes URI lists; if it has not been built yet, nothing is pushed.
         */
        public void setLayoutsViews(ArrayList<Uri> layouts) {
            if(views[0]!=null){
                views[0].setLayoutList(layouts);
            }
        }

        public BgpagerItem[] getViews() {
            return views;
        }

        public MyPagerAdapter(){

        }

        public void hidead(int i) {
            views[i].hidelock();
        }

        @Override
        public int getCount() {
            return top.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView(views[position]);
        }


        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A cached page is reattached as it is; its type and listeners stay as set when it was
            // created.
            if (views[position] != null) {
                container.addView(views[position]);
                view1 = views[position];
                return views[position];
            } else {
                BgpagerItem item = new BgpagerItem(context, null);
                if (position == 0) {
                    // Page 0 gets the home type and, if present, the list given to setLayouts;
                    // URIs added through addLayouts are not in that list.
                    item.setType(BgResType.home);
                    if (layouts != null) {
                        item.setLayoutList(layouts);
                    }
                } else {
                    // Shifted by one because position 0 is the home page, so position 5 gets
                    // getBgRes(4).
                    item.setType(BgResType.getBgRes(position - 1));
                }
                // initrec runs after the type is set, and the current listeners are copied in
                // afterwards; listeners set on BgViewNew later do not reach pages that are already
                // built.
                item.initrec();
                item.setBgClick(BgClick);
                item.setClickBuy(clickByAd);
                views[position] = item;
                view1 = views[position];
                container.addView(views[position]);
                return item;
            }

        }

        public void setFirsturi(Uri uri) {
            views[0].setFirsturi(uri);
        }

        public void changeuirpos(int position) {
            if(views!=null&&views[0]!=null){
                views[0].changepos(position);
            }

        }

        public void cancleblurpos() {
            if(views!=null&&views[0]!=null){
                views[0].canclepos();
            }

        }

        public void setUpdateBuy(int index) {
            if(views!=null&&views[0]!=null){
                views[index].updateBuy();
            }

        }
    }

    /**
     * Callbacks from the panel and its pages to the host; close is fired by the finish button and
     * hideadjust on every page change.
     */
    public interface BgClick {

        void setbgblur(Uri uri, int pos, String bluname);

        void setBackground(BgImageRes bgRes);

        void chooseimg();

        void close();

        void showad(BgResType bgShowType);

        void showadjust();

        void hideadjust();
    }

    /**
     * Passed to each page as it is built.
     */
    public interface ClickByAd {
        void setBuyID(String buyID);
    }

    public void resetlist() {
    }

    /**
     * Detaches both adapters and drops references, including the shared static page. Methods that
     * go through pagerAdapter must not be called afterwards, because it is null.
     */
    public void dispose() {
        if (mypager != null) {
            mypager.setAdapter(null);
        }
        if (rectop != null) {
            rectop.setAdapter(null);
        }

        rectop = null;
        BgClick = null;

        listTopBgAdapter = null;
        pagerAdapter = null;
        view1 = null;
    }

    public void updateBuy() {
        pagerAdapter.setUpdateBuy(index);
    }

    /**
     * Reverses the caller's list in place and then hands over that same list, so the caller sees
     * the reversed order too; null is ignored.
     */
    public void setLayoutList(ArrayList<Uri> mlayouts) {
        if (mlayouts != null) {
            Collections.reverse(mlayouts);
            pagerAdapter.setLayouts(mlayouts);
        }

    }


    public void addLayoutList(Uri layout) {
        pagerAdapter.addLayouts(layout);
    }

    /**
     * Reaches page 0 only, and has no effect until that page exists.
     */
    public void changeuirpos(int position) {
        pagerAdapter.changeuirpos(position);
    }

    /**
     * Unlike changeuirpos, this expects page 0 to have been built already.
     */
    public void blurseturi(Uri uri) {
        pagerAdapter.setFirsturi(uri);
    }
}
