/*
 * Runs the long picture screen on two photos placed in GalleryActivity's static uri list. They are
 * a 200×100 green photo and a 200×300 blue photo, written as PNG files to the cache. The screen
 * loads them asynchronously into NewLongPicView's static picture list, so the test polls until
 * both are there. It then checks the stacked result, the hand-off to the share screen through
 * SwapBitmap.swapIn, and the start of the edit screen.
 */
package com.example.module_longpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import com.example.module_longpic.view.NewLongPicView;

import longpic.Ids;
import mobi.alriro.common.activity.GalleryActivity;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.swap.SwapBitmap;

/** The newer long picture screen: the picked photos stack into one picture, which the edit screen takes on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewLongPicActivityTest {
    private ActivityController<NewLongPicActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        // The gallery list, the picture lists and the handed-over bitmap are all static, so they
        // are emptied for the next test.
        GalleryActivity.uriList.clear();
        NewLongPicView.clearData();
        SwapBitmap.swapIn = null;
    }

    private Uri photo(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri to the cached PNG, since the gallery list holds Uris.
        return Uri.fromFile(file);
    }

    @Test
    public void twoPickedPhotosStackIntoOneLongPictureForTheEditScreen() throws Exception {
        // The list is static and shared with the gallery: start from an empty one.
        GalleryActivity.uriList.clear();
        GalleryActivity.uriList.add(photo("green.png", 200, 100, Color.GREEN));
        GalleryActivity.uriList.add(photo("blue.png", 200, 300, Color.BLUE));
        controller = Robolectric.buildActivity(NewLongPicActivity.class).setup();
        NewLongPicActivity activity = controller.get();
        NewLongPicView view = activity.findViewById(Ids.long_pic_view);
        // Up to 150 rounds of 20 ms, about three seconds, stopping once both pictures are loaded.
        for (int i = 0; i < 150 && NewLongPicView.pictureList.size() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, NewLongPicView.pictureList.size());

        Bitmap result = view.getResultBitmap();
        assertNotNull(result);
        // The result width is whatever the view lays out to, so the checks below are written in
        // terms of it.
        int width = result.getWidth();
        assertTrue(width > 0);
        // Each photo is scaled to the one width: 1:2 and 3:2 tall.
        assertEquals(width / 2 + width * 3 / 2, result.getHeight(), 2);
        // (width/2, width/4) is the middle of the green band, which spans 0 to width/2.
        assertEquals(Color.GREEN, result.getPixel(width / 2, width / 4));
        // y = width/2 + width*3/4 is the middle of the blue band, which spans width/2 to width/2 +
        // width*3/2.
        assertEquals(Color.BLUE, result.getPixel(width / 2, width / 2 + width * 3 / 4));

        // Save hands the long picture to the share screen.
        activity.findViewById(Ids.save_button).performClick();
        // The picture is rendered on a worker thread; the share screen opens once it is ready.
        Intent share = null;
        for (int i = 0; i < 150 && share == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            // Each round checks again for a started activity, because the share screen opens only
            // after rendering ends.
            share = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The handed-over bitmap has the same height as the view's result.
        assertEquals(result.getHeight(), SwapBitmap.swapIn.getHeight());

        activity.findViewById(Ids.edit_button).performClick();
        // Read right after the click with no waiting, so the edit screen is started at once.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewLongEditActivity.class.getName(), started.getComponent().getClassName());
    }
}
