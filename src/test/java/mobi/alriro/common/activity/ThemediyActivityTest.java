package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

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
import java.util.List;

import app.common.AppConfig;
import app.ids.ResIds;
import diy.ImageData;
import mobi.alriro.common.view.theme.ThemeDiyView;
import mobi.alriro.common.widget.choosetheme.ChooseThemeManger;
import mobi.alriro.common.widget.choosetheme.ThemeBean;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.swap.SwapBitmap;

/** The theme screen: the photos handed over by the chooser fill the theme's slots, and save hands the card on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemediyActivityTest {
    private ActivityController<ThemediyActivity> controller;

    @Before
    public void setUp() {
        AppConfig.throttleReady = true;
        SwapBitmap.swapIn = null;
        // Two slots side by side on the theme's 360-unit card.
        ThemeBean theme = new Gson().fromJson("{\"id\":7,\"name\":\"two\",\"bili\":1,\"list\":["
                + "{\"x\":0,\"y\":0,\"width\":180,\"height\":360},"
                + "{\"x\":180,\"y\":0,\"width\":180,\"height\":360}]}", ThemeBean.class);
        ChooseThemeManger.getInstance().getList().clear();
        ChooseThemeManger.getInstance().getList().add(theme);
        ChooseThemeManger.choosenum = 0;
        ChooseThemeActivityNew.sThemeBitmapList = new ArrayList<>();
        ChooseThemeActivityNew.sThemeBitmapList.add(photo(Color.RED, "red.png"));
        ChooseThemeActivityNew.sThemeBitmapList.add(photo(Color.BLUE, "blue.png"));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        ChooseThemeActivityNew.sThemeBitmapList = null;
        ChooseThemeManger.getInstance().getList().clear();
        SwapBitmap.swapIn = null;
    }

    private static ImageData photo(int color, String name) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new ImageData(bitmap, Uri.parse("file:///" + name), null);
    }

    @Test
    public void eachPhotoFillsItsSlotAndSaveHandsTheCardToShare() throws InterruptedException {
        controller = Robolectric.buildActivity(ThemediyActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ThemediyActivity activity = controller.get();
        ThemeDiyView card = activity.findViewById(ResIds.themeDiyView);

        List<ImageLayout> slots = card.getTouchview().getImageLayouts();
        assertEquals(2, slots.size());
        assertEquals(Color.RED, slots.get(0).getmBitmap().getPixel(50, 50));
        assertEquals(Uri.parse("file:///red.png"), slots.get(0).getOriImageUri());
        assertEquals(Color.BLUE, slots.get(1).getmBitmap().getPixel(50, 50));
        assertTrue(slots.get(0).hasImage() && slots.get(1).hasImage());
        assertTrue(slots.get(0).getRight() <= slots.get(1).getLeft());

        activity.findViewById(ResIds.btnSave).performClick();
        Intent share = null;
        for (int i = 0; i < 100 && share == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            share = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = SwapBitmap.swapIn;
        assertNotNull(saved);
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2));
    }
}
