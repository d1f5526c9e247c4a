/*
 * Checks that moving the colour screens' seek bars changes only the chosen colour band. Each test
 * first stores an eight-by-four bitmap in AppConfig.sourceBitmap, and the screen reads it when it
 * starts. The bitmap's left half is red and its right half is blue. hueAt reads results back as
 * HSL hue in degrees, so each half can be checked on its own. MainActivity2 shows the turned
 * picture in an ImageView. MainActivity's bars set factors on its filter objects, and hostHasGles2
 * must run before that screen is built.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.graphics.ColorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import midatix.github.com.base_libs.Utils.AppConfig;
import mobi.alriro.common.R;

@RunWith(RobolectricTestRunner.class)
public class ColourScreensTest {
    /** Left half red, right half blue. */
    static Bitmap redAndBlue() {
        // ARGB_8888 keeps each set colour exactly, so columns 0 to 3 have hue 0 (red 220,30,30)
        // and columns 4 to 7 have hue 240 (blue 30,30,220).
        Bitmap b = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 4; y++) {
                b.setPixel(x, y, x < 4 ? Color.rgb(220, 30, 30) : Color.rgb(30, 30, 220));
            }
        }
        return b;
    }

    static float hueAt(Bitmap b, int x) {
        float[] hsl = new float[3];
        // colorToHSL puts hue in degrees (0 to 360) into hsl[0]; every row of a column holds the
        // same colour, so row 1 stands for the whole column.
        ColorUtils.colorToHSL(b.getPixel(x, 1), hsl);
        return hsl[0];
    }

    @Test
    public void hueBarTurnsOnlyTheChosenBand() {
        Bitmap source = redAndBlue();
        AppConfig.sourceBitmap = source;
        // setup() runs create, start and resume, so the views exist and the source bitmap has been
        // read before any bar moves.
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();

        // progress 60 turns the red band by 30 degrees
        ((SeekBar) activity.findViewById(R.id.seek_bar_b)).setProgress(60);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.show_iv)).getDrawable()).getBitmap();
        // The shown picture must be a new bitmap, so the source keeps its hues and the checks
        // below can compare against it.
        assertNotSame(source, shown);
        // Red starts at hue 0, so a 30-degree turn gives 30; the 1.5-degree tolerance covers
        // rounding to 8-bit channels.
        assertEquals(30f, hueAt(shown, 1), 1.5f);
        assertEquals(hueAt(source, 6), hueAt(shown, 6), 0.01f);

        // after choosing blue, the same bar turns the blue half and leaves red as the source has it
        activity.findViewById(R.id.rb_blue).performClick();
        ((SeekBar) activity.findViewById(R.id.seek_bar_b)).setProgress(40);
        shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.show_iv)).getDrawable()).getBitmap();
        // Red must match the source again, so the picture is rebuilt from the source rather than
        // from the last turned result.
        assertEquals(hueAt(source, 1), hueAt(shown, 1), 0.01f);
        // Blue at 240 turned by progress 40 must reach 260: a turn of 20, the same
        // half-of-progress ratio as 60 giving 30 above.
        assertEquals(260f, hueAt(shown, 6), 1.5f);
    }

    /** The host reports OpenGL ES 2, which GPUImage's view asks for before it builds. */
    static void hostHasGles2() {
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so this value reports
        // version 2.0.
        info.reqGlEsVersion = 0x20000;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The Robolectric shadow of ActivityManager lets the test set the configuration that the
        // screen reads back.
        Shadows.shadowOf(am).setDeviceConfigurationInfo(info);
    }

    @Test
    public void hslBarsSetTheSelectedColoursFilter() {
        hostHasGles2();
        AppConfig.sourceBitmap = redAndBlue();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((SeekBar) activity.findViewById(R.id.seek_bar_a)).setProgress(150);
        // Progress 150 must give a saturation factor of 2 on both red filters; the two are kept in
        // step by the same bar.
        assertEquals(2f, activity.filter_red.getSaturationFactor(), 1e-5);
        assertEquals(2f, activity.filter_red_top.getSaturationFactor(), 1e-5);

        activity.findViewById(R.id.rb_orange).performClick();
        ((SeekBar) activity.findViewById(R.id.seek_bar_c)).setProgress(110);
        // After orange is chosen, lightness progress 110 gives a factor of 1.1 on the orange
        // filter alone, and red keeps its neutral 1.
        assertEquals(1.1f, activity.filter_Orange.getLightnessFactor(), 1e-5);
        assertEquals(1f, activity.filter_red.getLightnessFactor(), 1e-5);

        // the orange band's own middle hue leaves it unchanged; 10 degrees further turns it by 10
        float middle = (activity.color[2] + activity.color[3]) / 2f;
        ((SeekBar) activity.findViewById(R.id.seek_bar_b)).setProgress(Math.round(middle * 360f) + 10);
        // getHueShift is a fraction of a turn, so times 360 it must equal the progress minus the
        // band's middle: the rounding remainder plus 10.
        assertEquals(Math.round(middle * 360f) + 10 - middle * 360f, activity.filter_Orange.getHueShift() * 360f, 1e-3);
    }

    @Test
    public void eachColourKeepsItsOwnHueRangeAndPosition() {
        hostHasGles2();
        AppConfig.sourceBitmap = redAndBlue();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SeekBar hue = activity.findViewById(R.id.seek_bar_b);
        // Red's hue bar is left at 20, so the test can later check that this position comes back.
        hue.setProgress(20);

        activity.findViewById(R.id.rb_cyan).performClick();
        // Choosing cyan swaps in cyan's own range and stored position (minimum 145, progress 192);
        // returning to red must restore 20.
        assertEquals(145, hue.getMin());
        assertEquals(192, hue.getProgress());
        activity.findViewById(R.id.rb_red).performClick();
        assertEquals(20, hue.getProgress());
    }
}
