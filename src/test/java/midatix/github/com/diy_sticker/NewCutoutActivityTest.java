/*
 * Runs NewCutoutActivity on a solid green 200-pixel PNG written to the cache directory. The photo
 * is cut with an outline, either drawn by touches on CutoutView or set straight into the static
 * CutoutView.cutoutPath. The tests then check the result bitmap's pixels or what the activity
 * hands back. Loading and saving finish through the main looper, so idleUntil polls with sleeps
 * and idles until displayBitmap is set or the activity is finishing. Outlines are built from the
 * static NewCutoutLayout.imageBounds, read as left, top, right, bottom, and only after
 * startWithPhoto has returned.
 */
package midatix.github.com.diy_sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.common.AppConfig;
import midatix.github.com.diy_sticker.view.CutoutView;
import midatix.github.com.diy_sticker.view.NewCutoutLayout;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewCutoutActivityTest {

    /**
     * Up to 200 rounds of 20 ms, about 4 seconds. It returns quietly on timeout, so the caller's
     * next assert reports the failure.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling runs whatever has been posted to the main thread, such as a result handed
            // back from other work.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Dispatching through the view lets its own touch handling see the event; the event goes back
     * to the pool afterwards.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private NewCutoutLayout startWithPhoto() throws Exception {
        return startWithPhoto(null);
    }

    /**
     * A null type starts a plain DIY cut; a DIY enum name starts that mode.
     */
    private NewCutoutLayout startWithPhoto(String type) throws Exception {
        // Static app state is set before the activity starts, since it is shared and not reset by
        // the activity.
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        AppConfig.throttleReady = true;
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // An opaque colour saved as lossless PNG, so later pixel reads can compare it exactly.
        photo.eraseColor(Color.rgb(0, 200, 0));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCutoutActivity.class)
                .putExtra("uri", Uri.fromFile(file).toString()).putExtra("type", type);
        NewCutoutActivity activity = Robolectric.buildActivity(NewCutoutActivity.class, intent).setup().get();
        NewCutoutLayout layout = activity.findViewById(R.id.layout_cutout_new);
        idleUntil(() -> layout.displayBitmap != null);
        return layout;
    }

    /** An outline drawn by finger around the middle of the photo cuts it: inside kept, outside transparent. */
    @Test
    public void fingerDrawnPathCutsThePhoto() throws Exception {
        NewCutoutLayout layout = startWithPhoto();
        float[] b = NewCutoutLayout.imageBounds;
        // r is a third of the width, so the square covers the middle third on each axis. For
        // bounds 0..300, cx = 150 and r = 100, giving 50..250, while a point 2 px inside the
        // bounds' corner falls outside it.
        float cx = (b[0] + b[2]) / 2, cy = (b[1] + b[3]) / 2, r = (b[2] - b[0]) / 3;
        CutoutView view = layout.cutoutView;
        // Five points, the last repeating the first, so the four sides close the outline.
        float[][] corners = {{cx - r, cy - r}, {cx + r, cy - r}, {cx + r, cy + r}, {cx - r, cy + r}, {cx - r, cy - r}};
        touch(view, MotionEvent.ACTION_DOWN, corners[0][0], corners[0][1]);
        for (int side = 0; side < 4; side++) {
            for (int i = 1; i <= 20; i++) {
                // Each side is walked in 20 steps of i/20 along it; for example i = 10 is the
                // side's midpoint.
                touch(view, MotionEvent.ACTION_MOVE, corners[side][0] + (corners[side + 1][0] - corners[side][0]) * i / 20,
                        corners[side][1] + (corners[side + 1][1] - corners[side][1]) * i / 20);
            }
        }
        touch(view, MotionEvent.ACTION_UP, corners[0][0], corners[0][1]);

        Bitmap cut = layout.getResultBitmap();
        // The result is read with the same coordinates as the outline: inside keeps the photo's
        // green, outside has zero alpha.
        assertEquals(Color.rgb(0, 200, 0), cut.getPixel((int) cx, (int) cy));
        assertEquals(0, Color.alpha(cut.getPixel((int) (b[0] + 2), (int) (b[1] + 2))));
    }

    /** Taps on a shape view without its mask near the corner handle's place never take it as a handle grab. */
    @Test
    public void repeatedTapsBesideTheShapeHandleDoNotGrowItsHitArea() throws Exception {
        NewCutoutActivity activity = (NewCutoutActivity) startWithPhoto().getContext();
        // Built directly on the activity, not attached to its layout.
        midatix.github.com.diy_sticker.view.ShapeView shape = new midatix.github.com.diy_sticker.view.ShapeView(activity, null);
        shape.setDraw(false);
        for (int i = 0; i < 5; i++) {
            // (6,6) is near the view's top-left corner; five down/up pairs repeat the same tap.
            touch(shape, MotionEvent.ACTION_DOWN, 6, 6);
            touch(shape, MotionEvent.ACTION_UP, 6, 6);
        }
        // An identity base matrix means none of the taps was taken as a handle drag.
        assertTrue(shape.getBaseMatrix().isIdentity());
    }

    /** Started as MAGIC, the cut is handed back with RESULT_OK, not with the DIY sticker's code. */
    @Test
    public void aMagicCutIsHandedBackAsMagic() throws Exception {
        // The type extra is the MAGIC constant's name.
        NewCutoutLayout layout = startWithPhoto(NewCutoutActivity.DIY.MAGIC.name());
        NewCutoutActivity activity = (NewCutoutActivity) layout.getContext();
        float[] b = NewCutoutLayout.imageBounds;
        Path path = new Path();
        // A rectangle 10 px inside the bounds on every side, set straight into the static path
        // instead of drawn by touch.
        path.addRect(b[0] + 10, b[1] + 10, b[2] - 10, b[3] - 10, Path.Direction.CW);
        CutoutView.cutoutPath.set(path);
        activity.findViewById(R.id.btn_cutout).performClick();
        // Saving finishes asynchronously, so the wait is for the activity to finish.
        idleUntil(activity::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The data extra is the path of the saved file.
        assertTrue(new File(shadowOf(activity).getResultIntent().getStringExtra("data")).exists());
    }

    /** A rectangle cut from a photo is saved as a DIY sticker: photo pixels inside, transparent outside. */
    @Test
    public void rectangleCutIsSavedAsTransparentSticker() throws Exception {
        NewCutoutLayout layout = startWithPhoto();
        NewCutoutActivity activity = (NewCutoutActivity) layout.getContext();
        assertNotNull(layout.displayBitmap);

        // The outline: a closed rectangle inside the photo's rect.
        float[] b = NewCutoutLayout.imageBounds;
        // r is a quarter of the width, so the square covers the middle half. For bounds 0..200 it
        // spans 50..150, and cx - r - 10 = 40 lies outside it but still inside the photo.
        float cx = (b[0] + b[2]) / 2, cy = (b[1] + b[3]) / 2, r = (b[2] - b[0]) / 4;
        Path path = new Path();
        path.addRect(cx - r, cy - r, cx + r, cy + r, Path.Direction.CW);
        CutoutView.cutoutPath.set(path);

        Bitmap cut = layout.getResultBitmap();
        assertEquals(Color.rgb(0, 200, 0), cut.getPixel((int) cx, (int) cy));
        assertEquals(0, Color.alpha(cut.getPixel((int) (cx - r - 10), (int) cy)));
        assertEquals(0, Color.alpha(cut.getPixel((int) b[0] + 2, (int) b[1] + 2)));

        activity.findViewById(R.id.btn_cutout).performClick();
        ShadowActivity shadow = shadowOf(activity);
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // A plain start hands its result back with REQUESETIMG as the code.
        assertEquals(NewCutoutActivity.REQUESETIMG, shadow.getResultCode());
        String saved = shadow.getResultIntent().getStringExtra("data");
        byte[] png = java.nio.file.Files.readAllBytes(new File(saved).toPath());
        Bitmap sticker = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull(sticker);
        // The centre is read relative to the decoded sticker's own size, which need not match the
        // view's.
        assertEquals(Color.rgb(0, 200, 0), sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
        // The saved file sits in a folder whose name ends in .diysticker.
        assertTrue(new File(saved).getParentFile().getPath().endsWith(".diysticker"));
    }
}
