/*
 * Builds a fixed list of ten image resources, S1 to S10, and serves them by position or by name
 * through the WBManager methods. The list is created on the first getInstance call and kept in a
 * static field, so every caller shares the same entries. The shape picker adapter reads its item
 * count and entries from here.
 */
package mobi.alriro.newsticker.cutout.res;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

public class ShapeManager implements WBManager {
    /**
     * Created by the first getInstance call and then reused; every entry keeps the Context from
     * that first call, and Contexts passed on later calls are ignored.
     */
    private static ShapeManager shapeManager;
    private List<WBRes> resList = new ArrayList<>();


    private ShapeManager(Context context) {
        // Insertion order sets the positions used by getRes(int) and the picker: S1 is position 0
        // and S10 is position 9.
        resList.add(initResItem(context, "S1", "shape/icon/01.png", "shape/icon/01.png"));
        resList.add(initResItem(context, "S2", "shape/icon/02.png", "shape/icon/02.png"));
        resList.add(initResItem(context, "S3", "shape/icon/03.png", "shape/icon/03.png"));
        resList.add(initResItem(context, "S4", "shape/icon/04.png", "shape/icon/04.png"));
        resList.add(initResItem(context, "S5", "shape/icon/05.png", "shape/icon/05.png"));
        resList.add(initResItem(context, "S6", "shape/icon/06.png", "shape/icon/06.png"));
        resList.add(initResItem(context, "S7", "shape/icon/07.png", "shape/icon/07.png"));
        resList.add(initResItem(context, "S8", "shape/icon/08.png", "shape/icon/08.png"));
        resList.add(initResItem(context, "S9", "shape/icon/09.png", "shape/icon/09.png"));
        resList.add(initResItem(context, "S10", "shape/icon/10.png", "shape/icon/10.png"));
    }

    public static ShapeManager getInstance(Context context) {
        if (shapeManager == null) {
            shapeManager = new ShapeManager(context);
        }
        return shapeManager;

    }

    /**
     * The icon and the image both use the ASSERT location type and the same path, so one file
     * serves as both the thumbnail and the full image.
     */
    private WBImageRes initResItem(Context context, String name, String iconAssetsName, String imageAssetsName) {
        WBImageRes wmImageRes = new WBImageRes();
        wmImageRes.setContext(context);
        wmImageRes.setIconType(WBRes.LocationType.ASSERT);
        wmImageRes.setImageType(WBRes.LocationType.ASSERT);
        wmImageRes.setName(name);
        wmImageRes.setIconFileName(iconAssetsName);
        wmImageRes.setImageFileName(imageAssetsName);
        return wmImageRes;
    }

    //RecyclerView将要使用的方法
    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int index) {
        // Throws IndexOutOfBoundsException for any index outside 0 to getCount()-1.
        return resList.get(index);
    }

    @Override
    public WBRes getRes(String resName) {
        WBRes res;
        // Linear scan with an exact, case-sensitive match that returns the first entry with that
        // name, or null if none matches: "S3" gives position 2, but "s3" gives null.
        for (int i = 0; i < resList.size(); i++) {
            res = resList.get(i);
            if (res.getName().compareTo(resName) == 0) {
                return res;
            }
        }
        return null;
    }

    @Override
    public boolean isRes(String resName) {
        return false;
    }
}
