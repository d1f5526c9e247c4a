/*
 * Lists font groups from BaseActivity.fontList on the font screen. The label list holds one entry
 * per group and the font list shows the selected group's fonts. A font already in the font folder
 * can be picked, which posts an EventBus map naming it and closes the screen. A second case checks
 * that Back returns the opener's list position with RESULT_CODE.
 */
package com.example.module_shop.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.common.AppConfig;
import app.remoteconfig.FileUtil;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import shopres.ShopIds;

@RunWith(RobolectricTestRunner.class)
public class FontItemActivityTest {
    /**
     * Every Map posted on the default EventBus while this instance is registered lands here, so
     * the test can read the last one after a tap.
     */
    private final List<Map> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Map event) {
        events.add(event);
    }

    private static NewBannerBean font(String only) {
        NewBannerBean bean = new NewBannerBean();
        bean.setOnly(only);
        bean.setType(NewBannerBean.Font);
        // The banner field carries the font file name, for example "Lobster" gives "Lobster.ttf",
        // which is the name the pick event is expected to report.
        bean.setBanner(only + ".ttf");
        return bean;
    }

    private static TextView cell(RecyclerView list, int position, int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void fontsOfAGroupAreListedAndAFontAtHandIsPickedForTheEditor() {
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        // Only Lobster gets a folder, so it counts as present while Roboto, first in its group,
        // still shows the download label.
        new File(FileUtil.getDir("/.font/"), "Lobster").mkdirs();
        NewBannerBean script = font("Script");
        script.setBeans(Arrays.asList(font("Roboto"), font("Lobster")));
        NewBannerBean serif = font("Serif");
        serif.setBeans(Arrays.asList(font("Merriweather")));
        BaseActivity.fontList.clear();
        BaseActivity.fontList.addAll(Arrays.asList(script, serif));
        // Registered before the activity is built and unregistered in finally, with fontList
        // cleared too, since both are shared statics that would carry into later tests.
        EventBus.getDefault().register(this);
        try {
            FontItemActivity activity = Robolectric.buildActivity(FontItemActivity.class).setup().get();
            RecyclerView labels = activity.findViewById(ShopIds.labelRecycler);
            RecyclerView fonts = activity.findViewById(ShopIds.fontRecycler);
            assertEquals(2, labels.getAdapter().getItemCount());
            assertEquals("Serif", cell(labels, 1, ShopIds.labelText).getText().toString());
            // Two fonts, because the first group, Script, is selected when the screen opens.
            assertEquals(2, fonts.getAdapter().getItemCount());
            assertEquals(activity.getString(mobi.alriro.fotocollage.R.string.shop_font_download),
                    cell(fonts, 0, ShopIds.fontItemAction).getText().toString());

            cell(labels, 1, ShopIds.labelText).performClick();
            assertEquals("Merriweather", cell(fonts, 0, ShopIds.fontItemName).getText().toString());
            // Script is selected again so that row 1 of the font list is Lobster.
            cell(labels, 0, ShopIds.labelText).performClick();

            cell(fonts, 1, ShopIds.fontItemAction).performClick();
            // The last posted map must carry the type skip2outfont and the picked font's file
            // name.
            assertEquals("skip2outfont", events.get(events.size() - 1).get("type"));
            assertEquals("Lobster.ttf", events.get(events.size() - 1).get("fontName"));
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
            BaseActivity.fontList.clear();
        }
    }

    @Test
    public void backReportsTheListPositionToTheOpener() {
        // The position extra is the only input; fontList is not filled here.
        FontItemActivity activity = Robolectric.buildActivity(FontItemActivity.class,
                new android.content.Intent().putExtra("position", 3)).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(FontItemActivity.RESULT_CODE, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
    }
}
