/*
 * Builds a background-picker panel from the list that BackgroundManager returns. Each entry
 * becomes both a tab and a pager page, and one of those pages is a PaletteBgItem: index 0 in AIBG
 * mode, index 1 otherwise. Selecting a tab moves the pager and selecting a page re-selects its
 * tab, except that the "setting" and "more" tab keys open other screens and then return to the
 * previous tab. A slide-up colour palette, a result panel and an adjust view are shown inside the
 * page container on demand, and every colour, pattern and size change goes out through the
 * BgClickCallback given to setBgClick. The pager and its adapter are created only by the first
 * showFirstTime call, while initViews runs from every constructor.
 */
package app.background;

import app.res.LayoutRes;

import app.common.AppConfig;
import app.common.PrefsUtils;


import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.res.AnimRes;
import app.res.DrawableIds;
import app.res.IdIds;
import app.common.ViewUtils;
import app.common.ViewHelper;

import shared.CommonIds;

import logging.Logger;

import adjust.BgAdjustView;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import mobi.alriro.pattern.bean.PatternChangeBean;
import midatix.github.com.base_libs.view.PaletteViewNew;
import midatix.github.com.base_libs.view.scrollview.NoScrollViewPager;
import midatix.github.com.base_libs.view.tablayout.MyTabLayout;

import com.example.module_shop.shop.activity.BgAndStickerShopActivity;
import com.example.module_shop.shop.adapter.BgShopItemNew;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import pro.ProChecker;

import mobi.alriro.newsticker.activity.StickerSortActivity;

import adbean.AdBeanUtils;

import listener.ItemClickListener;

import material.BannerItem;
import material.BitmapSource;


/**
 * A RelativeLayout that inflates its own content; its static fields are shared by every instance.
 */
public class BgPickerView extends RelativeLayout {

    /**
     * Picks the page layout: AIBG puts the palette page first and hides the shop button, CollageBG
     * puts it second and handles the "setting" and "more" tab keys.
     */
    public enum BgType {
        AIBG,
        CollageBG
    }

    /**
     * Static, so the value lasts across instances; only the constructor taking a BgType writes it,
     * and the constructors taking isFromShop keep whatever value was set before.
     */
    public static BgType bgType = BgType.CollageBG;

    /**
     * When not empty, the close button adds this key to the comma-separated "Sort_Bg" preference,
     * unless it is already listed there.
     */
    public static String sortKey;

    public Activity activity;

    private RelativeLayout pageContainer;
    public MyTabLayout tabLayout;
    /**
     * Raw list of BannerItem entries, re-read by initViews, reloadMaterials, refreshMaterials and
     * showFirstTime; its size is compared with the tab count before any tab selection is acted on.
     */
    private List bgList;

    public View shopButton;

    private View emptyView;
    private View tabSpacerView;

    public SeekBar seekBar;
    public View patternAdjustView;

    View settingsView;

    public BgAdjustView adjustView;

    private long createTime;

    public NoScrollViewPager viewPager;
    public BgPagerAdapter pagerAdapter;

    /**
     * Built by BgPagerAdapter.initItems with one view per background entry, so index i here
     * matches tab i, including trailing entries that getCount leaves without a page.
     */
    public List pageItems;
    /**
     * Holds the palette page, which is not necessarily at index 0.
     */
    public PaletteBgItem firstPage;

    /**
     * Most calls on this callback assume setBgClick ran before; release() sets it back to null.
     */
    BgClickCallback bgClickListener;

    // Palette related
    private View paletteContainer;
    private PaletteViewNew paletteView;
    private View paletteClickArea;
    private View paletteCloseArea;
    /**
     * Measured once after layout; translating the palette container by this amount parks it just
     * below its visible position.
     */
    private int paletteHeight;
    private float touchStartY;
    /**
     * True from showColorPanel until removeResultPanel; dismissResultIfShown reads it.
     */
    private boolean resultShown;

    public boolean autoOpen = false;

    /**
     * Together with selectedItemIndex, records the page and item of the most recent item click so
     * syncSelection can re-apply it to that page after the pager moves; -1 and -1 means nothing is
     * recorded.
     */
    public int lastPageIndex = 0;
    public int selectedItemIndex = -1;
    /**
     * Set through setOpenType; showFirstTime uses it to choose between the jump or palette tab and
     * BgDataLoader.defaultIndex.
     */
    private boolean openType;
    private boolean adjustShown = false;
    /**
     * Updated on every tab unselect, so it holds the tab that was active before the current one;
     * the "setting" and "more" branches select it again afterwards.
     */
    private int tabIndex = 0;

    // Result panel
    private ResultPanel resultPanel;

    /**
     * Releases the palette page held by the adapter.
     */
    private void resetPagerState() {
        pagerAdapter.releaseFirstItem();
    }

