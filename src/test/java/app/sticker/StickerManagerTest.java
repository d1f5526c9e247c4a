/*
 * Drives StickerManager through a real StickerView under Robolectric. It draws the items into a
 * 1080-pixel square bitmap and feeds the manager hand-built touch events. Each test adds solid red
 * 200-pixel stickers, placed only by their translation matrix. It then checks the item order, the
 * selection, the computed matrix or stage pixels. The manager, canvas and stage are rebuilt before
 * every test, and redraw clears the stage so a pixel check sees only the latest frame. Icon and
 * menu touches are made only after a tap has selected the sticker and a redraw has run.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.sticker.view.StickerListener;
import app.sticker.view.StickerView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap pixels and Matrix math real, so the pixel and matrix asserts
 * measure actual drawing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerManagerTest {

    private StickerManager manager;
    private Canvas canvas;
    private Bitmap stage;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new StickerManager();
        manager.attachView(new StickerView(activity));
        manager.resumeDraw();
        // The stage is the same 1080 size given to every Sticker, and the pixel checks treat a
        // translation of (x, y) as the sticker bitmap's top-left pixel on the stage.
        stage = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(stage);
    }

    /**
     * The returned renderable is the one passed to addItem even when the manager drops or moves
     * it, as the brush tests show.
     */
    private StickerRenderable addSticker(String tag, float x, float y) {
        Sticker sticker = new Sticker(1080);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        sticker.setBitmap(bitmap);
        sticker.tag = tag;
        StickerRenderable item = new StickerRenderable(sticker);
        // With no scale or rotation set, computeMatrix maps bitmap point (0,0) to (x, y), so a
        // sticker added at 300 covers 300 to 500 on each axis.
        item.getTranslationMatrix().setTranslate(x, y);
        manager.addItem(item);
        return item;
    }

    /**
     * The event has equal down and event times and goes straight to handleTouch, not through the
     * view; it is recycled because obtain takes it from a shared pool.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        manager.handleTouch(e);
        e.recycle();
    }

    /**
     * Clearing to transparent first keeps pixels from an earlier position from passing a later
     * check.
     */
    private void redraw() {
        stage.eraseColor(Color.TRANSPARENT);
        manager.drawItems(canvas, false);
    }

    /**
     * Maps a point in the sticker bitmap's coordinates to stage coordinates through the item's
     * full matrix; (100,100) is the centre of the 200-pixel bitmap.
     */
    private static float[] map(StickerRenderable item, float x, float y) {
        float[] p = {x, y};
        item.computeMatrix().mapPoints(p);
        return p;
    }

    @Test
    public void addedStickerIsDrawnAndADragMovesIt() {
        StickerRenderable item = addSticker("", 300, 300);
        assertEquals(1, manager.getItemCount());
        redraw();
        assertEquals(Color.RED, stage.getPixel(400, 400));

        // The down lands on the centre of the sticker at 300..500. The move then shifts it by
        // (50,30), so its top-left goes from (300,300) to (350,330).
        touch(MotionEvent.ACTION_DOWN, 400, 400);
        assertSame(item, manager.getSelected());
        touch(MotionEvent.ACTION_MOVE, 450, 430);
        touch(MotionEvent.ACTION_UP, 450, 430);

        float[] topLeft = map(item, 0, 0);
        assertEquals(350f, topLeft[0], 0.01f);
        assertEquals(330f, topLeft[1], 0.01f);
        redraw();
        // After the drag the sticker covers 350..550 by 330..530: (540,340) is inside it, while x
        // = 310 lies left of 350 and stays transparent.
        assertEquals(Color.RED, stage.getPixel(540, 340));
        assertEquals(Color.TRANSPARENT, stage.getPixel(310, 480));
    }

    @Test
    public void draggingTheCornerIconScalesAndRotatesAroundTheCentre() {
        StickerRenderable item = addSticker("", 300, 300);
        touch(MotionEvent.ACTION_DOWN, 400, 400);
        touch(MotionEvent.ACTION_UP, 400, 400);
        redraw();

        // The rotate icon sits on the bottom-right corner of the frame, 5 px outside the sticker.
        float[] corner = map(item, 205, 205);
        // With only a translation, corner maps to (505,505), so dx = dy = 105.
        touch(MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        // Twice as far from the centre (400,400), a quarter turn clockwise
        float dx = corner[0] - 400, dy = corner[1] - 400;
        // The target is (400 - 210, 400 + 210) = (190, 610). Its offset (-210, 210) from the
        // centre is twice (105, 105) and turned 90 degrees clockwise on a y-down screen.
        touch(MotionEvent.ACTION_MOVE, 400 - 2 * dy, 400 + 2 * dx);
        touch(MotionEvent.ACTION_UP, 400 - 2 * dy, 400 + 2 * dx);

        float[] centre = map(item, 100, 100);
        assertEquals(400f, centre[0], 0.5f);
        assertEquals(400f, centre[1], 0.5f);
        float[] v = new float[9];
        item.computeMatrix().getValues(v);
        // A scale of 2 with a quarter turn gives MSCALE_X = 2·cos 90° = 0 and MSKEW_Y = 2·sin 90°
        // = 2.
        assertEquals(0f, v[Matrix.MSCALE_X], 0.01f);
        assertEquals(2f, v[Matrix.MSKEW_Y], 0.01f);
    }

    @Test
    public void theDeleteMenuRemovesTheSelectedSticker() {
        // Placed at 0..200, away from the second sticker and from the (295,295) menu touch.
        StickerRenderable kept = addSticker("", 0, 0);
        StickerRenderable item = addSticker("", 300, 300);
        // This listener's onMenuAction calls removeSelected, so choosing the menu entry deletes
        // the sticker that is selected.
        manager.setActionListener(new RemovingListener());
        touch(MotionEvent.ACTION_DOWN, 400, 400);
        touch(MotionEvent.ACTION_UP, 400, 400);
        redraw();

        // (-5,-5) maps to (295,295), 5 px outside the top-left corner of the selected sticker.
        float[] corner = map(item, -5, -5);
        touch(MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(menu.isShowing());
        // Clicking the dialog's first entry is what reaches onMenuAction in this test.
        shadowOf(menu).clickOnItem(0);

        assertEquals(1, manager.getItemCount());
        assertSame(kept, manager.getItems().get(0));
        assertNull(manager.getStickerView().getSprite());
    }

    @Test
    public void onlyOneBrushLayerIsKeptAndItStaysOnTop() {
        // Adding a second brush-tagged item drops the first and puts the new one last, after the
        // sticker added later than the first brush.
        addSticker("brush", 0, 0);
        StickerRenderable sticker = addSticker("", 300, 300);
        StickerRenderable brush = addSticker("brush", 10, 10);
        assertEquals(2, manager.getItemCount());
        assertSame(sticker, manager.getItems().get(0));
        assertSame(brush, manager.getItems().get(1));
        // A touch on the brush layer selects nothing
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        assertNull(manager.getSelected());
    }

    @Test
    public void aBrushLayerKeepsTheCollageLayer() {
        // The theme_collage item keeps index 0 when a brush is added after it.
        StickerRenderable collage = addSticker("theme_collage", 0, 0);
        StickerRenderable brush = addSticker("brush", 10, 10);
        assertEquals(2, manager.getItemCount());
        assertSame(collage, manager.getItems().get(0));
        assertSame(brush, manager.getItems().get(1));
    }

    /**
     * Only onMenuAction acts; every other callback is empty.
     */
    private class RemovingListener implements StickerListener {
        @Override public void onMenuAction(Sticker sticker) { manager.removeSelected(); }
        @Override public void onItemPicked(Sticker sticker) { }
        @Override public void onDown(Sticker sticker, int x, int y) { }
        @Override public void onScroll(int x, int y) { }
        @Override public void onUpOrCancel() { }
        @Override public void onEmptyTap() { }
        @Override public void onDoubleTapped(StickerRenderable item) { }
        @Override public void onEditRequested(StickerRenderable item) { }
        @Override public void onStickerTapped(Sticker sticker) { }
    }
}
