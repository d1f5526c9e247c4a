package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.common.AppConfig;
import app.ids.ResIds;
import diy.ImageData;
import mobi.alriro.common.R;
import mobi.alriro.common.view.theme.ThemeDiyView;
import mobi.alriro.common.view.theme.ThemeTouchView;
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

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A tap on an empty slot asks the gallery for a photo; the photo fills that slot, and the photo bar's mirror flips it. */
    @Test
    public void pickedPhotoFillsTheTappedSlotAndMirrorFlipsIt() throws Exception {
        ChooseThemeActivityNew.sThemeBitmapList = null;
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 50; x < 100; x++) for (int y = 0; y < 100; y++) picture.setPixel(x, y, Color.BLUE);
        File file = new File(AppConfig.appContext.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        controller = Robolectric.buildActivity(ThemediyActivity.class).setup().visible();
        ShadowLooper.idleMainLooper();
        ThemediyActivity activity = controller.get();
        ThemeTouchView touchView = ((ThemeDiyView) activity.findViewById(ResIds.themeDiyView)).getTouchview();
        ImageLayout second = touchView.getImageLayouts().get(1);
        float x = (second.getLeft() + second.getRight()) / 2f;
        float y = (second.getTop() + second.getBottom()) / 2f;

        tap(touchView, x, y);
        Intent gallery = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        Shadows.shadowOf(activity).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        for (int i = 0; i < 100 && second.getmBitmap() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Bitmap shown = second.getmBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2));
        assertEquals(null, touchView.getImageLayouts().get(0).getmBitmap());

        tap(touchView, x, y);
        assertEquals(View.VISIBLE, activity.single_pic_bar.getVisibility());
        activity.single_pic_bar.findViewById(R.id.btn_mirror).performClick();
        shown = second.getmBitmap();
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2));
    }
}
