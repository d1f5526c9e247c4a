/*
 * Builds the text colour, background colour, outline and settings pages on a plain activity and
 * binds each to one TextFixedView holding "Hi". The test then works each page's controls and reads
 * the results back from that view's TextDrawer. All pages share the one text view, so later steps
 * act on the state earlier steps left behind.
 */
package mobi.alriro.lib.instatextview.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mobi.alriro.lib.instatextview.R;
import mobi.alriro.lib.instatextview.edit.TextFixedView;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.textview.SettingView;
import mobi.alriro.lib.sysbackground.color.SysColors;
import mobi.alriro.lib.sysbackground.widget.colorgallery.ColorGalleryView;

@RunWith(RobolectricTestRunner.class)
public class ColorPagesTest {

    // SettingView reads typeface 20 on screens 480 px wide or less, past the 19 built-in fonts.
    @Test
    @Config(qualifiers = "w600dp-h900dp")
    public void colourPagesSetColourShadowBackgroundAndOutlineOnTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        // The pages are added under the content view so that idling the looper lays them out
        // before their controls are used.
        activity.setContentView(root);
        TextFixedView text = new TextFixedView(activity);
        text.setTextDrawer(new TextDrawer(activity, "Hi"));
        TextColorView colour = new TextColorView(activity);
        BcColorView background = new BcColorView(activity);
        OutlineColor outline = new OutlineColor(activity);
        SettingView setting = new SettingView(activity);
        root.addView(colour);
        root.addView(background);
        root.addView(outline);
        root.addView(setting);
        // All four pages are bound to the same text view and edit the same TextDrawer.
        colour.setTextFixedView(text);
        background.setTextFixedView(text);
        outline.setTextFixedView(text);
        setting.setTextFixedView(text);
        shadowOf(Looper.getMainLooper()).idle();

        ((ColorGalleryView) colour.findViewById(R.id.text_color_gallery)).setPointTo(12);
        // Selecting point 12 sets both the colour index and the colour SysColors gives for index
        // 12.
        assertEquals(12, text.getTextDrawer().getPaintColorIndex());
        assertEquals(SysColors.getColor(12), text.getTextDrawer().getTextColor());

        // Clicking imgb changes the shadow layer; 200 ms of looper time lets any posted work
        // finish before it is read.
        colour.findViewById(R.id.imgb).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(TextDrawer.SHADOWALIGN.BOTTOM, text.getPaintShadowLayer());

        ((ColorGalleryView) background.findViewById(R.id.bg_color_gallery)).setPointTo(3);
        ((ColorGalleryView) background.findViewById(R.id.bg_color_gallery)).setPointTo(4);
        // Only the last of the two selections counts, so the index is 4, not 3.
        assertEquals(4, text.getTextDrawer().getBgColorIndex());
        // A background drawable is now present at layer 0 of the imager.
        assertNotNull(text.getTextDrawer().getImager().getDrawable(0));

        ((SeekBar) outline.findViewById(R.id.text_alpha)).setProgress(50);
        // A progress of 50 gives an outline width of 10.
        assertEquals(10f, text.getTextDrawer().getOutw(), 0.001f);
        outline.findViewById(R.id.noout).performClick();
        // After the click on noout, isIsdrawout reads true.
        assertTrue(text.getTextDrawer().isIsdrawout());
    }
}
