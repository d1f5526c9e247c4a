/*
 * Runs the app's main collage flow on a fixed 360 by 640 dp mdpi screen with native graphics.
 * setUp writes red and blue 300 by 200 PNGs, registers PhotoStore as the MediaStore provider so
 * gallery queries list them, and maps each image content URI to a stream of its file. The tests
 * cover: home to gallery, a single pick returning its URI, two picks through the editor to a saved
 * image, and the editor's tools. waitFor lets background work finish by polling while advancing
 * the main looper and sleeping in real time.
 */
package mobi.alriro.fotocollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.fotocollage.R;
import mobi.alriro.fotocollage.share.ShareActivity;

/**
 * The app's main job on photos the test makes: home leads to the gallery, two photos picked there
 * open the editor, which lays them out side by side, and saving writes an image of the collage's
 * size with each photo's pixels in its half.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CollageFlowTest {
	/**
	 * Static so that PhotoStore, which Robolectric creates, can read the files setUp writes; setUp
	 * clears and refills it for each test.
	 */
	private static final List<File> photos = new ArrayList<File>();

	/** The device's photo store as the gallery lists it: rows of id, path and date. */
	public static class PhotoStore extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the projection, selection and sort order; every query returns all photos. Ids
		 * start at 1 and dates drop by one per photo, so red is id 1 dated 1000 and blue is id 2
		 * dated 999.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID,
					MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED});
			for (int i = 0; i < photos.size(); i++) {
				cursor.addRow(new Object[]{i + 1, photos.get(i).getAbsolutePath(), 1000 - i});
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as a PNG image.
			return "image/png";
		}

		/**
		 * Writes are not supported: insert returns null, and delete and update report zero rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Granted up front so that any check for this permission finds it granted.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The static list outlives a single test, so it is emptied before new files are added.
		photos.clear();
		// The photos live under the app's external files directory.
		File dir = new File(app.getExternalFilesDir(null), "DCIM/Camera");
		dir.mkdirs();
		photos.add(photo(new File(dir, "red.png"), Color.RED));
		photos.add(photo(new File(dir, "blue.png"), Color.BLUE));
		// Registered under MediaStore.AUTHORITY, so content resolver queries on media URIs reach
		// PhotoStore.
		Robolectric.setupContentProvider(PhotoStore.class, MediaStore.AUTHORITY);
		// Each file is served at the content URI whose id matches its _ID row, for example red at
		// the EXTERNAL_CONTENT_URI with id 1.
		for (int i = 0; i < photos.size(); i++) {
			final File file = photos.get(i);
			shadowOf(app.getContentResolver()).registerInputStreamSupplier(
					android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1), () -> {
						// The supplier cannot throw a checked exception, so FileNotFoundException
						// is wrapped in a RuntimeException.
						try {
							return new java.io.FileInputStream(file);
						} catch (java.io.FileNotFoundException e) {
							throw new RuntimeException(e);
						}
					});
		}
	}

	/**
	 * Writes a 300 by 200 PNG in one colour and closes the stream before returning the same file.
	 */
	private static File photo(File file, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/**
	 * At most 500 rounds, each advancing the main-looper clock by 20 ms and sleeping 10 ms so
	 * background threads can progress, stopping once done is true. Another 300 ms of clock then
	 * runs follow-up posts. With a condition of true, only that last step runs. A timeout does not
	 * fail here; the assertions that follow catch it.
	 */
	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
	}

	@Test
	public void homeButtonOpensTheGalleryForACollage() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_collage).performClick();
		// The home button's intent is only recorded, not started; it must name GalleryActivity in
		// COLLAGE_ACTIVITY mode.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(GalleryActivity.COLLAGE_ACTIVITY, next.getIntExtra(GalleryActivity.START_ACTIVITY_KEY, 0));
	}

	@Test
	public void replacingAPhotoReturnsTheOnePicked() throws Exception {
		Intent intent = new Intent(app, GalleryActivity.class)
				.putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.SELECT_SINGLE);
		final GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		// The gallery page is a fragment; the test waits until one exists before reading its view.
		waitFor(() -> gallery.getSupportFragmentManager().getFragments().size() > 0);
		GridView grid = (GridView) gallery.getSupportFragmentManager().getFragments().get(0).getView();
		// Position 1 is expected to give the row with id 2, the blue photo, as a URI string in the
		// result.
		grid.performItemClick(null, 1, 1);
		assertTrue(gallery.isFinishing());
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		assertEquals(android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2).toString(),
				shadowOf(gallery).getResultIntent().getStringExtra(GalleryActivity.SELECT_SINGLE_RESULT_URI_KEY));
	}

	@Test
	public void twoPickedPhotosAreLaidOutAndSaved() throws Exception {
		Intent galleryIntent = new Intent(app, GalleryActivity.class)
				.putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY);
		final GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
		waitFor(() -> gallery.getSupportFragmentManager().getFragments().size() > 0);
		GalleryFragment page = (GalleryFragment) gallery.getSupportFragmentManager().getFragments().get(0);
		GridView grid = (GridView) page.getView();
		// Both positions are picked before the OK button builds the editor intent.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		gallery.findViewById(R.id.gallery_ok).performClick();
		Intent editorIntent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(TemplateCollageActivity.class.getName(), editorIntent.getComponent().getClassName());
		assertEquals(2, editorIntent.getStringArrayListExtra("uris").size());

		final TemplateCollageActivity editor = Robolectric.buildActivity(TemplateCollageActivity.class, editorIntent).setup().get();
		final mobi.alriro.fotocollage.view.CollageOperationView collage = editor.findViewById(R.id.collage_operation);
		// The editor is ready once the second cell has a drawable and the background bitmap
		// exists.
		waitFor(() -> collage.getPuzzle().getImageLayouts().get(1).getDrawable() != null
				&& collage.getBackgroundBitmap() != null);
		assertEquals(2, collage.getPuzzle().getImageLayouts().size());

		editor.findViewById(R.id.btn_share).performClick();
		Intent shareIntent = shadowOf(editor).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), shareIntent.getComponent().getClassName());
		final ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
		share.findViewById(R.id.btn_share_save).performClick();
		// save_done shows the saved file's path; the test polls until that text names an existing
		// file.
		final TextView saveDone = share.findViewById(R.id.save_done);
		waitFor(() -> new File(saveDone.getText().toString()).isFile());
		java.io.InputStream in = new java.io.FileInputStream(saveDone.getText().toString());
		Bitmap saved = BitmapFactory.decodeStream(in);
		in.close();
		assertNotNull(saved);

		// The image-quality value is used as both width and height, so the saved collage is
		// square.
		int size = SysConfig.getImageQuality();
		assertEquals(size, saved.getWidth());
		assertEquals(size, saved.getHeight());
		// Samples the middle of each half; with a size of 1000 these are points (250, 500) for red
		// and (750, 500) for blue.
		assertNear(Color.RED, saved.getPixel(size / 4, size / 2));
		assertNear(Color.BLUE, saved.getPixel(size * 3 / 4, size / 2));
		// each photo fills its whole cell, up to the border between them
		assertNear(Color.RED, saved.getPixel(size * 46 / 100, size / 10));
		// With a size of 1000 the points are (460, 100) and (540, 900), 40 pixels either side of
		// the vertical midline.
		assertNear(Color.BLUE, saved.getPixel(size * 54 / 100, size * 9 / 10));
	}

	/** The editor's tools on two laid-out photos: each bar opens, and each tool changes the collage. */
	@Test
	public void editorToolsChangeTheCollage() throws Exception {
		// The URIs for ids 1 and 2 are built directly, so the editor opens without the gallery.
		ArrayList<String> uris = new ArrayList<String>();
		uris.add(android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1).toString());
		uris.add(android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2).toString());
		Intent intent = new Intent(app, TemplateCollageActivity.class).putStringArrayListExtra("uris", uris).putExtra("image_Number", 2);
		final TemplateCollageActivity editor = Robolectric.buildActivity(TemplateCollageActivity.class, intent).setup().get();
		final mobi.alriro.fotocollage.view.CollageOperationView collage = editor.findViewById(R.id.collage_operation);
		waitFor(() -> collage.getPuzzle().getImageLayouts().get(1).getDrawable() != null && collage.getBackgroundBitmap() != null);

		mobi.alriro.lib.collage.create.LayoutPuzzle first = collage.getPuzzle();
		// Position 1 is expected to switch to the template named t_2_2; the reference check proves
		// the old puzzle object was replaced.
		editor.onClickPosition(1);
		waitFor(() -> collage.getPuzzle().getImageLayouts().get(1).getDrawable() != null);
		assertTrue(first != collage.getPuzzle());
		assertEquals("t_2_2", collage.getPuzzle().getName());

		// The shadow button inverts the flag, whatever its starting value.
		boolean shadow = collage.isShadow();
		editor.findViewById(R.id.btn_shadow).performClick();
		assertEquals(!shadow, collage.isShadow());
		editor.findViewById(R.id.btn_adjust).performClick();
		// With a condition of true, waitFor only runs its final 300 ms of main-looper time,
		// letting the adjust bar open.
		waitFor(() -> true);
		android.widget.SeekBar padding = editor.findViewById(R.id.adjust_seek_bar_in);
		padding.setProgress(60);
		// A progress of 60 is expected to give a padding of 30, half the progress.
		assertEquals(30f, collage.getPaddingLayout(), 0.01f);
		editor.findViewById(R.id.btn_blur).performClick();
		editor.findViewById(R.id.img_2).performClick();
		// After the blur bar opens and img_2 is tapped, the background's top-left pixel must be
		// black.
		assertEquals(Color.BLACK, collage.getBackgroundBitmap().getPixel(0, 0));
		editor.findViewById(R.id.btn_filter).performClick();
		waitFor(() -> true);
		editor.findViewById(R.id.btn_template).performClick();
		waitFor(() -> true);

		// Selecting the first cell enables the tools that act on a single image.
		collage.getPuzzle().getImageLayouts().get(0).onSingleTapConfirmed();
		waitFor(() -> true);
		assertNotNull(collage.getSelectedLayout().getSelectedImageLayout());
		// Each image tool is tapped once; the loop checks only that none throws and that a cell
		// stays selected for the filter step.
		for (int id : new int[]{R.id.btn_rotate, R.id.btn_flip, R.id.btn_mirror, R.id.btn_zoom_in, R.id.btn_zoom_out, R.id.btn_circular}) {
			editor.findViewById(id).performClick();
			waitFor(() -> true);
		}
		final mobi.alriro.lib.collage.core.ImageLayout picked = collage.getSelectedLayout().getSelectedImageLayout();
		final androidx.recyclerview.widget.RecyclerView filters = editor.findViewById(R.id.recycler_view);
		// The filter list needs at least three children before the third can be tapped.
		waitFor(() -> filters.getChildCount() > 2);
		filters.getChildAt(2).performClick();
		// The filter is applied in the background, so the test polls until the cell's filter type
		// is no longer NOFILTER.
		waitFor(() -> picked.getGpuFilterType() != mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType.NOFILTER);
		assertTrue(picked.getGpuFilterType() != mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType.NOFILTER);
		assertNotNull(picked.getmBitmap());
		editor.findViewById(R.id.btn_hide).performClick();
		waitFor(() -> true);
		// After hide, the rotate button is no longer in the hierarchy, so findViewById returns
		// null.
		assertTrue(editor.findViewById(R.id.btn_rotate) == null);

		// Sticker counts are checked against this starting value; a direct addSticker adds exactly
		// one.
		int before = collage.getStickerCount();
		Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		sticker.eraseColor(Color.GREEN);
		collage.addSticker(sticker);
		assertEquals(before + 1, collage.getStickerCount());

		editor.findViewById(R.id.btn_sticker).performClick();
		Intent pickSticker = shadowOf(editor).getNextStartedActivity();
		assertEquals(mobi.alriro.stickeremoji.activity.StickerActivity.class.getName(), pickSticker.getComponent().getClassName());
		// StickerList is filled as the sticker screen would fill it before the result is
		// delivered; the editor must add its sticker and then set the list to null.
		mobi.alriro.stickeremoji.resources.StickerSwap.StickerList = new ArrayList<mobi.alriro.stickeremoji.resources.StickerImageRes>();
		mobi.alriro.stickeremoji.resources.StickerSwap.StickerList.add(
				new mobi.alriro.stickeremoji.resources.StickerImageLbrManager(editor, 3).getRes(0));
		// Delivers the result for the recorded sticker intent to the editor's activity-result
		// handling.
		shadowOf(editor).receiveResult(pickSticker, android.app.Activity.RESULT_OK, new Intent());
		assertEquals(before + 2, collage.getStickerCount());
		assertTrue(mobi.alriro.stickeremoji.resources.StickerSwap.StickerList == null);

		editor.findViewById(R.id.btn_font).performClick();
		waitFor(() -> true);
		android.view.ViewGroup root = editor.findViewById(R.id.root_layout);
		mobi.alriro.lib.instatextview.textview.InstaTextView text =
				(mobi.alriro.lib.instatextview.textview.InstaTextView) root.getChildAt(root.getChildCount() - 1);
		// Finishing the edit with "Hello" must add the text as a third sticker and remove the text
		// view from the layout.
		text.getEditTextView().finishEditText(new mobi.alriro.lib.instatextview.text.TextDrawer(editor, "Hello"));
		assertEquals(before + 3, collage.getStickerCount());
		assertTrue(text.getParent() == null);
	}

	/**
	 * Each colour channel must differ by less than 24, and alpha is ignored; a failure message
	 * shows the actual colour in hex. For example, RED (255, 0, 0) accepts (240, 10, 5) but
	 * rejects (220, 0, 0), since 35 is not under 24.
	 */
	private static void assertNear(int expected, int actual) {
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}
}
