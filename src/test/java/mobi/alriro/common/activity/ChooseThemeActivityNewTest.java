/*
 * Photos reach the theme chooser through the static ChooseThemeActivityNew.sThemeBitmapList, and
 * themes through the ChooseThemeManger singleton list. Each test seeds those statics, while setUp
 * and tearDown empty them and destroy whatever screen a test left open. One test follows the free
 * DIY screen to the chooser and back. The other seeds its own themes, asks the chooser to drop the
 * photos when it opens, and picks a theme with slots.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.common.AppConfig;
import app.ids.ResIds;
import diy.ImageData;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import mobi.alriro.common.widget.choosetheme.ChooseThemeManger;
import mobi.alriro.common.widget.choosetheme.ThemeBean;
import mobi.alriro.fotocollage.R;

/** The theme chooser: the free DIY screen's Template button reaches it, and a pick opens the theme with the photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseThemeActivityNewTest {
    /**
     * The chooser under test, kept so tearDown can destroy it.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        AppConfig.throttleReady = true;
        ChooseThemeManger.getInstance().getList().clear();
        // BaseActivity keeps its own static theme list, which is emptied as well.
        BaseActivity.themeList.clear();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        ChooseThemeActivityNew.sThemeBitmapList = null;
        ChooseThemeManger.getInstance().getList().clear();
    }

    private static ImageData photo(int color, String name) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // A solid 100×100 colour with a file URI; the checks use the centre pixel to tell the
        // photos apart.
        return new ImageData(bitmap, Uri.parse("file:///" + name), null);
    }

    private static Intent pick(ChooseThemeActivityNew chooser, int position) {
        // Measure and layout create the view holders; without them
        // findViewHolderForAdapterPosition returns null. The result is the intent the click
        // started, or null if none.
        RecyclerView list = chooser.findViewById(R.id.theme_list);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Shadows.shadowOf(chooser).getNextStartedActivity();
    }

    @Test
    public void templateCarriesThePhotosToTheChooserAndThePickedThemeGetsThem() {
        ChooseThemeActivityNew.sThemeBitmapList = new ArrayList<>();
        ChooseThemeActivityNew.sThemeBitmapList.add(photo(Color.RED, "red.png"));
        ChooseThemeActivityNew.sThemeBitmapList.add(photo(Color.BLUE, "blue.png"));
        ActivityController<ThemeFreeDiyActivity> free = Robolectric.buildActivity(ThemeFreeDiyActivity.class).setup();
        // Runs work that the free screen posted while starting up, before its button is tapped.
        ShadowLooper.idleMainLooper();
        free.get().findViewById(ResIds.btn_template).performClick();
        Intent toChooser = Shadows.shadowOf(free.get()).getNextStartedActivity();
        // The free screen is closed before the chooser is built from the intent it started.
        free.destroy();
        assertEquals(ChooseThemeActivityNew.class.getName(), toChooser.getComponent().getClassName());

        // The chooser lists the config's free theme (theme2.json); picking it opens the free DIY screen.
        controller = Robolectric.buildActivity(ChooseThemeActivityNew.class, toChooser).setup();
        ChooseThemeActivityNew chooser = (ChooseThemeActivityNew) controller.get();
        Intent toTheme = pick(chooser, 0);
        assertEquals(ThemeFreeDiyActivity.class.getName(), toTheme.getComponent().getClassName());
        // choosenum ends up equal to the picked position: 0 here and 1 in the next test.
        assertEquals(0, ChooseThemeManger.choosenum);
        assertTrue(chooser.isFinishing());
        // Both photos survive the pick, unchanged and in their order.
        assertEquals(2, ChooseThemeActivityNew.sThemeBitmapList.size());
        assertEquals(Color.RED, ChooseThemeActivityNew.sThemeBitmapList.get(0).getBitmap().getPixel(50, 50));
        assertEquals(Color.BLUE, ChooseThemeActivityNew.sThemeBitmapList.get(1).getBitmap().getPixel(50, 50));
    }

    @Test
    public void closingClearsThePhotosAndAThemeWithSlotsOpensTheThemeScreen() {
        // Gson fills a bean with name "two", ad true and two empty slot entries. An empty bean
        // goes first, so this one sits at position 1.
        ThemeBean slots = new Gson().fromJson("{\"name\":\"two\",\"ad\":true,\"list\":[{},{}]}", ThemeBean.class);
        ChooseThemeManger.getInstance().getList().add(new ThemeBean());
        ChooseThemeManger.getInstance().getList().add(slots);
        ChooseThemeActivityNew.sThemeBitmapList = new ArrayList<>();
        ChooseThemeActivityNew.sThemeBitmapList.add(photo(Color.RED, "red.png"));
        // With needClearBitCache true, the chooser sets the photo list to null while it starts.
        Intent closed = new Intent().putExtra(ChooseThemeActivityNew.needClearBitCache, true);
        controller = Robolectric.buildActivity(ChooseThemeActivityNew.class, closed).setup();
        assertNull(ChooseThemeActivityNew.sThemeBitmapList);

        Intent toTheme = pick((ChooseThemeActivityNew) controller.get(), 1);
        assertEquals("mobi.alriro.common.activity.ThemediyActivity", toTheme.getComponent().getClassName());
        // The bean's ad flag was true, and the started intent carries lockAd true.
        assertTrue(toTheme.getBooleanExtra("lockAd", false));
        assertEquals(1, ChooseThemeManger.choosenum);
        // Each pick hands a fresh copy, as the theme screen scales the slots of the bean it reads in place.
        ThemeBean handed = ChooseThemeManger.getInstance().getList().get(1);
        assertNotSame(slots, handed);
        assertEquals(2, handed.getList().size());
        // The clear flag is not passed on to the theme screen.
        assertFalse(toTheme.hasExtra(ChooseThemeActivityNew.needClearBitCache));
    }
}
