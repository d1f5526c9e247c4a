/*
 * Builds, on first request, one shared list of three ButtonRes menu entries and serves them by
 * position through ResManager. The order of the adds fixes their positions: alpha at 0, clear at
 * 1, add-brush-sticker at 2. Each entry carries a plain and a selected drawable plus a menu label
 * read from string resources.
 */
package mobi.alriro.newsticker.activity.brush;

import android.content.Context;

import midatix.github.com.base_libs.res.BaseRes;
import midatix.github.com.base_libs.res.ButtonRes;
import midatix.github.com.base_libs.res.ResManager;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.AppResources;

public class MakeipManager implements ResManager {
    /**
     * Created by the first getInstance call and kept for the process, so every adapter sees the
     * same list.
     */
    private static MakeipManager instance;

    private List<BaseRes> items = new ArrayList<BaseRes>();

    private MakeipManager(Context contetx) {

        items.add(createButton(contetx, "btn_alpha", AppResources.drawable.opacity, AppResources.drawable.opacity_select, null, contetx.getResources().getString(AppResources.string.pattern_alpha)));

        items.add(createButton(contetx, "btn_clear",
                AppResources.drawable.eraser,
                AppResources.drawable.eraser_select,
                null,
                contetx.getResources().getString(AppResources.string.bottom_doube_erases)));

        //9brush
        items.add(createButton(contetx, "btn_addbrushsticker",
                AppResources.drawable.brush,
                AppResources.drawable.brush_select,
                null,
                contetx.getResources().getString(AppResources.string.bottom_9brush)));
    }

    public static MakeipManager getInstance(Context contetx) {
        // The context given on later calls is ignored; labels stay those resolved with the first
        // context.
        if (instance == null)
            instance = new MakeipManager(contetx);
        return instance;
    }

    /**
     * Both location types are ASSERT. Every caller here passes null for text, so the label travels
     * in menuName.
     */
    private ButtonRes createButton(Context contetx, String name, int assetIcon, int assetMenuIcon, String text, String menuName) {
        ButtonRes res = new ButtonRes();
        res.setContext(contetx);
        res.setIconType(BaseRes.LocationType.ASSERT);
        res.setImageType(BaseRes.LocationType.ASSERT);
        res.setName(name);
        res.setIconID(assetIcon);
        res.setSelectedIconId(assetMenuIcon);
        res.setText(text);
        res.setMenuName(menuName);
        return res;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BaseRes getRes(int currentPosition) {
        // Positions outside 0 to 2 throw, as List.get does.
        return items.get(currentPosition);
    }

}
