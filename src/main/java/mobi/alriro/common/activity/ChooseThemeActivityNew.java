package mobi.alriro.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.remoteconfig.MaterialConfigLoader;
import diy.ImageData;
import midatix.github.com.base_libs.bean.HomeOnlineBean;
import mobi.alriro.common.view.ThemeItemAdapter;
import mobi.alriro.common.widget.choosetheme.ChooseThemeManger;
import mobi.alriro.common.widget.choosetheme.ThemeBean;
import mobi.alriro.fotocollage.R;

/**
 * The theme chooser: lists the app's themes (ChooseThemeManger's list, filled from the material
 * config) and opens the picked one. The theme screens hand their photos over in sThemeBitmapList
 * and the picked theme screen reads them; needClearBitCache (true when a theme screen is closed)
 * drops them.
 */
public class ChooseThemeActivityNew extends Activity {
    public static final String needClearBitCache = "need_clear_bit_cache";
    public static List<ImageData> sThemeBitmapList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_theme);
        // A closed theme screen asks for this, so the photos it handed over are not given to the
        // next theme.
        if (getIntent().getBooleanExtra(needClearBitCache, false)) {
            sThemeBitmapList = null;
        }
        List<ThemeBean> themes = ChooseThemeManger.getInstance().getList();
        // The manager's list is filled in place, only while it is empty, so later visits reuse the
        // themes already loaded.
        if (themes.isEmpty()) {
            themes.addAll(MaterialConfigLoader.loadThemes());
        }
        List<Object> items = new ArrayList<>();
        for (ThemeBean theme : themes) {
            HomeOnlineBean.TryItDiyBean item = new HomeOnlineBean.TryItDiyBean();
            item.setName(theme.getName());
            item.setUrl(theme.getUrl());
            // The adapter sizes each card by a ratio name, not by ThemeBean's code.
            item.setRatio(ratioOf(theme.getBili()));
            // Pro and ad themes both show as locked.
            item.setPro(theme.isPro() || theme.isAd());
            items.add(item);
        }
        ThemeItemAdapter adapter = new ThemeItemAdapter(items, this, false);
        // Cards are built in the themes' order, so a card's position is also the theme's index in
        // the manager's list.
        adapter.setClickListener((position, bean, canUse, frameView) -> openTheme(position));
        RecyclerView list = findViewById(R.id.theme_list);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(adapter);
    }

    /** A theme with photo slots opens the theme screen; one without opens the free DIY screen. */
    private void openTheme(int position) {
        // The theme screen reads the picked theme at this index.
        ChooseThemeManger.choosenum = position;
        // The theme screen scales the slots of the bean it reads in place, once per bean: each
        // pick hands it a fresh copy.
        Gson gson = new Gson();
        ThemeBean theme = gson.fromJson(gson.toJson(ChooseThemeManger.getInstance().getList().get(position)), ThemeBean.class);
        // The copy takes the list entry's place, so the theme screen gets the copy and not the
        // bean it already scaled.
        ChooseThemeManger.getInstance().getList().set(position, theme);
        Intent intent = new Intent(this, ThemeFreeDiyActivity.class);
        // A theme with a slot list goes to the theme screen, named by class name; lockAd carries
        // its ad flag.
        if (theme.getList() != null) {
            intent.setClassName(this, "mobi.alriro.common.activity.ThemediyActivity");
            intent.putExtra("lockAd", theme.isAd());
        }
        startActivity(intent);
        // The chooser closes once a theme is open.
        finish();
    }

    /** The ratio names ThemeItemAdapter sizes by, from ThemeBean's ratio codes. */
    private static String ratioOf(int bili) {
        // Codes 2 to 5 have their own ratios; every other code, 1 included, is square.
        switch (bili) {
            case 2: return "3:4";
            case 3: return "4:5";
            case 4: return "9:16";
            case 5: return "16:9";
            default: return "1:1";
        }
    }
}
