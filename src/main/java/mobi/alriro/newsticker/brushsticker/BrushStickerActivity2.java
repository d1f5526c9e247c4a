/*
 * Hosts the brush-sticker picker as a full screen: a ViewPager of BrushBannerFragment pages from
 * BrushPagerAdapter, with a tab strip built from BrushStickerStore's list. When a page reports a
 * selection change, the selection is copied into StickerCache and the shared state is cleared. The
 * screen then either finishes or opens AddStickerActivity. Ad and pro results use the banner left
 * in BrushBannerFragment.pendingBanner to mark it unlocked and reload the tabs. The static
 * currentPosition keeps the last page across instances.
 */
package mobi.alriro.newsticker.brushsticker;

import adapter.BrushPagerAdapter;

import adbean.AdBeanUtils;

import app.common.AppConfig;

import app.common.StatusBarUtil;

import logging.Logger;

import newsticker.R;

import sticker.shop.view.StickerPanel;

import sticker.shop.view.StickerCache;

import notch.ScreenUtil;

import midatix.github.com.base_libs.activity.BrushStickerStore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.newsticker_view.tablayout.SlidingTabLayout;

import com.example.module_shop.shop.utils.DownUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BrushStickerActivity2 extends BaseActivity {

    public boolean openedForAddSticker;
    /**
     * Static, so it outlives this activity and is reapplied to the pager by the next onCreate.
     */
    public static int currentPosition;
    public static ArrayList selectionFlags;
    private ViewPager viewPager;
    private BrushPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;

    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("广告的回调结果");
        // Request 1001 is the rewarded ad started by BrushBannerFragment, and only RESULT_OK
        // unlocks. pendingBanner must be set by then, since it is read without a null check.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Logger.log("result activity " + BrushBannerFragment.pendingBanner.getOnly());
            AdBeanUtils.recordReward(BrushBannerFragment.pendingBanner);
            DownUtil.markDownloaded(BrushBannerFragment.pendingBanner);
            BrushStickerStore.addBanner(AppConfig.appContext, BrushBannerFragment.pendingBanner);
            refreshAfterDownload();
        } else if (requestCode == AppConfig.requestCodeB && resultCode == AppConfig.proResultCode) {
            // AppConfig.openProPage starts the pro page with requestCodeB; it answers
            // proResultCode once bought.
            Logger.logWithTag("订阅", "装扮订阅回调");
            refreshAfterDownload();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush_sticker2);
        getWindow().setNavigationBarColor(getResources().getColor(baselibs.R.color.navigation_bar));

        // True when started from the add-sticker screen; exitOrOpenAddSticker then just finishes
        // back to it.
        openedForAddSticker = getIntent().getBooleanExtra("open_for_AddStickerActivity", false);
        viewPager = (ViewPager) this.findViewById(R.id.view_pager);

        // The pager adapter is set before the tabs get the pager and before setCurrentItem, which
        // ViewPager ignores while it has no adapter.
        initViewPager();
        initTabLayout();
        viewPager.setCurrentItem(currentPosition);

        if (ScreenUtil.isImmersive(this)) {
            StatusBarUtil.setStatusBarStyle(this, false, true);
            int statusbarHeight = StatusBarUtil.getStatusBarHeight(BrushStickerActivity2.this);
            findViewById(R.id.top_bar).setPadding(0, statusbarHeight, 0, 0);
        }

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        StatusBarUtil.setStatusBarStyle(this, false, true);
        StatusBarUtil.setStatusBarColor(this, baselibs.R.color.status_bar);
        // A zero inset falls back to 42 dp, so the content still clears the status bar.
        int padding = StatusBarUtil.getTopInset(this);
        if (padding == 0) {
            padding = AppConfig.dp2px(42);
        }
        findViewById(R.id.root_layout).setPadding(0, padding, 0, 0);
    }


    private void initViewPager() {
        pagerAdapter = new BrushPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setChangeListener(new BrushBannerFragment.StickerChangeListener() {
            @Override
            public void onChanged() {
                // The copies are taken before resetStickerData clears the originals. Reversing the
                // order would hand StickerCache empty collections.
                StickerCache.stickers = new ArrayList<>(StickerPanel.stickerIds);
                StickerCache.stickerMap = new HashMap<>(StickerPanel.stickerMapCache);
                resetStickerData();
                exitOrOpenAddSticker();
            }
        });
        pagerAdapter.loadBanners();
        pagerAdapter.setPageSelectListener(new BrushBannerFragment.PageSelectListener() {
        });
        pagerAdapter.bindActivity(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Clears the shared picked paths and cached stickers. It then rebuilds the per-banner flag
     * table through BrushStickerFragment.getSelectionFlags, which sizes the table from the current
     * banner list.
     */
    public void resetStickerData() {
        StickerPanel.stickerIds.clear();
        StickerPanel.stickerMapCache.clear();
        selectionFlags = null;
        BrushStickerFragment.getSelectionFlags();
    }


    private void initTabLayout() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabLayoutClick(new SlidingTabLayout.TabLayoutClickListener() {
            @Override
            public void startSort() {
            }
        });
        tabLayout.setup(this, viewPager, BrushStickerStore.getBrushStickers(AppConfig.appContext));
        tabLayout.setCurrentTab(0);
    }


    /**
     * When opened from the add-sticker screen, this simply finishes back to it. Otherwise it
     * starts AddStickerActivity and then finishes, and a failure to start is printed. The exit
     * animation applies in both cases.
     */
    public void exitOrOpenAddSticker() {
        if (openedForAddSticker) {
            finish();
        } else {
            try {
                Intent intent = new Intent(BrushStickerActivity2.this, AddStickerActivity.class);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        overridePendingTransition(0, app.res.AnimRes.activity_exit);
    }


    /**
     * Moves both the tab strip and the pager, so they show the same page.
     */
    public void selectTab(int position) {
        tabLayout.setCurrentTab(position);
        viewPager.setCurrentItem(position);
    }

    /**
     * Called after an ad reward, a subscription result or an unlock. The banner is saved and
     * registered before reload, so getBrushStickers already includes it when the titles update.
     */
    public void refreshAfterDownload() {
        Logger.log("更新");
        DownUtil.markDownloaded(BrushBannerFragment.pendingBanner);
        BrushStickerStore.addBanner(AppConfig.appContext, BrushBannerFragment.pendingBanner);
        // Clears the selection before the reload so nothing picked from the old list remains, then
        // jumps to tab 1.
        resetStickerData();
        BrushStickerStore.refreshBrushStickers(AppConfig.appContext);
        tabLayout.setData(BrushStickerStore.getBrushStickers(AppConfig.appContext));
        pagerAdapter.bindActivity(this);
        selectTab(1);
    }

}
