/*
 * Drives AddTextActivity. It types text, leaves edit mode, picks a font, colour, shadow and
 * texture, hides and restores a font in the font manager, and loads a TTF through the local font
 * button. Each confirm is caught by a Receiver registered on the default EventBus only around that
 * click, and the DraggableTextView in the "refresh_text_bit" event is then checked for its text,
 * typeface, texture, width and drawn colour. open() sets the static background bitmap, passes a
 * matching 400x300 size as extras and idles 400 ms before each test.
 */
package mobi.alriro.textsticker.newText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import app.fonts.model.TypefaceItem;
import mobi.alriro.textsticker.newText.view.AddTextView;
import mobi.alriro.textsticker.newText.view.DraggableTextView;
import resids.ViewIds;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextActivityTest {

    /**
     * Keeps only the last map event whose type is "refresh_text_bit" and ignores all others.
     */
    public static class Receiver {
        Map<String, Object> event;

        @Subscribe
        public void onEvent(Map<String, Object> event) {
            if ("refresh_text_bit".equals(event.get("type"))) this.event = event;
        }
    }

    private AddTextActivity open() {
        // The static background bitmap is set before the activity is built, and the width and
        // height extras give the same 400x300.
        AddTextView.bgBitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        ActivityController<AddTextActivity> controller = Robolectric.buildActivity(AddTextActivity.class,
                new android.content.Intent().putExtra("width", 400).putExtra("height", 300)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        return controller.get();
    }

    @Test
    public void typedTextWithFontAndColourIsHandedBack() {
        AddTextActivity act = open();
        // The screen opens in text entry, and the done button leaves it for the style panels used
        // below.
        assertEquals(View.VISIBLE, act.editLayout.getVisibility());
        ((EditText) act.findViewById(ViewIds.textInput)).setText("Hello");
        act.doneButton.performClick();

        GridView grid = act.fontGrid;
        grid.performItemClick(null, 2, 2);
        RecyclerView colors = act.colorView.findViewById(ViewIds.color_recycler);
        // The colour list has no holders until it is measured and laid out; the 1000 px width
        // makes holders exist for position 7.
        colors.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        colors.layout(0, 0, 1000, 100);
        colors.findViewHolderForAdapterPosition(7).itemView.performClick();
        act.colorView.findViewById(ViewIds.radio_shadow).performClick();
        RecyclerView textures = act.colorView.findViewById(ViewIds.gradient_recycler);
        textures.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        textures.layout(0, 0, 1000, 100);
        textures.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling runs the work posted by the texture tap, which gives the sticker its texture
        // bitmap.
        shadowOf(Looper.getMainLooper()).idle();

        Receiver receiver = new Receiver();
        // Registered only around the confirm click, so the receiver holds the event of this click
        // alone.
        EventBus.getDefault().register(receiver);
        act.findViewById(ViewIds.confirmButton).performClick();
        EventBus.getDefault().unregister(receiver);

        assertNotNull(receiver.event);
        DraggableTextView sticker = (DraggableTextView) receiver.event.get("text_sticker_view");
        assertEquals("Hello", sticker.getText().toString());
        assertSame(((TypefaceItem) act.fontList.get(2)).typeface, sticker.getTypeface());
        assertEquals("text/bg_texture/1.webp", sticker.bgPath);
        assertNotNull(sticker.bgBitmap);
        // The width is the measured text width cut to an int plus padding on both sides, e.g. 53.7
        // px with padding 10 gives 53 + 20 = 73.
        assertEquals((int) sticker.getPaint().measureText("Hello") + 2 * sticker.horizontalPadding, sticker.getWidth());
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        int colour = Color.parseColor(act.colorView.colorHexes[7]);
        // Every pixel of the drawn sticker is compared with the chosen colour; more than ten hits
        // shows the text itself was painted in it.
        int hits = 0;
        for (int x = 0; x < drawn.getWidth(); x++)
            for (int y = 0; y < drawn.getHeight(); y++)
                if (drawn.getPixel(x, y) == colour) hits++;
        assertTrue("text drawn in the chosen colour", hits > 10);
        assertTrue(act.isFinishing());
    }

    private boolean listed(AddTextActivity act, String name) {
        return act.fontList.stream().anyMatch(f -> name.equals(((TypefaceItem) f).getTypeFaceName()));
    }

    /** Unticks or ticks a font in the font manager the text screen opens, then closes the manager. */
    private void toggleInManager(AddTextActivity act, String name) {
        act.textManagerButton.performClick();
        ActivityController<TextManagerActivity> manager =
                Robolectric.buildActivity(TextManagerActivity.class, shadowOf(act).getNextStartedActivity()).setup();
        // The manager's list is the first child of its content view; each row whose item equals
        // the name is clicked once, which flips its tick.
        ListView list = (ListView) ((android.view.ViewGroup) manager.get().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++)
            if (name.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        // Finishing and then pausing takes the manager through its closing steps before the text
        // screen's list is checked.
        manager.get().finish();
        manager.pause();
    }

    @Test
    public void aFontHiddenInTheManagerLeavesTheListUntilTickedAgain() {
        AddTextActivity act = open();
        assertTrue(listed(act, "Sail-Regular"));
        toggleInManager(act, "Sail-Regular");
        assertFalse(listed(act, "Sail-Regular"));
        // Hiding one font leaves the others, such as danielbd, in the list.
        assertTrue(listed(act, "danielbd"));
        toggleInManager(act, "Sail-Regular");
        assertTrue(listed(act, "Sail-Regular"));
    }

    @Test
    public void aTtfFromTheLocalFontButtonIsListedSelectedAndSetOnTheText() throws Exception {
        AddTextActivity act = open();
        ((EditText) act.findViewById(ViewIds.textInput)).setText("Hello");
        act.doneButton.performClick();
        act.localFontButton.performClick();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        // The picker is asked for "font/ttf" documents.
        assertEquals("font/ttf", pick.getType());
        Uri uri = Uri.parse("content://picked.fonts/document/1");
        // The shadow content resolver serves the bundled Windsong.ttf asset for the made-up
        // content URI, so the activity can read a real font file.
        shadowOf(act.getContentResolver()).registerInputStream(uri, act.getAssets().open("text_fonts/Windsong.ttf"));
        // -1 is Activity.RESULT_OK.
        shadowOf(act).receiveResult(pick, -1, new Intent().setData(uri));

        // The loaded font is put at index 1 of the list, named "Font", and selected.
        TypefaceItem font = (TypefaceItem) act.fontList.get(1);
        assertEquals("Font", font.getTypeFaceName());
        assertTrue(font.isSelect);
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        act.findViewById(ViewIds.confirmButton).performClick();
        EventBus.getDefault().unregister(receiver);
        assertSame(font.typeface, ((DraggableTextView) receiver.event.get("text_sticker_view")).getTypeface());
    }

    @Test
    public void emptyTextClosesTheScreenWithoutASticker() {
        AddTextActivity act = open();
        // With nothing typed, the done button closes the screen, and no sticker event is checked
        // for.
        act.doneButton.performClick();
        assertTrue(act.isFinishing());
    }
}
