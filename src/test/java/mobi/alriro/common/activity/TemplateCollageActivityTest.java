/*
 * Each test starts TemplateCollageActivity from the intent that GalleryActivity sends after the
 * caller's intent and picked MediaItems are given to the gallery. tool() taps the bottom bar by
 * label, and save() taps Share, then waits for SwapBitmap.swapIn to hold the rendered picture.
 * Pixel checks map a cell's rectangle from view coordinates into the saved bitmap by the ratio of
 * the saved width to the collage view's width. Some tests carry the picture through other screens
 * (AdjustActivity, NewCutoutActivity, HomeActivity_V2) and feed results back with receiveResult.
 * setUp clears the static lists and references, which otherwise carry over between tests in the
 * same run.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.gallery.MediaItem;
import mobi.alriro.common.view.CollageOperationView;
import mobi.alriro.common.view.DiySticker;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.collage.CollageView;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.swap.SwapBitmap;

/** The newer editor, started as its callers start it: it shows the photos and Save hands their pixels on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateCollageActivityTest {

    @Before
    public void setUp() {
        // Cleared before each test because leftovers change the laid-out cells. A non-null swapIn
        // would also end save()'s wait at once.
        CollageView.swapIndices.clear();
        ImageLayout.vhBeans.clear();
        GalleryActivity.uriList.clear();
        SwapBitmap.swapIn = null;
        // With no storage reference, nothing is fetched online unless a test sets one itself.
        mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils.reference = null;
    }

    /**
     * A solid 60x60 PNG; pixel (30,30), its middle, is the one later checks read from loaded
     * stickers.
     */
    static Uri photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * About 1 s of 10 ms sleeps, each followed by an idle, so work on other threads can post its
     * results and have them run.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The gallery's own intent for the picked photos, started. */
    static TemplateCollageActivity fromGallery(Intent galleryIntent, Uri... photos) throws Exception {
        // setClass keeps the caller's extras while pointing the intent at GalleryActivity.
        galleryIntent.setClass(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
        List<MediaItem> items = new ArrayList<>();
        for (Uri uri : photos) {
            items.add(new MediaItem(uri));
        }
        // onHasSelected takes the picks as if tapped; gallery_next then posts the editor's start,
        // and 300 ms of clock lets it run.
        gallery.onHasSelected(items);
        gallery.findViewById(R.id.gallery_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Intent next = shadowOf(gallery).getNextStartedActivity();
        TemplateCollageActivity editor = Robolectric.buildActivity(TemplateCollageActivity.class, next).setup().get();
        settle();
        return editor;
    }

    /** The one-picture gallery's pick, started in the editor. */
    static TemplateCollageActivity onePicture(Uri photo) throws Exception {
        // With KEY_ONE_PIC set, selecting the single item starts the editor at once, so no next
        // button is tapped.
        Intent galleryIntent = new Intent().putExtra(FotoCollageApplication.KEY_ONE_PIC, true)
                .setClass(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
        gallery.onHasSelected(java.util.Collections.singletonList(new MediaItem(photo)));
        Intent next = shadowOf(gallery).getNextStartedActivity();
        TemplateCollageActivity editor = Robolectric.buildActivity(TemplateCollageActivity.class, next).setup().get();
        settle();
        return editor;
    }

    static Bitmap save(TemplateCollageActivity editor) throws Exception {
        // Polls up to 300 times at 10 ms (about 3 s). A caller saving a second time must first
        // null swapIn, or the loop ends at once and returns the old picture.
        editor.findViewById(R.id.btn_share).performClick();
        for (int i = 0; i < 300 && SwapBitmap.swapIn == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(ShareActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        return SwapBitmap.swapIn;
    }

    @Test
    public void collagePicksAreLaidIntoTheTemplateAndSaved() throws Exception {
        Uri red = photo("red.png", Color.RED), blue = photo("blue.png", Color.BLUE);
        TemplateCollageActivity editor = fromGallery(new Intent()
                .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY), red, blue);
        CollageOperationView view = editor.findViewById(R.id.collage_operation_view);
        List<ImageLayout> cells = view.getPuzzle().getImageLayouts();
        assertEquals(2, cells.size());
        Bitmap saved = save(editor);
        android.graphics.RectF rect = new android.graphics.RectF();
        // Example: a saved width of 2160 and a view width of 1080 give scale 2, so a cell centred
        // at (270, 540) is read at (540, 1080).
        float scale = saved.getWidth() / (float) view.getCollageView().getWidth();
        for (int i = 0; i < 2; i++) {
            cells.get(i).getLocationRect(rect);
            assertEquals(i == 0 ? Color.RED : Color.BLUE,
                    saved.getPixel((int) (rect.centerX() * scale), (int) (rect.centerY() * scale)));
        }
        // The cells fill the canvas: the last photo reaches the picture's bottom-right corner.
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2));
    }

    @Test
    public void twentyPicksAreLaidIntoTheirTemplatesAndSaved() throws Exception {
        Uri[] photos = new Uri[20];
        for (int i = 0; i < 20; i++) {
            // Distinct colours for 20 photos: red 0 to 228, green 255 to 27 and blue 40 to 135 in
            // steps of 12, 12 and 5.
            photos[i] = photo("p" + i + ".png", Color.rgb(i * 12, 255 - i * 12, 40 + i * 5));
        }
        TemplateCollageActivity editor = fromGallery(new Intent()
                .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY), photos);
        CollageOperationView view = editor.findViewById(R.id.collage_operation_view);
        android.graphics.RectF rect = new android.graphics.RectF();
        // Each Layout tap lays the photos into other cells, up to the last 20-photo template.
        List<String> before = cellRects(view);
        // Taps once fewer than the number of 20-photo templates; each tap must change the sorted
        // cell rectangles, so every tap reaches a different layout.
        for (int tap = 1; tap < mobi.alriro.common.resource.LayoutPuzzleManage.getSingletManager(editor).getPuzzleRess(20).size(); tap++) {
            tool(editor, mobi.alriro.common.widget.BottomBarViewNew.Layout);
            List<String> after = cellRects(view);
            org.junit.Assert.assertNotEquals(before, after);
            before = after;
        }
        List<ImageLayout> cells = view.getPuzzle().getImageLayouts();
        assertEquals(20, cells.size());
        Bitmap saved = save(editor);
        float scale = saved.getWidth() / (float) view.getCollageView().getWidth();
        for (int i = 0; i < 20; i++) {
            cells.get(i).getLocationRect(rect);
            assertEquals(Color.rgb(i * 12, 255 - i * 12, 40 + i * 5),
                    saved.getPixel((int) (rect.centerX() * scale), (int) (rect.centerY() * scale)));
        }
    }

    /** The cells' places, sorted: two templates with the same cells give the same list. */
    static List<String> cellRects(CollageOperationView view) {
        // Rectangles are turned into strings and sorted, so the list does not depend on the order
        // of the cells.
        List<String> rects = new ArrayList<>();
        for (ImageLayout cell : view.getPuzzle().getImageLayouts()) {
            android.graphics.RectF rect = new android.graphics.RectF();
            cell.getLocationRect(rect);
            rects.add(rect.toShortString());
        }
        java.util.Collections.sort(rects);
        return rects;
    }

    @Test
    public void diyPicksBecomePhotoStickers() throws Exception {
        Uri green = photo("green.png", Color.GREEN), yellow = photo("yellow.png", Color.YELLOW);
        TemplateCollageActivity editor = fromGallery(new Intent()
                .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY)
                .putExtra(FotoCollageApplication.KEY_DIY, true), green, yellow);
        CollageOperationView view = editor.findViewById(R.id.collage_operation_view);
        // With KEY_DIY, the picks become DIY stickers in pick order, each keeping its source Uri.
        List<app.sticker.StickerRenderable> stickers = view.getSurfaceView().getDiyStickers();
        assertEquals(2, stickers.size());
        assertEquals(Arrays.asList(green, yellow), Arrays.asList(
                ((DiySticker) stickers.get(0).getSticker()).getImageUri(),
                ((DiySticker) stickers.get(1).getSticker()).getImageUri()));
        assertNotNull(save(editor));
    }

    @Test
    public void onePicturePickFillsTheCanvasAndIsSaved() throws Exception {
        TemplateCollageActivity editor = onePicture(photo("magenta.png", Color.MAGENTA));
        CollageOperationView view = editor.findViewById(R.id.collage_operation_view);
        // A single pick becomes one DIY sticker, and the middle of the saved picture must be its
        // colour.
        assertEquals(1, view.getSurfaceView().getDiyStickers().size());
        Bitmap saved = save(editor);
        assertEquals(Color.MAGENTA, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    /** Taps the bar's tool of that name, scrolling the bar to it. */
    static void tool(TemplateCollageActivity editor, String name) throws Exception {
        // Each position is scrolled to, measured and laid out 2000 px wide so its holder exists;
        // the label in bottomtv is compared with name, and no match throws AssertionError.
        androidx.recyclerview.widget.RecyclerView bar = editor.findViewById(R.id.myrec);
        for (int i = 0; i < bar.getAdapter().getItemCount(); i++) {
            bar.scrollToPosition(i);
            bar.measure(0, 0);
            bar.layout(0, 0, 2000, 100);
            android.view.View item = bar.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((android.widget.TextView) item.findViewById(R.id.bottomtv)).getText().toString())) {
                item.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no tool " + name);
    }

    @Test
    public void backgroundToolColoursTheSavedPicture() throws Exception {
        TemplateCollageActivity editor = fromGallery(new Intent()
                .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY)
                .putExtra(FotoCollageApplication.KEY_DIY, true), photo("white.png", Color.WHITE));
        tool(editor, mobi.alriro.common.widget.BottomBarViewNew.Background);
        // The secondary menu's first child is the background panel; BgViewNewTest.colourList finds
        // its colour list there.
        android.view.ViewGroup panel = editor.findViewById(R.id.secondary_menu);
        androidx.recyclerview.widget.RecyclerView colours =
                mobi.alriro.common.widget.newbgview.BgViewNewTest.colourList(panel.getChildAt(0));
        // Colour 3 must show as #4e4e4e at pixel (1,1), outside the white photo sticker.
        colours.findViewHolderForAdapterPosition(3).itemView.performClick();
        settle();
        Bitmap saved = save(editor);
        assertEquals(Color.parseColor("#4e4e4e"), saved.getPixel(1, 1));
    }

    @Test
    public void patternToolTilesThePatternOnItsOwnColourInEachEditor() throws Exception {
        // The pattern canvas is RGB_565: the colour as such a bitmap holds it.
        Bitmap colour = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        colour.eraseColor(Color.parseColor("#B966AE"));
        // A second editor, opened after Back closed the first, gets the pattern on its own canvas.
        for (int round = 0; round < 2; round++) {
            TemplateCollageActivity editor = fromGallery(new Intent()
                    .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY)
                    .putExtra(FotoCollageApplication.KEY_DIY, true), photo("white.png", Color.WHITE));
            tool(editor, mobi.alriro.common.widget.BottomBarViewNew.Pattern);
            // The first pattern of the built-in set comes with #B966AE.
            mobi.alriro.pattern.PatternBgViewNewTest.list(mobi.alriro.pattern.PatternBgViewNew.randomImgViewpager, R.id.recycler_view)
                    .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_icon).performClick();
            settle();
            // Cleared so save() waits for this round's picture.
            SwapBitmap.swapIn = null;
            Bitmap saved = save(editor);
            assertEquals(colour.getPixel(0, 0), saved.getPixel(1, 1));
            editor.findViewById(R.id.btn_back).performClick();
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(editor);
        }
    }

    @Test
    public void filterToolAdjustsThePhotoAndTheEditorTakesItBack() throws Exception {
        TemplateCollageActivity editor = onePicture(photo("grey.png", Color.rgb(100, 100, 100)));
        tool(editor, mobi.alriro.common.widget.BottomBarViewNew.Filter);
        // The filter tool starts AdjustActivity for a result; its intent is used to build that
        // screen here.
        Intent filter = shadowOf(editor).getNextStartedActivityForResult().intent;
        app.common.AppConfig.throttleReady = true;
        // Full intensity, so the slid value is applied without scaling.
        mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter.intensity = 1f;
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class, filter).setup().get();
        AdjustActivityTest.idle(100);
        List<midatix.github.com.base_libs.AdjustItem> list =
                (List<midatix.github.com.base_libs.AdjustItem>) AdjustActivityTest.field(adjust, "list");
        adjust.AdjustClick(0, list.get(0));
        AdjustActivityTest.idle(50);
        AdjustActivityTest.slide((com.example.adjustmodle.adjust.AdjustBarLayout)
                adjust.menuparent.getChildAt(adjust.menuparent.getChildCount() - 1), 50);
        AdjustActivityTest.awaitResult(adjust);
        adjust.findViewById(mobi.alriro.common.AppResIds.id.btn_sure).performClick();
        AdjustActivityTest.idle(600);
        // Hands AdjustActivity's result code and data back to the editor, as on returning from
        // that screen.
        shadowOf(editor).receiveResult(filter, shadowOf(adjust).getResultCode(), shadowOf(adjust).getResultIntent());
        CollageOperationView view = editor.findViewById(R.id.collage_operation_view);
        DiySticker sticker = (DiySticker) view.getSurfaceView().getDiyStickers().get(0).getSticker();
        // The grey of 100 must become 120 at the photo's middle pixel (30,30).
        assertEquals(Color.rgb(120, 120, 120), sticker.getBitmap().getPixel(30, 30));
    }

    @Test
    public void aSavedCollageReopensFromHomeAsADraft() throws Exception {
        Uri red = photo("red.png", Color.RED), blue = photo("blue.png", Color.BLUE);
        TemplateCollageActivity editor = fromGallery(new Intent()
                .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY)
                .putExtra(FotoCollageApplication.KEY_DIY, true), red, blue);
        CollageOperationView view = editor.findViewById(R.id.collage_operation_view);
        Bitmap star = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        star.eraseColor(Color.YELLOW);
        // Adds a 20x20 yellow sticker; placed then records the second photo's matrix, which must
        // survive the reopening.
        view.addSticker(bgres.Resource.SourceType.FILE, "star", star, 100, 100, false, 0, "sticker");
        android.graphics.Matrix placed = view.getSurfaceView().getDiyStickers().get(1).getTranslationMatrix();
        // Saving also writes a draft, which HomeActivity_V2 lists.
        save(editor);

        mobi.alriro.fotocollage.HomeActivity_V2 home =
                Robolectric.buildActivity(mobi.alriro.fotocollage.HomeActivity_V2.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.draft_list);
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The first saved draft must be the one row 0 shows by name.
        midatix.github.com.base_libs.bean.history.DraftBean draft =
                (midatix.github.com.base_libs.bean.history.DraftBean) app.draft.DraftFragment.loadDrafts().get(0);
        assertEquals(draft.getName(), ((android.widget.TextView) row.findViewById(app.ids.ResIds.draftTitle)).getText().toString());
        row.findViewById(app.ids.ResIds.draftFrame).performClick();
        TemplateCollageActivity reopened = Robolectric.buildActivity(TemplateCollageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();

        CollageOperationView again = reopened.findViewById(R.id.collage_operation_view);
        List<app.sticker.StickerRenderable> photos = again.getSurfaceView().getDiyStickers();
        assertEquals(2, photos.size());
        assertEquals(Color.RED, photos.get(0).getSticker().getBitmap().getPixel(30, 30));
        assertEquals(Color.BLUE, photos.get(1).getSticker().getBitmap().getPixel(30, 30));
        assertEquals(placed, photos.get(1).getTranslationMatrix());
        // The reopened draft must hold both photos with their colours and matrix plus the one
        // ordinary sticker, still yellow.
        assertEquals(1, again.getSurfaceView().getStickers().size());
        assertEquals(Color.YELLOW, again.getSurfaceView().getStickers().get(0).getSticker().getBitmap().getPixel(10, 10));
    }

    @Test
    public void theDraftListActsOnTheDraftsAsTheyAreAfterASave() throws Exception {
        save(fromGallery(new Intent().putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY),
                photo("red.png", Color.RED), photo("blue.png", Color.BLUE)));
        org.robolectric.android.controller.ActivityController<mobi.alriro.fotocollage.HomeActivity_V2> home =
                Robolectric.buildActivity(mobi.alriro.fotocollage.HomeActivity_V2.class).setup();
        androidx.recyclerview.widget.RecyclerView list = home.get().findViewById(R.id.draft_list);
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(app.ids.ResIds.draftFrame).performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        // Home is paused and stopped while the editor is open; restarting it later makes the list
        // read the drafts again.
        home.pause().stop();
        TemplateCollageActivity reopened = Robolectric.buildActivity(TemplateCollageActivity.class, open).setup().get();
        settle();
        // Cleared so the second save is waited for.
        SwapBitmap.swapIn = null;
        save(reopened);
        home.restart().start().resume();
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        // The row's menu renames the saved draft, then deletes it with its folder.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(app.ids.ResIds.draftAction).performClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's main_pop_share_item opens the rename dialog, whose view is an EditText.
        menu.getContentView().findViewById(R.id.main_pop_share_item).performClick();
        android.app.AlertDialog rename = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        ((android.widget.EditText) shadowOf(rename).getView()).setText("Picnic");
        rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        home.pause().resume(); // the list reads the saved drafts again
        list.layout(0, 0, 1080, 4000);
        assertEquals("Picnic", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(app.ids.ResIds.draftTitle)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(app.ids.ResIds.draftAction).performClick();
        // The same popup, shown again, is reused for its delete item.
        menu.getContentView().findViewById(R.id.main_pop_delete_item).performClick();
        // history_dir_key in the opening intent is the draft's folder; after delete it must be
        // absent from the drafts and from disk.
        String path = open.getStringExtra("history_dir_key");
        assertEquals(false, new com.google.gson.Gson().toJson(app.draft.DraftFragment.loadDrafts()).contains(path));
        assertEquals(false, new File(path).exists());
    }

    @Test
    public void textFromTheTextScreenBecomesATextSticker() throws Exception {
        TemplateCollageActivity editor = onePicture(photo("cyan.png", Color.CYAN));
        tool(editor, mobi.alriro.common.widget.BottomBarViewNew.Text);
        assertEquals(mobi.alriro.textsticker.newText.AddTextActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        mobi.alriro.textsticker.newText.view.DraggableTextView typed =
                new mobi.alriro.textsticker.newText.view.DraggableTextView(editor, 0);
        typed.setText("Hello");
        typed.measure(android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        typed.layout(0, 0, typed.getMeasuredWidth(), typed.getMeasuredHeight());
        java.util.Map<String, Object> event = new java.util.HashMap<>();
        // The editor takes a "refresh_text_bit" map from the default EventBus and turns its
        // text_sticker_view into a text sticker.
        event.put("type", "refresh_text_bit");
        event.put("text_sticker_view", typed);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        ShadowLooper.idleMainLooper();
        List<app.sticker.StickerRenderable> stickers =
                ((CollageOperationView) editor.findViewById(R.id.collage_operation_view)).getSurfaceView().getStickers();
        assertEquals(1, stickers.size());
        // The sticker must hold the same DraggableTextView object that was posted.
        assertEquals(typed, ((imagesticker.ImageSticker) stickers.get(0).getSticker()).textView);
    }

    @Test
    public void ratioToolReshapesTheSavedCollage() throws Exception {
        Uri red = photo("red.png", Color.RED), blue = photo("blue.png", Color.BLUE);
        TemplateCollageActivity editor = fromGallery(new Intent()
                .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY), red, blue);
        tool(editor, mobi.alriro.common.widget.BottomBarViewNew.Ratio);
        android.view.ViewGroup panel = editor.findViewById(R.id.secondary_menu);
        androidx.recyclerview.widget.RecyclerView ratios = panel.findViewById(R.id.recycler_view);
        // Ratio item 3 is tapped, and ScaleEditResManager's entry 3 gives the width and height
        // that the saved picture's aspect must match within 0.02.
        ratios.findViewHolderForAdapterPosition(3).itemView.performClick();
        settle();
        mobi.alriro.common.widget.scale.ScaleRes res = new mobi.alriro.common.widget.scale.ScaleEditResManager(editor, false).getRes(3);
        Bitmap saved = save(editor);
        assertEquals(res.getH() / (float) res.getW(), saved.getHeight() / (float) saved.getWidth(), 0.02f);
        // Each photo still shows in the middle of its cell.
        CollageOperationView view = editor.findViewById(R.id.collage_operation_view);
        float scale = saved.getWidth() / (float) view.getCollageView().getWidth();
        android.graphics.RectF rect = new android.graphics.RectF();
        for (int i = 0; i < 2; i++) {
            view.getPuzzle().getImageLayouts().get(i).getLocationRect(rect);
            assertEquals(i == 0 ? Color.RED : Color.BLUE, saved.getPixel((int) (rect.centerX() * scale), (int) (rect.centerY() * scale)));
        }
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2));
    }

    @Test
    public void borderToolPadsTheCellsOfTheSavedCollage() throws Exception {
        Uri red = photo("red.png", Color.RED), blue = photo("blue.png", Color.BLUE);
        TemplateCollageActivity editor = fromGallery(new Intent()
                .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY), red, blue);
        Bitmap before = save(editor);
        // A fifty-first of the width in from the left at a quarter of the height lies in the first
        // cell near its edge; it is red before any border.
        assertEquals(Color.RED, before.getPixel(before.getWidth() / 50, before.getHeight() / 4));
        tool(editor, mobi.alriro.common.widget.BottomBarViewNew.Border);
        ((android.widget.SeekBar) editor.findViewById(R.id.adjust_seek_bar_in)).setProgress(40);
        settle();
        SwapBitmap.swapIn = null;
        // The padding shows the background by the first cell's edge; its photo stays inside.
        Bitmap saved = save(editor);
        int w = saved.getWidth(), h = saved.getHeight();
        org.junit.Assert.assertNotEquals(Color.RED, saved.getPixel(w / 50, h / 4));
        assertEquals(Color.RED, saved.getPixel(w / 4, h / 4));
    }

    @Test
    public void clipToolCutsThePhotoOfTheSavedPicture() throws Exception {
        int orange = Color.rgb(255, 128, 0);
        TemplateCollageActivity editor = onePicture(photo("orange.png", orange));
        Bitmap before = save(editor);
        // Before the cut, the point at three tenths of the width on the middle row is orange.
        assertEquals(orange, before.getPixel(before.getWidth() * 3 / 10, before.getHeight() / 2));
        SwapBitmap.swapIn = null;
        tool(editor, mobi.alriro.common.widget.BottomBarViewNew.Clip);
        Intent clip = shadowOf(editor).getNextStartedActivityForResult().intent;
        app.common.AppConfig.throttleReady = true;
        midatix.github.com.diy_sticker.NewCutoutActivity cutout =
                Robolectric.buildActivity(midatix.github.com.diy_sticker.NewCutoutActivity.class, clip).setup().get();
        settle();
        // The cut: a rectangle round the photo's middle.
        float[] b = midatix.github.com.diy_sticker.view.NewCutoutLayout.imageBounds;
        // A square centred in the shown image's bounds, with half-side r a quarter of the bounds'
        // width, so it spans half that width.
        float cx = (b[0] + b[2]) / 2, cy = (b[1] + b[3]) / 2, r = (b[2] - b[0]) / 4;
        android.graphics.Path path = new android.graphics.Path();
        path.addRect(cx - r, cy - r, cx + r, cy + r, android.graphics.Path.Direction.CW);
        // The static cutoutPath is set directly instead of drawn by touch; btn_cutout then cuts
        // along it.
        midatix.github.com.diy_sticker.view.CutoutView.cutoutPath.set(path);
        cutout.findViewById(R.id.btn_cutout).performClick();
        // Up to 20 settle rounds (about 20 s) until the cutout screen finishes and has a result to
        // hand back.
        for (int i = 0; i < 20 && !cutout.isFinishing(); i++) {
            settle();
        }
        shadowOf(editor).receiveResult(clip, shadowOf(cutout).getResultCode(), shadowOf(cutout).getResultIntent());
        Bitmap saved = save(editor);
        // The photo is kept inside the cut, in its place, and gone outside it.
        assertEquals(orange, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        org.junit.Assert.assertNotEquals(orange, saved.getPixel(saved.getWidth() * 3 / 10, saved.getHeight() / 2));
    }

    /** The frame panel's page of that type (0: holiday frames, 1: the others), laid out. */
    static androidx.recyclerview.widget.RecyclerView framePage(TemplateCollageActivity editor, int type) {
        // The frame panel is laid out 1080x600 so its pager's pages exist; page index type selects
        // the list.
        android.view.View panel = ((android.view.ViewGroup) editor.findViewById(R.id.secondary_menu)).getChildAt(0);
        panel.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 600);
        androidx.recyclerview.widget.RecyclerView list = ((android.view.ViewGroup) panel.findViewById(R.id.mypager))
                .getChildAt(type).findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 4000, 100);
        return list;
    }

    static int frameColour(TemplateCollageActivity editor, String asset) throws Exception {
        // The top-left pixel of a frame asset, which the saved picture's left edge must show while
        // that frame is on.
        return android.graphics.BitmapFactory.decodeStream(editor.getAssets().open(asset)).getPixel(0, 0);
    }

    /** The frame lists are read anew from the assets and the device, as at the app's start. */
    static void newFrameList() throws Exception {
        // Reflection nulls FrameManager's static manager, so getManager builds the lists again
        // from assets and the device.
        java.lang.reflect.Field manager = mobi.alriro.common.widget.frame.FrameManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @Test
    public void frameToolLaysTheTappedFrameOverTheCollageAndNoFrameTakesItOff() throws Exception {
        newFrameList();
        TemplateCollageActivity editor = fromGallery(new Intent()
                .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY), photo("red.png", Color.RED), photo("blue.png", Color.BLUE));
        tool(editor, mobi.alriro.common.widget.BottomBarViewNew.Frame);
        // The holiday page must list 37 frames.
        assertEquals(37, framePage(editor, 0).getAdapter().getItemCount());
        // Item 1 of the second page lays framer/52.png over the collage; finish_bglist closes the
        // list.
        framePage(editor, 1).findViewHolderForAdapterPosition(1).itemView.performClick();
        editor.findViewById(R.id.finish_bglist).performClick();
        CollageOperationView view = editor.findViewById(R.id.collage_operation_view);
        assertNotNull(view.getForeground());
        Bitmap saved = save(editor);
        int w = saved.getWidth(), h = saved.getHeight();
        assertEquals(frameColour(editor, "framer/52.png"), saved.getPixel(w / 50, h / 4));
        assertEquals(Color.RED, saved.getPixel(w / 4, h / 4));
        tool(editor, mobi.alriro.common.widget.BottomBarViewNew.Frame);
        // Item 0 is no frame: the foreground is removed, and the edge pixel is red again.
        framePage(editor, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        org.junit.Assert.assertNull(view.getForeground());
        SwapBitmap.swapIn = null;
        assertEquals(Color.RED, save(editor).getPixel(w / 50, h / 4));
    }

    @Test
    public void anOnlineFrameIsDownloadedShownAndStaysDownloaded() throws Exception {
        newFrameList();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        // A zip holding 15.json, which lists 15.png, and an 8x8 yellow PNG, served at
        // /newFramer_2/15.zip.
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("15.json"));
            out.write("[\"15.png\"]".getBytes());
            out.putNextEntry(new java.util.zip.ZipEntry("15.png"));
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/newFramer_2/15.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.size());
            exchange.getResponseBody().write(zip.toByteArray());
            exchange.close();
        });
        server.start();
        // FirebaseStorage is given the local server's address, so the frame download goes there.
        mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils.reference = com.google.firebase.storage.FirebaseStorage
                .getInstance("http://127.0.0.1:" + server.getAddress().getPort()).getReference();
        mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils.connGoogle = true;
        try {
            TemplateCollageActivity editor = fromGallery(new Intent()
                    .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY), photo("red.png", Color.RED), photo("blue.png", Color.BLUE));
            tool(editor, mobi.alriro.common.widget.BottomBarViewNew.Frame);
            framePage(editor, 1).findViewHolderForAdapterPosition(8).itemView.performClick();
            CollageOperationView view = editor.findViewById(R.id.collage_operation_view);
            // Waits up to 30 settle rounds for the downloaded frame to become the foreground.
            for (int i = 0; i < 30 && view.getForeground() == null; i++) {
                settle();
            }
            Bitmap saved = save(editor);
            // The frame image covers the middle, so the saved picture's middle must be yellow.
            assertEquals(Color.YELLOW, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        } finally {
            server.stop(0);
        }
        newFrameList();
        // After the lists are rebuilt, entry 8 must report isDown() false.
        org.junit.Assert.assertFalse(mobi.alriro.common.widget.frame.FrameManager.getManager().getlistlogo().get(8).isDown());
    }

    @Test
    public void anAdFrameOpensTheRewardedScreenAndIsSavedOnceRewarded() throws Exception {
        newFrameList();
        TemplateCollageActivity editor = fromGallery(new Intent()
                .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY), photo("green.png", Color.GREEN), photo("blue.png", Color.BLUE));
        tool(editor, mobi.alriro.common.widget.BottomBarViewNew.Frame);
        // Item 1 of the holiday page shows bt_free; tapping it starts RewardedActivity for a
        // result.
        framePage(editor, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        editor.findViewById(R.id.bt_free).performClick();
        Intent ad = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(midatix.github.com.base_libs.activity.RewardedActivity.class.getName(), ad.getComponent().getClassName());
        int frame = frameColour(editor, "framer/75.png");
        Bitmap locked = save(editor);
        // Before the reward, the saved edge still shows the green photo, so the frame is not
        // applied.
        assertEquals(Color.GREEN, locked.getPixel(locked.getWidth() / 50, locked.getHeight() / 4));
        // Result code 1002 rewards the frame: bt_free hides and the next save shows
        // framer/75.png's colour at the edge.
        shadowOf(editor).receiveResult(ad, 1002, null);
        assertEquals(android.view.View.GONE, editor.findViewById(R.id.bt_free).getVisibility());
        SwapBitmap.swapIn = null;
        Bitmap saved = save(editor);
        assertEquals(frame, saved.getPixel(saved.getWidth() / 50, saved.getHeight() / 4));
    }
}
