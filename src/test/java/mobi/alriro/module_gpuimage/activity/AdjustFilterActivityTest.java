/*
 * Robolectric tests of AdjustFilterActivity, set up with a 40 by 30 solid picture in
 * AppConfig.editingBitmap and a device that reports OpenGL ES 2.0. Each test drives the screen
 * through its members, its listeners and its seek bars, then reads the static FilterState,
 * reaching private filter parameters by reflection. They cover the mapping from bar values to
 * parameters, the blue channel chooser, choosing a named filter and its strength bar, and the
 * reset of earlier adjustments when another filter is picked. They also cover a volume key, and
 * confirming, which saves the picture and finishes with RESULT_OK.
 */
package mobi.alriro.module_gpuimage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import app.common.AppConfig;
import app.common.GpuFilterType;
import app.res.LayoutItem;
import bitmapstore.BitmapSaver;
import filtersource.FilterSource;
import gpufilter.FilterState;
import midatix.github.com.base_libs.view.adjustbar.AdjustBar;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageRGBFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.module_gpuimage.lib.filter.special.GpuTestTwoColorFilter;

@RunWith(RobolectricTestRunner.class)
public class AdjustFilterActivityTest {
    private AdjustFilterActivity activity;

    /**
     * Reads a field declared on the object's own runtime class, private ones included; a field
     * declared on a superclass is not found, and getDeclaredField throws NoSuchFieldException.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due, so
     * delayed posts and animations finish.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void start() {
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so this reports OpenGL ES
        // 2.0 support.
        info.reqGlEsVersion = 0x20000;
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(info);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        // Picture, filter state and intensity are static and would carry over from an earlier
        // test, so each one is reset before the activity is built.
        AppConfig.editingBitmap = picture;
        AdjustFilterActivity.adjustFilter = null;
        GPUImageFilter.intensity = 1f;
        activity = Robolectric.buildActivity(AdjustFilterActivity.class).setup().get();
        idle(100);
    }

    /** Opens the bar of one adjustment, moves it to value and confirms. */
    private void adjust(int index, int value) {
        // Opens the bar for one item. After 50 ms the bar is the first child of
        // adjustBarContainer, and the 500 ms after confirming lets it close before the next call
        // opens another.
        activity.AdjustClick(index, (LayoutItem) activity.adjustItems.get(index));
        idle(50); // the bar slides in
        AdjustBar bar = (AdjustBar) activity.adjustBarContainer.getChildAt(0);
        bar.getAdjust_seek_bar().setProgress(value);
        bar.getBtn_adjust_enter().performClick();
        idle(500);
    }

    @Test
    public void eachAdjustmentSetsTheParameterItMapsTo() throws Exception {
        // Ten bar values, one per item, checked in the same order by the assertions below: e.g.
        // brightness 100 gives 0.25, contrast -100 gives 0.75, saturation 200 gives 2, and
        // temperature 50 gives 6500.
        adjust(0, 100);
        adjust(1, -100);
        adjust(2, 200);
        adjust(3, -200);
        adjust(4, 180);
        adjust(5, 160);
        adjust(6, 100);
        adjust(7, 50);
        adjust(8, 50);
        adjust(9, 50);
        FilterState state = AdjustFilterActivity.adjustFilter;
        assertEquals(0.25f, (float) field(state.getBrightnessFilter().getDelegate(), "brightness"), 1e-5);
        assertEquals(0.75f, (float) field(state.getContrastFilter().getDelegate(), "contrast"), 1e-5);
        assertEquals(2f, (float) field(state.getSaturationFilter().getDelegate(), "saturation"), 1e-5);
        assertEquals(0.5f, (float) field(state.getHighlightFilter().getDelegate(), "highlights"), 1e-5);
        assertEquals(0.5f, state.getShadowFilter().getShadows(), 1e-5);
        assertEquals(0.2f, ((float[]) field(state.getFadeFilter().getDelegate(), "minOutput"))[0], 1e-5);
        assertEquals(0.75f, state.getVignetteFilter().getVignetteEnd(), 1e-5);
        assertEquals(0.5f, state.getGrainFilter().getGrain(), 1e-5);
        assertEquals(2f, state.getSharpenFilter().getSharpness(), 1e-5);
        assertEquals(6500f, state.getTemperatureFilter().getTemperature(), 1e-3);
        // the centred bars snap to 0 near the middle, and confirming keeps the value for Cancel
        LayoutItem brightness = (LayoutItem) activity.adjustItems.get(0);
        // The saved value equals the progress that was confirmed, and the item is marked changed.
        assertEquals(100, brightness.getSavedValue());
        assertTrue(brightness.isChanged());
    }

