/*
 * Exercises the long-picture screen, which stacks the photos in GalleryActivity.uriList into a
 * LongPicView and puts the saved result in SwapBitmap.swapIn before starting ShareActivity.
 * startOn writes the photos as PNGs, waits until both bitmaps have loaded, and then draws one
 * frame. That frame fills in the handle rectangles (getMkir) and the cut position that the touch
 * tests use. uriList, swapIn and LongPicView.isSave are static and outlive a test, so
 * clearSelection destroys the screen and resets them after each test. Native graphics mode makes
 * drawing produce real pixels for the colour checks.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import mobi.alriro.common.R;
import mobi.alriro.common.view.LongpicView.LongPicView;
import mobi.alriro.common.widget.CanvasBottomBar;
import mobi.alriro.common.widget.EditMenuView;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.swap.SwapBitmap;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LongpicActivityTest {

    @After
    public void clearSelection() {
        // The screen is destroyed before the statics are cleared, so it does not act on a
        // half-reset selection.
        if (controller != null) controller.destroy();
        GalleryActivity.uriList.clear();
        SwapBitmap.swapIn = null;
        LongPicView.isSave = false;
    }

    /**
     * Writes a solid-colour PNG to the cache folder; PNG is lossless, so the colour read back is
     * exact.
     */
    private Uri photo(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Set by startOn and used by the helpers and tests that follow it.
     */
    private ActivityController<LongpicActivity> controller;
    private LongpicActivity activity;
    private LongPicView longpic;

    /** Starts the screen on a 200x100 green and a 200x300 blue photo and draws one frame. */
    private void startOnTwoPhotos() throws Exception {
        startOn(photo("green.png", 200, 100, Color.GREEN));
    }

    private void startOn(Uri first) throws Exception {
        app.common.AppConfig.throttleReady = true;
        GalleryActivity.uriList.add(first);
        GalleryActivity.uriList.add(photo("blue.png", 200, 300, Color.BLUE));
        controller = Robolectric.buildActivity(LongpicActivity.class).setup();
        activity = controller.get();
        longpic = activity.findViewById(R.id.longpic);
        // Polls up to 200 times at 20 ms (about 4 s) until both photos are loaded, since decoding
        // happens off the main thread.
        for (int i = 0; i < 200 && longpic.getBitmaps().size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs callbacks posted by the last load before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // One frame of the screen, which lays out the photos' places.
        longpic.draw(new Canvas(Bitmap.createBitmap(longpic.getWidth(), longpic.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * The bar's first child holds the TextView items; every item whose text matches is clicked,
     * then the clock moves 700 ms so delayed posts and animations finish.
     */
    private void clickBarItem(String name) {
        ViewGroup bar = activity.findViewById(R.id.bottombar);
        for (int i = 0; i < ((ViewGroup) bar.getChildAt(0)).getChildCount(); i++) {
            TextView item = (TextView) ((ViewGroup) bar.getChildAt(0)).getChildAt(i);
            if (item.getText().toString().equals(name)) item.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void twoPhotosMakeOneLongPictureThatSavingHandsToTheShareScreen() throws Exception {
        startOnTwoPhotos();

        // Expected view width: the screen width less 50 dp, with density turning dp into pixels.
        float width = ScreenInfoUtil.getScreenWidth(activity) - FotoCollageApplication.density * 50;
        assertEquals(2, longpic.getBitmaps().size());
        assertEquals((int) width, longpic.getLayoutParams().width);
        // Each photo is scaled to the view width and a 15 dp gap is added. With a width of 1000,
        // green adds 500 and blue adds 1500, giving 2000 plus 15 times density.
        assertEquals((int) (100 * width / 200 + 300 * width / 200) + (int) (FotoCollageApplication.density * 15),
                longpic.getLayoutParams().height);

        activity.findViewById(R.id.btn_share).performClick();
        // The shadow records started intents, so the test can read the one Share started without
        // leaving the screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(SwapBitmap.swapIn);
        assertEquals(longpic.getWidth(), SwapBitmap.swapIn.getWidth());
        // The saved picture's height must equal getFloatWidth(), the same value the cut tests
        // move.
        assertEquals(longpic.getFloatWidth(), SwapBitmap.swapIn.getHeight());
        assertTrue(SwapBitmap.swapIn.getHeight() > 0);
    }

    @Test
    public void aRedArrowAddedInEditIsInTheSharedImage() throws Exception {
        startOnTwoPhotos();
        clickBarItem(CanvasBottomBar.NAME_EDIT);
        clickBarItem(EditMenuView.NAME_ARROWS);
        activity.findViewById(R.id.menu_arrows_red).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_share).performClick();
        Bitmap shared = SwapBitmap.swapIn;
        // Counts strongly red pixels (red over 200, green and blue under 80); the green and blue
        // photos have none, so any count comes from the arrow.
        int red = 0;
        for (int y = 0; y < shared.getHeight(); y++) {
            for (int x = 0; x < shared.getWidth(); x++) {
                int c = shared.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) < 80 && Color.blue(c) < 80) red++;
            }
        }
        assertTrue(red > 0);
    }

    @Test
    public void aMosaicStrokeTurnsStripesIntoBlocksInTheSharedImage() throws Exception {
        // Stripes one pixel wide make every pair of neighbours differ, so equal neighbours show
        // where mosaic blocks were laid.
        Bitmap stripes = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) stripes.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stripes.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            stripes.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        startOn(Uri.fromFile(file));
        clickBarItem(CanvasBottomBar.NAME_EDIT);
        clickBarItem(EditMenuView.NAME_BRUSH);
        View brush = activity.findViewById(R.id.brushView);
        long t = SystemClock.uptimeMillis();
        // A horizontal stroke from x 60 to x 140 at y 50 across the striped photo; no ACTION_UP is
        // sent before the menu is closed.
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 50, 0));
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 140, 50, 0));
        // Closing the edit menu applies the stroke, so Share renders it.
        activity.findViewById(R.id.menu_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_share).performClick();
        Bitmap shared = SwapBitmap.swapIn;
        // Pixels 100 and 101 at y 50 lie under the stroke, where stripes alone would differ.
        assertEquals(shared.getPixel(100, 50), shared.getPixel(101, 50));
        // Below the stroke the stripes stay.
        assertTrue(shared.getPixel(100, 120) != shared.getPixel(101, 120));
    }

    @Test
    public void sharingAgainAfterACutSharesTheCutPicture() throws Exception {
        startOnTwoPhotos();
        activity.findViewById(R.id.btn_share).performClick();
        int before = SwapBitmap.swapIn.getHeight();
        // Back from the share screen.
        controller.pause().resume();
        // Index 1 is the handle of the second, last photo; dragging it up by 60 px moves the cut.
        RectF handle = longpic.getMkir()[1];
        long t = SystemClock.uptimeMillis();
        longpic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, handle.centerX(), handle.centerY(), 0));
        longpic.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, handle.centerX(), handle.centerY() - 60, 0));
        longpic.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, handle.centerX(), handle.centerY() - 60, 0));

        // One frame of the screen, which lays the cut out.
        longpic.draw(new Canvas(Bitmap.createBitmap(longpic.getWidth(), longpic.getHeight(), Bitmap.Config.ARGB_8888)));
        activity.findViewById(R.id.btn_share).performClick();
        // After the cut, the new share must be shorter than the first and still match
        // getFloatWidth().
        assertTrue(SwapBitmap.swapIn.getHeight() < before);
        assertEquals(longpic.getFloatWidth(), SwapBitmap.swapIn.getHeight());
    }

    @Test
    public void draggingTheLastHandleInRearrangeModeCutsThePictureThere() throws Exception {
        startOnTwoPhotos();
        RectF handle = longpic.getMkir()[1];
        long t = SystemClock.uptimeMillis();
        longpic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, handle.centerX(), handle.centerY(), 0));
        // While a handle is held, MyScrollView.isIntercept must be false, so the scroll view
        // leaves the move events to the picture.
        assertTrue(!MyScrollView.isIntercept);
        float to = handle.centerY() - 60;
        longpic.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, handle.centerX(), to, 0));
        longpic.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, handle.centerX(), to, 0));

        Bitmap frame = Bitmap.createBitmap(longpic.getWidth(), longpic.getHeight(), Bitmap.Config.ARGB_8888);
        longpic.draw(new Canvas(frame));
        // The cut lands where the drag ended, truncated to an int.
        assertEquals((int) to, longpic.getFloatWidth());
        // The moved handle is drawn in the screen's accent beside its icon.
        assertEquals(Color.parseColor("#FFC800"), frame.getPixel((int) handle.centerX() - 20, (int) to));
    }
}
