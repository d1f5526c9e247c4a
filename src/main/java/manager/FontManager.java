package manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.AppConfig;
import app.fonts.model.FontSortItem;
import app.fonts.model.TextStyleBean;
import mobi.alriro.lib.instatextview.resource.FontItem;
import mobi.alriro.lib.instatextview.resource.manager.FontStore;

/**
 * The text screen's fonts: the user's font order (kept in preferences; FontStore's fonts that it
 * does not name yet go at its end, shown), the shown fonts and their typefaces in that order, and
 * the style presets of the colour panel, whose entry 0 is the plain default style.
 */
public class FontManager {
    private static final String PREFS = "font_sort";
    private static final String KEY = "sort_list";
    /**
     * Built by the first getInstance call, which also loads the font order; nothing locks around
     * it.
     */
    private static FontManager instance;

    private final List<FontSortItem> sortList = new ArrayList<FontSortItem>();
    private final List<FontItem> fonts = new ArrayList<FontItem>();
    private final List<Typeface> tfList = new ArrayList<Typeface>();
    private final List<TextStyleBean> fontList = new ArrayList<TextStyleBean>();

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
            instance.loadSortList();
        }
        return instance;
    }

    /** Reads the saved font order and the font folders again. */
    public static void reload() {
        getInstance().loadSortList();
    }

    private FontManager() {
        // Entry 0 is the default style; loadSortList never touches fontList, so it stays first.
        fontList.add(new TextStyleBean());
    }

    private SharedPreferences prefs() {
        return AppConfig.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void loadSortList() {
        // Cleared first so a reload does not append the saved order a second time.
        sortList.clear();
        String json = prefs().getString(KEY, null);
        if (json != null) {
            List<FontSortItem> saved = new Gson().fromJson(json, new TypeToken<List<FontSortItem>>() {}.getType());
            // Gson returns null for a JSON null, hence the check; malformed JSON throws instead.
            if (saved != null) sortList.addAll(saved);
        }
        FontStore.reloadFonts();
        // Keyed by name in FontStore's order; putIfAbsent keeps the first of several fonts sharing
        // a name.
        Map<String, FontItem> store = new LinkedHashMap<String, FontItem>();
        for (int i = 0; i < FontStore.getInstance().size(); i++) {
            store.putIfAbsent(FontStore.getInstance().getFont(i).getName(), FontStore.getInstance().getFont(i));
        }
        fonts.clear();
        for (FontSortItem item : sortList) {
            // remove takes each named font out of the map, so a name listed twice shows once, and
            // what is left afterwards is what sortList does not name. Names gone from FontStore
            // stay in sortList but show nothing.
            FontItem font = store.remove(item.getFontName());
            if (font != null && !item.isHidden()) fonts.add(font);
        }
        for (FontItem font : store.values()) {
            // New fonts join the order at its end, shown; nothing saves them until saveSortList.
            sortList.add(new FontSortItem(font.getName(), false));
            fonts.add(font);
        }
        tfList.clear();
        // Rebuilt in step with fonts, so index i of both lists is one font.
        for (FontItem font : fonts) tfList.add(font.toTypeface(AppConfig.appContext));
    }

    /** The shown font at the index its typeface has in getTfList(). */
    public FontItem getFont(int index) {
        return fonts.get(index);
    }

    /** The typefaces of the shown fonts, in the user's order. */
    public List<Typeface> getTfList() {
        return tfList;
    }

    /**
     * The live list: callers reorder or hide entries here, then saveSortList writes it; the shown
     * fonts change only after reload.
     */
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
