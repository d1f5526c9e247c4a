/*
 * Checks that CropActivity crops the picture it is handed to the ratio picked in its bar and
 * returns it. The picture goes in through AppConfig.editingBitmap. Picking 1:1 and tapping OK must
 * give RESULT_OK with a result Intent, and save a 20x20 crop under AppConfig.adjustPicFileName. It
 * must also record the crop rectangle in CropImageView.a1 and clear CropImageView.b1.
 */
package com.isseiaoki.simplecropview.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.AppConfig;
import bitmapstore.BitmapSaver;
import mobi.alriro.common.R;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** A 40x20 picture, left half red and right half blue, cropped to 1:1 keeps its middle square. */
    @Test
    public void ratioPickedInTheBarCropsThePictureAndHandsItBack() {
        // 40x20 picture: columns 0 to 19 red, 20 to 39 blue, so the colour border marks where a
        // crop is cut.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        // The activity reads its input from this static field, so it must be set before the
        // activity is built.
        AppConfig.editingBitmap = picture;
        // Deleting any earlier file means the bitmap loaded at the end can only be the one this
        // run saved.
        BitmapSaver.fileFor(AppConfig.adjustPicFileName).delete();
        // b1 starts non-null, so the final assertNull shows the activity cleared it.
        CropImageView.b1 = new android.graphics.Path();
        // visible() attaches the window and lays out the views, so the ratio bar has child views
        // to click.
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().visible().get();
        // Runs tasks the activity posted while starting, such as loading the picture into the crop
        // view.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView bar = activity.findViewById(R.id.recycler_view);
        // Position 1 of the bar is the 1:1 ratio.
        bar.getChildAt(1).performClick(); // "1:1"
        ViewGroup root = (ViewGroup) bar.getRootView().findViewById(android.R.id.content);
        ViewGroup screen = (ViewGroup) root.getChildAt(0);
        // The OK button is taken to be the last child of the screen's root layout, so the layout
        // order matters.
        screen.getChildAt(screen.getChildCount() - 1).performClick(); // OK

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The theme screen reads a result only when an Intent comes with it.
        assertNotNull(shadowOf(activity).getResultIntent());
        Bitmap result = BitmapSaver.load(AppConfig.adjustPicFileName);
        // 1:1 on a 40x20 picture gives a 20x20 square centred horizontally: left = (40 - 20) / 2 =
        // 10, so it spans source columns 10 to 29 over all 20 rows.
        assertEquals(20, result.getWidth());
        assertEquals(20, result.getHeight());
        // Result column 9 is source column 19, the last red one; result column 10 is source column
        // 20, the first blue one.
        assertEquals(Color.RED, result.getPixel(9, 10));
        assertEquals(Color.BLUE, result.getPixel(10, 10));
        assertEquals(new Rect(10, 0, 30, 20), CropImageView.a1);
        assertNull(CropImageView.b1);
    }
}
