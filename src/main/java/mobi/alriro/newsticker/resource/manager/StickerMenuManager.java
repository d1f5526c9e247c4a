/*
 * Builds one page per brush group at construction. The saved order is a comma-separated list of
 * indexes into OrderListforbrush's group list, and each group's entry is cast to BannerRes.
 */
package mobi.alriro.newsticker.resource.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.resource.res.StickerMenuItem;
import mobi.alriro.newsticker.resources.res.BannerRes;
import mobi.alriro.newsticker.setorder.OrderListforbrush;

/**
 * The pages of the brush sticker screen: the brush groups in the saved order, the same order as
 * the screen's banner strip.
 */
public class StickerMenuManager {

    private final List<StickerMenuItem> items = new ArrayList<>();

    public StickerMenuManager(Context context) {
        List<WBImageRes> groups = OrderListforbrush.getReList(context);
        String order = OrderListforbrush.getOrder(context);
        if (TextUtils.isEmpty(order)) {
            for (WBImageRes res : groups) items.add(new StickerMenuItem(((BannerRes) res).getTypeEnumBrush()));
        } else {
            // An order of "2,0,1" gives pages for groups 2, 0 and 1. A non-number or out-of-range
            // index throws, and an index listed twice gives two pages.
            for (String s : order.split(",")) {
                items.add(new StickerMenuItem(((BannerRes) groups.get(Integer.valueOf(s))).getTypeEnumBrush()));
            }
        }
    }

    public WBRes getRes(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }
}
