/*
 * Robolectric tests, drawn with native graphics, that write solid-colour PNGs into the activity's
 * cache and hand their URIs to a LongPicView sitting in a 10 by 10 frame. Each test then runs the
 * main looper until the view reports the load as done. They check that the photos are scaled to
 * one width, the screen width less 50 dp, and stacked red above blue, with 15 dp added to the
 * height. They also check that a photo that cannot be decoded or opened neither stalls the load
 * nor shifts the other heights, and that touches before and during loading go through.
 */
package mobi.alriro.common.view.LongpicView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LongPicViewTest {

    /**
     * Stores a w by h bitmap filled with one colour as a lossless PNG (quality 100), so the view
     * decodes a known pixel size and exact colour.
     */
    private Uri photo(Activity activity, String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * The 10 by 10 size is only a start; the assertions read the layout params the view sets for
     * itself once the photos are loaded.
     */
    private LongPicView view(Activity activity) {
        FrameLayout parent = new FrameLayout(activity);
        LongPicView view = new LongPicView(activity, null);
        parent.addView(view, new FrameLayout.LayoutParams(10, 10));
        activity.setContentView(parent);
        return view;
    }

    /** Hands the photos to the view and waits for its loadover; true once it came. */
    private boolean load(LongPicView view, ArrayList<Uri> uris) throws Exception {
        // A one-element array lets the lambda set the flag. The loop polls up to 200 times with 20
        // ms sleeps, about four seconds, idling the main looper each round so that work posted
        // back to it runs; on timeout it returns false and the caller's assertTrue fails.
        final boolean[] loaded = {false};
        view.setLoad(() -> loaded[0] = true);
        view.setUriList(uris);
        for (int i = 0; i < 200 && !loaded[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return loaded[0];
    }

    @Test
    public void twoPhotosAreStackedAtOneWidth() throws Exception {
        LongPicView.isSave = false; // a save in an earlier test of this process leaves it set
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LongPicView view = view(activity);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(photo(activity, "red.png", 200, 100, Color.RED));
        uris.add(photo(activity, "blue.png", 200, 300, Color.BLUE));

        assertTrue(load(view, uris));

        // Expected shared width; for example, a 320 px screen at density 1 gives 270, so red
        // scales to 100*270/200 = 135 px and blue to 300*270/200 = 405 px.
        float width = ScreenInfoUtil.getScreenWidth(activity) - FotoCollageApplication.density * 50;
        int red = (int) (100 * width / 200), blue = (int) (300 * width / 200);
        assertEquals((int) width, view.getLayoutParams().width);
        // The scaled heights are summed before one truncation and the 15 dp is truncated on its
        // own, e.g. 135 + 405 + 15 = 555 at density 1.
        assertEquals((int) (100 * width / 200 + 300 * width / 200) + (int) (FotoCollageApplication.density * 15),
                view.getLayoutParams().height);
        assertEquals(2, view.getBitmaps().size());

        // The target covers just the two photos; sampling a quarter across, halfway down each
        // band, proves red is drawn above blue.
        Bitmap drawn = Bitmap.createBitmap((int) width, red + blue, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel((int) width / 4, red / 2));
        assertEquals(Color.BLUE, drawn.getPixel((int) width / 4, red + blue / 2));
    }

    @Test
    public void aPhotoThatCannotBeDecodedStillEndsTheLoadAndKeepsItsPlace() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LongPicView view = view(activity);
        // Bytes that form no image, so decoding this file yields no bitmap.
        File broken = new File(activity.getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes());
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(photo(activity, "red.png", 200, 100, Color.RED));
        uris.add(Uri.fromFile(broken));

        assertTrue(load(view, uris));
        // Two entries, not one, shows the undecodable photo still holds its slot in the bitmap
        // list.
        assertEquals(2, view.getBitmaps().size());

        // An added photo that cannot be decoded keeps its place too, so the picture's end is still found.
        Uri added = Uri.fromFile(broken);
        view.addUri(added);
        uris.add(added); // as the screen does after addUri
        // addUri takes no callback, so the loop waits up to about four seconds for a third bitmap
        // entry to appear.
        for (int i = 0; i < 200 && view.getBitmaps().size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drawing at the view's own size has to run through to the end of the picture, after which
        // the float width must be positive.
        view.draw(new Canvas(Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888)));
        assertTrue(view.getFloatWidth() > 0);
    }

    @Test
    public void touchesWhileThePhotosLoadAreTakenWithoutACrash() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LongPicView view = view(activity);
        // Empty listeners so that touch handling reaches the code that would call them.
        view.setOnTouchEventListener(action -> { });
        view.setOnStateChangeListener(show -> { });
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)); // nothing loaded yet

        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(photo(activity, "red.png", 200, 100, Color.RED));
        assertTrue(load(view, uris));
        Uri blue = photo(activity, "blue.png", 200, 300, Color.BLUE);
        view.addUri(blue);
        uris.add(blue); // as the screen does; the blue photo is still being cropped
        // Drawn while the blue photo is still in progress, so the draw copes with a photo that has
        // no bitmap yet.
        view.draw(new Canvas(Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888)));
        // The point (5, 5) lies inside the loaded red photo, so the view must report the touch as
        // handled.
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0))); // on the red photo
    }

    @Test
    public void aPhotoThatCannotBeOpenedLeavesTheNextPhotosTheirHeights() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LongPicView view = view(activity);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(photo(activity, "red.png", 200, 100, Color.RED));
        // Never written, so opening this URI fails.
        uris.add(Uri.fromFile(new File(activity.getCacheDir(), "gone.png")));
        uris.add(photo(activity, "blue.png", 200, 300, Color.BLUE));

        assertTrue(load(view, uris));
        float width = ScreenInfoUtil.getScreenWidth(activity) - FotoCollageApplication.density * 50;
        // The expected height counts only red and blue, so the missing photo adds nothing and does
        // not shift blue's height.
        assertEquals((int) (100 * width / 200 + 300 * width / 200) + (int) (FotoCollageApplication.density * 15),
                view.getLayoutParams().height);
    }
}
