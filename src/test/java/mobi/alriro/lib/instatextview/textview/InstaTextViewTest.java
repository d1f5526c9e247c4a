/*
 * Drives InstaTextView's text editor over a StickerCanvasView in a real activity. openEditor links
 * the editor's show view to the canvas and starts a new text. Each test then types into the edit
 * field, clicks the editor's buttons by id, and inspects the resulting TextDrawer list and the
 * stickers placed on the canvas. The tests cover choosing a font and colour, checked against the
 * rendered sticker bitmap, text that is only spaces, and a shown text that is emptied when edited
 * again.
 */
package mobi.alriro.lib.instatextview.textview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mobi.alriro.lib.instatextview.R;
import mobi.alriro.lib.instatextview.edit.TextFixedView;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.text.sticker.core.SmallTextSticker;
import mobi.alriro.lib.sticker.view.StickerCanvasView;
import mobi.alriro.lib.sysbackground.color.SysColors;
import mobi.alriro.lib.sysbackground.widget.colorgallery.ColorGalleryView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaTextViewTest {

    /**
     * Kept as a field so each test can count the stickers the editor places on it.
     */
    private StickerCanvasView canvas;

    private InstaTextView openEditor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        canvas = new StickerCanvasView(activity);
        InstaTextView insta = new InstaTextView(activity);
        root.addView(canvas);
        root.addView(insta);
        activity.setContentView(root);
        // Linked before addText so that finishing a text puts its sticker on this canvas.
        insta.getShowTextView().setStickerCanvasView(canvas);
        insta.addText();
        // Runs the UI work posted by addText so the editor is ready for input.
        shadowOf(Looper.getMainLooper()).idle();
        return insta;
    }

    @Test
    public void typedTextWithFontAndColourBecomesATextOfThatSizeAndColour() {
        InstaTextView insta = openEditor();
        ((TextFixedView) insta.findViewById(R.id.editText1)).setText("Hello");
        ListView fonts = insta.findViewById(R.id.font_list_view);
        // Building row 3 of the font adapter and clicking it selects the fourth typeface in
        // getTfList, which is later compared by identity.
        fonts.getAdapter().getView(3, null, fonts).performClick();
        insta.findViewById(R.id.bottom_color).performClick();
        // Idles after opening the colour panel so the gallery is ready before a colour index is
        // set on it.
        shadowOf(Looper.getMainLooper()).idle();
        ((ColorGalleryView) insta.findViewById(R.id.text_color_gallery)).setPointTo(12);
        insta.findViewById(R.id.bottom_finish).performClick();

        assertEquals(1, insta.getTextDrawers().size());
        TextDrawer text = insta.getTextDrawers().get(0);
        assertEquals("Hello", text.getTextString());
        assertSame(InstaTextView.getTfList().get(3), text.getTypeface());
        assertEquals(1, canvas.getStickers().size());
        SmallTextSticker sticker = (SmallTextSticker) canvas.getStickers().get(0).getSticker();
        assertSame(text, sticker.getTextDrawer());
        Bitmap bitmap = sticker.getBitmap();
        Paint paint = new Paint();
        paint.setTypeface(InstaTextView.getTfList().get(3));
        paint.setTextSize(text.getTextSize());
        // The sticker bitmap is exactly as wide as the text measured with the same typeface and
        // size, rounded up; e.g. a measured 41.3 px gives 42.
        assertEquals((int) Math.ceil(paint.measureText("Hello")), bitmap.getWidth());
        int red = SysColors.getColor(12);
        // Counts pixels equal to the chosen colour; more than ten exact matches shows the glyphs
        // were filled with it.
        int found = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == red) found++;
            }
        }
        assertTrue(found > 10);
    }

    @Test
    public void emptyTextIsNotKept() {
        InstaTextView insta = openEditor();
        ((TextFixedView) insta.findViewById(R.id.editText1)).setText("  ");
        insta.findViewById(R.id.bottom_finish).performClick();
        assertTrue(insta.getTextDrawers().isEmpty());
        assertEquals(0, canvas.getStickers().size());
    }

    @Test
    public void aShownTextEmptiedAgainLeavesTheCanvas() {
        InstaTextView insta = openEditor();
        ((TextFixedView) insta.findViewById(R.id.editText1)).setText("Hello");
        insta.findViewById(R.id.bottom_finish).performClick();
        // Reopens the existing drawer, then idles so the editor shows it before its text is
        // cleared.
        insta.editText(insta.getTextDrawers().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        ((TextFixedView) insta.findViewById(R.id.editText1)).setText("");
        insta.findViewById(R.id.bottom_finish).performClick();
        assertTrue(insta.getTextDrawers().isEmpty());
        // Emptying the text on re-edit must also remove the sticker that was already on the
        // canvas.
        assertEquals(0, canvas.getStickers().size());
    }
}
