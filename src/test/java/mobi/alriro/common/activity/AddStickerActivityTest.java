/*
 * Drives the add-sticker screen end to end. Its first resume opens the brush sticker hub, a pick
 * there is handed back through a static cache, and the picked sticker appears on a canvas over a
 * blue 600×800 photo. Touches on the canvas move, scale and turn, mirror, copy and delete the
 * sticker. The erase brush, with undo, redo and save, is checked pixel by pixel on the bitmap
 * stored under the photo's cache name. setUp resets the shared static selections and the photo
 * before each test, because the screens talk through them.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.common.AppConfig;
import midatix.github.com.base_libs.sticker.ImageSticker;
import midatix.github.com.base_libs.sticker.MyStickerCanvasView;
import midatix.github.com.base_libs.sticker.StickerItem;
import mobi.alriro.fotocollage.R;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.lib.bitmap.BitmapCache;
import mobi.alriro.newsticker.activity.StickerForBrush;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.activity.brush.StickerImageView;
import mobi.alriro.newsticker.fragment.StickerFragment;
import mobi.alriro.newsticker.util.PurchasedStickerCache;

/**
 * Native graphics, so bitmaps hold real pixels that getPixel and the erase checks can read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddStickerActivityTest {

    @Before
    public void setUp() {
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        AppConfig.throttleReady = true;
        GoogleServiceUtils.connGoogle = false;
        GoogleServiceUtils.connQiniuyun = false;
        StickerForNew.selectedStickers.clear();
        StickerForNew.selectedStickerMap.clear();
        PurchasedStickerCache.stickerNames = null;
        // A solid blue photo lets the saved picture show where the sticker was erased: blue there,
        // the sticker's colour elsewhere.
        TemplateCollageActivity.cropbitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        TemplateCollageActivity.cropbitmap.eraseColor(Color.BLUE);
    }

    /**
     * Sends one single-pointer event whose down time equals its event time; a down, moves and an
     * up make a gesture, and the tests use a lone down as a tap on a control corner.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Maps the unit vector (1, 0) through the matrix, which skips translation, so the result is 1
     * for an unmirrored sticker and -1 for one flipped left to right.
     */
    private static float mapX(android.graphics.Matrix m) {
        float[] p = {1, 0};
        m.mapVectors(p);
        return p[0];
    }

    /**
     * Scans row y from the right, starting at width - 2, for the first pair of neighbouring fully
     * opaque pixels and returns the left one of the pair. If pixels 70 to 81 are opaque, the pair
     * 81 and 80 is found first and 80 is returned. Throws when the row has no such pair.
     */
    private static int opaqueX(Bitmap image, int y) {
        for (int x = image.getWidth() - 2; x > 0; x--) {
            if (Color.alpha(image.getPixel(x, y)) == 255 && Color.alpha(image.getPixel(x - 1, y)) == 255) {
                return x - 1;
            }
        }
        throw new AssertionError("no opaque pixel on row " + y);
    }

    /** Opens the screen, picks the hub's second brush sticker and comes back; the screen holds it then. */
    private static AddStickerActivity openWithAPickedSticker() {
        ActivityController<AddStickerActivity> controller = Robolectric.buildActivity(AddStickerActivity.class).setup();
        AddStickerActivity activity = controller.get();
        // The first resume opens the brush sticker hub by itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerForBrush.class.getName(), opened.getComponent().getClassName());

        // The hub is built from the very intent the screen started, so it gets whatever extras the
        // screen passed.
        StickerForBrush hub = Robolectric.buildActivity(StickerForBrush.class, opened).setup().get();
        ViewPager pager = hub.findViewById(R.id.mypager);
        StickerFragment page = (StickerFragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView grid = page.getView().findViewById(R.id.sticker_recycler);
        // An exact 1080×1600 measure and layout creates the grid's view holders; position 1 is the
        // second sticker.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_icon).performClick();
        assertTrue(hub.isFinishing());

        // A pause and resume brings the screen back as it would come back after the hub closes;
        // the assertions that follow see the picked sticker on the canvas.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aStickerPickedInTheBrushHubIsPlacedMovedTurnedMirroredCopiedAndDeleted() {
        AddStickerActivity activity = openWithAPickedSticker();
        StickerImageView image = activity.findViewById(R.id.myimg);
        MyStickerCanvasView canvas = image.getSurfaceView();
        assertEquals(1, canvas.getStickers().size());
        StickerItem item = canvas.getStickers().get(0);
        assertEquals(image.getSeletedSticker(), item.getSticker());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomll).getVisibility());
        // The hand-off is read once
        assertNull(PurchasedStickerCache.stickerNames);

        // A drag from the centre by (40, 15) must shift the bounds by exactly the same amounts.
        RectF before = item.getBounds();
        touch(canvas, MotionEvent.ACTION_DOWN, before.centerX(), before.centerY());
        touch(canvas, MotionEvent.ACTION_MOVE, before.centerX() + 40, before.centerY() + 15);
        touch(canvas, MotionEvent.ACTION_UP, before.centerX() + 40, before.centerY() + 15);
        RectF after = item.getBounds();
        assertEquals(before.left + 40, after.left, 0.01f);
        assertEquals(before.top + 15, after.top, 0.01f);

        // Its bottom-right corner, dragged to twice its distance from the centre a quarter turn on,
        // doubles the sticker and turns it: the top-left corner goes to the top right
        float cx = after.centerX();
        float cy = after.centerY();
        float d = after.width() / 2;
        // Worked through: the grab point sits (d, d) from the centre, at 45° and length d√2, and
        // the drop point sits (-2d, 2d), at 135° and length 2d√2. So the scale doubles and the
        // turn is 90°. The top-left corner, at (-d, -d) from the centre, thus goes to (2d, -2d),
        // that is (cx + 2d, cy - 2d).
        touch(canvas, MotionEvent.ACTION_DOWN, cx + d, cy + d);
        touch(canvas, MotionEvent.ACTION_MOVE, cx - 2 * d, cy + 2 * d);
        touch(canvas, MotionEvent.ACTION_UP, cx - 2 * d, cy + 2 * d);
        float w = item.getSticker().getWidth();
        float h = item.getSticker().getHeight();
        // The top-left, top-right and bottom-left corners in the sticker's own pixels, mapped to
        // the screen so the next taps land on its controls.
        float[] corners = {0, 0, w, 0, 0, h};
        item.getMatrix().mapPoints(corners);
        assertEquals(cx + 2 * d, corners[0], 0.5f);
        assertEquals(cy - 2 * d, corners[1], 0.5f);

        // Its top-right corner mirrors it; its bottom-left corner adds a copy, which is selected
        touch(canvas, MotionEvent.ACTION_DOWN, corners[2], corners[3]);
        assertEquals(-1f, mapX(((ImageSticker) item.getSticker()).getFlipMatrix()), 0f);
        touch(canvas, MotionEvent.ACTION_DOWN, corners[4], corners[5]);
        // The copy shows up in the canvas list only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, canvas.getStickers().size());
        assertEquals(image.getSeletedSticker(), canvas.getStickers().get(1).getSticker());

        // A tap on the selected sticker's delete corner removes it and hides the controls
        StickerItem copy = canvas.getStickers().get(1);
        // The copy's own top-left corner, mapped through its matrix, is where its delete control
        // sits.
        float[] topLeft = {0, 0};
        copy.getMatrix().mapPoints(topLeft);
        touch(canvas, MotionEvent.ACTION_DOWN, topLeft[0], topLeft[1]);
        assertEquals(1, canvas.getStickers().size());
        assertEquals(item, canvas.getStickers().get(0));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottomll).getVisibility());
    }

    @Test
    public void aSecondTapOnTheMirrorCornerTurnsTheStickerBack() {
        AddStickerActivity activity = openWithAPickedSticker();
        MyStickerCanvasView canvas = ((StickerImageView) activity.findViewById(R.id.myimg)).getSurfaceView();
        StickerItem item = canvas.getStickers().get(0);
        float[] topRight = {item.getSticker().getWidth(), 0};
        item.getMatrix().mapPoints(topRight);
        // Two taps on the same top-right control: the first flips the sticker, and the second
        // flips it back to the plain orientation.
        touch(canvas, MotionEvent.ACTION_DOWN, topRight[0], topRight[1]);
        touch(canvas, MotionEvent.ACTION_DOWN, topRight[0], topRight[1]);
        assertEquals(1f, mapX(((ImageSticker) item.getSticker()).getFlipMatrix()), 0f);
    }

    @Test
    public void anEraseStrokeShowsThePhotoThroughTheSavedStickerAndUndoRedoFollowTheButtons() {
        AddStickerActivity activity = openWithAPickedSticker();
        StickerImageView image = activity.findViewById(R.id.myimg);
        MyStickerCanvasView canvas = image.getSurfaceView();
        ImageSticker sticker = image.getSeletedSticker();
        View back = activity.findViewById(R.id.btn_back);
        View go = activity.findViewById(R.id.btn_go);
        // Undo starts unclickable because no stroke has been drawn yet.
        assertFalse(back.isClickable());

        // After btn_clear the sticker reports alpha 0, and strokes on the canvas then erase.
        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, sticker.getAlpha());
        // A thin brush: the stroke erases a band through the sticker's middle
        ((SeekBar) activity.findViewById(R.id.sizebar)).setProgress(4);
        RectF box = canvas.getStickers().get(0).getBounds();
        float y = box.centerY();
        // The stroke runs from the left edge plus one to the right edge minus one along the centre
        // row, so the band crosses the middle pixel that is checked next.
        touch(canvas, MotionEvent.ACTION_DOWN, box.left + 1, y);
        touch(canvas, MotionEvent.ACTION_MOVE, box.centerX(), y);
        touch(canvas, MotionEvent.ACTION_UP, box.right - 1, y);
        Bitmap shown = sticker.getBrushedBitmap();
        assertEquals(0, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        // With one stroke on the stack, undo becomes clickable and redo does not.
        assertTrue(back.isClickable());
        assertFalse(go.isClickable());

        // Undo empties the path list, and the shown bitmap is the untouched original again; redo
        // restores the single path.
        back.performClick();
        assertTrue(sticker.getUndoPaths().isEmpty());
        assertEquals(sticker.getBitmap(), sticker.getBrushedBitmap());
        go.performClick();
        assertEquals(1, sticker.getUndoPaths().size());

        // Saved: the photo with the sticker on it, the photo showing where the stroke erased
        StickerItem item = canvas.getStickers().get(0);
        activity.findViewById(R.id.btn_addok).performClick();
        // Saving writes the composed photo into BitmapCache under
        // TemplateCollageActivity.cachename.
        Bitmap saved = BitmapCache.get(TemplateCollageActivity.cachename);
        // An opaque sticker pixel on the stroke's row, and one on a row the stroke left alone
        Bitmap picture = sticker.getBitmap();
        float[] points = {opaqueX(picture, picture.getHeight() / 2), picture.getHeight() / 2,
                opaqueX(picture, picture.getHeight() - 2), picture.getHeight() - 2};
        item.getMatrix().mapPoints(points);
        // The saved picture is the 600×800 photo, so canvas positions are scaled by the photo's
        // size over the canvas size. On a 1200-wide canvas sx is 0.5, and canvas x 400 lands on
        // photo x 200.
        float sx = 600f / canvas.getWidth();
        float sy = 800f / canvas.getHeight();
        // At the erased spot, the blue photo shows through.
        assertEquals(Color.BLUE, saved.getPixel((int) (points[0] * sx), (int) (points[1] * sy)));
        // At the untouched spot, the colour matches the sticker's own pixel.
        assertEquals(picture.getPixel(opaqueX(picture, picture.getHeight() - 2), picture.getHeight() - 2),
                saved.getPixel((int) (points[2] * sx), (int) (points[3] * sy)));
    }
}
