/*
 * Runs ThemeFreeDiyActivity on photos handed over through the static
 * ChooseThemeActivityNew.sThemeBitmapList, or on a theme from ChooseThemeManger's list. It checks
 * SpriteLayout's content by rendering createSaveBitmap at small sizes. Saving, the ad result and
 * sticker downloads finish through the main looper, so tests poll with short sleeps and idles.
 * tearDown destroys the activity, stops any local HTTP server and restores cloudHost. It also
 * resets the hand-over list, SwapBitmap.swapIn, the theme list and choosenum, all static and
 * shared between tests.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.lifecycle.ViewModelProvider;

import app.common.AppConfig;
import app.ids.ResIds;
import app.remoteconfig.DownloadTask;
import diy.ImageData;
import midatix.github.com.base_libs.activity.RewardedActivity;
import mobi.alriro.common.magic_simple.sprite_view.SpriteLayout;
import mobi.alriro.common.widget.choosetheme.ChooseThemeManger;
import mobi.alriro.common.widget.choosetheme.ThemeBean;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.swap.SwapBitmap;
import sprites.SpriteViewModel;
import sprites.ThemeLoadResult;
import unlock.UnlockProAdCard;

/** Free DIY: the handed-over photos are laid out on the canvas, and save hands the picture to the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeFreeDiyActivityTest {
    /**
     * Kept as a field so tearDown can destroy the activity even after a failed assert.
     */
    private ActivityController<ThemeFreeDiyActivity> controller;
    private HttpServer server;
    /**
     * Captured when JUnit builds the test instance, one per test, before any test points cloudHost
     * elsewhere.
     */
    private final String savedHost = DownloadTask.cloudHost;

    @Before
    public void setUp() {
        AppConfig.throttleReady = true;
        // Cleared so the later read of swapIn sees only this test's save.
        SwapBitmap.swapIn = null;
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        if (server != null) server.stop(0);
        DownloadTask.cloudHost = savedHost;
        ChooseThemeActivityNew.sThemeBitmapList = null;
        SwapBitmap.swapIn = null;
        ChooseThemeManger.getInstance().getList().clear();
        ChooseThemeManger.choosenum = 0;
    }

    private static ImageData photo(int color, String name) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // A 100-pixel square of one colour with a file URI built from the name; the third argument
        // is null.
        return new ImageData(bitmap, Uri.parse("file:///" + name), null);
    }

    @Test
    public void photosAreLaidOutAndTheSaveAfterTheWatermarkAdGoesToShare() throws Exception {
        ChooseThemeActivityNew.sThemeBitmapList = new ArrayList<>();
        ChooseThemeActivityNew.sThemeBitmapList.add(photo(Color.RED, "red.png"));
        ChooseThemeActivityNew.sThemeBitmapList.add(photo(Color.BLUE, "blue.png"));
        controller = Robolectric.buildActivity(ThemeFreeDiyActivity.class).setup();
        ThemeFreeDiyActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        // Two photos share the square canvas side by side, each fitted into its half.
        SpriteLayout layout = activity.findViewById(ResIds.sprite_layout);
        assertEquals(2, layout.getSprites().size());
        // In a 200-pixel square render each photo is fitted into its own half: red left around
        // (50,100), blue right around (150,100).
        Bitmap shown = layout.createSaveBitmap(200, 200);
        assertEquals(Color.RED, shown.getPixel(50, 100));
        assertEquals(Color.BLUE, shown.getPixel(150, 100));

        // An unpaid user's save offers the watermark card first; the watched ad saves.
        activity.findViewById(ResIds.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        // find looks only at the root layout's direct children.
        UnlockProAdCard card = find(activity.findViewById(ResIds.root_layout));
        assertNotNull(card);
        AppConfig.throttleReady = true;
        // throttleReady is set again just before the ad button is clicked, after the save click.
        card.getAd_unlock_btn().performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent ad = shadow.getNextStartedActivity();
        // The unlock button opens the rewarded ad screen, and receiveResult with RESULT_OK reports
        // it watched.
        assertEquals(RewardedActivity.class.getName(), ad.getComponent().getClassName());
        shadow.receiveResult(ad, Activity.RESULT_OK, new Intent());

        Intent share = null;
        // Up to 200 rounds of 20 ms for the save to finish and start the share screen.
        for (int i = 0; i < 200 && share == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            share = shadow.getNextStartedActivity();
        }
        assertNotNull(share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The saved picture reaches the share screen through SwapBitmap.swapIn: square, red in its
        // left half and blue in its right.
        Bitmap saved = SwapBitmap.swapIn;
        assertEquals(saved.getWidth(), saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2));
    }

    @Test
    public void mirrorAndFlipTurnAHandedOverPhoto() {
        // Red top-left quarter on a green photo, beside a blue one
        ImageData photo = photo(Color.GREEN, "green.png");
        int[] red = new int[50 * 50];
        Arrays.fill(red, Color.RED);
        // Paints the top-left 50-pixel quarter of the green photo red.
        photo.getBitmap().setPixels(red, 0, 50, 0, 0, 50, 50);
        ChooseThemeActivityNew.sThemeBitmapList = new ArrayList<>();
        ChooseThemeActivityNew.sThemeBitmapList.add(photo);
        ChooseThemeActivityNew.sThemeBitmapList.add(photo(Color.BLUE, "blue.png"));
        controller = Robolectric.buildActivity(ThemeFreeDiyActivity.class).setup();
        ThemeFreeDiyActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        SpriteLayout layout = activity.findViewById(ResIds.sprite_layout);
        Rect shown = layout.getShowRect();
        // A quarter of the shown width from the left is the middle of the left half, where the
        // green photo sits. The tap selects it so mirror and flip act on it.
        float x = shown.left + shown.width() / 4f, y = shown.centerY();
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        // In the saved picture the photo fills (0,50)-(100,150)
        activity.findViewById(ResIds.btn_mirror).performClick();
        Bitmap saved = layout.createSaveBitmap(200, 200);
        assertEquals(Color.RED, saved.getPixel(75, 75));
        assertEquals(Color.GREEN, saved.getPixel(25, 75));
        // Flipping after the mirror moves the red quarter down to (50..100, 100..150); the blue
        // photo on the right is untouched.
        activity.findViewById(ResIds.btn_flip).performClick();
        saved = layout.createSaveBitmap(200, 200);
        assertEquals(Color.RED, saved.getPixel(75, 125));
        assertEquals(Color.GREEN, saved.getPixel(75, 75));
        assertEquals(Color.BLUE, saved.getPixel(150, 100));
    }

    @Test
    public void theCanvasTakesThePickedThemesRatioAndBackground() {
        ChooseThemeManger.getInstance().getList().clear();
        ThemeBean theme = new ThemeBean();
        theme.setName("tall");
        // A theme with bili 4 is loaded as 1080 by 1920, as the asserts below show.
        theme.setBili(4);
        theme.setBgColor("#00ff00");
        ChooseThemeManger.getInstance().getList().add(theme);
        ChooseThemeManger.choosenum = 0;
        controller = Robolectric.buildActivity(ThemeFreeDiyActivity.class).setup();
        ThemeFreeDiyActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        // ViewModelProvider on the activity returns the activity-scoped SpriteViewModel the screen
        // itself uses.
        ThemeLoadResult loaded = new ViewModelProvider(activity).get(SpriteViewModel.class).getThemeLoadResult().getValue();
        assertEquals(ThemeLoadResult.Status.SUCCESS, loaded.getStatus());
        assertEquals(1080, loaded.getWidth());
        assertEquals(1920, loaded.getHeight());
        SpriteLayout layout = activity.findViewById(ResIds.sprite_layout);
        // 90 by 160 keeps the canvas's 1080 by 1920 ratio. No photos are handed over in this test,
        // so the centre shows the theme's green background.
        assertEquals(Color.GREEN, layout.createSaveBitmap(90, 160).getPixel(45, 80));
    }

    @Test
    public void aPanelStickerIsDownloadedAndPlaced() throws Exception {
        Bitmap sticker = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        sticker.compress(Bitmap.CompressFormat.PNG, 100, png);
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port. The handler records each requested path and
        // answers every request with the same PNG.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        server.start();
        // Downloads are pointed at the local server; paths are appended after the trailing slash.
        DownloadTask.cloudHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ChooseThemeActivityNew.sThemeBitmapList = new ArrayList<>();
        ChooseThemeActivityNew.sThemeBitmapList.add(photo(Color.RED, "red.png"));
        controller = Robolectric.buildActivity(ThemeFreeDiyActivity.class).setup();
        ThemeFreeDiyActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(ResIds.btn_sticker).performClick();
        ShadowLooper.idleMainLooper();
        ArrayList<View> found = new ArrayList<>();
        // The panel entry is found by its text, and the first match is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, "aperture3_1", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        SpriteLayout layout = activity.findViewById(ResIds.sprite_layout);
        // Up to 250 rounds of 20 ms until the downloaded sticker joins the photo as a second
        // sprite.
        for (int i = 0; i < 250 && layout.getSprites().size() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // Exactly one request, for this path, is expected.
        assertEquals(Arrays.asList("/neon/aperture3_1.png"), asked);
        assertEquals(2, layout.getSprites().size());
        // The sticker lands over the render's centre, on top of the red photo.
        assertEquals(Color.MAGENTA, layout.createSaveBitmap(200, 200).getPixel(100, 100));
    }

    @Test
    public void theCutoutPanelStillCutsAfterTheScreenIsRecreated() {
        ChooseThemeActivityNew.sThemeBitmapList = new ArrayList<>();
        ChooseThemeActivityNew.sThemeBitmapList.add(photo(Color.RED, "red.png"));
        controller = Robolectric.buildActivity(ThemeFreeDiyActivity.class).setup();
        ShadowLooper.idleMainLooper();
        tapPhoto();
        // With the photo selected, this opens the cutout panel before the screen is recreated.
        controller.get().findViewById(ResIds.btn_aicut).performClick();
        ShadowLooper.idleMainLooper();

        // Turned: the panel comes back without the screen's hand-over; the photo, handed over
        // again, is picked again.
        ChooseThemeActivityNew.sThemeBitmapList = new ArrayList<>();
        ChooseThemeActivityNew.sThemeBitmapList.add(photo(Color.RED, "red.png"));
        // recreate destroys and rebuilds the activity, and the fragment manager restores the panel
        // fragment by its tag.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // (1,1) is off the photo, so the next tap on it selects it anew.
        tap(1, 1); // off the photo, so the tap on it selects it anew
        tapPhoto();
        ArrayList<View> found = new ArrayList<>();
        controller.get().getSupportFragmentManager().findFragmentByTag("key_cutout_fragment").requireView()
                .findViewsWithText(found, "Cutout", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
        // The cut is followed to its end in this setup: a load-error toast, with the loading view
        // hidden afterwards.
        assertEquals(controller.get().getString(app.res.StringRes.load_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, controller.get().findViewById(ResIds.loading_view).getVisibility());
    }

    /**
     * Taps the centre of the shown rect, where a single handed-over photo sits.
     */
    private void tapPhoto() {
        Rect shown = ((SpriteLayout) controller.get().findViewById(ResIds.sprite_layout)).getShowRect();
        tap(shown.centerX(), shown.centerY());
    }

    private void tap(float x, float y) {
        SpriteLayout layout = controller.get().findViewById(ResIds.sprite_layout);
        // A down and up at the same point and time 0, followed by an idle so the tap's posted work
        // runs.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the first direct child that is an UnlockProAdCard, or null when there is none.
     */
    private static UnlockProAdCard find(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof UnlockProAdCard) return (UnlockProAdCard) group.getChildAt(i);
        }
        return null;
    }
}
