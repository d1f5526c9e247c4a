/*
 * Supplies one NewBgFragment per element of bannerList to a FragmentStatePagerAdapter, casting
 * each element to NewBannerBean. The state adapter can restore pages from saved state without
 * calling getItem, so the close listener is attached in instantiateItem, which runs for both new
 * and restored pages. A SparseArray tracks the live fragment at each position between
 * instantiateItem and destroyItem, so callers can reach a visible page to refresh it.
 */
package com.example.module_shop.shop.activity;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import midatix.github.com.base_libs.bean.NewBannerBean;

/** One NewBgFragment page per banner group, each closing through the same listener. */
public class NewBgPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Raw list read on every getCount, so its current size is what the pager sees the next time it
     * asks.
     */
    private final List bannerList;
    private final NewBgFragment.CloseListener closeListener;
    private final SparseArray<NewBgFragment> fragments = new SparseArray<>();

    public NewBgPagerAdapter(FragmentManager fm, int behavior, List bannerList, NewBgFragment.CloseListener closeListener) {
        super(fm, behavior);
        this.bannerList = bannerList;
        this.closeListener = closeListener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The new fragment is not stored here; it is recorded in instantiateItem, which also
        // covers restored pages.
        return NewBgFragment.newInstance((NewBannerBean) bannerList.get(position));
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        NewBgFragment fragment = (NewBgFragment) super.instantiateItem(container, position);
        // Pages the manager restores come back without the listener.
        fragment.setCloseListener(closeListener);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The page shown at position, while it is alive. */
    public NewBgFragment getFragment(int position) {
        // Null before the page is created and after destroyItem has removed it.
        return fragments.get(position);
    }
}
