/*
 * Hosts the background or sticker shop, chosen by the "isBg" extra, and finishes itself from a
 * close button, the back key, a card callback or a "closeShop" bus event. init() wires the shop
 * list, the title and a feedback banner whose dismissed state is stored per shop type; scrolling
 * the list moves that banner's small toggle in and out. Tapping a list entry opens a card dialog
 * fragment under a fixed tag. The same tag lets the "rewarded" bus event find that card and unlock
 * its group. The activity registers with EventBus before super.onCreate and unregisters in
 * onDestroy.
 */
package com.example.module_shop.shop.activity;

import app.common.AppConfig;
import app.common.StatusBarUtil;
import app.common.ViewUtil;
import logging.Logger;
import prefs.AppPrefs;
import app.res.AnimRes;
import app.res.StringRes;

import shopres.ShopDrawables;
import shopres.ShopIds;
import shopres.ShopLayouts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;

import mobi.alriro.common.shop.ShopItem;

import com.example.module_shop.shop.utils.DownUtil;

import adbean.AdBeanUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BgAndStickerShopActivity extends BaseActivity {
    public FrameLayout topContainer;
    public TextView titleText;
    public TextView actionText;
    public View alertCloseButton;
    public ShopItem shopItem;
    public View closeButton;
    public FrameLayout shopContainer;
    public View bottomAlert;
    public int scrollOffset;
    public View bottomAlertToggle;
    public int statusBarHeight;
    private String typeName;

    /**
     * Passes 0 as the enter animation, so only the exit animation plays while the shop closes.
     */
    private void finishThis() {
        finish();
        overridePendingTransition(0, AnimRes.exitAnim);
    }

    private void finishFromFragment() {
        finishThis();
    }

    /**
     * The tag passed to show() is the one onEventMainThread later looks up, so both strings must
     * stay equal; the callback lets the card close the whole shop.
     */
    private void showBannerFragment(NewBannerBean bean) {
        NewStickerrAndBgFragment.newInstance(bean, () -> finishFromFragment())
                .show(getSupportFragmentManager(), "3333333333");
    }

    /**
     * Forwards a toggle tap to bottomAlert's click listener, so the toggle opens the same feedback
     * screen.
     */
    private void triggerAlertClick(View view) {
        bottomAlert.performClick();
    }

    public static void start3(Context context, boolean isBg) {
        Intent intent = new Intent(context, BgAndStickerShopActivity.class);
        intent.putExtra("isBg", isBg);
        context.startActivity(intent);
    }

    public void init() {
        // Defaults to the sticker shop when the extra is absent.
        boolean isBg = getIntent().getBooleanExtra("isBg", false);
        
        Logger.log("isBg = " + isBg);

        // Initialize views
        TextView titleView = (TextView) findViewById(ShopIds.titleView);
        topContainer = (FrameLayout) findViewById(ShopIds.topContainer);
        titleText = (TextView) findViewById(ShopIds.titleText);
        bottomAlert = findViewById(ShopIds.bottomAlert);
        bottomAlertToggle = findViewById(ShopIds.bottomAlertToggle);
        actionText = (TextView) findViewById(ShopIds.actionText);
        alertCloseButton = findViewById(ShopIds.alertCloseButton);
        closeButton = findViewById(ShopIds.closeButton);
        shopContainer = (FrameLayout) findViewById(ShopIds.shopContainer);

        // 设置shopitem
        shopItem = new ShopItem(BgAndStickerShopActivity.this,
                null, false);

        titleView.setText(isBg ? StringRes.backgroundShop : StringRes.stickerShop);

        // The list chosen here, bgList or stickerList, decides which entries the shop shows.
        if (shopItem != null) {
            shopItem.setBackgroundColor(Color.parseColor("#ffffff"));
            shopItem.setData(isBg ? bgList : stickerList);
            shopItem.setShopClick((bannerBean) -> {
                showBannerFragment(bannerBean);
            });
            shopContainer.addView(shopItem);
        }


        closeButton.setOnClickListener((view) -> {
            finishThis();
        });

        final String feedback = getString(StringRes.feedbackTitle);
        final String bottomAlertString = getString(StringRes.bottomAlertText);

        // typeName goes both into the preference key, for example
        // "isClickShopBottomAlertBackground", and to the feedback screen, so each shop type keeps
        // its own dismissed state.
        typeName = "Sticker";
        if (isBg) {
            typeName = "Background";
        }
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomAlert.performClick();
            }
        });

        titleText.setText(feedback);

        actionText.setText(bottomAlertString);
        AppConfig.appendIconToText(actionText, getDrawable(ShopDrawables.actionIcon));



        // Only the key's presence is checked, not its value: once the close button has stored it,
        // the full banner shows on every visit and the toggle stays hidden.
        if (AppPrefs.getInstance().contains("isClickShopBottomAlert" + typeName)) {
            bottomAlert.setVisibility(View.VISIBLE);
            bottomAlertToggle.setVisibility(View.GONE);
        } else {
            bottomAlert.setVisibility(View.GONE);
            bottomAlertToggle.setVisibility(View.VISIBLE);
        }

        bottomAlert.setOnClickListener((v) -> {
            Logger.log("标题 " + typeName);
            AppConfig.startActivityWithContent(this, "com.example.module_setting.FeedbackActivity", typeName);
        });

        bottomAlertToggle.setOnClickListener((v) -> {
            triggerAlertClick(v);
        });

        // Swaps the toggle for the full banner and stores the flag that the check above reads on
        // later visits.
        alertCloseButton.setOnClickListener((v) -> {
            bottomAlertToggle.setVisibility(View.GONE);
            bottomAlert.setVisibility(View.VISIBLE);
            AppPrefs.getInstance().putBoolean("isClickShopBottomAlert" + typeName, true);
        });




        // scrollOffset sums every dy, so it tracks roughly how far the list has moved from the top
        // since init.
        scrollOffset = 0;
        shopItem.getRcyBanner().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // The two thresholds leave a dead band between 300 and 1500 where nothing changes.
                // For example, three scrolls of dy 600 reach 1800 and bring the toggle in;
                // scrolling back below 300 fades it out. Both branches need bottomAlert to be
                // GONE, so they act only while the banner has not been dismissed.
                if (scrollOffset > 1500) {
                    if (bottomAlert.getVisibility() == View.GONE && bottomAlertToggle.getVisibility() == View.GONE) {
                        ViewUtil.showAnimated(bottomAlertToggle);
                    }
                } else if (scrollOffset < 300) {
                    if (bottomAlert.getVisibility() == View.GONE && bottomAlertToggle.getVisibility() == View.VISIBLE) {
                        ViewUtil.fadeOut(bottomAlertToggle);
                    }
                }
            }
        });
    }

    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class can read it while it builds the window.
        mIsTranslucentActivity = true;
        getWindow().setNavigationBarColor(0xffffffff);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(ShopLayouts.activityBgAndStickerShop);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The "rewarded" branch does nothing unless the card fragment is still attached under its tag.
     */
    @Subscribe
    public void onEventMainThread(Map<String , Object> params) {
        String type = (String) params.get("type");
        if (type == null) {
            return;
        }

        if ("closeShop".equals(type)) {
            finishThis();
        } else if ("rewarded".equals(type)) {
            // A watched ad on this screen's card unlocks its group, as in the card pager (NewStickerListActivity).
            NewBgFragment card = (NewBgFragment) getSupportFragmentManager().findFragmentByTag("3333333333");
            if (card != null) {
                DownUtil.markDownloaded(card.getBannerBean());
                AdBeanUtils.recordReward(card.getBannerBean());
                card.refreshPage();
                card.notifyDataChanged();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the throttle check returns false, every key, back included, is consumed and
        // ignored.
        if (!AppConfig.throttleClick500())
            return true;
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finishThis();
            return  true;
        } return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the shop list each time the screen comes back, for example after returning
        // from the feedback screen.
        if (shopItem != null) {
            shopItem.refresh();
        }
    }

    @Override
    protected void paddingRootView() {
        StatusBarUtil.setStatusBarStyle(this, true, true);
        statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // Uses a 42 dp fallback when the reported status bar height is 0, so the root content is
        // still pushed below the bar.
        if (statusBarHeight == 0) {
            statusBarHeight = AppConfig.dpToPx(42);
        }
        findViewById(ShopIds.rootLayout).setPadding(0, statusBarHeight, 0, 0);
    }
}
