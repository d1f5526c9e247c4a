/*
 * Keeps the list of sticker groups that backs the pager and builds a fresh StickerNewFragment for
 * a group whenever the pager asks. initData fills the list from the sticker history and OrderList,
 * then notifies. Because every item reports POSITION_NONE, the pager drops and rebuilds its pages
 * on each change. Each page's taps and ad unlock requests go to the callbacks set on this adapter.
 * The page last made primary is kept so subSuccess can refresh it.
 */
package mobi.alriro.newsticker.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.newsticker.layout.StickerNewFragment;
import mobi.alriro.newsticker.listener.callback.ItemClickCallback;
import mobi.alriro.newsticker.listener.callback.OpenPickCallback;
import mobi.alriro.newsticker.listener.callback.StickerClickCallback;
import mobi.alriro.newsticker.resources.res.BannerRes;
import mobi.alriro.newsticker.setorder.OrderList;
import mobi.alriro.newsticker.type.StickerTypeEnum;
import mobi.alriro.stickeremoji.resources.StickerHistory;
import mobi.alriro.stickeremoji.resources.StickerImageRes;

/**
 * One StickerNewFragment per sticker group, in the same order as the sticker screen's banner row
 * after its shop entry: the history first when there is any, then the groups in the saved order.
 */
public class StickerNewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The group at each page position, rebuilt by initData and emptied by clear.
     */
    private final List<StickerTypeEnum> groups = new ArrayList<>();
    private StickerNewFragment currentFragment;
    private ItemClickCallback listener;
    private StickerClickCallback clickByAd;

    private final Context context;

    public StickerNewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        initData();
    }

    /** Lists the groups again, after a sort, a download or an unlock. */
    public void initData() {
        groups.clear();
        List<StickerImageRes> history = StickerHistory.getInstance(context).getStickerResHistory();
        // A null or empty history leaves the HISTORY page out, so the first group sits at position
        // 0.
        if (history != null && history.size() > 0) {
            groups.add(StickerTypeEnum.HISTORY);
        }
        List<WBImageRes> list = OrderList.getReList(context);
        String order = OrderList.getOrder(context);
        // With no saved order the groups follow OrderList's list. Otherwise the order is
        // comma-separated indices into that list, e.g. "2,0,1" gives list[2], list[0], list[1].
        // Each entry must be a BannerRes for the cast to hold.
        if (TextUtils.isEmpty(order)) {
            for (WBImageRes res : list) groups.add(((BannerRes) res).getTypeEnum());
        } else {
            for (String s : order.split(",")) groups.add(((BannerRes) list.get(Integer.valueOf(s))).getTypeEnum());
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        StickerNewFragment fragment = new StickerNewFragment();
        fragment.initData(groups.get(position), position);
        // The adapter's callbacks are read at tap time, so callbacks set after the page was built
        // still get its events. Unset ones are skipped.
        fragment.setOnItemClickListener(new StickerNewFragment.OnItemClickListener() {
            @Override
            public void OnClick() {
                if (listener != null) listener.onSelectionChanged();
            }
        });
        fragment.setAdlistener(new StickerNewFragment.ClickByAd() {
            @Override
            public void ClickByAd(String id, StickerTypeEnum typeEnum) {
                if (clickByAd != null) clickByAd.purchaseSticker(id, typeEnum);
            }
        });
        return fragment;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as gone on each notifyDataSetChanged, so a new order or group list
        // replaces the old fragments instead of keeping them at stale positions.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager passes the page in front here, so currentFragment follows it for subSuccess.
        currentFragment = (StickerNewFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public StickerNewFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    public void setClickByAd(StickerClickCallback clickByAd) {
        this.clickByAd = clickByAd;
    }

    /** The sticker screen hands no picker actions to its pages. */
    public void setOpenPICK(OpenPickCallback openPick) {
    }

    /** A subscription unlocks every group: the page in front shows its stickers again. */
    public void subSuccess() {
        if (currentFragment != null) currentFragment.refresh();
    }

    public void clear() {
        // The pager is not notified here; initData lists the groups again and notifies.
        groups.clear();
        currentFragment = null;
    }
}
