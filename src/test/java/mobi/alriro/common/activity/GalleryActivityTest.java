/*
 * Starts GalleryActivity with different launch extras and feeds it picks through onHasSelected. It
 * then checks which screen it starts and with what, or what it returns to its caller. Some modes
 * act only after the next button is clicked, and nextStarted advances the main looper's clock so a
 * delayed start has run. uriList is static and is cleared after each test so its contents do not
 * carry over.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Collections;

import mobi.alriro.common.R;
import mobi.alriro.common.gallery.MediaItem;
import mobi.alriro.fotocollage.application.FotoCollageApplication;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * Only this URI's identity and string form are compared.
     */
    private final Uri photo = Uri.parse("content://media/external/images/media/7");

    @After
    public void clearSelection() {
        GalleryActivity.uriList.clear();
    }

    private GalleryActivity start(Intent intent) {
        // setClass points the intent at the gallery, and setup() takes it to resumed.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), GalleryActivity.class);
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    private Intent nextStarted(GalleryActivity gallery) {
        gallery.findViewById(R.id.gallery_next).performClick();
        // Advances main-looper time by 300 ms so a start posted with a delay within that has run;
        // the next started intent is null if none ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(gallery).getNextStartedActivity();
    }

    @Test
    public void collagePicksGoToTheCollageEditor() {
        GalleryActivity gallery = start(new Intent()
                .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY));
        gallery.onHasSelected(Collections.singletonList(new MediaItem(photo)));
        Intent next = nextStarted(gallery);
        assertEquals(TemplateCollageActivity.class.getName(), next.getComponent().getClassName());
        // The collage editor gets the picks as URI strings in the uris extra.
        assertEquals(Collections.singletonList(photo.toString()), next.getStringArrayListExtra("uris"));
    }

    @Test
    public void aSecondPickIsReportedAsOneNewThumbnail() {
        GalleryActivity gallery = start(new Intent()
                .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY));
        gallery.onHasSelected(Collections.singletonList(new MediaItem(photo)));
        // Start position and count of the last insert, held in an array so the anonymous observer
        // can write them.
        final int[] inserted = new int[2];
        ((RecyclerView) gallery.findViewById(R.id.gallery_recycler_view)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        inserted[0] = positionStart;
                        inserted[1] = itemCount;
                    }
                });
        // The same URI picked a second time is still added: one new item at position 1, not merged
        // with the first.
        gallery.onHasSelected(Collections.singletonList(new MediaItem(photo)));
        assertEquals(1, inserted[0]);
        assertEquals(1, inserted[1]);
    }

    @Test
    public void longPicturePicksGoToTheLongPictureScreen() {
        // Only the long-picture flag is set; no start key is given.
        GalleryActivity gallery = start(new Intent().putExtra(FotoCollageApplication.KEY_LONG_PIC, true));
        gallery.onHasSelected(Collections.singletonList(new MediaItem(photo)));
        assertEquals(LongpicActivity.class.getName(), nextStarted(gallery).getComponent().getClassName());
    }

    @Test
    public void singlePickIsHandedBackToTheCaller() {
        GalleryActivity gallery = start(new Intent()
                .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.SELECT_SINGLE));
        // A single pick is returned at once, with no next-button click.
        gallery.onHasSelected(Collections.singletonList(new MediaItem(photo)));
        ShadowActivity shadow = shadowOf(gallery);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(photo.toString(),
                shadow.getResultIntent().getStringExtra(GalleryActivity.SELECT_SINGLE_RESULT_URI_KEY));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void onePicturePickOpensTheEditorOnThatPhoto() {
        GalleryActivity gallery = start(new Intent().putExtra(FotoCollageApplication.KEY_ONE_PIC, true));
        gallery.onHasSelected(Collections.singletonList(new MediaItem(photo)));
        // The one-picture mode also starts without the next button and passes the photo as the
        // intent's data, not in an extra.
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(TemplateCollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo, next.getData());
    }
}
