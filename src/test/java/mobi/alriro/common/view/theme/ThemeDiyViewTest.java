/*
 * Tests ThemeDiyView on a 360-by-360 card with a red background and two 140-pixel slots, one at
 * (20, 20) and one at (200, 200). setUp lays the card out, applies the theme background, builds
 * the slot layouts through initLayout and lays out again, so each test starts from a measured card
 * with two empty ImageLayouts. The tests then render the saved card, send taps to the touch view,
 * and load DIY photos as stickers placed on the view's frame cells.
 */
package mobi.alriro.common.view.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import android.net.Uri;
import org.robolectric.shadows.ShadowLooper;
import app.sticker.StickerRenderable;
import collage.mask.ScreenMetrics;
import mobi.alriro.common.view.CollageOperationView;
import mobi.alriro.common.view.DiySticker;
import mobi.alriro.common.view.MyStickerCanvasView_Framer;

import app.common.AppConfig;
import mobi.alriro.common.widget.choosetheme.ThemeBean;
import mobi.alriro.lib.collage.core.ImageLayout;
import themeitem.ThemeSlot;

/** The theme card: each photo lands in its theme slot, over the theme's background, in the saved card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeDiyViewTest {
    private Activity activity;
    private ThemeDiyView view;
    private ThemeBean bean;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.appContext = activity.getApplicationContext();
        AppConfig.appNameCurrent = AppConfig.fotoCollageName;
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        view = new ThemeDiyView(activity, null);
        root.addView(view, new FrameLayout.LayoutParams(360, 360));
        bean = new ThemeBean();
        bean.setName("test");
        bean.setBgColor("#ff0000");
        ArrayList<ThemeSlot> slots = new ArrayList<>();
        slots.add(slot(20, 20, 140, 140));
        slots.add(slot(200, 200, 140, 140));
        bean.setList(slots);
        // The card must have its 360 size before the background and slots are set. It is laid out
        // again afterwards so the new slot views get bounds.
        layout(root);
        // What the theme screen does once the card is laid out (initView, set16_9).
        view.applyThemeBackground(bean, 0, 0);
        view.getTouchview().initLayout(360, bean.getList());
        layout(root);
    }

    /**
     * Builds a ThemeSlot from a position and size. In these tests the first slot covers 20 to 160
     * on both axes and the second covers 200 to 340.
     */
    private static ThemeSlot slot(int x, int y, int w, int h) {
        ThemeSlot slot = new ThemeSlot();
        slot.setX(x);
        slot.setY(y);
        slot.setWidth(w);
        slot.setHeight(h);
        return slot;
    }

    /**
     * Measures with exact 360 specs and lays out at the origin, since no frame pass runs on its
     * own in the test.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 360);
    }

    /**
     * Makes a 200-by-200 solid photo, larger than a 140-pixel slot.
     */
    private static Bitmap photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void eachPhotoLandsInItsSlotOfTheSavedCard() {
        List<ImageLayout> layouts = view.getTouchview().getImageLayouts();
        assertEquals(2, layouts.size());
        layouts.get(0).setImageBitmap(photo(Color.BLUE));
        layouts.get(1).setImageBitmap(photo(Color.GREEN));
        layout(view.getRootView());

        // captureCard returns 1080 by 1080, three times the 360 card, so s is 3. The centre of the
        // first slot, (90, 90), is read at (270, 270), and the centre of the second, (270, 270),
        // at (810, 810).
        Bitmap card = view.captureCard(true);
        assertNotNull(card);
        assertEquals(1080, card.getWidth());
        assertEquals(1080, card.getHeight());
        float s = 1080 / 360f;
        assertEquals(Color.BLUE, card.getPixel((int) (90 * s), (int) (90 * s)));
        assertEquals(Color.GREEN, card.getPixel((int) (270 * s), (int) (270 * s)));
        // Outside the slots the theme's background shows.
        assertEquals(Color.RED, card.getPixel((int) (300 * s), (int) (60 * s)));
        // (60, 300) lies left of the second slot and below the first, so it is also outside both
        // slots.
        assertEquals(Color.RED, card.getPixel((int) (60 * s), (int) (300 * s)));
    }

    @Test
    public void aTapAsksForAPhotoForAnEmptySlotAndOpensTheMenuOfAFilledOne() {
        List<ImageLayout> layouts = view.getTouchview().getImageLayouts();
        // Only the first slot gets a photo, so the taps below hit one filled slot and one empty
        // one.
        layouts.get(0).setImageBitmap(photo(Color.BLUE));
        final ImageLayout[] asked = new ImageLayout[2];
        // showchoose records the tap on the filled slot into asked[0], and addpic records the tap
        // on the empty slot into asked[1]; moveImage is not checked.
        view.getTouchview().setOntouch(new ThemeTouchView.TouchListener() {
            public void showchoose(ImageLayout imageLayout) { asked[0] = imageLayout; }
            public void addpic(ImageLayout imageLayout) { asked[1] = imageLayout; }
            public void moveImage(ImageLayout imageLayout) { }
        });
        tap(90, 90);
        tap(270, 270);
        assertSame(layouts.get(0), asked[0]);
        assertSame(layouts.get(1), asked[1]);
    }

    /**
     * Sends a down and an up 50 ms apart at one point straight to the touch view, so x and y are
     * in its coordinates; the meta state is 0.
     */
    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.getTouchview().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getTouchview().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Writes a 200-by-200 solid photo as a lossless PNG in the cache and returns its file Uri.
     */
    private Uri photoFile(String name, int color) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void diyPhotosBecomePhotoStickersAtTheCardsFrameCells() throws Exception {
        // ScreenMetrics is given the card's 360-by-360 size before the photos are loaded.
        ScreenMetrics.setMaxSize(360, 360);
        final boolean[] ended = new boolean[1];
        view.setClickDiyEditor(new CollageOperationView.DiyEditorListener() {
            public void ClickEditor(DiySticker diySticker) { }
            public void delimg(ArrayList arrayList) { }
            public void hidesingle() { }
            public void endloaddiy() { ended[0] = true; }
            public void updatesingle() { }
            public void swapcollage(ArrayList arrayList) { }
        });
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(photoFile("a.png", Color.BLUE));
        uris.add(photoFile("b.png", Color.GREEN));
        view.setdiyimgs(uris);
        // Polls for up to about 2 seconds (100 rounds of 20 ms), idling the main looper so that
        // posted results run, until endloaddiy fires.
        for (int i = 0; i < 100 && !ended[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(true, ended[0]);
        MyStickerCanvasView_Framer canvas = view.getSurfaceView();
        List<StickerRenderable> stickers = canvas.getDiyStickers();
        assertEquals(2, stickers.size());
        for (int i = 0; i < 2; i++) {
            DiySticker sticker = (DiySticker) stickers.get(i).getSticker();
            assertEquals(uris.get(i), sticker.getImageUri());
            // Each photo sits centred on its frame cell (cells are on a 360-unit card).
            float[] centre = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
            // computeMatrix maps the sticker's own centre into canvas coordinates, and that point
            // must land within 1 pixel of frame cell i.
            stickers.get(i).computeMatrix().mapPoints(centre);
            game.spawn.SpawnPoint cell = view.frameCells[i];
            assertEquals(cell.getPosition().x, centre[0], 1f);
            assertEquals(cell.getPosition().y, centre[1], 1f);
            // The canvas is rendered at its own 360 size, so the mapped centre can be read
            // directly as a pixel of the result.
            Bitmap drawn = canvas.getResultBitmap(360, 360, 360, 360);
            assertEquals(i == 0 ? Color.BLUE : Color.GREEN, drawn.getPixel((int) centre[0], (int) centre[1]));
        }
    }
}
