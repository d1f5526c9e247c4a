/*
 * Shows a full-screen pager of banner items taken from the static BannerItemAdapter.bannerList,
 * opening at the index passed as "key_position". It registers with EventBus in onCreate and
 * unregisters in onDestroy. A "rewarded" map event marks the current page's banner as downloaded,
 * records the reward and refreshes that fragment. Every exit goes through closeActivity, which
 * hides the mask, finishes and picks the exit transition.
 */
package com.example.module_shop.shop.activity;

import constants.Pan.ImagePaths;

import app.common.AppConfig;
import app.common.DeviceUtil;
import app.common.StatusBarUtil;
import app.common.ViewUtils;
import app.res.AnimRes;
import shopres.ShopIds;
import shopres.ShopLayouts;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.view.scrollview.NoScrollViewPager;

import com.example.module_shop.shop.adapter.BannerItemAdapter;
import com.example.module_shop.shop.utils.DownUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import adbean.AdBeanUtils;

public class NewStickerListActivity extends BaseActivity {

    private DragView dragView;
    /**
     * Raw list shared with BannerItemAdapter; elements are cast to NewBannerBean when a page is
     * selected.
     */
    private List bannerList;
    private NoScrollViewPager viewPager;
    private NewBgPagerAdapter pagerAdapter;
    private View maskView;
    /**
     * Initial page index from the intent; defaults to 0.
     */
    private int startPosition;

    @Override
    protected void paddingRootView() {
        StatusBarUtil.setStatusBarStyle(this, false, true);
        if (StatusBarUtil.getStatusBarHeight(this) == 0) {
            AppConfig.dpToPx(42.0F);
        }
    }

    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //修改为全屏图
        mIsTranslucentActivity=true;
        getWindow().setNavigationBarColor(Color.parseColor(ImagePaths.NAV_BAR_COLOR));
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        bannerList = BannerItemAdapter.bannerList;
        // A null or empty list requests an animated close, but onCreate still goes on to set the
        // layout and call init.
        if(bannerList==null||bannerList.size()==0){
            //如果为空关闭页面
            closeActivity(true);
        }
        startPosition = getIntent().getIntExtra("key_position", 0);
        setContentView(ShopLayouts.activityNewStickerList);
        init();

    }



    public  void init() {
        RelativeLayout rootParent=findViewById(ShopIds.rootParent);
        // Top padding is one sixth of the screen height, so a 2400 px screen gives 400 px.
        rootParent.setPadding(0, DeviceUtil.getScreenHeight(this)/6,0,0);
        //mask
        maskView=findViewById(ShopIds.mask);
        //DragView
        dragView = findViewById(ShopIds.dragView);
        // Dragging the view away closes the page with no exit animation.
        dragView.setHideViewListener(() -> closeNoAnimation());
        // With a null list the drag view is still wired, but the pager is never set up.
        if (bannerList == null) {
            return;
        }
        //ViewPage
        viewPager = findViewById(ShopIds.viewPager);
        // Swiping is disabled, so pages change only through setCurrentItem.
        viewPager.setNoScroll(true);
        // A fragment's close first posts a "closeShop" map event for other subscribers, then
        // closes with animation.
        pagerAdapter = new NewBgPagerAdapter(getSupportFragmentManager(),FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,bannerList, new NewBgFragment.CloseListener() {
            @Override
            public void onClose() {
                Map<String, Object> map= new HashMap<>();
                map.put("type", "closeShop");
                EventBus.getDefault().post(map);
                NewStickerListActivity.this.closeActivity(true);
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                    // Only pro or ad banners update selectedProBanner, as type and only joined by
                    // an underscore; type 2 and only 7 give "2_7".
                    if(((NewBannerBean) bannerList.get(position)).isPro()||((NewBannerBean) bannerList.get(position)).isAd()){
                        AppConfig.selectedProBanner=((NewBannerBean) bannerList.get(position)).getType()+"_"+((NewBannerBean) bannerList.get(position)).getOnly();
                    }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Passing false jumps straight to the start page without a smooth scroll.
        viewPager.setCurrentItem(startPosition,false);
        ViewUtils.initDragView(dragView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Map<String, Object> hashMap) {
        // Events are maps keyed by "type"; a missing type is ignored.
        String eventType = (String) hashMap.get("type");
        if (eventType != null) {
            if ("rewarded".equals(eventType)) {
                // The reward always applies to the page currently on screen.
                NewBgFragment bgFragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
                DownUtil.markDownloaded(bgFragment.getBannerBean());
                AdBeanUtils.recordReward(bgFragment.getBannerBean());
                bgFragment.refreshPage();
                bgFragment.notifyDataChanged();
            }
        }
    }

    private void closeNoAnimation() {
        closeActivity(false);
    }
    /**
     * Finishes first, then overrides the transition: no enter animation, and either
     * AnimRes.exitAnim or no exit animation.
     */
    private void closeActivity(boolean isAnimation) {
        if(maskView!=null){
            maskView.setVisibility(View.GONE);
        }
        finish();
        if (isAnimation) {
            overridePendingTransition(0, AnimRes.exitAnim);
        } else {
            overridePendingTransition(0, 0);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the throttle check returns false, the key press is consumed and does nothing.
        if(!AppConfig.throttleClick500()){
            return true;
        }
        // Back closes with the exit animation; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
