package mobi.alriro.textsticker.newText.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.common.AppConfig;
import mobi.alriro.lib.instatextview.textview.InstaTextView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextViewTest {

    @Test
    public void typedTextWithFontAndColourGivesAStickerOfThatSizeAndColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every screen's BaseActivity sets this as it starts.
        AppConfig.appContext = activity.getApplicationContext();
        AddTextView board = new AddTextView(activity);
        activity.setContentView(board);
        DraggableTextView sticker = board.addTextSticker("Hello", 1);
        // Any listed typeface would do. The test checks that the paint holds the same instance.
        Typeface typeface = InstaTextView.getTfList().get(3);
        sticker.setTextTypeFace(typeface);
        sticker.setMyTextColor("#F44336");
        // Runs the posted work so the sticker has its size before it is measured.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(sticker, board.getCurrentSelSticker());
        assertEquals("Hello", sticker.getNormalText());
        assertSame(typeface, sticker.getPaint().getTypeface());
        int textWidth = (int) sticker.getPaint().measureText("Hello");
        // The width is the measured text width, cut to an int, plus the padding on both sides.
        assertEquals(textWidth + 2 * sticker.horizontalPadding, sticker.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        int red = Color.parseColor("#F44336");
        int found = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == red) found++;
            }
        }
        // Edge pixels may blend with the background, so only a minimum of exact red pixels is
        // required.
        assertTrue(found > 10);
    }
}
