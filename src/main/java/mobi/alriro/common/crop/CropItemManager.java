/*
 * Builds the two fixed lists of crop choices once per process: eight ratio crops with normal and
 * selected icons, and fifteen shape crops that each carry an XML path and type 2. getInstance
 * creates the single instance from the application context on the first call and keeps it in a
 * static field; later calls return it and ignore their context. getcroplist hands out the stored
 * lists themselves, so adapters share them. As a WBManager only the ratio list is exposed:
 * getCount and getRes(int) read resList, while lookups by name always miss.
 */
package mobi.alriro.common.crop;

import android.content.Context;

import java.util.ArrayList;

import mobi.alriro.common.R;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

public class CropItemManager implements WBManager {
    private static CropItemManager itemManager;

    private ArrayList<CropRes> resList;
    private ArrayList<CropRes> resListshape;

    public static CropItemManager getInstance(Context context) {
        if (itemManager == null) {
            // Using the application context keeps the static instance from holding an activity;
            // every CropRes also stores this context.
            itemManager = new CropItemManager(context.getApplicationContext());
        }
        return itemManager;
    }

    public ArrayList<CropRes> getcroplist(boolean isshape) {
        if (isshape) {
            return resListshape;
        } else {
            return resList;
        }
    }

    private CropItemManager(Context context) {
        resList = new ArrayList<>();
        resListshape = new ArrayList<>();
        // The arguments are item width, name, icon, selected icon, label, and x and y values
        // matching the label. The first item uses 0 and 0 with the free-crop label, which
        // CropItemAdapter also substitutes by position.
        resList.add(initAssetsItem(context, 36, "C1", R.drawable.crop1, R.drawable.crop1_selected,
                context.getResources().getString(R.string.crop_free), 0, 0));
        resList.add(initAssetsItem(context, 44, "C2", R.drawable.crop2, R.drawable.crop2_selected, "1:1", 1, 1));
        resList.add(initAssetsItem(context, 44, "C3", R.drawable.crop3, R.drawable.crop3_selected, "4:5", 4, 5));
        resList.add(initAssetsItem(context, 36, "C4", R.drawable.crop4, R.drawable.crop4_selected, "2:3", 2, 3));
        resList.add(initAssetsItem(context, 40, "C5", R.drawable.crop5, R.drawable.crop5_selected, "3:4", 3, 4));
        resList.add(initAssetsItem(context, 54, "C6", R.drawable.crop6, R.drawable.crop6_selected, "4:3", 4, 3));
        resList.add(initAssetsItem(context, 54, "C7", R.drawable.crop7, R.drawable.crop7_selected, "16:9", 16, 9));
        resList.add(initAssetsItem(context, 30, "C8", R.drawable.crop8, R.drawable.crop8_selected, "9:16", 9, 16));

        // Every shape item has the name C9 and type 2; they differ only by icon, label, width, x
        // and y values and path, so the name cannot tell them apart.
        resListshape.add(initAssetsItem(context, 52, "C9", R.drawable.a1, "ceshi1", 360, 324, 2,"path/1.xml"));
        resListshape.add(initAssetsItem(context, 48, "C9", R.drawable.a2, "ceshi2", 1, 1, 2,"path/2.xml"));
        resListshape.add(initAssetsItem(context, 48, "C9", R.drawable.a3, "ceshi3", 1, 1, 2,"path/3.xml"));
        resListshape.add(initAssetsItem(context, 56, "C9", R.drawable.a4, "ceshi4", 360, 300, 2,"path/4.xml"));
        resListshape.add(initAssetsItem(context, 54, "C9", R.drawable.a5, "ceshi5", 1, 1, 2,"path/5.xml"));
        resListshape.add(initAssetsItem(context, 44, "C9", R.drawable.a6, "ceshi6", 316, 360, 2,"path/6.xml"));
        resListshape.add(initAssetsItem(context, 44, "C9", R.drawable.a7, "ceshi7", 316, 360, 2,"path/7.xml"));
        resListshape.add(initAssetsItem(context, 42, "C9", R.drawable.a8, "ceshi8", 1, 2, 2,"path/8.xml"));
        resListshape.add(initAssetsItem(context, 38, "C9", R.drawable.a9, "ceshi9", 254, 360, 2,"path/9.xml"));
        resListshape.add(initAssetsItem(context, 48, "C9", R.drawable.a10, "ceshi10", 1, 1, 2,"path/10.xml"));

        resListshape.add(initAssetsItem(context, 48, "C9", R.drawable.a11, "ceshi11", 1, 1, 2,"path/11.xml"));
        resListshape.add(initAssetsItem(context, 48, "C9", R.drawable.a12, "ceshi12", 1, 1, 2,"path/12.xml"));
        resListshape.add(initAssetsItem(context, 50, "C9", R.drawable.a13, "ceshi13", 360, 346, 2,"path/13.xml"));
        resListshape.add(initAssetsItem(context, 48, "C9", R.drawable.a14, "ceshi14", 1, 1, 2,"path/14.xml"));
        resListshape.add(initAssetsItem(context, 48, "C9", R.drawable.a15, "ceshi15", 1, 1, 2,"path/15.xml"));

    }


    /**
     * Shape variant: it sets croptype and path but no selected icon, which is why
     * CropAdapterOnePic marks shape selection by alpha instead.
     */
    private CropRes initAssetsItem(Context context, int width, String name, int id, String drawname, int xs, int ys, int type,String path) {
        CropRes crop = new CropRes();
        crop.setContext(context);
        crop.setName(name);
        crop.setShowText(drawname);
        crop.setIconType(WBRes.LocationType.ASSERT);
        crop.setX(xs);
        crop.setY(ys);
        crop.setWidth(width);
        crop.setImgsrc(id);
        crop.setCroptype(type);
        crop.setPath(path);
        return crop;
    }

    /**
     * Ratio variant: it sets the selected icon but leaves croptype and path unset.
     */
    private CropRes initAssetsItem(Context context, int width, String name, int id, int drawnameSel, String showtext, int xs, int ys) {
        CropRes crop = new CropRes();
        crop.setContext(context);
        crop.setName(name);
        crop.setImgsrc(id);
        crop.setImgsrcsel(drawnameSel);
        crop.setShowText(showtext);
        crop.setIconType(WBRes.LocationType.ASSERT);
        crop.setX(xs);
        crop.setY(ys);
        crop.setWidth(width);
        return crop;
    }

    /**
     * Counts only the ratio list; shape items can be reached only through getcroplist(true).
     */
    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int posNo) {
        return resList.get(posNo);
    }

    /**
     * Lookup by name returns null for any string, and isRes likewise returns false for any string.
     */
    @Override
    public WBRes getRes(String s) {
        return null;
    }

    @Override
    public boolean isRes(String s) {
        return false;
    }
}
