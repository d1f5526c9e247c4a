package adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import midatix.github.com.base_libs.activity.BrushStickerStore;
import midatix.github.com.base_libs.items.BannerItem;
import mobi.alriro.newsticker.brushsticker.BrushBannerFragment;

/**
 * One BrushBannerFragment per brush sticker banner, in the tab strip's order. The pages start their
 * ad and pro screens from the bound activity, so the results reach its onActivityResult.
 */
public class BrushPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final List banners = new ArrayList();
    private Activity activity;
    private BrushBannerFragment.StickerChangeListener changeListener;

    public BrushPagerAdapter(FragmentManager fm, Context context) {
        // Only the page on screen reaches the resumed state; the pages kept beside it stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    public void setChangeListener(BrushBannerFragment.StickerChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setPageSelectListener(BrushBannerFragment.PageSelectListener pageSelectListener) {
    }

    /** Lists the banners again, after a banner was unlocked, downloaded or reordered. */
    public void loadBanners() {
        // Clear, refill, then notify: the pager must hear of every change in count, or it throws
        // on its next layout.
        banners.clear();
        banners.addAll(BrushStickerStore.getBrushStickers(context));
        notifyDataSetChanged();
    }

    /** Binds the host of the pages' results and builds the pages again from the banners. */
    public void bindActivity(Activity activity) {
        this.activity = activity;
        // The activity is set before the pages are built, because getItem hands the field to each
        // new page; pages built before this call get a null activity.
        loadBanners();
    }

    @Override
    public Fragment getItem(int position) {
        // Reads activity and changeListener as they are now; setting them later does not reach
        // pages already built.
        BrushBannerFragment fragment = new BrushBannerFragment(activity, context,
                ((BannerItem) banners.get(position)).getBanner(), position);
        fragment.setChangeListener(changeListener);
        return fragment;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is counted as gone, so each notifyDataSetChanged rebuilds all pages and a
        // reordered banner list never shows a stale page.
        return POSITION_NONE;
    }

    /**
     * Drops the banners and the references to the activity and listener; the pager is not notified
     * here.
     */
    public void release() {
        banners.clear();
        activity = null;
        changeListener = null;
    }
}