    /**
     * Throttled to one call per 500 ms window. The result panel is created once, with its
     * listener, and reused on later calls.
     */
    private void showColorPanel() {
        if (!AppConfig.throttleClick500()) return;

        if (resultPanel == null) {
            resultPanel = new ResultPanel(activity);
            resultPanel.setResultListener(new ResultPanel.ResultListener() {
                @Override
                public void onClose() {
                    // Closing is throttled the same way as opening.
                    if (!AppConfig.throttleClick500()) return;

                    ViewUtils.hideAnimated(resultPanel, new Handler());
                    removeResultPanel();
                }

                @Override
                public void onReset() {
                    // Releases the palette page first, then hides and detaches the panel 100 ms
                    // later.
                    resetPagerState();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.hideAnimated(resultPanel, new Handler());
                            removeResultPanel();
                        }
                    }, 100L);
                }
            });
        }

        // The panel is detached from any current parent before being added again, because
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent.
        try {
            if (resultPanel != null) {
                ViewGroup parent = (ViewGroup) resultPanel.getParent();
                if (parent != null) {
                    parent.removeView(resultPanel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        pageContainer.addView(resultPanel);
        // Passes true to the callback while the panel is shown; removeResultPanel passes false.
        bgClickListener.showColorHideImg(true);
        ViewUtils.showAnimated(resultPanel, new Handler());
        resultShown = true;
    }

    public int patternIndex = 0;

    /**
     * The static bgType is written before initViews, because initViews reads it to hide the shop
     * button in AIBG mode.
     */
    public BgPickerView(Activity activity, BgType type) {
        super(activity);
        this.activity = activity;
        bgType = type;
        initViews();
    }

    private boolean fromShop;
    public boolean pageToggle;
    public boolean jumpPending;
    public String jumpKey;
    public static Bitmap originBitmap;
    public static Bitmap thumbBitmap;
    public boolean paletteVisible;

    /**
     * Keeps the original bitmap and a copy scaled to 100 px wide with the same aspect ratio, for
     * example 400x300 at scale 0.25 gives 100x75; a null bitmap leaves both fields as they were.
     */
    public static void setBitmap(Bitmap bitmap){
        if(bitmap != null){
            originBitmap = bitmap;
            float scale1 = bitmap.getWidth() != 0 ? 100f / (float) bitmap.getWidth() : 0;
            thumbBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale1), (int) (bitmap.getHeight() * scale1), true);
        }
    }

    /**
     * fromShop must be set before initViews, which hides the close button when it is true.
     */
    public BgPickerView(Activity context, AttributeSet attrs, boolean isFromShop) {
        super(context, attrs);
        activity = context;
        fromShop = isFromShop;
        initViews();
    }

    public BgPickerView(Activity context, boolean isFromShop) {
        this(context, null, isFromShop);
    }

    /**
     * The jump flag and key are used later by showFirstTime, and only when openType is true.
     */
    public BgPickerView(Activity context, boolean isFromShop, boolean jump, String key) {
        this(context, null, isFromShop);
        jumpPending = jump;
        jumpKey = key;
    }

    /**
     * Connects the slide-up palette: cancel and confirm areas, a swipe filter on the cancel area,
     * and the colour wheel whose changes go to the callback.
     */
    private void initPalette() {
        paletteContainer = findViewById(IdIds.palette_layout);

        // The height is read in a posted runnable because the view has not been measured yet; the
        // container is moved down by its own height before it is made visible, so it starts out of
        // view.
        paletteContainer.post(new Runnable() {
            @Override
            public void run() {
                paletteHeight = paletteContainer.getMeasuredHeight();
                paletteContainer.setTranslationY(paletteHeight);
                paletteContainer.setVisibility(VISIBLE);
                Logger.log("mPaletteHeight===" + paletteHeight);
            }
        });

        // The palette_cancel view clears the palette selection on the palette page (index 0 in
        // AIBG, otherwise 1) and slides the palette away.
        paletteClickArea = findViewById(IdIds.palette_cancel);

        paletteClickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgType == BgType.AIBG) {
                    if (pageItems.get(0) != null) {
                        ((PaletteBgItem) pageItems.get(0)).setPaletteSelect(false);
                    }
                } else {
                    if (pageItems.get(1) != null) {
                        ((PaletteBgItem) pageItems.get(1)).setPaletteSelect(false);
                    }
                }
                hidePalette();
            }
        });

        // The palette_confirm view marks the palette choice as selected, clears the ordinary item
        // selection, refreshes the page and then slides the palette away.
        paletteCloseArea = findViewById(IdIds.palette_confirm);

        paletteCloseArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgType == BgType.AIBG) {
                    if (pageItems.get(0) != null) {
                        ((PaletteBgItem) pageItems.get(0)).setPaletteSelect(true);
                        ((PaletteBgItem) pageItems.get(0)).setSelect(false);
                        ((PaletteBgItem) pageItems.get(0)).refreshSelection();
                    }
                } else {
                    if (pageItems.get(1) != null) {
                        ((PaletteBgItem) pageItems.get(1)).setPaletteSelect(true);
                        ((PaletteBgItem) pageItems.get(1)).setSelect(false);
                        ((PaletteBgItem) pageItems.get(1)).refreshSelection();
                    }
                }

                hidePalette();
            }
        });

        // Consumes every touch on the cancel area. On release, an upward drag of more than 64 px
        // fires no click; anything else calls performClick. For example, down at y=200 and up at
        // y=120 gives -80, which is below -64, so no click happens.
        paletteClickArea.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touchStartY = motionEvent.getY();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (motionEvent.getY() - touchStartY < -64) {
                        return true;
                    }
                    view.performClick();
                }

                return true;
            }
        });

        // The wheel starts at opaque white, and each colour it reports is passed to the callback
        // as the new background.
        paletteView = (PaletteViewNew) findViewById(IdIds.palette_view);
        paletteView.setColor(0xFFFFFFFF);
        paletteView.setOnColorChangedListener(new PaletteViewNew.OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                Logger.log("onColorChanged===" + newColor);
                if (bgClickListener != null) {
                    bgClickListener.setBackground(newColor);
                }
            }

            @Override
            public void onColorPickStart() {
            }

            @Override
            public void onColorPickEnd() {
            }
        });

    }

    /**
     * Creates the pager listener and adapter, then opens the palette page. This runs only from
     * showFirstTime, so pagerAdapter stays null until then.
     */
    private void initPager() {
        viewPager = (NoScrollViewPager) findViewById(IdIds.bg_view_pager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every scroll callback stores the position in bgUser, which hideTabIndicator
                // reads later, and unlocks scrolling.
                AppConfig.bgUser.setNowPos(position);
                NoScrollViewPager.scrollLocked = false;
            }

            @Override
            public void onPageSelected(int position) {

                // pageToggle is shared with onTabSelected. A tab click flips it to true and logs,
                // then the page change it causes flips it back without logging, and the reverse
                // happens for a page change, so each user action writes one "bg_click" record.
                if (!pageToggle) {
                    pageToggle = true;
                    AppConfig.saveStringPref("bg_click", "onPageSelected");
                } else {
                    pageToggle = false;
                }

                if (pageItems != null) {
                    // Only pages after index 1 get the pro/ad check. In order: a pro user sees no
                    // overlay, a single-download item sees none, an item that needs a reward ad
                    // stores its bean and requests the ad overlay, and a pro item requests the pro
                    // overlay. Pages 0 and 1 always hide both overlays.
                    if (position > 1) {
                        // The cast holds in both modes, because initItems places the only
                        // PaletteBgItem at index 0 or 1.
                        BgItemView itemView = (BgItemView) pageItems.get(position);

                        if (itemView.getBean().isPro() || itemView.getBean().isAd()) {
                            AppConfig.selectedProOnly = itemView.getBean().getOnly();
                        }

                        if ("pattern".equals(itemView.getBean().getType())) {
                            patternAdjustView.setVisibility(GONE);
                        } else {
                            patternAdjustView.setVisibility(GONE);
                        }

                        if (bgClickListener != null) {
                            // VIP or single-download
                            if (ProChecker.isPro(AppConfig.appContext)) {
                                bgClickListener.showProOrAd(false, false);
                            } else if (itemView.getBean().isSingleDown()) {
                                bgClickListener.showProOrAd(false, false);
                            } else if (AdBeanUtils.needsRewardAd(itemView.getBean())) {
                                AppConfig.bgUser.setBean(itemView.getBean());
                                bgClickListener.showProOrAd(false, true);
                            } else if (itemView.getBean().isPro()) {
                                bgClickListener.showProOrAd(true, false);
                            } else {
                                bgClickListener.showProOrAd(false, false);
                            }
                        }
                    } else {
                        patternAdjustView.setVisibility(GONE);
                        bgClickListener.showProOrAd(false, false);
                    }
                }
                // Re-selects the matching tab so the tab strip follows the pager.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The adapter constructor runs initItems, so pageItems is rebuilt here with the callback
        // and autoOpen values current at this moment.
        pagerAdapter = new BgPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // Opens on the palette page for the current mode.
        if (bgType == BgType.AIBG) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    BgShopItemNew shopItem;

    /**
     * Slides the palette up to its laid-out position; hidePalette reverses this.
     */
    private void showPalette() {
        paletteVisible = true;
        paletteView.setVisibility(VISIBLE);
        ViewCompat.animate(paletteContainer).translationY(0);
    }

    /**
     * Clears the "bg_new" flag in the NEW_ICON preferences, opens the shop with its entry
     * animation, then clears palette selections and asks the callback to change the menu.
     */
    public void openShop() {
        PrefsUtils.put(activity, "NEW_ICON", "bg_new", false);
        BgAndStickerShopActivity.start3(getContext(), true);
        activity.overridePendingTransition(AnimRes.shop_in, 0);

        clearSelections();
        bgClickListener.changeMenu();
    }

    public void refreshShop() {
        if (shopItem != null) {
            shopItem.refresh();
        }
    }

    /**
     * Starts the slide-down animation and detaches the view right after it.
     */
    public void removeAdjustView() {
        ViewUtils.slideDown(adjustView);
        pageContainer.removeView(adjustView);
        adjustShown = false;
    }

    /**
     * Detaches the result panel and tells the callback the colour view is no longer shown.
     */
    public void removeResultPanel() {
        pageContainer.removeView(resultPanel);
        resultShown = false;
        bgClickListener.showColorHideImg(false);
    }

    /**
     * Restores the page, list offset and palette state. Position 0 returns early and a negative
     * position selects tab 0. For example, in CollageBG with pos 3 and offset 40, tab 3 is
     * selected, the palette page at index 1 is cleared because it is not the selected tab, and
     * every BgItemView gets offset 40. Exceptions are printed and the loop stops.
     */
    public void restorePage(int pos, int offset) {
        Logger.log("恢复页面 " + pos + "," + offset);

        if (pos == 0) return;

        if (pos == 0) {
            return;
        }
        try {
            int tabPos = pos;
            if (pos < 0) {
                tabPos = 0;
            }
            tabLayout.getTabAt(tabPos).select();
            // Only the palette page (0 in AIBG, otherwise 1) is treated as the palette page here.
            // Every other page only gets the offset restored.
            for (int i = 0; i < pageItems.size(); i++) {
                ViewGroup vg = (ViewGroup) pageItems.get(i);
                if (i == (bgType == BgType.AIBG ? 0 : 1)) {
                    PaletteBgItem bgItem = (PaletteBgItem) vg;
                    if (tabPos == i) {
                        bgItem.restoreState(pos, offset);
                    } else {
                        bgItem.clearState();
                    }
                } else {
                    BgItemView pzItem = (BgItemView) vg;
                    pzItem.restoreOffset(offset);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetFirstPage() {
        firstPage.reset();
    }

    /**
     * Logs a "bg_click" record only when showing.
     */
    public void setAdjustVisible(boolean visible) {
        if (visible) {
            AppConfig.saveStringPref("bg_click", "picture_adjust");
        }
        patternAdjustView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * After selecting the tab, re-applies the recorded item selection to its page; exceptions, for
     * example from a tab that does not exist, are printed.
     */
    public void selectTab(int pos) {
        Logger.log("Pos " + pos);
        try {
            tabLayout.getTabAt(pos).select();
            pagerAdapter.syncSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first entry whose only key and type both match. A tab is selected only when the
     * match is after index 0, so a match at index 0 or no match leaves the selection as it is.
     */
    public void selectBgByKey(String only, String type) {
        Logger.log("skip " + only + "," + type);
        try {
            int position = -1;
            for (int i = 0; i < bgList.size(); i++) {
                BannerItem bannerItem = (BannerItem) bgList.get(i);
                if (bannerItem.getBean().getOnly().equals(only) && bannerItem.getBean().getType().equals(type)) {
                    position = i;
                    break;
                }
            }

            Logger.log("当前的选择式 " + position);
            if (position > 0) {
                tabLayout.getTabAt(position).select();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * reloadMaterials selects tab 1 itself; the requested position is selected afterwards and
     * wins.
     */
    public void reloadTabs(int position) {
        try {
            reloadMaterials();
            if (tabLayout != null) {
                tabLayout.getTabAt(position).select();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * palettePage is assigned only in AIBG mode, so in CollageBG this does nothing.
     */
    public void hideFirstSeekBar() {
        PaletteBgItem paletteBgItem = pagerAdapter.palettePage;
        if (paletteBgItem != null) {
            paletteBgItem.seekBar.setVisibility(View.GONE);
        }
    }

    public void refreshPages() {
        pagerAdapter.initFirstItem();
    }

    public void pauseFirstPage() {
        if (pagerAdapter != null) {
            pagerAdapter.pauseFirstItem();
        }
    }

    public void resumeFirstPage() {
        if (pagerAdapter != null) {
            pagerAdapter.resumeFirstItem();
        }
    }

    /**
     * Hides the "new" badge on the tab whose position was last recorded by the pager's scroll
     * callback; a tab without a custom view throws, and the exception is printed.
     */
    public void hideTabIndicator() {
        try {
            View indicatorView = tabLayout.getTabAt(AppConfig.bgUser.getNowPos()).getCustomView().findViewById(IdIds.tab_new_icon);
            indicatorView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the background data, rebuilds every page and the tab strip, unlocks scrolling and
     * selects tab 1. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the
     * pager recreate every page. Any exception is printed and the remaining steps are skipped.
     */
    public void reloadMaterials() {
        try {
            Logger.log("更新素材");

            BackgroundManager.loadBackgrounds(activity);
            bgList = BackgroundManager.getBackgrounds(AppConfig.appContext);

            pagerAdapter.initItems();
            pagerAdapter.notifyDataSetChanged();

            tabLayout.setTabs(bgList, BaseActivity.MaterialType.Bg);

            NoScrollViewPager.scrollLocked = false;
            tabLayout.setSelectedTabIndicator(DrawableIds.tab_indicator);
            tabLayout.getTabAt(1).select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshMaterials() {
        try {
            Logger.log("更新素材");

            // Same as reloadMaterials() but without BackgroundManager.loadBackgrounds(), so it reflects
            // only data already loaded.
            bgList = BackgroundManager.getBackgrounds(AppConfig.appContext);

            pagerAdapter.initItems();
            pagerAdapter.notifyDataSetChanged();

            tabLayout.setTabs(bgList, BaseActivity.MaterialType.Bg);

            NoScrollViewPager.scrollLocked = false;
            tabLayout.setSelectedTabIndicator(DrawableIds.tab_indicator);
            tabLayout.getTabAt(1).select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call logs, creates the adjust view once with its listener, adds it to the container and
     * slides it up.
     */
    public void showAdjust() {
        Logger.log("背景调节");
        AppConfig.saveStringPref("bg_click", "adjust");

        if (adjustView == null) {
            adjustView = new BgAdjustView(activity);
            adjustView.setAdjustListener(new BgAdjustView.AdjustListener() {
                @Override
                public void onAdjustChanged(int theme, PatternChangeBean bean) {
                    Logger.log("结果是d " + bean);
                    // Forwards the theme and the pattern bean from the adjust view to the callback
                    // unchanged.
                    bgClickListener.setPatternAdjustBean(theme, bean);
                }

                @Override
                public void onPatternCycled(int direction) {
                    // patternIndex cycles 0 to 5: after 5 it goes to 6 and is reset to 0. The
                    // direction argument is not read.
                    patternIndex++;
                    if (patternIndex > 5) {
                        patternIndex = 0;
                    }
                    bgClickListener.setPatternBackground("", null, patternIndex, -2, false);
                }
            });
        }
        pageContainer.addView(adjustView);
        ViewUtils.slideUp(adjustView);
        adjustShown = true;
    }

    /**
     * Supplies the page views built by initItems. The pages live in the outer pageItems list, so
     * the adapter and the view share that list.
     */
    public class BgPagerAdapter extends PagerAdapter {

        /**
         * Assigned only in the AIBG branch of initItems.
         */
        public PaletteBgItem palettePage;

        /**
         * Set after each rebuild so the next instantiateItem first clears the container, dropping
         * views from the previous list before the new pages are added.
         */
        private boolean init = false;

        public BgPagerAdapter() {
            initItems();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view at this position in the current list; an index that is no longer
            // valid after a rebuild throws, and the exception is printed.
            try {
                container.removeView((View) pageItems.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes every page count as changed, so notifyDataSetChanged always recreates all
            // pages.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {

            // In AIBG every background entry gets a page.
            if (bgType == BgType.AIBG) {
                return BackgroundManager.getBackgrounds(activity).size();
            }

            if (BackgroundManager.isSettingLast()) {
                // Page count is one fewer than the background list, or two fewer when
                // BackgroundManager.isSettingLast() is true, so trailing entries get no page. For
                // example, 12 entries give 11 pages, or 10 with the setting entry last. AIBG uses
                // every entry.
                return BackgroundManager.getBackgrounds(activity).size() - 2;
            }

            return BackgroundManager.getBackgrounds(activity).size() - 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Builds one view per background entry, whatever getCount returns. Each view gets the
         * current callback before initViews, so setBgClick must be called before the adapter is
         * created for the pages to have a callback.
         */
        public void initItems() {
            pageItems = new ArrayList();
            List imageList = BackgroundManager.getBackgrounds(activity);

            for (int i = 0; i < imageList.size(); i++) {

                NewBannerBean bean = ((BannerItem) BackgroundManager.getBackgrounds(activity).get(i)).getBean();
                if (bgType == BgType.AIBG) {
                    if (i == 0) {

                        // The palette page in AIBG mode; the flag passed here is always true
                        // because of the enclosing branch.
                        palettePage = new PaletteBgItem(activity, bgType == BgType.AIBG ? true : false);
                        palettePage.setBena(bean);
                        palettePage.setBgClick(bgClickListener);
                        palettePage.setClickItemListener(new ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // syncSelection runs before the new indexes are stored, so it
                                // works on the previous page and item.
                                syncSelection();

                                lastPageIndex = viewPager.getCurrentItem();
                                selectedItemIndex = position;
                                ColorListAdapter mAdapter = new ColorListAdapter(activity, bean);
                                // Adapter items are offset by two from click positions, so a click
                                // at 5 reads item 3. Its hex colour is parsed with
                                // Color.parseColor and shown on the wheel.
                                BitmapSource data = (BannerItem) mAdapter.getItem(position - 2);
                                Logger.log("Color==" + data.getColorHex());
                                paletteView.setColor(android.graphics.Color.parseColor(data.getColorHex()));
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                                // A long press on position 1 opens the palette; any other position
                                // opens the result panel.
                                if (position == 1) {
                                    showPalette();
                                } else {
                                    showColorPanel();
                                }
                            }
                        });

                        pageItems.add(palettePage);
                        firstPage = palettePage;
                    } else {
                        // The other AIBG pages store their list index.
                        BgItemView item = new BgItemView(activity, false, true);
                        item.index = i;
                        item.setBgClick(bgClickListener);
                        item.setBena(bean);
                        item.initViews();
                        item.setClickItemListener(new ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Logger.log("");
                                syncSelection();

                                lastPageIndex = viewPager.getCurrentItem();
                                selectedItemIndex = position;
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        });

                        pageItems.add(item);

                    }
                } else {
                    // In CollageBG, index 0 is a BgItemView that uses autoOpen as read at build
                    // time.
                    if (i == 0) {
                        BgItemView item = new BgItemView(activity, autoOpen, false);
                        item.setBgClick(bgClickListener);
                        item.setBena(bean);
                        item.initViews();
                        item.setClickItemListener(new ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                syncSelection();

                                lastPageIndex = viewPager.getCurrentItem();
                                selectedItemIndex = position;
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        });
                        pageItems.add(item);
                    } else if (i == 1) {
                        // The palette page in CollageBG; the flag is always false here.
                        PaletteBgItem paletteItem = new PaletteBgItem(activity, bgType == BgType.AIBG ? true : false);

                        paletteItem.setBena(bean);
                        paletteItem.setBgClick(bgClickListener);
                        paletteItem.setClickItemListener(new ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                syncSelection();

                                lastPageIndex = viewPager.getCurrentItem();
                                selectedItemIndex = position;

                                // The wheel colour is synced only when the click arrives without a
                                // view, using the same two-position offset as in AIBG.
                                if (view == null) {
                                    ColorListAdapter mAdapter = new ColorListAdapter(activity, bean);
                                    BitmapSource data = (BannerItem) mAdapter.getItem(position - 2);
                                    paletteView.setColor(android.graphics.Color.parseColor(data.getColorHex()));
                                }
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                                Logger.log("----postion===" + position);
                                if (position == 1) {
                                    showPalette();
                                } else {
                                    showColorPanel();
                                }
                            }
                        });

                        pageItems.add(paletteItem);
                        firstPage = paletteItem;
                    } else {
                        Logger.log("背景 " + bean.getOnly());
                        // All remaining CollageBG entries become plain BgItemView pages.
                        BgItemView item = new BgItemView(activity);
                        item.setBgClick(bgClickListener);
                        item.setBena(bean);
                        item.initViews();
                        item.setClickItemListener(new ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Logger.log("");
                                syncSelection();

                                lastPageIndex = viewPager.getCurrentItem();
                                selectedItemIndex = position;
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        });
                        pageItems.add(item);

                    }
                }
            }

            init = true;

        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Clears the container once after a rebuild, then adds this page's view from the list
            // and returns it as the page key checked by isViewFromObject.
            if (init) {
                init = false;
                container.removeAllViews();
            }

            container.addView((View) pageItems.get(position));

            return (View) pageItems.get(position);
        }

        /**
         * Re-applies the recorded item index to the recorded page. It does nothing if there is no
         * list, if both indexes are -1, or if that page is still the current one. The cast uses
         * the palette index for the mode.
         */
        public void syncSelection() {
            if (pageItems == null) return;

            if (lastPageIndex == -1 && selectedItemIndex == -1)
                return;

            // 如果是相同的页面则返回
            if (lastPageIndex == viewPager.getCurrentItem()) {
                return;
            }

            if (bgType == BgType.AIBG) {
                if (lastPageIndex == 0) {
                    ((PaletteBgItem) pageItems.get(lastPageIndex)).applyPosition(selectedItemIndex);
                } else {
                    ((BgItemView) pageItems.get(lastPageIndex)).applyPosition(selectedItemIndex);
                }
            } else {
                if (lastPageIndex == 1) {
                    ((PaletteBgItem) pageItems.get(lastPageIndex)).applyPosition(selectedItemIndex);
                } else {
                    ((BgItemView) pageItems.get(lastPageIndex)).applyPosition(selectedItemIndex);
                }
            }
        }

        /**
         * Initialises the palette page for the current mode.
         */
        public void initFirstItem() {
            if (bgType == BgType.AIBG) {
                if (pageItems.get(0) != null) {
                    ((PaletteBgItem) pageItems.get(0)).init();
                }
            } else {
                if (pageItems.get(1) != null) {
                    ((PaletteBgItem) pageItems.get(1)).init();
                }
            }
        }

        /**
         * Pauses and resumes act on index 0 only when the list exists.
         */
        public void pauseFirstItem() {
            if (pageItems != null) {
                ((BgItemView) pageItems.get(0)).pause();
            }
        }

        public void resumeFirstItem() {
            if (pageItems != null) {
                ((BgItemView) pageItems.get(0)).resume();
            }
        }

        /**
         * Releases the palette page for the current mode.
         */
        public void releaseFirstItem() {
            if (bgType == BgType.AIBG) {
                if (pageItems.get(0) != null) {
                    ((PaletteBgItem) pageItems.get(0)).release();
                }
            } else {
                if (pageItems.get(1) != null) {
                    ((PaletteBgItem) pageItems.get(1)).release();
                }
            }
        }
    }

    /**
     * Clears both the item selection and the palette selection on the palette page; it runs after
     * each tab switch and when the shop opens.
     */
    public void clearSelections() {
        if (bgType == BgType.AIBG) {
            //清除选择
            if (pageItems.get(0) != null) {
                ((PaletteBgItem) pageItems.get(0)).setSelect(false);
                ((PaletteBgItem) pageItems.get(0)).setPaletteSelect(false);
            }
        } else {
            if (pageItems.get(1) != null) {
                ((PaletteBgItem) pageItems.get(1)).setSelect(false);
                ((PaletteBgItem) pageItems.get(1)).setPaletteSelect(false);
            }
        }
    }

    /**
     * Slides the palette back down by its measured height.
     */
    public void hidePalette() {
        paletteVisible = false;
        ViewCompat.animate(paletteContainer).translationY(paletteHeight);
    }

    /**
     * Throttled version of the result-panel close.
     */
    public void dismissResult() {
        if (!AppConfig.throttleClick500()) return;

        ViewUtils.hideAnimated(resultPanel, new Handler());
        removeResultPanel();
    }

    public boolean isAdjustShown() {
        return adjustShown;
    }

    public void setBgClick(BgClickCallback callback) {
        bgClickListener = callback;
    }

    public void setOpenType(boolean pz) {
        openType = pz;
    }

    /**
     * Keeps the palette page and the wheel showing the same colour.
     */
    public void setPattleViewColor(int newColor) {
        Logger.log(String.valueOf(newColor));
        if (bgType == BgType.AIBG) {
            if (pageItems.get(0) != null) {
                ((PaletteBgItem) pageItems.get(0)).setColor(newColor);
            }
        } else {
            if (pageItems.get(1) != null) {
                ((PaletteBgItem) pageItems.get(1)).setColor(newColor);
            }
        }

        paletteView.setColor(newColor);
    }

    public void setSeekBarPro(int pro) {
        // Drives the pattern seek bar; its listener turns the new progress into a size for the
        // callback.
        seekBar.setProgress(pro);
    }

    /**
     * Returns whether a panel was closed, so the caller knows whether the action was used up.
     */
    public boolean dismissResultIfShown() {
        if (resultShown) {
            ViewUtils.hideAnimated(resultPanel, new Handler());
            removeResultPanel();
            return true;
        }
        return false;
    }

    /**
     * Detaches the adapter and drops the callback and adapter. With pagerAdapter null again, a
     * later showFirstTime would rebuild the pager.
     */
    public void release() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        bgClickListener = null;
        pagerAdapter = null;
    }

    /**
     * Works only while pagerAdapter is null. It builds the pager, fades it in over 500 ms, picks
     * the starting tab and hides the loading view.
     */
    public void showFirstTime() {

        if (pagerAdapter == null) {
            initPager();

            ObjectAnimator animation = ObjectAnimator.ofFloat(viewPager, "alpha", 0f, 1f);
            animation.setDuration(500);
            animation.start();
            viewPager.setVisibility(View.VISIBLE);

            if (openType) {
                // Jumps to the first entry whose only key equals jumpKey. If none matches, the
                // palette page chosen by initPager stays. The pending flag is cleared only when a
                // list is available.
                if (jumpPending) {
                    int count = -1;

                    if (bgList == null) {
                        bgList = BackgroundManager.getBackgrounds(AppConfig.appContext);
                    }

                    if (bgList != null) {
                        for (int i = 0; i < bgList.size(); i++) {
                            BannerItem bean = (BannerItem) bgList.get(i);
                            if (jumpKey.equals(bean.getBean().getOnly())) {
                                count = i;
                                break;
                            }
                        }

                        if (count != -1) {
                            viewPager.setCurrentItem(count);
                            tabLayout.getTabAt(count).select();
                        }

                        jumpPending = false;
                    }
                } else {
                    // Without a jump, the palette tab for the mode is selected.
                    if (bgType == BgType.AIBG) {
                        tabLayout.getTabAt(0).select();
                    } else {
                        tabLayout.getTabAt(1).select();
                    }
                }
            } else {
                // When openType is false, the start tab comes from BgDataLoader.defaultIndex.
                tabLayout.getTabAt(BgDataLoader.defaultIndex).select();
            }
            findViewById(CommonIds.loading_view).setVisibility(View.GONE);
        }
    }

    /**
     * Called by every constructor. It inflates the layout into this view, fills the tabs, then
     * attaches the listeners for the tabs, the close button, the shop button and the seek bar, and
     * wires the palette last.
     */
    public void initViews() {
        createTime = System.currentTimeMillis();

        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(LayoutRes.bg_picker_view, this, true);

        pageContainer = (RelativeLayout) findViewById(CommonIds.root_layout);

        tabLayout = (MyTabLayout) findViewById(IdIds.bg_tab_layout);

        bgList = BackgroundManager.getBackgrounds(AppConfig.appContext);
        // The tabs are filled before the listener is attached, so building them fires no selection
        // handling here.
        tabLayout.setTabs(bgList, BaseActivity.MaterialType.Bg);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.log("未选择 " + tab.getPosition());

                if (!pageToggle) {
                    pageToggle = true;
                    AppConfig.saveStringPref("bg_click", "tab_click");
                } else {
                    pageToggle = false;
                }

                // Selections are acted on only when the tab count equals bgList's size, which
                // skips those fired while the tab strip and the list disagree in length.
                if (tabLayout.getTabCount() == bgList.size()) {

                    // In AIBG each tab maps straight to the page with the same index.
                    if (bgType == BgType.AIBG) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(tab.getPosition(), false);

                            clearSelections();

                            bgClickListener.changeMenu();
                        }
                    } else {
                        // In CollageBG the tab's only key decides the action. "setting" opens the
                        // sort screen for backgrounds, "more" opens the shop, and after 300 ms
                        // both re-select the previously active tab, which runs this handler again
                        // for that tab.
                        String only = BackgroundManager.getOnlyAt(tab.getPosition());
                        switch (only) {
                            case "setting":
                                AppConfig.saveStringPref("info", "bg_setting");
                                getContext().startActivity(new Intent(getContext(), StickerSortActivity.class).putExtra("type", "bg"));
                                ((Activity) getContext()).overridePendingTransition(AnimRes.sort_in, AnimRes.sort_out);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tabLayout.getTabAt(tabIndex).select();

                                        clearSelections();

                                        bgClickListener.changeMenu();
                                    }
                                }, 300L);
                                break;
                            case "more":
                                AppConfig.saveStringPref("info", "bg_more");
                                openShop();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tabLayout.getTabAt(tabIndex).select();

                                        clearSelections();

                                        bgClickListener.changeMenu();
                                    }
                                }, 300L);
                                break;
                            // An ordinary tab moves the pager without animation, clears palette
                            // selections and updates the tab from its page's bean when that page
                            // is a BgItemView.
                            default:
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(tab.getPosition(), false);

                                    clearSelections();

                                    bgClickListener.changeMenu();
                                }
                                try {
                                    if (pageItems.get(tabLayout.getSelectedTabPosition()) instanceof BgItemView) {
                                        BgItemView bgItemView = (BgItemView) pageItems.get(tabLayout.getSelectedTabPosition());
                                        tabLayout.updateTab(bgItemView.getBean());
                                    }
                                    Logger.log(String.valueOf(tabLayout.getSelectedTabPosition()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Records the tab being left for the "setting" and "more" branches.
                tabIndex = tab.getPosition();
            }
        });

        settingsView = findViewById(IdIds.bg_close);
        emptyView = findViewById(IdIds.empty_view);

        // The bg_close view is hidden when the panel is opened from the shop.
        if (fromShop) {
            settingsView.setVisibility(GONE);
        }

        ViewHelper.addClickEffect(settingsView);
        settingsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttled. It hides pattern adjust and clears the palette selections before
                // closing through the callback.
                if (!AppConfig.throttleClick500()) return;

                setAdjustVisible(false);

                if (bgType == BgType.AIBG) {
                    //清除选择
                    if (pageItems.get(0) != null) {
                        ((PaletteBgItem) pageItems.get(0)).setSelect(false);
                        ((PaletteBgItem) pageItems.get(0)).setPaletteSelect(false);
                    }
                } else {
                    if (pageItems.get(1) != null) {
                        ((PaletteBgItem) pageItems.get(1)).setSelect(false);
                        ((PaletteBgItem) pageItems.get(1)).setPaletteSelect(false);
                    }
                }

                if (bgClickListener != null) {
                    if (!TextUtils.isEmpty(sortKey)) {
                        String bgSort = PrefsUtils.get(AppConfig.appContext, "Sort", "Sort_Bg", "");
                        // Pattern.quote makes sortKey literal, and the anchors make it match only
                        // as a whole comma-separated item. With "a,bc,", the key "bc" is found and
                        // nothing changes, while the key "b" is not found and the value becomes
                        // "a,bc,b,".
                        String mRegex = "(^|,)(" + Pattern.quote(sortKey) + ")(,|$)";
                        if (!bgSort.matches(".*" + mRegex + ".*")) {
                            bgSort += sortKey + ",";
                            PrefsUtils.put(AppConfig.appContext, "Sort", "Sort_Bg", bgSort);
                        }
                    }
                    Logger.log("背景关闭 " + PrefsUtils.get(AppConfig.appContext, "Sort", "Sort_Bg", ""));
                    bgClickListener.close();
                }
            }
        });

        shopButton = findViewById(IdIds.bg_shop);

        // AIBG mode hides the shop button.
        if (bgType == BgType.AIBG) {
            shopButton.setVisibility(View.GONE);
        }

        shopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.saveStringPref("info", "bg_shop");
                openShop();
            }
        });

        tabSpacerView = findViewById(CommonIds.tab_spacer);
        patternAdjustView = findViewById(IdIds.pattern_adjust_layout);

        seekBar = (SeekBar) findViewById(IdIds.pattern_seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (bgClickListener != null) {
                    // Turns progress into a scale factor of (30 + progress) / 30: 0 gives 1.0, 30
                    // gives 2.0 and 60 gives 3.0.
                    bgClickListener.setJointBgSize((30 + progress) / 30f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Runs last; it looks up the palette views inside the layout inflated above.
        initPalette();
    }

}
