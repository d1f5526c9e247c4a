/*
 * Tests NewLongPicView directly inside a plain activity, laid out 300 px wide so the result's
 * sizes are known. Setup clears the shared static data, measures and lays out a 300×400 root, and
 * registers a listener whose onLoadDone sets a flag. The test loads a wide photo and a tall photo
 * and waits for that flag. It then checks the result's height and pixels with the border on, and
 * the photo order after moving the first photo to second place with the border off.
 */
package com.example.module_longpic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The newer long picture's rules: the border and the order of its photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewLongPicViewTest {
    private Activity activity;
    private NewLongPicView view;
    private boolean loaded;

    @Before
    public void setUp() {
        // The view's picture lists are static, so pictures left by earlier tests are cleared
        // first.
        NewLongPicView.clearData();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        view = new NewLongPicView(activity, null);
        root.addView(view, new FrameLayout.LayoutParams(300, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Measured and laid out by hand, since the test draws no window; the view takes its width
        // of 300 from its layout params.
        root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 300, 400);
        // Only onLoadDone matters here: it sets the flag that the wait loop below polls.
        view.setLongPicListener(new NewLongPicView.LongPicListener() {
            public void onEditEnd() { }
            public void onEditStart() { }
            public void onLoadDone() { loaded = true; }
            public void onPositionChanged(int position) { }
            public void onError() { }
        });
    }

    private Uri photo(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void theBorderFramesEachPhotoAndAMovePutsAPhotoBelowTheOther() throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(photo("wide.png", 200, 100, Color.BLUE));
        uris.add(photo("tall.png", 100, 200, Color.GREEN));
        view.setUriList(uris);
        // Up to 100 rounds of 20 ms, idling the main looper so the load-done callback can run.
        for (int i = 0; i < 100 && !loaded; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(loaded);

        // With the border on, a white border runs round and between the pictures.
        view.setBorder(true);
        Bitmap result = view.getResultBitmap();
        // The inner width is 300 minus an 8 px border on each side: 284.
        float inner = 300 - 16;
        // Border 8 + wide photo 284/2 = 142 + border 8 + tall photo 284*2 = 568 + border 8 gives a
        // height of 734.
        assertEquals((int) (8 + inner / 2 + 8 + inner * 2 + 8), result.getHeight());
        // y=2 falls inside the top border, so the pixel is white.
        assertEquals(Color.WHITE, result.getPixel(150, 2));
        // y=18 is 10 px into the first, blue photo, just below the 8 px border.
        assertEquals(Color.BLUE, result.getPixel(150, 8 + 10));

        // Moving the first photo to the second place puts it under the other.
        view.setBorder(false);
        // Moves the blue photo from first to second place.
        view.moveImage(0, 1);
        result = view.getResultBitmap();
        // Without the border, y=10 lies in the green photo, now on top, and the bottom rows lie in
        // the blue one.
        assertEquals(Color.GREEN, result.getPixel(150, 10));
        assertEquals(Color.BLUE, result.getPixel(150, result.getHeight() - 10));
    }
}
