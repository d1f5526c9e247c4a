/*
 * Drives the sticker screen under Robolectric with native graphics. It checks that a sticker
 * handed over from the shop can be placed, dragged, erased and deleted, that the DIY editor's
 * sticker joins it, and what the done button writes back. setUp stores a 600x800 blue photo under
 * AppConfig.adjustPicFileName, writes a 120x120 red PNG to the cache directory and registers it in
 * the static StickerCache list and map, which the screen takes when it starts. Each test calls
 * start(), sends touches through touch(), presses done and idles the main looper. It then reads
 * the saved picture back and compares pixels at view positions scaled to the photo's size.
 */
package mobi.alriro.newsticker.brushsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.AppConfig;
import app.sticker.LoadableBitmapSticker;
import bitmapstore.BitmapSaver;
import brushres.Ids;
import midatix.github.com.base_libs.sticker.MyStickerCanvasView;
import midatix.github.com.diy_sticker.NewDiystickerActivity;
import midatix.github.com.base_libs.sticker.StickerItem;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.activity.brush.StickerImage.BoardShowView;
import mobi.alriro.newsticker.activity.brush.StickerImageView;
import sticker.shop.view.StickerCache;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddStickerActivityTest {

    /**
     * Collects the "type" value of every map event posted on the default EventBus while this test
     * is registered with it.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Kept so the DIY test can hand the very same red PNG back as the editor's result.
     */
    private File stickerFile;

    @Before
    public void setUp() throws Exception {
        // These statics are set again before every test so that nothing left by an earlier test
        // carries over.
        AppConfig.throttleReady = true;
        BitmapSaver.lastSavedName = null;
        // The picture to place stickers on, saved as the screen before this one leaves it
        Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The done button writes its composed picture under this same name, so the tests later
        // load it to see the result, or its absence.
        BitmapSaver.save(AppConfig.adjustPicFileName, photo);
        // A sticker picked in the brush sticker shop: its file and the shop's hand-over
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "brush_wing_1.png");
        stickerFile = file;
        Bitmap red = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so every pixel stays exactly
            // Color.RED and the exact pixel checks can hold.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LoadableBitmapSticker sticker = new LoadableBitmapSticker();
        sticker.setContext(RuntimeEnvironment.getApplication());
        sticker.setName(file.getPath());
        sticker.setImageFileName(file.getPath());
        sticker.setImageType(WBRes.LocationType.CACHE);
        // The shop's hand-over is a list of paths plus a map from path to sticker; the first test
        // asserts the list is null once the screen has taken it.
        StickerCache.stickers = new ArrayList<>();
        StickerCache.stickers.add(file.getPath());
        StickerCache.stickerMap = new HashMap<>();
        StickerCache.stickerMap.put(file.getPath(), sticker);
    }

    private AddStickerActivity start() {
        // setup() runs create, start, resume and makes the activity visible; the 300 ms idle then
        // runs any delayed main-looper work, so the sticker is in place before the test looks.
        ActivityController<AddStickerActivity> controller = Robolectric.buildActivity(AddStickerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return controller.get();
    }

    /**
     * Sends one single-pointer event whose down and event times are both now, with no meta state,
     * and recycles it into the pool after dispatch; a gesture is built from separate DOWN, MOVE
     * and UP calls.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * EventBus only delivers to public methods with this annotation, and only events whose type
     * fits the Map parameter.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(Map<String, Object> event) {
        events.add(event.get("type"));
    }

    @Test
    public void aPickedStickerIsPlacedMovedAndSavedOverThePicture() {
        AddStickerActivity activity = start();
        StickerImageView image = activity.findViewById(Ids.stickerImageView);
        MyStickerCanvasView canvas = image.getSurfaceView();
        // The single cache entry gives exactly one sticker on the canvas.
        assertEquals(1, canvas.getStickers().size());
        assertNull(StickerCache.stickers);
        // The new sticker is selected, framed, and its edit panel replaces the bottom bar
        assertNotNull(image.getSeletedSticker());
        // The board view holds the same sticker object as the selection, which is why it can frame
        // it.
        assertEquals(image.getSeletedSticker(), ((BoardShowView) activity.findViewById(Ids.boardShow)).sticker);
        assertEquals(View.VISIBLE, activity.findViewById(Ids.editPanel).getVisibility());

        // A drag on the sticker moves it by the finger's way
        StickerItem item = canvas.getStickers().get(0);
        // (60, 60) is the centre of the 120x120 bitmap in the sticker's own coordinates; mapPoints
        // turns it into canvas coordinates, e.g. a plain translation of (200, 300) gives (260,
        // 360).
        float[] centre = {60, 60};
        item.getMatrix().mapPoints(centre);
        touch(canvas, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        touch(canvas, MotionEvent.ACTION_MOVE, centre[0] + 40, centre[1]);
        touch(canvas, MotionEvent.ACTION_UP, centre[0] + 40, centre[1]);
        float[] moved = {60, 60};
        item.getMatrix().mapPoints(moved);
        // Mapping the same bitmap point after the drag must land 40 px to the right, within half a
        // pixel, so a one-finger drag adds only a translation.
        assertEquals(centre[0] + 40, moved[0], 0.5f);

        // The default bus is a process-wide singleton, so the test unregisters in finally and a
        // failed click cannot leave it subscribed for later tests.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        try {
            activity.findViewById(Ids.doneButton).performClick();
            // The 600 ms idle lets the delayed save and finish run before the result code and the
            // file are checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(events.contains("AddStickerFinish"));
        // The composed picture replaces the saved one: the photo's size, the sticker at the moved place
        Bitmap result = BitmapSaver.load(AppConfig.adjustPicFileName);
        assertEquals(600, result.getWidth());
        assertEquals(800, result.getHeight());
        // The corner pixel lies outside the sticker, so the photo must show there unchanged.
        assertEquals(Color.BLUE, result.getPixel(5, 5));
        // The canvas view and the photo differ in size, so view positions are scaled: a 300x400
        // canvas gives sx = sy = 2, and a sticker centre at (200, 150) is read at photo pixel
        // (400, 300).
        float sx = 600f / canvas.getWidth();
        float sy = 800f / canvas.getHeight();
        assertEquals(Color.RED, result.getPixel((int) (moved[0] * sx), (int) (moved[1] * sy)));
    }

    @Test
    public void anEraserStrokeLetsThePictureShowThroughTheSticker() {
        AddStickerActivity activity = start();
        StickerImageView image = activity.findViewById(Ids.stickerImageView);
        MyStickerCanvasView canvas = image.getSurfaceView();
        // The eraser is the second entry of the edit panel's list
        RecyclerView modes = activity.findViewById(Ids.stickerList);
        // An unattached RecyclerView creates no view holders until it is measured and laid out, so
        // it is given exact 1080x150 bounds first.
        modes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        modes.layout(0, 0, 1080, 150);
        modes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(Ids.brushPanel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(Ids.brushToolbar).getVisibility());
        View back = activity.findViewById(Ids.backButton);
        // Before any stroke there is nothing to undo, so the back button is not clickable.
        assertFalse(back.isClickable());

        StickerItem item = canvas.getStickers().get(0);
        // Both the centre (60, 60) and a point near the corner (5, 5) are mapped in one call; the
        // stroke runs 10 px either side of the centre and never reaches the corner.
        float[] centre = {60, 60, 5, 5};
        item.getMatrix().mapPoints(centre);
        touch(canvas, MotionEvent.ACTION_DOWN, centre[0] - 10, centre[1]);
        touch(canvas, MotionEvent.ACTION_MOVE, centre[0], centre[1]);
        touch(canvas, MotionEvent.ACTION_UP, centre[0] + 10, centre[1]);
        // The sticker did not move, and the stroke can be undone
        float[] still = {60, 60};
        item.getMatrix().mapPoints(still);
        // In eraser mode the stroke must leave the sticker's matrix unchanged.
        assertEquals(centre[0], still[0], 0.5f);
        assertTrue(back.isClickable());

        activity.findViewById(Ids.doneButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Bitmap result = BitmapSaver.load(AppConfig.adjustPicFileName);
        float sx = 600f / canvas.getWidth();
        float sy = 800f / canvas.getHeight();
        // The erased centre shows the blue photo through it, while the corner point away from the
        // stroke stays red.
        assertEquals(Color.BLUE, result.getPixel((int) (centre[0] * sx), (int) (centre[1] * sy)));
        assertEquals(Color.RED, result.getPixel((int) (centre[2] * sx), (int) (centre[3] * sy)));
    }

    @Test
    public void thePickersOpenAndAStickerMadeInTheDiyEditorIsPlaced() {
        AddStickerActivity activity = start();
        StickerImageView image = activity.findViewById(Ids.stickerImageView);
        // The brush sticker shop opens behind the progress dialog, told who asked
        activity.findViewById(Ids.brushButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrushStickerActivity2.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getBooleanExtra("open_for_AddStickerActivity", false));

        activity.findViewById(Ids.diyButton).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewDiystickerActivity.class.getName(), opened.intent.getComponent().getClassName());

        // The DIY editor's answer carries a "data" string list of image paths; this one points
        // back at the 120x120 red file.
        Intent made = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(stickerFile.getPath());
        made.putStringArrayListExtra("data", paths);
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, made);
        // receiveResult calls onActivityResult; idle() then runs whatever that posted, so the
        // second sticker is on the canvas.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, image.getSurfaceView().getStickers().size());
        assertEquals(120, image.getSurfaceView().getStickers().get(1).getSticker().getWidth());
    }

    @Test
    public void aDeletedStickerLeavesNothingToSave() {
        AddStickerActivity activity = start();
        StickerImageView image = activity.findViewById(Ids.stickerImageView);
        MyStickerCanvasView canvas = image.getSurfaceView();
        // The top left corner of the selected sticker deletes it
        float[] corner = {0, 0};
        canvas.getStickers().get(0).getMatrix().mapPoints(corner);
        touch(canvas, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        assertEquals(0, canvas.getStickers().size());

        // The picture was read at the start; with no sticker nothing is written back
        assertTrue(BitmapSaver.fileFor(AppConfig.adjustPicFileName).delete());
        activity.findViewById(Ids.doneButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNull(BitmapSaver.load(AppConfig.adjustPicFileName));
    }
}
