/*
 * Checks the cutout flow with real pixel drawing. A solid green 200x200 photo is saved as a PNG in
 * the cache and passed as a file URI in the "uri" extra. Once the image has loaded, a rectangle
 * covering the middle half of the cutout view is put into CutoutView's static path. Clicking the
 * cutout button should finish with result 0x1002, add one name to BrushStickerState, and write a
 * PNG under the app's diy folder on external storage whose centre has the photo colour and whose
 * corner is fully transparent.
 */
package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.common.AppConfig;
import midatix.github.com.diy_sticker.view.CutoutView;
import mobi.alriro.fotocollage.R;
import mobi.alriro.lib.packages.AppPackages;
import mobi.alriro.newsticker.data.BrushStickerState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutActivityTest {

    /** An outline cut from a shared photo is saved as a PNG (photo inside, transparent outside) and handed back. */
    @Test
    public void drawnCutIsSavedAndHandedBack() throws Exception {
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(0, 200, 0));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutoutActivity.class)
                .putExtra("uri", Uri.fromFile(file).toString());
        CutoutActivity activity = Robolectric.buildActivity(CutoutActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.img_edit);
        // The image loads asynchronously, so this polls up to 200 times at 20 ms (about 4 s),
        // idling the main looper until the ImageView has a drawable.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advancing the looper clock by 400 ms runs posts delayed up to that time before the
        // view's size is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        View view = activity.findViewById(R.id.cutout_view);
        int w = view.getWidth(), h = view.getHeight();
        Path path = new Path();
        // The rectangle spans the middle half of each side; for an 800x600 view it runs from
        // (200,150) to (600,450).
        path.addRect(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f, Path.Direction.CW);
        // The cut uses this static path, so it is filled in directly instead of drawing with touch
        // events.
        CutoutView.cutoutPath.set(path);
        activity.findViewById(R.id.btn_cutout).performClick();
        // Saving also finishes asynchronously; this polls the same way until the activity is
        // finishing.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(0x1002, shadowOf(activity).getResultCode());
        assertEquals(1, BrushStickerState.resultList.size());
        String name = BrushStickerState.resultList.get(0);
        assertNotNull(BrushStickerState.resultMap.get(name));
        File saved = new File(Environment.getExternalStorageDirectory().getPath() + "/"
                + AppPackages.getAppName(activity.getPackageName()) + "/diy", name);
        byte[] png = java.nio.file.Files.readAllBytes(saved.toPath());
        Bitmap sticker = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The sticker has the view's width, so view coordinates map onto it directly: (w/2, h/2)
        // lies inside the rectangle and must be green, and (2, 2) lies outside and must have alpha
        // 0.
        assertEquals(w, sticker.getWidth());
        assertEquals(Color.rgb(0, 200, 0), sticker.getPixel(w / 2, h / 2));
        assertEquals(0, Color.alpha(sticker.getPixel(2, 2)));
    }
}
