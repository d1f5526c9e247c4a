/*
 * WBManager singleton whose list is never filled, since the constructor ignores its Context. As a
 * result, getCount returns 0, getRes by name returns null and isRes returns false.
 */
package mobi.alriro.common.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

public class FilterItemManager implements WBManager {

    private static FilterItemManager itemManager;

    private List<WBRes> resList = new ArrayList<>();

    private FilterItemManager(Context mContext) {

    }

    public static FilterItemManager getInstance(Context mContext) {

        if (itemManager == null) {
            itemManager = new FilterItemManager(mContext);
        }
        return itemManager;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int index) {
        // Because the list is empty, any index throws IndexOutOfBoundsException.
        return resList.get(index);
    }

    @Override
    public WBRes getRes(String name) {
        return null;
    }

    @Override
    public boolean isRes(String name) {
        return false;
    }
}
