/*
 * Sticker picker panel: a tab strip over a ViewPager whose pages follow the AdBeanUtils banner
 * list, with page 1 a DiyStickerView and every other page a StickerPageView for one banner. init
 * inflates the layout, draws the date icon that 'foto' cells show and fills the tabs, but the
 * pages are created only when show or showAtTab builds the StickerPagerAdapter, so pages stays
 * null until then. Tab and page selection follow each other in both directions, and choosing a
 * 'setting' or shop tab opens another screen and then restores the previous tab. Picks from pages
 * and saved DIY images go to the StickerPanelCallback given to setStickerClick, and
 * refreshStickers reloads the banner list and rebuilds every page.
 */
package sticker.shop.view;

import app.res.AnimRes;
import app.res.IdIds;
import app.res.LayoutRes;
import app.res.StringRes;


import shared.CommonIds;

import app.common.AppConfig;
import app.common.PrefsUtils;
import app.common.ViewHelper;

import logging.Logger;

import app.remoteconfig.FileUtil;
import app.sticker.LoadableBitmapSticker;

import imaging.BitmapSaver;

import adbean.AdBeanUtils;


import pro.ProChecker;

import mobi.alriro.lib.resource.WBRes;
import midatix.github.com.base_libs.items.BannerItem;

import strings.table.StringTableTwo;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.view.tablayout.MyTabLayout;
import midatix.github.com.base_libs.view.tipsview.TipsView;

import com.example.module_shop.shop.activity.BgAndStickerShopActivity;
import mobi.alriro.common.shop.ShopItem;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.newsticker.activity.StickerSortActivity;

public class StickerPanel extends RelativeLayout {
    /**
     * Set by setStickerClick; the sticker pages' addSticker forwards to it with no null check, so
     * it has to be set before a page reports a pick.
     */
    private StickerPanelCallback callback;
    /**
     * Created at index 1 of every rebuildPages call; notifyListener refreshes it.
     */
    private DiyStickerView diyView;

    public StickerPagerAdapter pagerAdapter;
    /**
     * Index-aligned with the banner list and the tabs; null until setupViewPager creates the pager
     * adapter.
     */
    public List pages;
    public ViewPager viewPager;
    public MyTabLayout tabLayout;
    private View shopButton;
    private View loadingView;

    private int pageIndex = 1;
    private int selectedIndex = -1;
    /**
     * Updated in onTabUnselected; TabLayout reports the unselect before the select, so inside
     * onTabSelected this still holds the previous tab.
     */
    private int currentTab = 0;
    private Activity activity;
    /**
     * A one-time request from the three-argument constructor to open on the banner whose only
     * value equals targetOnly.
     */
    public boolean needsSelect;
    public String targetOnly;
    /**
     * Both are produced by createWeekIcon and read by StickerAdapter for 'foto' positions 0 and 1.
     */
    public static Bitmap dateBitmap = null;
    public static String weekIconPath = null;
    /** The shape the mask sticker cuts its picture to; null leaves the picture whole. */
    public static Bitmap maskBitmap = null;

    /**
     * Staging for addSticker2, emptied again after each copy into StickerCache.
     */
    public static List stickerIds = new ArrayList();
    public static Map stickerMapCache = new HashMap();

    private List stickerItems;

