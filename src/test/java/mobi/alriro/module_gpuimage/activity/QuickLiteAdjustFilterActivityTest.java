/*
 * Robolectric tests of QuickLiteAdjustFilterActivity, set up with a 30 by 20 solid picture in
 * AppConfig.editingBitmap and a device that reports OpenGL ES 2.0. Tests open adjustment bars
 * through AdjustClick, move the bar found as the first child of adjustContainer, and read the
 * static filterParams. pick selects a strip entry through FilterChangeListener and waits until
 * filteredBitmap is set again. The tests cover the brightness, temperature and blue bars, a preset
 * that clears earlier adjustments, the effect strength bar, and confirming, which saves the
 * filtered picture.
 */
package mobi.alriro.module_gpuimage.activity;

import static org.junit.Assert.assertEquals;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.common.AppConfig;
import app.common.GpuFilterType;
import app.res.LayoutItem;
import bitmapstore.BitmapSaver;
import filtersource.FilterSource;
import midatix.github.com.base_libs.view.adjustbar.AdjustBar;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageGlitchFilter;

@RunWith(RobolectricTestRunner.class)
public class QuickLiteAdjustFilterActivityTest {
    private QuickLiteAdjustFilterActivity activity;

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void start() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(info);
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(60, 160, 90));
        AppConfig.editingBitmap = picture;
        // Static, so it is cleared to keep state from an earlier test out of this one.
        QuickLiteAdjustFilterActivity.filterParams = null;
        activity = Robolectric.buildActivity(QuickLiteAdjustFilterActivity.class).setup().get();
        idle(100);
    }

    /** Picks a filter from the strip and waits for its rendering to come back. */
    private void pick(FilterSource item, int pos) throws InterruptedException {
        // Cleared first so the loop can tell when the new rendering arrives. It waits up to 100
        // rounds of a 20 ms sleep, which gives other threads time, plus 10 ms of looper time that
        // runs what they post back.
        activity.filteredBitmap = null;
        activity.new FilterChangeListener().resourceFilterChanged(item, "filter", 0, pos);
        for (int i = 0; i < 100 && activity.filteredBitmap == null; i++) {
            Thread.sleep(20);
            idle(10);
        }
    }

    @Test
    public void colourBarsSetTheirFilters() {
        activity.AdjustClick(0, (LayoutItem) activity.adjustItems.get(0));
        idle(50);
        ((AdjustBar) activity.adjustContainer.getChildAt(0)).getAdjust_seek_bar().setProgress(100);
        // Read before the bar is confirmed, so moving the bar alone applies the value: progress
        // 100 gives brightness 0.25.
        assertEquals(0.25f, QuickLiteAdjustFilterActivity.filterParams.getBrightnessFilter().getValue(), 1e-6);
        ((AdjustBar) activity.adjustContainer.getChildAt(0)).getBtn_adjust_enter().performClick();
        idle(500);

        activity.AdjustClick(6, (LayoutItem) activity.adjustItems.get(6));
        idle(50);
        ((AdjustBar) activity.adjustContainer.getChildAt(0)).getAdjust_seek_bar().setProgress(60);
        // Item 6 at progress 60 gives a temperature of 5600.
        assertEquals(5600f, QuickLiteAdjustFilterActivity.filterParams.getTemperatureFilter().getTemperature(), 1e-3);
    }

    @Test
    public void aNewPresetDropsTheEarlierColourAdjustmentsFromTheChain() throws InterruptedException {
        activity.AdjustClick(0, (LayoutItem) activity.adjustItems.get(0));
        idle(50);
        ((AdjustBar) activity.adjustContainer.getChildAt(0)).getAdjust_seek_bar().setProgress(100);
        ((AdjustBar) activity.adjustContainer.getChildAt(0)).getBtn_adjust_enter().performClick();
        idle(500);
        // Choosing the preset after brightness was confirmed at 100 returns brightness to 0.
        pick(new FilterSource("Mono", GpuFilterType.Testnocolor), 1);
        assertEquals(0f, QuickLiteAdjustFilterActivity.filterParams.getBrightnessFilter().getValue(), 1e-6);
    }

    @Test
    public void blueBarSetsTheBlueFilter() {
        activity.AdjustClick(10, (LayoutItem) activity.adjustItems.get(10));
        idle(50);
        ((AdjustBar) activity.adjustContainer.getChildAt(0)).getAdjust_seek_bar().setProgress(50);
        // In this activity the blue filter takes the bar's progress directly, 50 giving 50.
        assertEquals(50f, QuickLiteAdjustFilterActivity.filterParams.getBlueFilter().getValue(), 1e-6);
    }

    @Test
    public void effectStrengthBarSetsTheEffectsStrength() throws InterruptedException {
        FilterSource glitch = new FilterSource("Glitch", GpuFilterType.Glitch);
        // The first pick at position 3 renders the effect; picking the same entry again opens its
        // strength bar.
        pick(glitch, 3);
        assertNotNull(activity.filteredBitmap);
        // the same entry again opens its strength bar
        pick(glitch, 3);
        idle(50);
        ((AdjustBar) activity.adjustContainer.getChildAt(0)).getBubbleSeekBar().setProgress(150);
        // Moving the bubble bar to 150 sets the effect's static progress to 150; it is restored to
        // the default afterwards so later tests start from it.
        assertEquals(150, GPUImageGlitchFilter.progress);
        GPUImageGlitchFilter.progress = GPUImageGlitchFilter.DEFAULT_VALUE;
    }

    @Test
    public void confirmSavesTheFilteredPicture() throws InterruptedException {
        File saved = BitmapSaver.fileFor(AppConfig.adjustPicFileName);
        pick(new FilterSource("Mono", GpuFilterType.Testnocolor), 1);
        // Deleted after the pick, so the file's existence proves the confirm click itself wrote
        // it; no idle is needed before checking.
        saved.delete();
        activity.findViewById(gpuimage.ViewIds.confirm).performClick();
        assertTrue(saved.exists());
        // Width 30 matches the picture set in start.
        assertEquals(30, BitmapSaver.load(AppConfig.adjustPicFileName).getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
