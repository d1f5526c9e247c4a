/*
 * Starts the AI cut screen on a PNG written to the cache folder and checks the failure path when
 * no segmentation mask comes back. The screen must finish, hide its loading view, show the
 * load-failed toast and record one error in preferences. The photo's file Uri goes in the
 * "fotocollage_aicut_arg_uri" extra.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.common.PrefsUtils;
import app.ids.ResIds;
import app.res.StringRes;

@RunWith(RobolectricTestRunner.class)
public class FotoCollageAiCutActivityTest {

    @Test
    public void withoutASegmentationMaskThePhotoFailsToLoadAndTheScreenCloses() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "aicut_photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A solid 64x48 red picture: any decodable image serves, since the test follows the
        // failure path.
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context, FotoCollageAiCutActivity.class)
                .putExtra("fotocollage_aicut_arg_uri", Uri.fromFile(photo));
        ActivityController<FotoCollageAiCutActivity> controller =
                Robolectric.buildActivity(FotoCollageAiCutActivity.class, intent).setup();
        FotoCollageAiCutActivity activity = controller.get();

        // the photo is decoded on a worker thread, then handed to the segmentation stand-in
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // The loading view must be GONE once the failure has been handled.
        assertEquals(View.GONE, activity.findViewById(ResIds.loadingView).getVisibility());
        assertEquals(context.getString(StringRes.loadFailedMessage), ShadowToast.getTextOfLatestToast());
        // The counter is read from the "key_sp_error" store under the same key with a default of
        // 0, so 1 means exactly one recorded failure.
        assertEquals(1, (int) PrefsUtils.get(activity, "key_sp_error", "key_sp_error", 0));
    }
}
