/*
 * Robolectric tests that drive ThemediyActivity end to end. Each test first seeds the static state
 * the activity reads when it is created: the chosen theme in ChooseThemeManger, the photos in
 * ChooseThemeActivityNew.sThemeBitmapList, and the AppConfig and SwapBitmap fields. It then builds
 * the activity with setup(), idles the main looper, and fires clicks, taps, EventBus posts or
 * activity results. Finally it checks the slots' bitmaps, the sticker canvas, the toast or the
 * next started Intent. Work that finishes off the main thread is awaited by sleeping and idling
 * the looper in rounds of 50 ms. The same static fields are reset in tearDown so one test's data
 * cannot reach the next.
 */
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
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.AppConfig;
import app.ids.ResIds;
import app.outline.CutoutImage;
import app.remoteconfig.MaterialConfigLoader;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.download.StickerDownloader;
import mobi.alriro.common.gallery.MediaItem;
import mobi.alriro.common.view.MyStickerCanvasView_Framer;
import mobi.alriro.fotocollage.R;
import sticker.shop.view.StickerPageView;
import sticker.shop.view.StickerPanel;
import diy.ImageData;
import mobi.alriro.common.view.theme.ThemeDiyView;
import mobi.alriro.common.view.theme.ThemeSingleView;
import mobi.alriro.common.view.theme.ThemeTouchView;
import mobi.alriro.common.widget.choosetheme.ChooseThemeManger;
import mobi.alriro.common.widget.choosetheme.ThemeBean;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.collage.core.ImageLayout;
import bitmapstore.BitmapSaver;
import imagesticker.ImageSticker;
import mobi.alriro.module_gpuimage.activity.AdjustFilterActivity;
import midatix.github.com.base_libs.activity.RewardedActivity;
import mobi.alriro.lib.swap.SwapBitmap;
import mobi.alriro.textsticker.newText.AddTextActivity;
import mobi.alriro.textsticker.newText.view.DraggableTextView;

