/*
 * Embeds the same brush-sticker pager as BrushStickerActivity2 inside a host fragment, with the
 * pages owned by the child fragment manager. A selection change is copied into StickerCache and
 * the shared selection is cleared, without leaving the screen. getSelectionFlags lazily builds the
 * static flag table that both this class and BrushStickerActivity2 rebuild on reset. onDestroy
 * clears the shared selection and releases the adapter.
 */
package mobi.alriro.newsticker.brushsticker;

import adapter.BrushPagerAdapter;

import adbean.AdBeanUtils;

import app.common.AppConfig;

import logging.Logger;

import newsticker.R;

import sticker.shop.view.StickerPanel;

import sticker.shop.view.StickerCache;

import midatix.github.com.base_libs.activity.BrushStickerStore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import midatix.github.com.base_libs.newsticker_view.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class BrushStickerFragment extends Fragment {

    /**
     * Static, so the last page survives recreation and is restored in onCreateView.
     */
    public static int currentPosition;
    public static ArrayList selectionFlags;
    public Context context;
    private ViewPager viewPager;
    private BrushPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;

    PopupWindow popupWindow;

    View anchorView;


    /**
     * Built once and reused until a reset sets it to null. It holds one boolean[200] per stored
     * banner plus one, all false at the start. For example, with 7 stored banners it holds 8
     * arrays.
     */
    public static ArrayList getSelectionFlags() {
        if (selectionFlags == null) {
            selectionFlags = new ArrayList(BrushStickerStore.getBrushStickers(AppConfig.appContext).size() + 1);
            Logger.log(selectionFlags.size());
            for (int i = 0; i < BrushStickerStore.getBrushStickers(AppConfig.appContext).size() + 1; i++) {
                if (i < 5) {
                    selectionFlags.add(i, new boolean[200]);
                } else {
                    boolean[] flags = new boolean[200];
                    selectionFlags.add(i, flags);
                }
            }
        }
        return selectionFlags;
    }


    /**
     * Nothing in this class sets it to false, so onDestroy always runs its cleanup.
     */
    private boolean shouldRelease = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the activity's layout, inflated without a parent. The pager is set up before the
        // tabs and before currentPosition is restored, since both need the adapter in place.
        View view = View.inflate(getContext(), R.layout.activity_brush_sticker2, null);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        initViewPager();
        initTabLayout(view);
        viewPager.setCurrentItem(currentPosition);
        return view;
    }

    private void initViewPager() {
        // The child fragment manager ties the banner pages to this fragment's lifecycle rather
        // than the activity's.
        pagerAdapter = new BrushPagerAdapter(getChildFragmentManager(), context);
        pagerAdapter.setChangeListener(new BrushBannerFragment.StickerChangeListener() {
            @Override
            public void onChanged() {
                // The copies are taken before the reset clears the originals. Unlike the activity,
                // this screen stays open.
                StickerCache.stickers = new ArrayList<>(StickerPanel.stickerIds);
                StickerCache.stickerMap = new HashMap<>(StickerPanel.stickerMapCache);
                resetStickerData();
            }
        });
        pagerAdapter.loadBanners();
        pagerAdapter.setPageSelectListener(new BrushBannerFragment.PageSelectListener() {
        });
        pagerAdapter.bindActivity(getActivity());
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


    public void resetStickerData() {
        StickerPanel.stickerIds.clear();
        StickerPanel.stickerMapCache.clear();
        selectionFlags = null;
        getSelectionFlags();
    }


    private void initTabLayout(View view) {
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.setTabLayoutClick(new SlidingTabLayout.TabLayoutClickListener() {
            @Override
            public void startSort() {
            }
        });
        tabLayout.setup(context, viewPager, BrushStickerStore.getBrushStickers(AppConfig.appContext));
        tabLayout.setCurrentTab(0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static selection so the next picker starts empty. It then releases the
        // adapter and drops the reference.
        if (shouldRelease) {
            resetStickerData();
            pagerAdapter.release();
            pagerAdapter = null;
            if (popupWindow != null) {
                if (anchorView != null) {
                    anchorView.destroyDrawingCache();
                }
                anchorView = null;
                popupWindow = null;
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public interface BrushCallback {

    }

}
