package manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.common.AppConfig;
import app.fonts.model.FontSortItem;
import app.fonts.model.TextStyleBean;
import mobi.alriro.lib.instatextview.resource.FontRes;

/**
 * The text screen's fonts: the bundled fonts in the order InstaTextView's typeface list holds them,
 * the user's font order (kept in preferences, imported fonts go in it), and the style presets of
 * the colour panel, whose entry 0 is the plain default style.
 */
public class FontManager {
    private static final String PREFS = "font_sort";
    private static final String KEY = "sort_list";
    private static FontManager instance;

    private final mobi.alriro.lib.instatextview.resource.manager.FontManager bundled =
            new mobi.alriro.lib.instatextview.resource.manager.FontManager();
    private final List<FontSortItem> sortList = new ArrayList<FontSortItem>();
    private final List<TextStyleBean> fontList = new ArrayList<TextStyleBean>();

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
            instance.loadSortList();
        }
        return instance;
    }

    /** Reads the saved font order again. */
    public static void reload() {
        getInstance().loadSortList();
    }

    private FontManager() {
        fontList.add(new TextStyleBean());
    }

    private SharedPreferences prefs() {
        return AppConfig.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void loadSortList() {
        sortList.clear();
        String json = prefs().getString(KEY, null);
        if (json != null) {
            List<FontSortItem> saved = new Gson().fromJson(json, new TypeToken<List<FontSortItem>>() {}.getType());
            if (saved != null) sortList.addAll(saved);
        }
        if (sortList.isEmpty()) {
            for (int i = 0; i < bundled.getCount(); i++) {
                sortList.add(new FontSortItem(bundled.getRes(i).getName(), false));
            }
        }
    }

    /** The bundled font at the index it has in InstaTextView's typeface list. */
    public FontRes getFont(int index) {
        return bundled.getRes(index);
    }

    public List<FontSortItem> getSortList() {
        return sortList;
    }

    public void saveSortList() {
        prefs().edit().putString(KEY, new Gson().toJson(sortList)).apply();
    }

    public List<TextStyleBean> getFontList() {
        return fontList;
    }
}
