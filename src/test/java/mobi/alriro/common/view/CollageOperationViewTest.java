/*
 * Robolectric tests that drive CollageOperationView through a real 400-by-400 layout. One test
 * fills a template with photos written as PNG files to the cache, then checks each cell's photo,
 * its order and its place in the rendered result. The other loads the photos as DIY stickers and
 * deletes one of them. Photos load off the test thread, so each test sleeps briefly and idles the
 * main looper until a LoadListener callback has fired. Static lists on CollageView, ImageLayout
 * and GalleryActivity are cleared before each test because they outlive any single view.
 */
package mobi.alriro.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import java.util.List;

import app.common.AppConfig;
import mobi.alriro.common.activity.TemplateCollageActivity;
import mobi.alriro.fotocollage.resource.LayoutPuzzleManage;
import mobi.alriro.fotocollage.resource.PuzzleRes;
import mobi.alriro.lib.collage.CollageView;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.collage.create.DefaultLayoutBuilder;
import mobi.alriro.lib.collage.create.LayoutFactory;
import mobi.alriro.lib.collage.create.LayoutPuzzle;

/**
 * The newer editor's canvas: picked photos are laid into a template, each in its cell and in the
 * saved picture, or placed as DIY photo stickers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageOperationViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppConfig holds the context and app name in static fields, so they are set before any
        // view is built. The three static lists are emptied so that one test's swaps, cells or
        // picked photos cannot leak into the next.
        AppConfig.appContext = activity.getApplicationContext();
        AppConfig.appNameCurrent = AppConfig.fotoCollageName;
        TemplateCollageActivity.sNeedSaveImage = false;
        CollageView.swapIndices.clear();
        ImageLayout.vhBeans.clear();
        mobi.alriro.common.activity.GalleryActivity.uriList.clear();
    }

    /**
     * Writes a 60-by-60 solid PNG into the cache and returns its file Uri. PNG is lossless, so the
     * decoded centre pixel matches the colour exactly.
     */
    private Uri photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void photosAreLaidIntoTheirCells() throws Exception {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        CollageOperationView view = new CollageOperationView(activity, null);
        root.addView(view, new FrameLayout.LayoutParams(400, 400));
        // Counts showLoading calls; the wait below ends once it has been called twice, once per
        // photo as the test expects.
        final int[] loads = new int[1];
        view.setLoadListener(new CollageOperationView.LoadListener() {
            public void disLoading() { }
            public void dissLoading() { }
            public void showLoading() { loads[0]++; }
            public void startLoading() { }
        });
        // Takes the first template from getPuzzleRess(2); it must have at least two cells, since
        // cells 0 and 1 are read below.
        PuzzleRes res = LayoutPuzzleManage.getSingletManager(activity).getPuzzleRess(2).get(0);
        DefaultLayoutBuilder builder = new DefaultLayoutBuilder(activity);
        new LayoutFactory().buildLayouts(res.getJsonObject(), builder);
        LayoutPuzzle puzzle = builder.getResult();
        view.setPuzzle(puzzle);

        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(photo("red.png", Color.RED));
        uris.add(photo("blue.png", Color.BLUE));
        view.setImages(uris);
        // Polls for up to about 2 seconds (200 rounds of 10 ms), idling the main looper each round
        // so that work posted back from the loader runs. The final idle flushes anything posted
        // after the second call.
        for (int i = 0; i < 200 && loads[0] < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();

        List<ImageLayout> cells = puzzle.getImageLayouts();
        assertEquals(2, view.getBitmaps().size());
        for (int i = 0; i < 2; i++) {
            ImageLayout cell = cells.get(i);
            // Cell i must hold the very Uri passed at index i, a decoded bitmap of that photo's
            // colour, and order i.
            assertSame(uris.get(i), cell.getOriImageUri());
            assertNotNull(cell.getmBitmap());
            assertEquals(i == 0 ? Color.RED : Color.BLUE, cell.getmBitmap().getPixel(30, 30));
            assertEquals(i, cell.getBitwithuri().getOrder());
        }

        // The saved picture shows each photo where its cell lies.
        Bitmap result = view.renderResultBitmap(200, false);
        android.graphics.RectF rect = new android.graphics.RectF();
        // Cell rects are in collage-view coordinates, so they are scaled to the 200-pixel-wide
        // result. If the collage view were 400 wide, scale would be 0.5 and a cell centred at
        // (100, 200) would be sampled at (50, 100).
        float scale = 200f / view.getCollageView().getWidth();
        for (int i = 0; i < 2; i++) {
            cells.get(i).getLocationRect(rect);
            int pixel = result.getPixel((int) (rect.centerX() * scale), (int) (rect.centerY() * scale));
            assertEquals(i == 0 ? Color.RED : Color.BLUE, pixel);
        }
    }

    @Test
    public void diyPhotosBecomeStickersOnTheCanvas() throws Exception {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        CollageOperationView view = new CollageOperationView(activity, null);
        root.addView(view, new FrameLayout.LayoutParams(400, 400));
        // Counts disLoading calls; the wait ends after the first one, which the test takes as the
        // end of loading both stickers.
        final int[] ends = new int[1];
        view.setLoadListener(new CollageOperationView.LoadListener() {
            public void disLoading() { ends[0]++; }
            public void dissLoading() { }
            public void showLoading() { }
            public void startLoading() { }
        });
        // Every editor callback is left empty; the test reads the stickers straight from the
        // surface view.
        view.setClickDiyEditor(new CollageOperationView.DiyEditorListener() {
            public void ClickEditor(DiySticker diySticker) { }
            public void delimg(ArrayList arrayList) { }
            public void hidesingle() { }
            public void endloaddiy() { }
            public void updatesingle() { }
            public void swapcollage(ArrayList arrayList) { }
        });
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(photo("green.png", Color.GREEN));
        uris.add(photo("yellow.png", Color.YELLOW));
        view.setdiyimgs(uris);
        for (int i = 0; i < 200 && ends[0] == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        List<app.sticker.StickerRenderable> stickers = view.getSurfaceView().getDiyStickers();
        assertEquals(2, stickers.size());
        for (int i = 0; i < 2; i++) {
            DiySticker sticker = (DiySticker) stickers.get(i).getSticker();
            // Each photo sticker carries the tag fordiy and the exact Uri it was made from, in the
            // order the Uris were given.
            assertEquals("fordiy", sticker.tag);
            assertSame(uris.get(i), sticker.getImageUri());
            assertEquals(i == 0 ? Color.GREEN : Color.YELLOW, sticker.getBitmap().getPixel(30, 30));
        }

        // Deleting the first photo sticker leaves the other one, and only its photo stays picked.
        view.getSurfaceView().setStickerRenderable(stickers.get(0));
        view.getSurfaceView().removeSelected();
        // stickers is the list fetched before the removal, so this check relies on getDiyStickers
        // returning the live list rather than a copy.
        assertEquals(1, stickers.size());
        assertSame(uris.get(1), ((DiySticker) stickers.get(0).getSticker()).getImageUri());
        // The removal also drops the photo from GalleryActivity.uriList, which setUp emptied,
        // leaving only the second Uri.
        assertEquals(java.util.Collections.singletonList(uris.get(1)), mobi.alriro.common.activity.GalleryActivity.uriList);
    }
}