    @Test
    public void theBlueChooserSetsTheBlueGainOfTheChain() throws Exception {
        ((ViewGroup) field(activity, "chooseColorView")).getChildAt(2).performClick();
        idle(50);
        ((AdjustBar) activity.adjustBarContainer.getChildAt(0)).getAdjust_seek_bar().setProgress(50);
        GPUImageFilter rgb = AdjustFilterActivity.adjustFilter.getFilterList().stream()
                .filter(f -> f instanceof GPUImageRGBFilter).findFirst().orElseThrow();
        // Progress 50 gives a blue gain of 1.5 on the RGB filter found in the chain.
        assertEquals(1.5f, (float) field(rgb.getDelegate(), "blue"), 1e-5);
    }

    @Test
    public void choosingANamedFilterBuildsItAndTheStrengthBarScalesIt() {
        // Picking the two-colour entry at position 2 puts a group first in the chain whose first
        // filter holds the two colours checked below.
        activity.new FilterSelectListener().resourceFilterChanged(new FilterSource("Duo", GpuFilterType.TwoColor), "filter", 0, 2);
        GPUImageFilterGroup selected = (GPUImageFilterGroup) AdjustFilterActivity.adjustFilter.getFilterList().get(0);
        GpuTestTwoColorFilter duo = (GpuTestTwoColorFilter) selected.getFilters().get(0);
        assertEquals(Color.parseColor("#9104b5"), duo.getColors()[0]);
        assertEquals(Color.parseColor("#1efcea"), duo.getColors()[1]);
        assertEquals(GpuFilterType.TwoColor, AdjustFilterActivity.adjustFilter.getFilterType());

        // the same filter again opens its strength bar
        activity.new FilterSelectListener().resourceFilterChanged(new FilterSource("Duo", GpuFilterType.TwoColor), "filter", 0, 2);
        idle(50);
        AdjustBar bar = (AdjustBar) activity.adjustBarContainer.getChildAt(0);
        // Strength 40 sets the static intensity to 0.4 and the state's strength to 40; start
        // resets the intensity to 1 before each test.
        bar.getAdjust_seek_bar().setProgress(40);
        assertEquals(0.4f, GPUImageFilter.intensity, 1e-6);
        assertEquals(40, AdjustFilterActivity.adjustFilter.getStrength());
    }

    @Test
    public void pickingAnotherFilterDropsTheEarlierAdjustments() throws Exception {
        adjust(0, 100);
        // Picking a filter after brightness was confirmed at 100 returns the item's value and the
        // brightness parameter to 0.
        activity.new FilterSelectListener().resourceFilterChanged(new FilterSource("Duo", GpuFilterType.TwoColor), "filter", 0, 2);
        assertEquals(0, ((LayoutItem) activity.adjustItems.get(0)).getValue());
        assertEquals(0f, (float) field(AdjustFilterActivity.adjustFilter.getBrightnessFilter().getDelegate(), "brightness"), 1e-5);
    }

    @Test
    public void aVolumeKeyLeavesTheScreenOpen() {
        // A volume-up press reaches onKeyDown but must not close the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void confirmSavesThePictureAndHandsItBack() {
        File saved = BitmapSaver.fileFor(AppConfig.adjustPicFileName);
        // Deleted first, so its existence afterwards shows this confirm wrote it; the 400 ms idle
        // gives the save time to finish.
        saved.delete();
        activity.findViewById(gpufilter.ViewIds.confirmButton).performClick();
        idle(400);
        assertTrue(saved.exists());
        Bitmap back = BitmapSaver.load(AppConfig.adjustPicFileName);
        assertNotNull(back);
        // Width 40 matches the picture set in start.
        assertEquals(40, back.getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // After confirming, the state still holds the adjustment items.
        assertFalse(AdjustFilterActivity.adjustFilter.getAdjustItems().isEmpty());
    }
}
