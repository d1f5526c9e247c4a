/*
 * Feeds the edit screen through the static lists that NewLongPicView keeps, then adds a sticker
 * and shares. It checks the bitmap handed over through SwapBitmap.swapIn. The pictures are a
 * 200×100 green one at position 0 and a 200×300 blue one at position 100, so the stitched result
 * is 400 tall with green on top. After the test, the activity is destroyed and the shared statics
 * are cleared.
 */
package com.example.module_longpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.example.module_longpic.view.NewLongPicView;

import longpic.Ids;
import mobi.alriro.common.view.MyStickerCanvasView_Framer;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.swap.SwapBitmap;

/** The long picture's edit screen: shows the stitched pictures, takes stickers and shares the result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewLongEditActivityTest {
    private ActivityController<NewLongEditActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        // Clears the static lists and the handed-over bitmap, so they do not leak into other
        // tests.
        NewLongPicView.clearData();
        SwapBitmap.swapIn = null;
    }

    private static Bitmap picture(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void sharesTheStitchedPicturesWithTheAddedSticker() {
        // What the long picture screen leaves for its edit screen: two pictures, 100 and 300 px tall.
        NewLongPicView.clearData();
        NewLongPicView.pictureList.add(picture(200, 100, Color.GREEN));
        NewLongPicView.pictureList.add(picture(200, 300, Color.BLUE));
        // Heights, top positions and sizes are kept in parallel lists with one entry per picture,
        // in the same order as pictureList.
        NewLongPicView.heightList.add(100f);
        NewLongPicView.heightList.add(300f);
        NewLongPicView.positionList.add(0f);
        // The second picture starts where the first ends: 0 + 100.
        NewLongPicView.positionList.add(100f);
        NewLongPicView.sizeList.add(new int[]{200, 100});
        NewLongPicView.sizeList.add(new int[]{200, 300});
        // With no scroll offset and a border width of 0, the pictures meet directly.
        Intent intent = new Intent().putExtra("key_scroll_y", 0).putExtra("key_border_width", 0);
        controller = Robolectric.buildActivity(NewLongEditActivity.class, intent).setup();
        NewLongEditActivity activity = controller.get();
        // Runs queued setup work before the views are clicked.
        ShadowLooper.idleMainLooper();

        activity.findViewById(Ids.sticker_icon1).performClick();
        MyStickerCanvasView_Framer canvas = activity.findViewById(Ids.sticker_canvas_view);
        // One click on the first sticker icon adds exactly one sticker to the canvas view.
        assertEquals(1, canvas.getStickers().size());

        activity.findViewById(Ids.share_button).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        Bitmap shared = SwapBitmap.swapIn;
        assertNotNull(shared);
        View show = activity.findViewById(Ids.long_pic_show_view);
        // The shared width equals the show view's laid-out width, and the height is 400, the sum
        // of the two picture heights.
        assertEquals(show.getWidth(), shared.getWidth());
        assertEquals(400, shared.getHeight());
        // At x=2, near the left edge, y=50 falls in the green picture (0–100) and y=390 in the
        // blue one (100–400).
        assertEquals(Color.GREEN, shared.getPixel(2, 50));
        assertEquals(Color.BLUE, shared.getPixel(2, 390));
    }
}
