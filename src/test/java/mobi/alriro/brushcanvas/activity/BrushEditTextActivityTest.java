/*
 * Checks BrushEditTextActivity, the text editor used by the brush screen. One test applies a style
 * preset and the shadow swatch and expects the sticker's angle set to 40 with its shadow distance
 * kept. The other starts Tem_BrushActivity in text mode, types text, picks outline and shadow
 * swatches and taps the keyboard toggle. It then checks the sticker sent on EventBus and the
 * values saved in BrushSettings and in the brush screen's text input. Both tests pass the source
 * bitmap through AddTextView.sourceBitmap and the text and size through Intent extras.
 */
package mobi.alriro.brushcanvas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Map;

import app.common.AppConfig;
import brush.BrushSettings;
import brushres.ViewIds;
import mobi.alriro.textsticker.newText.view.AddTextView;
import mobi.alriro.textsticker.newText.view.DraggableTextView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushEditTextActivityTest {

    /**
     * Keeps the last map event whose "type" is "refresh_text_bit_brush"; other maps are ignored. A
     * later event of that type replaces an earlier one.
     */
    public static class Receiver {
        Map<String, Object> event;

        @Subscribe
        public void onEvent(Map<String, Object> event) {
            if ("refresh_text_bit_brush".equals(event.get("type"))) this.event = event;
        }
    }

    /**
     * Robolectric lays nothing out on its own, so the list is measured and laid out at 2000x100.
     * Without this there is no view holder for the tapped position.
     */
    private static void tapSwatch(BrushEditTextActivity act, int position) {
        RecyclerView colors = act.colorPanel.findViewById(resids.ViewIds.color_recycler);
        colors.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        colors.layout(0, 0, 2000, 100);
        colors.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aStylePresetSetsTheShadowAngleAndKeepsItsDistance() {
        // The editor takes its background from this static field, so it is set before the activity
        // is built.
        AddTextView.sourceBitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent().putExtra("content", "Hi").putExtra("width", 400).putExtra("height", 300);
        ActivityController<BrushEditTextActivity> editor = Robolectric.buildActivity(BrushEditTextActivity.class, intent).setup();
        BrushEditTextActivity act = editor.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        DraggableTextView sticker = ((AddTextView) act.findViewById(ViewIds.stickerView)).getCurrentSelSticker();
        // The angle is moved away from the preset's 40 first, so the check below shows the preset
        // changed it.
        sticker.rotationAngle = 90f;
        // Recorded before the preset, to show the shadow distance survives it.
        double distance = sticker.shadowDistance;

        // The panel's style preset (angle 40), then shadow swatch 4, which places the shadow
        RecyclerView presets = act.colorPanel.findViewById(resids.ViewIds.font_recycler);
        // Same measure and layout as tapSwatch, for the preset list, so position 0 has a view
        // holder.
        presets.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        presets.layout(0, 0, 2000, 100);
        presets.findViewHolderForAdapterPosition(0).itemView.performClick();
        act.colorPanel.findViewById(resids.ViewIds.radio_shadow).performClick();
        tapSwatch(act, 4);

        assertEquals(40f, sticker.rotationAngle, 0f);
        assertEquals(distance, sticker.shadowDistance, 0.0);
        // The shadow's x offset follows the new angle at the same distance: with a distance of 10,
        // dx = cos 40° × 10 ≈ 7.66, checked to within 0.01.
        assertEquals(Math.cos(Math.toRadians(40)) * distance, sticker.shadowDx, 0.01);
        // Destroying the controller ends the activity.
        editor.destroy();
    }

    @Test
    public void typedTextInTheBrushColourIsHandedBackOnOk() {
        // The brush screen is started and switched to text mode first, so it is already running
        // when the editor sends its event.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        AppConfig.brushSourceBitmap = picture;
        AppConfig.openTextBrush = false;
        AppConfig.openShapeBrush = false;
        ActivityController<Tem_BrushActivity> brushScreen = Robolectric.buildActivity(Tem_BrushActivity.class).setup();
        Tem_BrushActivity brush = brushScreen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        brush.findViewById(brushres.ViewIds.text_radio).performClick();

        AddTextView.sourceBitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Set before the editor starts, so the editor opens with this text colour.
        BrushSettings.getInstance().setTextColor(Color.parseColor("#fe0000"));
        Intent intent = new Intent().putExtra("content", "Hi").putExtra("width", 400).putExtra("height", 300);
        ActivityController<BrushEditTextActivity> editor = Robolectric.buildActivity(BrushEditTextActivity.class, intent).setup();
        BrushEditTextActivity act = editor.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        ((EditText) act.findViewById(ViewIds.inputEdit)).setText("Hello brush");
        // Outline swatch 8 (#ed5c61), then shadow swatch 4 (#212121), from the colour panel.
        act.colorPanel.findViewById(resids.ViewIds.radio_opacity).performClick();
        tapSwatch(act, 8);
        act.colorPanel.findViewById(resids.ViewIds.radio_shadow).performClick();
        tapSwatch(act, 4);
        // Registered only around the toggle tap, so only the event from that tap is kept.
        // Unregistering keeps the receiver off the shared default bus.
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        act.findViewById(ViewIds.keyboardToggle).performClick();
        EventBus.getDefault().unregister(receiver);

        assertNotNull(receiver.event);
        // The event carries the finished sticker under "text_sticker_view".
        DraggableTextView sticker = (DraggableTextView) receiver.event.get("text_sticker_view");
        assertEquals("Hello brush", sticker.normalText);
        assertEquals("Hello brush", sticker.getText().toString());
        // textColor holds a colour string, so both sides go through Color.parseColor.
        assertEquals(Color.parseColor("#fe0000"), Color.parseColor(sticker.textColor));
        // The brush colour is swatch 10 of the panel, which is marked as chosen.
        assertEquals(10, sticker.auxColorB);
        assertTrue(act.isFinishing());
        // The brush screen takes the text, outline and shadow the editor set.
        assertEquals("Hello brush ", BrushSettings.getInstance().getText());
        assertEquals("Hello brush", brush.textBrushView.textInput.getText().toString());
        assertEquals(Color.parseColor("#fe0000"), BrushSettings.getInstance().getTextColor());
        assertTrue(BrushSettings.getInstance().isBorderEnabled());
        assertEquals(Color.parseColor("#ed5c61"), BrushSettings.getInstance().getBorderColor());
        assertTrue(BrushSettings.getInstance().isShadowEnabled());
        // Shadow swatch 4 is #212121 and is stored with alpha 250, not fully opaque.
        assertEquals(Color.argb(250, 0x21, 0x21, 0x21), BrushSettings.getInstance().getShadowColor());
        // Editor first, then the brush screen, so neither activity is left running after the test.
        editor.destroy();
        brushScreen.destroy();
    }
}
