/*
 * Supplies one StickerFragment per sticker menu entry to a ViewPager through
 * FragmentStatePagerAdapter, giving each fragment its BrushTypeEnum and position. The listeners
 * stored here are copied into a fragment when getItem creates it, so they should be set before
 * pages are built; only setOnItemClickListener also reaches the page already shown. setPrimaryItem
 * records the shown page, and getCurrentFragment and subSuccess depend on that.
 */
package mobi.alriro.newsticker.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.debug.log.AppLog;

import mobi.alriro.newsticker.fragment.StickerFragment;
import mobi.alriro.newsticker.resource.manager.StickerMenuManager;
import mobi.alriro.newsticker.resource.res.StickerMenuItem;
import mobi.alriro.newsticker.type.BrushTypeEnum;
import mobi.alriro.newsticker.ui.listener.AdClickListener;
import mobi.alriro.newsticker.ui.listener.CloseListener;
import mobi.alriro.newsticker.ui.listener.ItemClickListener;
import mobi.alriro.newsticker.ui.listener.PickListener;

public class BrushStickerPagerAdapter extends FragmentStatePagerAdapter {
    private StickerMenuManager menuManager;
    private StickerFragment fragment;

    public BrushStickerPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        menuManager = new StickerMenuManager(context);
    }

    public void setClickByAd(AdClickListener clickByAd) {
        this.clickByAd = clickByAd;
    }

    public void setCloseActivity(CloseListener closeActivity) {
        this.closeActivity = closeActivity;
    }

    private Context context;

    public Fragment getItem(int position) {//具体的Fragment
        // Assumes each menu resource is a StickerMenuItem; a fresh fragment is built on every
        // call, and saving and restoring it is left to FragmentStatePagerAdapter.
        StickerMenuItem item = (StickerMenuItem) menuManager.getRes(position);
        BrushTypeEnum typeEnum = item.getTypeEnum();
        StickerFragment stickerFragment = new StickerFragment();
        stickerFragment.setStickerType(typeEnum, position);
        stickerFragment.setOnItemClickListener(listener);
        stickerFragment.setOpenPICK(openPICK);
        stickerFragment.setCloseActivity(closeActivity);
        // The ad listener is passed on only for ad types, and only when one has been set.
        if (typeEnum.isAd()) {
            if (clickByAd != null) {
                stickerFragment.setClickByAd(clickByAd);
            }
        }
        return stickerFragment;

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Runs when the shown page changes; until the first call, fragment is null.
        this.fragment = (StickerFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public StickerFragment getCurrentFragment() {
        return fragment;
    }

    @Override
    public int getCount() {// 返回 Tab 数量
        if (menuManager == null)
            return 0;
        else
            return menuManager.getCount();
    }

    private ItemClickListener listener;
    private PickListener openPICK;
    private CloseListener closeActivity;
    private AdClickListener clickByAd;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
        if (fragment != null) {
            fragment.setOnItemClickListener(listener);
        }
    }

    public void setOpenPICK(PickListener openPICK) {
        this.openPICK = openPICK;
    }

    /**
     * Rebuilds the menu from the stored context but sends no change notice, so existing pages stay
     * until a data change is signalled.
     */
    public void reset() {
        menuManager = new StickerMenuManager(context);
    }

    public void clear() {
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        AppLog.log("finalize:=============adapter ");
    }



    /**
     * Forwards to the shown page and needs setPrimaryItem to have run first, since fragment starts
     * out null.
     */
    public void subSuccess() {
        fragment.subSuccess();
    }
}