    /**
     * Draws today's date card and picks the weekday icon path; init calls it, so both are ready
     * before any page binds.
     */
    public static void createWeekIcon() {
        dateBitmap = Bitmap.createBitmap(222, 293, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dateBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setAntiAlias(true);
        // A white 222 by 293 card with 40-pixel rounded corners.
        canvas.drawRoundRect(new RectF(0, 0, 222, 293), 40, 40, paint);
        paint.reset();
        //处理文本
        String nowDateMonth;
        String nowDateWeek;

        Calendar callMonth = Calendar.getInstance();
        int date = callMonth.get(Calendar.DAY_OF_MONTH);
        // Days below 10 get a leading zero: day 7 becomes "07", day 15 stays "15".
        if (date > 9) {
            nowDateMonth = String.valueOf(date);
        } else {
            nowDateMonth = "0" + String.valueOf(date);
        }
        int day = callMonth.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                nowDateWeek = "SUN";
                break;
            case Calendar.MONDAY:
                nowDateWeek = "MON";
                break;
            case Calendar.TUESDAY:
                nowDateWeek = "TUES";
                break;
            case Calendar.WEDNESDAY:
                nowDateWeek = "WED";
                break;
            case Calendar.THURSDAY:
                nowDateWeek = "THUR";
                break;
            case Calendar.FRIDAY:
                nowDateWeek = "FRI";
                break;
            case Calendar.SATURDAY:
                nowDateWeek = "SAT";
                break;
            default:
                nowDateWeek = "SUN";
        }
        // Calendar numbers Sunday as 1 and Saturday as 7, so Sunday maps to "stickers/week/00.png"
        // and Saturday to "06.png".
        weekIconPath = "stickers/week/0" + (day - 1) + ".png";
        paint.setTypeface(AppConfig.bodyTypeface);
        paint.setColor(Color.parseColor("#fff22d5b"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(120);
        paint.setAntiAlias(true);
        // With centred alignment, x 111 is the card's horizontal middle; the day number sits at
        // baseline 149 in size 120, the weekday at 250 in size 52.
        canvas.drawText(nowDateMonth, 111, 149, paint);

        paint.setTextSize(52);
        paint.setColor(Color.parseColor("#ff000000"));
        canvas.drawText(nowDateWeek, 111, 250, paint);
    }

    public static enum StickerMode {
        BrushSticker,
        Sticker,
        StartMode_BrushSticker,
        StartMode_Sticker
    }

    public StickerPanel(Activity activity) {
        this(activity, null);
    }

    /**
     * These fields are set after init has run, which is fine because they are only read in
     * setupViewPager, called later from show or showAtTab.
     */
    public StickerPanel(Activity activity, boolean needsSelect, String targetOnly) {
        this(activity, null);
        this.needsSelect = needsSelect;
        this.targetOnly = targetOnly;
    }

    public StickerPanel(Activity context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = context;
        // Inflation, tab setup and the date icon all happen during construction.
        this.init();
    }

    private void setupViewPager() {
        this.viewPager = (ViewPager) this.findViewById(IdIds.view_pager);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Records the page for hideTabBadge, which clears the badge on that tab.
                AppConfig.bgUser.setNowPos(position);
            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the DIY view, not a StickerPageView, so it skips applyPageState and
                // its cast and just clears the pro and ad state.
                if (position != 1) {
                    StickerPanel.this.applyPageState(position);
                } else {
                    StickerPanel.this.callback.showProOrAd(false, false);
                }
                // Keeps the tab in step with a swiped page; the tab listener then sets the same
                // page again, which ViewPager ignores.
                if (StickerPanel.this.tabLayout != null)
                    StickerPanel.this.tabLayout.getTabAt(position).select();

            }
        });
        // The adapter's constructor fills pages, so pages is usable from here on.
        this.pagerAdapter = new StickerPagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        if (needsSelect) {
            if (stickerItems == null) {
                stickerItems = AdBeanUtils.getList(AppConfig.appContext);
            }
            if (stickerItems != null) {
                int seletIndex = -1;
                // The first banner whose only value matches wins; with no match the pager stays on
                // page 0.
                for (int i = 0; i < stickerItems.size(); i++) {
                    BannerItem item = (BannerItem) stickerItems.get(i);
                    if (targetOnly.equals(item.getBanner().getOnly())) {
                        seletIndex = i;
                        break;
                    }
                }
                if (seletIndex != -1) {
                    this.viewPager.setCurrentItem(seletIndex);
                    this.tabLayout.getTabAt(seletIndex).select();
                }
                // Cleared only once the list has loaded, so the preselection happens at most once.
                needsSelect = false;
            }
        } else {
            // Opens on index 2 by default, the first banner page after page 0 and the DIY page.
            this.viewPager.setCurrentItem(2);
        }
    }

    private void onShopClick(View view) {
        AppConfig.saveStringPref("info", "sticker_shop");
        this.openShop();
    }

    private void openShop() {
        BgAndStickerShopActivity.start3(this.getContext(), false);
        // The shop screen slides in from the bottom.
        this.activity.overridePendingTransition(AnimRes.in_from_bottom, 0);
    }

    /**
     * Loads the page's data, then tells the callback what to show: nothing for pro users, the
     * reward ad (after storing the bean) when the banner needs one, the pro offer for pro banners,
     * otherwise neither.
     */
    private void applyPageState(int position) {
        StickerPageView currentPage = (StickerPageView) this.pages.get(position);
        currentPage.loadData();
        if (this.callback != null) {
            if (ProChecker.isPro(AppConfig.appContext)) {
                callback.showProOrAd(false, false);
            } else if (AdBeanUtils.needsRewardAd(currentPage.getBean())) {
                AppConfig.bgUser.setBean(currentPage.getBean());
                callback.showProOrAd(false, true);
            } else if (currentPage.getBean().isPro()) {
                callback.showProOrAd(true, false);
            } else {
                callback.showProOrAd(false, false);
            }
            NewBannerBean bean = ((StickerPageView) this.pages.get(position)).getBean();
            // Ad and pro banners are remembered as the banner type and only value joined by an
            // underscore.
            if (bean.isAd() || bean.isPro()) {
                AppConfig.selectedProBanner = bean.getType() + "_" + bean.getOnly();
            }


        }
    }

    /**
     * Saves a DIY bitmap as "diy_" plus the current milliseconds plus ".png" into the DIY
     * directory, with a copy in the small DIY directory, and returns the full-size path, or null
     * if any step throws.
     */
    public static String saveDiyBitmap(Bitmap bitmap) {
        String str = null;
        try {
            String path = FileUtil.getDir(AppConfig.diyStickerPath).getPath();
            String small = FileUtil.getDir(AppConfig.diyStickerSmallPath).getPath();


            String name = "diy_" + System.currentTimeMillis() + ".png";

            str = path + "/" + name;

            BitmapSaver.saveWithCopy(small + "/" + name, str, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }
        return str;
    }

    public void hideTabBadge() {
        try {
            // Any failure, such as no tab at that index or no custom view, is only printed.
            tabLayout.getTabAt(AppConfig.bgUser.getNowPos()).getCustomView().findViewById(IdIds.tab_new_icon).setVisibility(GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the banner data, rebuilds every page, swaps the tabs for the new list, then selects
     * index 2 when there are more than 3 tabs, the same default page as setupViewPager.
     */
    public void refreshStickers() {
        AdBeanUtils.reload(this.activity);
        pagerAdapter.rebuildPages();
        // Because getItemPosition reports every page as gone, this makes the pager drop and
        // recreate all pages.
        pagerAdapter.notifyDataSetChanged();
        stickerItems = AdBeanUtils.getList(AppConfig.appContext);
        tabLayout.setTabs(stickerItems, BaseActivity.MaterialType.Sticker);

        if (tabLayout.getTabCount() > 3) {
            tabLayout.getTabAt(2).select();

        }

    }

    public void refresh() {
        refreshStickers();
    }

    /**
     * Wraps a saved image path in a cache-located sticker and hands it to the callback; a null
     * path or a missing callback does nothing.
     */
    public void addSticker2(String spath, boolean show) {
        if (spath == null) {
            return;
        }

        if (callback != null) {
            LoadableBitmapSticker sticker = new LoadableBitmapSticker();
            sticker.setContext(this.getContext());
            sticker.setName(spath);
            sticker.setIconPath(spath);
            sticker.setImagePath(spath);
            sticker.setIconType(WBRes.LocationType.CACHE);
            sticker.setImageType(WBRes.LocationType.CACHE);
            // The sticker's path is the key in both the list and the map.
            stickerIds.add(sticker.getPath());


            stickerMapCache.put(sticker.getPath(), sticker);

            // Copies are published so that clearing the staging below does not empty them;
            // StickerCache ends up holding only this one sticker.
            StickerCache.stickers = new ArrayList<>(stickerIds);

            StickerCache.stickerMap = new HashMap<>(stickerMapCache);

            if (stickerIds != null) {
                stickerIds.clear();
                stickerMapCache.clear();
            }

            // The callback gets an empty path; the new sticker itself is left in StickerCache.
            callback.addSticker("");

            // The DIY view's own onSaved passes false, so it is not refreshed by its own save.
            if (show) {
                notifyListener();
            }
            if (pages != null) {
                ((StickerPageView) pages.get(0)).refresh();
            }

        }
    }

    /**
     * Only the first call builds the pager and fades it in from transparent to opaque over 500 ms;
     * later calls do nothing.
     */
    public void show() {
        if (pagerAdapter == null) {
            setupViewPager();
            ObjectAnimator ani = ObjectAnimator.ofFloat(this.viewPager, "alpha", 0, 1);
            ani.setDuration(500);
            ani.start();
            this.viewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like show but without the fade, and it selects the given tab.
     */
    public void showAtTab(int position) {
        if (pagerAdapter == null) {
            setupViewPager();
            this.viewPager.setVisibility(View.VISIBLE);
            try {
                this.tabLayout.getTabAt(position).select();
                // Tabs past index 4 are scrolled into view after layout, at 24 dp per tab:
                // position 6 scrolls to 144 dp converted to pixels.
                if (position > 4) {
                    tabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            tabLayout.scrollTo(position * AppConfig.dpToPx(24.0f), 0);
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.sticker_panel, this, true);
        // Must come before any 'foto' page binds, since the adapter reads dateBitmap and
        // weekIconPath.
        createWeekIcon();
        this.tabLayout = (MyTabLayout) this.findViewById(IdIds.tab_layout);
        stickerItems = AdBeanUtils.getList(AppConfig.appContext);
        tabLayout.setTabs(stickerItems, BaseActivity.MaterialType.Sticker);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Logger.log("\u91cd\u590d " + tab.getPosition());
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Acts only when the tab count equals the loaded item count, so tab positions
                    // can be used as item indexes.
                    if (tabLayout.getTabCount() == stickerItems.size()) {

                        Logger.log("\u9009\u62e9\u4e86 " + tab.getPosition());
                        String type = AdBeanUtils.getTypeAt(tab.getPosition());

                        if (type.equals("setting")) {
                            AppConfig.saveStringPref("info", "sticker_setting");
                            Intent intent = new Intent(StickerPanel.this.getContext(), StickerSortActivity.class);
                            intent.putExtra("type", "sticker");
                            StickerPanel.this.getContext().startActivity(intent);
                            ((Activity) getContext()).overridePendingTransition(AnimRes.in_from_left, AnimRes.out_to_right);

                            // After 300 ms the tab that was selected before is restored, so the
                            // setting tab does not stay selected.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    StickerPanel.this.tabLayout.getTabAt(currentTab).select();
                                }
                            }, 300);

                        } else if (type.equals(StringTableTwo.TAB_TYPE)) {
                            AppConfig.saveStringPref("info", "sticker_more");
                            openShop();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tabLayout.getTabAt(currentTab).select();

                                }
                            }, 300);

                        } else {
                            // Jumps straight to the page with no smooth scroll.
                            viewPager.setCurrentItem(tab.getPosition(), false);

                            try {
                                // The instanceof test skips the DIY page at index 1, which has no
                                // bean.
                                if (pages.get(StickerPanel.this.tabLayout.getSelectedTabPosition()) instanceof StickerPageView) {
                                    StickerPageView pageView = (StickerPageView) pages.get(StickerPanel.this.tabLayout.getSelectedTabPosition());
                                    tabLayout.updateTab(pageView.getBean());
                                    Logger.log("tab_layout " + StickerPanel.this.tabLayout.getSelectedTabPosition());

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
            }
        });
        // The view with the close_button id is stored as shopButton; its click closes the panel.
        this.shopButton = this.findViewById(IdIds.close_button);
        loadingView = findViewById(CommonIds.loading_view);
        // The loading view is shown here and not hidden anywhere in this class.
        loadingView.setVisibility(VISIBLE);

        TextView tipTv = findViewById(IdIds.tip_text);
        tipTv.setText(StringRes.shop_sticker_tip);

        ViewHelper.addClickEffect(this.shopButton);
        this.shopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks arriving within the throttle window are ignored.
                if (!AppConfig.throttleClick500()) return;
                if (StickerPanel.this.callback != null) {
                    StickerPanel.this.callback.close();
                }
                // pages is null until the pager is built, hence the check before refreshing page
                // 0.
                if (pages != null) {
                    ((StickerPageView) pages.get(0)).refresh();
                }
            }
        });
        this.findViewById(IdIds.sticker_shop).setOnClickListener(this::onShopClick);
    }

    public void setStickerClick(StickerPanelCallback callback) {
        this.callback = callback;
    }


    public void reselectTab() {
        try {
            if (tabLayout != null) {
                // The index is read before refreshStickers, which may select tab 2, so the earlier
                // tab can be restored afterwards.
                int index = tabLayout.getSelectedTabPosition();
                refreshStickers();
                tabLayout.getTabAt(index).select();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectTab(int position) {
        try {
            tabLayout.getTabAt(position).select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects and scrolls to the first tab whose banner's only value equals onlyName; only an
     * index above 0 acts, so a match at 0 or no match changes nothing.
     */
    public void scrollToSticker(String onlyName) {
        try {
            int index = -1;
            for (int i = 0; i < stickerItems.size(); i++) {
                BannerItem item = (BannerItem) stickerItems.get(i);
                if (item.getBanner().getOnly().equals(onlyName)) {
                    index = i;
                    break;
                }
            }
            Logger.log("\u5f53\u524d\u7684\u9009\u62e9\u5f0f " + index);
            if (index > 0) {
                tabLayout.getTabAt(index).select();

                // Scrolls 24 dp per tab: index 3 scrolls to 72 dp converted to pixels.
                tabLayout.scrollTo(index * AppConfig.dpToPx(24.0f), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void refreshAndSelectTab(int index) {
        try {
            if (tabLayout != null) {
                refreshStickers();
                // refreshStickers may have selected tab 2; the requested index is selected after
                // it.
                tabLayout.getTabAt(index).select();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyListener() {
        if (diyView != null) {
            diyView.refresh();
        }
    }

    /**
     * Serves the panel's pages list by position and treats every page as changed, so
     * notifyDataSetChanged rebuilds them all.
     */
    public class StickerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        /**
         * Set when rebuildPages finishes so the next instantiateItem first clears out views from
         * the previous page list.
         */
        private boolean populated = false;

        public StickerPagerAdapter() {
            rebuildPages();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (populated) {
                populated = false;
                container.removeAllViews();
            }
            // The page view itself is the key object, which isViewFromObject checks by identity.
            container.addView((View) pages.get(position));
            return (View) pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {

                // Removes by position from the current pages list, not the given object; an index
                // that no longer exists after a rebuild is only printed.
                container.removeView((View) pages.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // pages is sized from AdBeanUtils.getList, so this count has to agree with it for
            // instantiateItem to find a page at each position.
            return AdBeanUtils.getCount(StickerPanel.this.activity);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so every page is destroyed and recreated on
            // notifyDataSetChanged.
            return -2;
        }

        public void rebuildPages() {
            long start = System.currentTimeMillis();
            // A fresh list replaces the old one on each call.
            StickerPanel.this.pages = new ArrayList();

            for (int i = 0; i < AdBeanUtils.getList(activity).size(); i++) {
                if (i == -1) {
                    ShopItem item = new ShopItem(StickerPanel.this.activity, null, true);
                    TipsView.hideTip(BaseActivity.MaterialType.Sticker);
                    PrefsUtils.put(AppConfig.appContext, "tips", "tips_shop_sticker", false);
                    item.setData(BaseActivity.stickerList);
                    StickerPanel.this.pages.add(item);
                } else if (i == 1) {
                    diyView = new DiyStickerView(StickerPanel.this.getContext());
                    diyView.setDiyViewClick(new DiyStickerView.Callback() {
                        @Override
                        public void onSaved(String path) {
                            // Saved DIY images go through addSticker2 without refreshing the DIY
                            // view.
                            addSticker2(path, false);
                        }

                        @Override
                        public void addDiy() {
                            if (callback != null) {
                                callback.addDiy();
                            }
                        }

                        @Override
                        public void addOrigin() {
                            if (callback != null) {
                                callback.addOrigin();
                            }
                        }
                    });
                    StickerPanel.this.pages.add(diyView);
                } else {

                    Object so = AdBeanUtils.getList(activity).get(i);
                    // The banner is captured by the page's callback below, which checks its only
                    // value on each pick.
                    NewBannerBean banner=((BannerItem) so).getBanner();
                    StickerPageView page = new StickerPageView(StickerPanel.this.getContext());
                    page.setBean(banner);
                    page.setStickerClick(new StickerPanelCallback() {

                        @Override
                        public void addSticker(String path) {
                            Logger.log("\u6dfb\u52a0\u8d34\u7eb8");
                            // Forwards the pick, then refreshes page 0 unless this page's banner
                            // only value is "history".
                            callback.addSticker(path);
                            if (pages != null) {
                                if (!"history".equals(banner.getOnly())) {
                                    ((StickerPageView) pages.get(0)).refresh();
                                }
                            }
                        }

                        @Override
                        public void showProOrAd(boolean isPro, boolean isAd) {

                        }

                        @Override
                        public void addOrigin() {

                        }

                        @Override
                        public void close() {

                        }

                        @Override
                        public void addDiy() {

                        }
                    });
                    StickerPanel.this.pages.add(page);

                }
            }

            // Marks that the next instantiateItem must first clear views left from the old pages.
            populated = true;
            Logger.log("use time " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Implemented by the panel's host; the panel also gives each StickerPageView one of its own,
     * where only addSticker does anything.
     */
    public static interface StickerPanelCallback {
        public void addSticker(String path);

        public void showProOrAd(boolean showPro, boolean showAd);

        void addOrigin();

        void close();

        void addDiy();
    }
}
