/*
 * Process-wide list of background choices served through WBManager. In a fixed order it holds five
 * solid colors built as BgColorImageRes, followed by six asset images built as BgImageRes.
 * getInstance creates the single instance on its first call and keeps the Context passed at that
 * time; later contexts are ignored. Entries are looked up by position or by exact name.
 */
package mobi.alriro.common.resource;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

public class ColorBgImageManager implements WBManager {
    /**
     * Each bg_N constant equals the list index of the entry named "bg_N"; for example, bg_6 is 5,
     * the first asset image. Reordering the adds in the constructor would break this match.
     */
    public static final int bg_1 = 0;
    public static final int bg_2 = 1;
    public static final int bg_3 = 2;
    public static final int bg_4 = 3;
    public static final int bg_5 = 4;
    public static final int bg_6 = 5;
    public static final int bg_7 = 6;
    public static final int bg_8 = 7;
    public static final int bg_9 = 8;
    public static final int bg_10 = 9;
    public static final int bg_11 = 10;

    private List<WBRes> resList = new ArrayList<>();
    public static ColorBgImageManager colorBgImageManager;
    private Context mContext;

    private ColorBgImageManager(Context mContext) {
        this.mContext = mContext;

        resList.add(initResItem("bg_1", Color.WHITE)); //白色
        resList.add(initResItem("bg_2", Color.BLACK)); //黑色
        resList.add(initResItem("bg_3", Color.parseColor("#4285f4")));
        resList.add(initResItem("bg_4", Color.parseColor("#FF4081")));
        resList.add(initResItem("bg_5", Color.parseColor("#f8e71c")));

        // Each asset entry uses the same file for both its icon and its full image.
        resList.add(initAssetItem("bg_6", "backgrounds/icon/img_bg_5.jpg", "backgrounds/icon/img_bg_5.jpg"));
        resList.add(initAssetItem("bg_7", "backgrounds/icon/img_bg_6.jpg", "backgrounds/icon/img_bg_6.jpg"));
        resList.add(initAssetItem("bg_8", "backgrounds/icon/img_bg_1.jpg", "backgrounds/icon/img_bg_1.jpg"));
        resList.add(initAssetItem("bg_9", "backgrounds/icon/img_bg_2.jpg", "backgrounds/icon/img_bg_2.jpg"));
        resList.add(initAssetItem("bg_10", "backgrounds/icon/img_bg_3.jpg", "backgrounds/icon/img_bg_3.jpg"));
        resList.add(initAssetItem("bg_11", "backgrounds/icon/img_bg_4.jpg", "backgrounds/icon/img_bg_4.jpg"));
    }

    public static ColorBgImageManager getInstance(Context mContext) {

        if (colorBgImageManager == null) {
            colorBgImageManager = new ColorBgImageManager(mContext);
        }
        return colorBgImageManager;
    }

    /*纯色背景*/
    private BgImageRes initResItem(String name, int color) {
        // Only the icon location is set here, to RES. BgColorImageRes draws both of its bitmaps
        // from the color.
        BgColorImageRes res = new BgColorImageRes();
        res.setContext(mContext);
        res.setName(name);
        res.setColor(color);
        res.setIconType(WBRes.LocationType.RES);
        return res;
    }

    protected BgImageRes initAssetItem(String name, String snapFile, String imageFileName) {

        BgImageRes res = new BgImageRes();
        res.setContext(mContext);
        res.setName(name);
        res.setIconFileName(snapFile);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setImageFileName(imageFileName);
        res.setImageType(WBRes.LocationType.ASSERT);
        return res;
    }


    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int index) {
        // Throws IndexOutOfBoundsException for any index outside 0 to 10.
        return resList.get(index);
    }

    @Override
    public WBRes getRes(String name) {
        // Linear scan for an exact name match using compareTo. Returns the first match, or null
        // when no entry has that name.
        for (int i = 0; i < resList.size(); i++) {
            WBRes res = resList.get(i);
            if (res.getName().compareTo(name) == 0) {
                return res;
            }
        }
        return null;
    }

    @Override
    public boolean isRes(String name) {
        // Returns false for every name, whatever the list holds.
        return false;
    }
}
