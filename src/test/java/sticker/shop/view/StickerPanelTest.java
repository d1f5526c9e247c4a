package sticker.shop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.common.AppConfig;
import app.remoteconfig.MaterialConfigLoader;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.download.StickerDownloader;
import mobi.alriro.fotocollage.R;
import pro.ProChecker;

@RunWith(RobolectricTestRunner.class)
public class StickerPanelTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private final List<String> added = new ArrayList<>();
    private final List<String> prompts = new ArrayList<>();

    @Before
    public void setUp() {
        // Everything set here is a static field, so each test sets it afresh, with downloads going
        // into a new temporary folder.
        StickerDownloader.basePath = storage.getRoot().getPath();
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        AppConfig.throttleReady = true;
        ProChecker.purchased = false;
        BaseActivity.initGoogleServer = true;
        // The lists are cleared first, so groups that an earlier load left behind are not listed
        // again.
        MaterialConfigLoader.clearLists();
        MaterialConfigLoader.loadCoreMaterials();
    }

    private static View cell(StickerPageView page, int position) {
        // A RecyclerView makes no view holders until it is measured and laid out. A position
        // outside the 1080x1200 area has none, and the lookup below then throws.
        RecyclerView grid = (RecyclerView) page.getChildAt(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1200);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sticker_image);
    }

    @Test
    public void aGroupsStickersAreListedAndATappedOneIsHandedOnWhileAProGroupStaysLocked() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        StickerPanel panel = new StickerPanel(activity);
        activity.setContentView(panel);
        panel.setStickerClick(new StickerPanel.StickerPanelCallback() {
            @Override public void addSticker(String path) { added.add(path); }
            @Override public void showProOrAd(boolean showPro, boolean showAd) { prompts.add(showPro + "," + showAd); }
            @Override public void addOrigin() { }
            @Override public void close() { }
            @Override public void addDiy() { }
        });
        panel.show();

        // The bundled groups emoji, snap, cute: page 1 is the DIY page, the panel opens on page 2
        assertEquals(3, panel.pages.size());
        assertEquals(3, panel.tabLayout.getTabCount());
        assertEquals("cute", ((android.widget.TextView) panel.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        assertTrue(panel.pages.get(1) instanceof DiyStickerView);
        assertEquals(2, panel.viewPager.getCurrentItem());
        StickerPageView cute = (StickerPageView) panel.pages.get(2);
        assertEquals("cute", cute.getBean().getOnly());
        assertEquals(1, ((RecyclerView) cute.getChildAt(0)).getAdapter().getItemCount());
        StickerPageView emoji = (StickerPageView) panel.pages.get(0);
        // emoji is not the opened page, so it is filled here before its 97 stickers are counted.
        emoji.loadData();
        assertEquals(97, ((RecyclerView) emoji.getChildAt(0)).getAdapter().getItemCount());

        cell(cute, 0).performClick();
        assertEquals(List.of("stickers/cute/01.png"), added);

        // A pro-only group: billing is unpaid, so its page asks for pro and a tap hands nothing on
        cute.getBean().setPro(true);
        // Leaving page 2 and coming back makes the pager select it again with the pro flag now
        // set. Setting 2 while already on 2 would select nothing.
        panel.viewPager.setCurrentItem(0);
        panel.viewPager.setCurrentItem(2);
        // This means showPro is true and showAd is false.
        assertEquals("true,false", prompts.get(prompts.size() - 1));
        cute.refresh();
        cell(cute, 0).performClick();
        // The tap on the locked sticker added nothing.
        assertEquals(1, added.size());
    }
}
