/*
 * Drives the template collage editor through its text tool under Robolectric with native graphics.
 * Two solid-colour PNGs are written to the app cache and passed to the editor as the uris extra.
 * The test then opens the text tool, types a word and confirms it. It checks that the collage
 * surface is hidden while the text editor is open, and that afterwards it holds exactly one text
 * sticker carrying that word.
 */
package mobi.alriro.fotocollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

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

import mobi.alriro.fotocollage.R;
import mobi.alriro.fotocollage.view.CollageOperationView;
import mobi.alriro.lib.instatextview.text.sticker.core.SmallTextSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CollageTextTest {

    @Test
    public void theTextToolPutsTheTypedTextOnTheCollage() throws Exception {
        ArrayList<String> uris = new ArrayList<String>();
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            // The file name comes from the colour int, so the two files differ; Color.RED, for
            // example, gives "-65536.png".
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), color + ".png");
            Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            uris.add(Uri.fromFile(file).toString());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateCollageActivity.class)
                .putStringArrayListExtra("uris", uris).putExtra("image_Number", 2);
        TemplateCollageActivity editor = Robolectric.buildActivity(TemplateCollageActivity.class, intent).setup().get();
        CollageOperationView collage = editor.findViewById(R.id.collage_operation);
        // Running the main looper lets work posted during setup finish before any button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();

        editor.findViewById(R.id.btn_font).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While the text editor is open, the collage surface is expected to be hidden.
        assertEquals(View.INVISIBLE, collage.getSurfaceView().getVisibility());
        ((android.widget.EditText) editor.findViewById(R.id.editText1)).setText("Hello");
        // bottom_finish confirms the typed text and closes the editor.
        editor.findViewById(R.id.bottom_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, collage.getSurfaceView().getVisibility());
        assertEquals(1, collage.getSurfaceView().getStickers().size());
        SmallTextSticker sticker = (SmallTextSticker) collage.getSurfaceView().getStickers().get(0).getSticker();
        assertEquals("Hello", sticker.getTextDrawer().getTextString());
        // A positive width shows the sticker was sized from its text and not left empty.
        assertTrue(sticker.getWidth() > 0);
    }
}
