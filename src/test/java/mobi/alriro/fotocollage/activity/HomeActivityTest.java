/*
 * Checks the home screen in two permission states. With write-storage granted, its background and
 * logo images hold decoded bitmaps, and the collage button starts the gallery with the collage
 * start code. When the package manager reports that a storage rationale should be shown and
 * nothing is granted, the same button requests that permission with HomeActivity's request code.
 */
package mobi.alriro.fotocollage.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import mobi.alriro.fotocollage.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeShowsItsPicturesAndTheCollageButtonOpensTheGallery() {
        // The permission is granted before setup, so the click goes straight to the gallery
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(((BitmapDrawable) ((ImageView) home.findViewById(R.id.bg_image)).getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) ((ImageView) home.findViewById(R.id.app_log_img)).getDrawable()).getBitmap());

        home.findViewById(R.id.btn_collage).performClick();
        // The shadow records the intent rather than launching it, so the test can read where it
        // points.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail this equality.
        assertEquals(GalleryActivity.COLLAGE_ACTIVITY, next.getIntExtra(GalleryActivity.START_ACTIVITY_KEY, -1));
    }

    @Test
    public void aUserWhoDeniedStorageOnceIsAskedAgainByTheCollageButton() {
        // Nothing is granted in this test, and the rationale flag is set, so the button is
        // expected to ask.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.btn_collage).performClick();

        // This is null when no request was made, which the next assertion checks first.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(HomeActivity.EXTERNAL_STORAGE_REQ_CODE, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
    }
}