/** The theme screen: the photos handed over by the chooser fill the theme's slots, and save hands the card on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemediyActivityTest {
    /**
     * Holds whichever activity the current test built, so tearDown can destroy it. It stays null
     * if a test fails before building one.
     */
    private ActivityController<ThemediyActivity> controller;

    /**
     * Runs before every test, ahead of the build, because the activity reads this static state
     * while it is created.
     */
    @Before
    public void setUp() {
        // Set true here, and set again in the ad test before its second guarded click.
        AppConfig.throttleReady = true;
        SwapBitmap.swapIn = null;
        // Leaves exactly one theme, the non-ad two-slot layout, and selects it as index 0 through
        // choosenum.
        ChooseThemeManger.getInstance().getList().clear();
        ChooseThemeManger.getInstance().getList().add(twoSlots(false));
        ChooseThemeManger.choosenum = 0;
        // The list is filled in slot order, so slot 0 gets red and slot 1 gets blue.
        ChooseThemeActivityNew.sThemeBitmapList = new ArrayList<>();
        ChooseThemeActivityNew.sThemeBitmapList.add(photo(Color.RED, "red.png"));
        ChooseThemeActivityNew.sThemeBitmapList.add(photo(Color.BLUE, "blue.png"));
    }

    /**
     * The list, the theme list and swapIn are static and outlive each test, so they are emptied
     * here whatever the test's outcome.
     */
    @After
    public void tearDown() {
        // Guarded because a test can fail before it builds the activity.
        if (controller != null) controller.destroy();
        ChooseThemeActivityNew.sThemeBitmapList = null;
        ChooseThemeManger.getInstance().getList().clear();
        SwapBitmap.swapIn = null;
    }

    /** Two slots side by side on the theme's 360-unit card. */
    private static ThemeBean twoSlots(boolean ad) {
        // The ad flag is spliced in as the bare JSON literal true or false. Slot 0 spans x 0 to
        // 180 and slot 1 spans x 180 to 360, so they meet at x 180.
        return new Gson().fromJson("{\"id\":7,\"name\":\"two\",\"bili\":1,\"ad\":" + ad + ",\"list\":["
                + "{\"x\":0,\"y\":0,\"width\":180,\"height\":360},"
                + "{\"x\":180,\"y\":0,\"width\":180,\"height\":360}]}", ThemeBean.class);
    }

    /**
     * Each photo is a solid 100 by 100 bitmap, so any pixel checks its colour. The URI only labels
     * it, because nothing here writes a file at that path, and no cut-out state is passed.
     */
    private static ImageData photo(int color, String name) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new ImageData(bitmap, Uri.parse("file:///" + name), null);
    }

    /**
     * Uses the two photos from setUp as they stand, with no picker involved.
     */
    @Test
    public void eachPhotoFillsItsSlotAndSaveHandsTheCardToShare() throws InterruptedException {
        controller = Robolectric.buildActivity(ThemediyActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ThemediyActivity activity = controller.get();
        ThemeDiyView card = activity.findViewById(ResIds.themeDiyView);

        // One layout per slot, in the theme's list order.
        List<ImageLayout> slots = card.getTouchview().getImageLayouts();
        assertEquals(2, slots.size());
        // (50, 50) is the centre of the 100 by 100 source, so it reads the photo's colour whatever
        // scaling is applied.
        assertEquals(Color.RED, slots.get(0).getmBitmap().getPixel(50, 50));
        assertEquals(Uri.parse("file:///red.png"), slots.get(0).getOriImageUri());
        assertEquals(Color.BLUE, slots.get(1).getmBitmap().getPixel(50, 50));
        assertTrue(slots.get(0).hasImage() && slots.get(1).hasImage());
        // Slot 0's right edge lies at or before slot 1's left edge, so the slots keep the JSON's
        // left-to-right order.
        assertTrue(slots.get(0).getRight() <= slots.get(1).getLeft());

        activity.findViewById(ResIds.btnSave).performClick();
        // Save renders off the main thread, so the launch is polled for rather than read at once.
        Intent share = awaitStartedActivity(activity);
        assertNotNull(share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The saved card is handed on through this static field rather than through the Intent.
        Bitmap saved = SwapBitmap.swapIn;
        assertNotNull(saved);
        // A quarter of the width falls in the left slot's half and three quarters in the right's.
        // For a width of 1080, that is x 270 for red and x 810 for blue, both at mid height.
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2));
    }

    @Test
    public void aTapOnAnEmptySlotPutsTheGalleryPickInThatSlot() throws Exception {
        // With no handed-over photos, both slots start empty.
        ChooseThemeActivityNew.sThemeBitmapList = null;
        controller = Robolectric.buildActivity(ThemediyActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ThemediyActivity activity = controller.get();
        ThemeDiyView card = activity.findViewById(ResIds.themeDiyView);
        ThemeTouchView touch = card.getTouchview();
        ImageLayout second = touch.getImageLayouts().get(1);
        assertEquals(null, second.getmBitmap());

        // The slot's centre, so the tap is sure to land inside it.
        float x = (second.getLeft() + second.getRight()) / 2f;
        float y = (second.getTop() + second.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The gallery is started for a result, so it is read from the for-result queue.
        Intent gallery = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());

        Bitmap green = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // A real PNG is written because the pick is handed back as a file URI that must be
        // decoded.
        File file = new File(activity.getCacheDir(), "green.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery screen itself picks the photo and hands it back
        GalleryActivity picker = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        picker.onHasSelected(Collections.singletonList(new MediaItem(Uri.fromFile(file))));
        // The static selection list is emptied so this pick cannot carry into later tests.
        GalleryActivity.uriList.clear();
        // -1 is RESULT_OK. The picker's own result Intent is passed back unchanged.
        Shadows.shadowOf(activity).receiveResult(gallery, -1, Shadows.shadowOf(picker).getResultIntent());
        // Decoding the pick is awaited for up to 100 rounds of 50 ms, stopping as soon as the slot
        // has a bitmap.
        for (int i = 0; i < 100 && second.getmBitmap() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(second.getmBitmap());
        Bitmap placed = second.getmBitmap();
        assertEquals(Color.GREEN, placed.getPixel(placed.getWidth() / 2, placed.getHeight() / 2));
        assertEquals(Uri.fromFile(file), second.getOriImageUri());
        assertTrue(second.hasImage());
        // Only the tapped slot receives the pick, and slot 0 stays empty.
        assertEquals(null, touch.getImageLayouts().get(0).getmBitmap());
    }

    @Test
    public void aStickerPickedInThePanelLandsOnTheCard() {
        // Points downloads at the app cache and reloads the core materials so the sticker panel
        // has pages to show.
        StickerDownloader.basePath = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        BaseActivity.initGoogleServer = true;
        MaterialConfigLoader.clearLists();
        MaterialConfigLoader.loadCoreMaterials();
        controller = Robolectric.buildActivity(ThemediyActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ThemediyActivity activity = controller.get();
        MyStickerCanvasView_Framer stickers = activity.findViewById(ResIds.stickerCanvas);
        assertEquals(0, stickers.getStickersCount());

        // Opens the panel as the first child of stickerParent.
        activity.findViewById(ResIds.stickerLayout).performClick();
        ShadowLooper.idleMainLooper();
        RelativeLayout parent = activity.findViewById(ResIds.stickerParent);
        StickerPanel panel = (StickerPanel) parent.getChildAt(0);
        // Takes the panel's third page, whose first child is its grid.
        StickerPageView cute = (StickerPageView) panel.pages.get(2);
        RecyclerView grid = (RecyclerView) cute.getChildAt(0);
        // A RecyclerView creates view holders only after measure and layout. Without them
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1200);
        // Clicking the first sticker's image should add exactly one sticker to the canvas.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sticker_image).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, stickers.getStickersCount());
        assertNotNull(stickers.getStickers().get(0).getSticker().getBitmap());
    }

    @Test
    public void mirrorInTheSlotBarFlipsThatSlotsPhoto() {
        // A photo red on its left half and blue on its right, handed over with its cut-out state.
        Bitmap halves = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        // Columns 50 to 99 turn blue, so x 10 is red and x 90 is blue.
        for (int x = 50; x < 100; x++) for (int y = 0; y < 100; y++) halves.setPixel(x, y, Color.BLUE);
        CutoutImage cutout = new CutoutImage();
        cutout.setBitmapAndReset(halves);
        // Replaces slot 0's photo and passes its cut-out state with it.
        ChooseThemeActivityNew.sThemeBitmapList.set(0, new ImageData(halves, Uri.parse("file:///halves.png"), cutout));
        controller = Robolectric.buildActivity(ThemediyActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ThemediyActivity activity = controller.get();
        ThemeTouchView touch = ((ThemeDiyView) activity.findViewById(ResIds.themeDiyView)).getTouchview();
        ImageLayout first = touch.getImageLayouts().get(0);
        assertEquals(Color.RED, first.getmBitmap().getPixel(10, 50));

        float x = (first.getLeft() + first.getRight()) / 2f;
        float y = (first.getTop() + first.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Tapping a filled slot shows that slot's single-photo bar.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(ResIds.singlePicBar).getVisibility());

        ThemeSingleView bar = (ThemeSingleView) ((ViewGroup) activity.findViewById(ResIds.singlePicBar)).getChildAt(0);
        bar.getBtn_mirror().performClick();
        ShadowLooper.idleMainLooper();
        // After a horizontal mirror, x 10 takes the old pixel at x 89, which is blue, and x 90
        // takes the old x 9, which is red.
        assertEquals(Color.BLUE, first.getmBitmap().getPixel(10, 50));
        assertEquals(Color.RED, first.getmBitmap().getPixel(90, 50));
        // Slot 1 keeps its blue photo, so the mirror applies only to the selected slot.
        assertEquals(Color.BLUE, touch.getImageLayouts().get(1).getmBitmap().getPixel(10, 50));
    }

    /** With no theme chosen the screen goes home, says so and closes, instead of laying out nothing. */
    @Test
    public void noChosenThemeGoesHomeWithAToast() {
        // Empties the list after setUp filled it, so no theme can be chosen.
        ChooseThemeManger.getInstance().getList().clear();
        controller = Robolectric.buildActivity(ThemediyActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ThemediyActivity activity = controller.get();

        assertTrue(activity.isFinishing());
        // A screen is started before the activity finishes.
        assertNotNull(Shadows.shadowOf(activity).getNextStartedActivity());
        // The toast shows the generic error text.
        assertEquals(activity.getString(app.res.StringRes.genericErrorText),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textTypedInTheEditorComesBackAsATextStickerOnTheCard() {
        controller = Robolectric.buildActivity(ThemediyActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ThemediyActivity activity = controller.get();
        // The text button opens the editor screen. Its result comes back through EventBus, not
        // through onActivityResult.
        activity.findViewById(ResIds.textLayout).performClick();
        assertEquals(AddTextActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Stands in for the view the editor would post. Width is fixed at 400 and height is
        // unspecified so it wraps the text, and layout gives it a non-zero size.
        DraggableTextView typed = new DraggableTextView(activity, 0);
        typed.setText("Hello");
        typed.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        typed.layout(0, 0, typed.getMeasuredWidth(), typed.getMeasuredHeight());
        // The event is a plain map keyed by type, and the activity reacts to the type
        // "refresh_text_bit".
        Map<String, Object> event = new HashMap<>();
        event.put("type", "refresh_text_bit");
        event.put("text_sticker_view", typed);
        EventBus.getDefault().post(event);
        ShadowLooper.idleMainLooper();

        MyStickerCanvasView_Framer stickers = activity.findViewById(ResIds.stickerCanvas);
        assertEquals(1, stickers.getStickersCount());
        // The text is added as a sticker tagged "text_sticker" that keeps the very view that was
        // posted.
        assertEquals("text_sticker", stickers.getStickers().get(0).getSticker().tag);
        assertEquals(typed, ((ImageSticker) stickers.getStickers().get(0).getSticker()).textView);
    }

    @Test
    public void aFilteredPhotoFromTheAdjustScreenReplacesThatSlotsPhoto() throws Exception {
        Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // A real file backs slot 0's URI here, unlike the labels-only URIs from setUp.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CutoutImage cutout = new CutoutImage();
        cutout.setBitmapAndReset(green);
        ChooseThemeActivityNew.sThemeBitmapList.set(0, new ImageData(green, Uri.fromFile(file), cutout));
        controller = Robolectric.buildActivity(ThemediyActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ThemediyActivity activity = controller.get();
        ThemeTouchView touch = ((ThemeDiyView) activity.findViewById(ResIds.themeDiyView)).getTouchview();
        ImageLayout first = touch.getImageLayouts().get(0);
        float x = (first.getLeft() + first.getRight()) / 2f;
        float y = (first.getTop() + first.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        ThemeSingleView bar = (ThemeSingleView) ((ViewGroup) activity.findViewById(ResIds.singlePicBar)).getChildAt(0);
        // The adjust screen is started only after work done off the main thread, so it is polled
        // for.
        bar.getBtn_adjust().performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult adjust = null;
        for (int i = 0; i < 100 && adjust == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            adjust = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull(adjust);
        assertEquals(AdjustFilterActivity.class.getName(), adjust.intent.getComponent().getClassName());
        // The slot's photo is handed to the adjust screen through this static field.
        assertEquals(Color.GREEN, AppConfig.editingBitmap.getPixel(10, 10));

        // The adjust screen writes its result to the shared adjust file and returns OK with an empty Intent.
        Bitmap filtered = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        filtered.eraseColor(Color.GRAY);
        // Writes the filtered result where the activity reads it back on an OK result.
        BitmapSaver.save(AppConfig.adjustPicFileName, filtered);
        Shadows.shadowOf(activity).receiveResult(adjust.intent, -1, new Intent());
        // Checked without polling, so the returned bitmap is applied while the result is
        // delivered. Slot 1 keeps its blue photo.
        assertEquals(Color.GRAY, first.getmBitmap().getPixel(50, 50));
        assertEquals(Color.BLUE, touch.getImageLayouts().get(1).getmBitmap().getPixel(50, 50));
    }

    @Test
    public void anAdThemeSavesOnlyAfterItsRewardedAdAndTemplateCarriesThePhotos() throws InterruptedException {
        // Index 0 now holds the ad variant, so the chosen theme is the ad one.
        ChooseThemeManger.getInstance().getList().set(0, twoSlots(true));
        controller = Robolectric.buildActivity(ThemediyActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ThemediyActivity activity = controller.get();

        // Template hands the slots' photos to the theme chooser.
        activity.findViewById(ResIds.templateLayout).performClick();
        assertEquals(ChooseThemeActivityNew.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both slots' photos are handed over in slot order.
        assertEquals(2, ChooseThemeActivityNew.sThemeBitmapList.size());
        assertEquals(Uri.parse("file:///blue.png"), ChooseThemeActivityNew.sThemeBitmapList.get(1).getUri());
        // Clears the queue so later checks see only starts made after this point.
        Shadows.shadowOf(activity).clearNextStartedActivities();

        // Unpaid: save shows the unlock card and hands nothing on.
        activity.findViewById(ResIds.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        // No screen is started while the ad is unpaid.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.unLockProAdCard);
        // Set again before this second guarded click.
        AppConfig.throttleReady = true;
        activity.unLockProAdCard.getAd_unlock_btn().performClick();
        // The rewarded screen is started for a result, which is handed back below as OK.
        org.robolectric.shadows.ShadowActivity.IntentForResult ad = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RewardedActivity.class.getName(), ad.intent.getComponent().getClassName());

        // The watched ad saves the card.
        Shadows.shadowOf(activity).receiveResult(ad.intent, -1, new Intent());
        // Drops earlier starts so the poll below finds the launch made after the ad result.
        Shadows.shadowOf(activity).clearNextStartedActivities();
        Intent share = awaitStartedActivity(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertNotNull(SwapBitmap.swapIn);
    }

    @Test
    public void theAutoOutputSizeStillSavesTheCard() throws InterruptedException {
        // what the size screen's Auto row stores
        app.common.ConfigReader.putString(RuntimeEnvironment.getApplication(), app.common.ConfigReader.Key.OUTSIZE, "auto");
        app.common.ConfigReader.putInt(RuntimeEnvironment.getApplication(), app.common.ConfigReader.Key.OUTSIZE_INT, 0);
        controller = Robolectric.buildActivity(ThemediyActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ThemediyActivity activity = controller.get();

        activity.findViewById(ResIds.btnSave).performClick();
        Intent share = awaitStartedActivity(activity);
        assertNotNull(share);
        // With this setting the saved card's width is AppConfig.maxWidthLow.
        assertEquals(AppConfig.maxWidthLow, SwapBitmap.swapIn.getWidth());
    }

    /** The save renders on a worker thread: the started screen is awaited for up to five seconds. */
    private static Intent awaitStartedActivity(ThemediyActivity activity) throws InterruptedException {
        // Returns null if nothing is started within 100 rounds.
        Intent share = null;
        // Each round sleeps, idles the looper so callbacks posted by the worker run, and then pops
        // the oldest started Intent. Callers must clear earlier starts first, or an old launch is
        // returned.
        for (int i = 0; i < 100 && share == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            share = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return share;
    }
}
