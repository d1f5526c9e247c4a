/*
 * Builds the fixed, ordered list of ratio entries that the scale adapter shows and serves them by
 * index. Each entry holds a normal and a selected drawable, a ratio as w and h, and an icon width
 * and height. Lookups by name always give null or false, so only index access yields entries.
 */
package mobi.alriro.common.widget.scale;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.lib.resource.manager.WBManager;

/**
 * 编辑页面里面的比例尺的资源管理
 */

public class ScaleEditResManager implements WBManager{

    private List<ScaleRes> resList = new ArrayList<>();


    public ScaleEditResManager(Context context,boolean isonpic) {
        // When isonpic is true a 0 by 0 entry goes first and every later index shifts by one, e.g.
        // the 1:1 entry moves from 0 to 1.
        if(isonpic){
            resList.add((initItem(context, R.drawable.noratio, R.drawable.noratio_selected, 0, 0,44,60)));
        }
        resList.add((initItem(context, R.drawable.ratio_1, R.drawable.ratio_1_selected, 1, 1,54,54)));
        resList.add((initItem(context, R.drawable.ratio_2, R.drawable.ratio_2_selected, 4, 5,52,60)));
        resList.add((initItem(context, R.drawable.ratio_6, R.drawable.ratio_6_selected, 9, 16,40,65)));
        resList.add((initItem(context, R.drawable.ratio_3, R.drawable.ratio_3_selected, 3, 4,45,58)));
        resList.add((initItem(context, R.drawable.ratio_4, R.drawable.ratio_4_selected, 4, 3,60,45)));
        resList.add((initItem(context, R.drawable.ratio_5, R.drawable.ratio_5_selected, 2, 3,40,60)));
    }

    /**
     * w and h are the ratio terms; width and height are the icon size that the adapter multiplies
     * by dpsize.
     */
    private ScaleRes initItem(Context context, int icon, int select, int w, int h, int width, int height) {
        ScaleRes scaleRes = new ScaleRes();
        scaleRes.setContext(context);
        scaleRes.setIconID(icon);
        scaleRes.setSelectid(select);
        scaleRes.setW(w);
        scaleRes.setH(h);
        scaleRes.setWidth(width);
        scaleRes.setHeigh(height);

        return scaleRes;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public ScaleRes getRes(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getCount() minus 1.
        return resList.get(index);
    }

    @Override
    public ScaleRes getRes(String name) {
        return null;
    }

    @Override
    public boolean isRes(String name) {
        return false;
    }
}
