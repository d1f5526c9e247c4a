/*
 * Tests the first adjust screen on a solid 40×30 picture. Brightness, sharpen with vignette, and a
 * filter's strength each go through the screen's slide-up bar, and the sure button hands the
 * result back through BitmapCache. The static helpers here are shared with the second adjust test:
 * field reads private state, idle advances the main looper, awaitResult waits for the render
 * thread's bitmap, and slide moves and releases a bar. start resets the static filter intensity
 * and the crop picture before each test, because both outlive a single test.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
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
import android.widget.SeekBar;

import com.example.adjustmodle.adjust.AdjustBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import app.common.AppConfig;
import midatix.github.com.base_libs.AdjustItem;
import mobi.alriro.common.resource.FilterArtManager;
import mobi.alriro.common.widget.FilterBarView;
import mobi.alriro.lib.bitmap.BitmapCache;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustActivityTest {
    private AdjustActivity activity;

    /**
     * Looks only at fields declared on the object's own class, not its superclasses; a wrong name
     * throws NoSuchFieldException.
     */
    public static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Advances the main looper's clock by millis, running every task that falls due in that time.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits in real time for the render thread, running what it posts back. */
    public static Bitmap awaitResult(Object activity) throws Exception {
        // At most 200 rounds of 20 ms real sleep and 20 ms of looper time, roughly four seconds;
        // null comes back if no bitmap appeared.
        for (int i = 0; i < 200 && field(activity, "restltbit") == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        return (Bitmap) field(activity, "restltbit");
    }

    /** Moves the open slide-up bar to value and lets go of it. */
    public static void slide(AdjustBarLayout bar, int value) {
        SeekBar seekBar = bar.getAdjust_seek_bar();
        seekBar.setProgress(value);
        // setProgress alone is not a release, so the listener the bar registered is told that the
        // touch stopped, as after a real drag.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    @Before
    public void start() {
        AppConfig.throttleReady = true;
        // filterStrengthSetsEachFilterOfTheChosenGroup leaves intensity at 0.4, so it is put back
        // to full here.
        GPUImageFilter.intensity = 1f;
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        TemplateCollageActivity.cropbitmap = picture;
        TemplateCollageActivity.cachename = "adjusttest";
        activity = Robolectric.buildActivity(AdjustActivity.class).setup().get();
        idle(100);
    }

    @Test
    public void brightnessSliderLightensThePictureAndSureHandsItBack() throws Exception {
        List<AdjustItem> list = (List<AdjustItem>) field(activity, "list");
        activity.AdjustClick(0, list.get(0));
        idle(50);
        AdjustBarLayout bar = (AdjustBarLayout) activity.menuparent.getChildAt(activity.menuparent.getChildCount() - 1);
        slide(bar, 50);

        // brightness adds 0.4 x progress to each channel
        Bitmap result = awaitResult(activity);
        assertNotNull(result);
        // Progress 50 adds 20 to each channel: (200, 120, 40) becomes (220, 140, 60).
        assertEquals(Color.rgb(220, 140, 60), result.getPixel(5, 5));

        activity.findViewById(mobi.alriro.common.AppResIds.id.btn_sure).performClick();
        idle(600);
        // The very bitmap that was rendered, stored under the cachename set in start.
        assertSame(result, BitmapCache.get("adjusttest"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVolumeKeyLeavesTheEditorOpen() {
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        idle(500);
        assertFalse(activity.isFinishing());
    }

    /**
     * Sharpen and vignette run after the colour pass, both in one GPUImage group: the sharpness is
     * progress / 200 and the vignette starts at 0.68 - 0.0045 x progress. Without OpenGL here the
     * group hands the colour pass's picture back as it was.
     */
    @Test
    public void sharpenAndVignetteSlidersSetTheirGpuFiltersAndHandThePictureBack() throws Exception {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // 0x20000 is OpenGL ES 2.0 in reqGlEsVersion's encoding, reported through the
        // ActivityManager shadow.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        List<AdjustItem> list = (List<AdjustItem>) field(activity, "list");
        activity.AdjustClick(6, list.get(6));
        idle(50);
        AdjustBarLayout bar = (AdjustBarLayout) activity.menuparent.getChildAt(activity.menuparent.getChildCount() - 1);
        // Sharpen takes its value and is confirmed with the bar's enter button instead of a
        // release.
        bar.getAdjust_seek_bar().setProgress(100);
        bar.getBtn_adjust_enter().performClick();
        idle(500);
        activity.AdjustClick(7, list.get(7));
        idle(50);
        slide((AdjustBarLayout) activity.menuparent.getChildAt(activity.menuparent.getChildCount() - 1), 100);
        Bitmap result = awaitResult(activity);
        assertNotNull(result);
        assertEquals(Color.rgb(200, 120, 40), result.getPixel(5, 5));

        // At progress 100, sharpness is 100 / 200 = 0.5 and the vignette start is 0.68 - 0.45 =
        // 0.23, read from the filters built from each item's offset.
        assertEquals(0.5f, (Float) field(AdjustActivity.getruihua(list.get(6).getOffset()), "sharpness"), 1e-6);
        assertEquals(0.23f, (Float) field(AdjustActivity.getyunying(list.get(7).getOffset()), "vignetteStart"), 1e-6);
    }

    @Test
    public void filterStrengthSetsEachFilterOfTheChosenGroup() throws Exception {
        FilterBarView strip = (FilterBarView) field(activity, "filterView");
        FilterArtManager manager = FilterArtManager.getSingletManager(activity);
        // Calls the strip's listener as a tap on filter 1 would, without touching the view.
        strip.getmListener().resourceFilterChanged(manager.getRes(1), null, manager.getCount(), 1);
        assertNotNull(awaitResult(activity));
        // the chosen filter again opens its strength bar
        strip.getmListener().resourceFilterChanged(manager.getRes(1), null, manager.getCount(), 1);
        idle(50);
        AdjustBarLayout bar = (AdjustBarLayout) activity.menuparent.getChildAt(activity.menuparent.getChildCount() - 1);
        slide(bar, 40);
        idle(50);
        // Progress 40 on the strength bar becomes an intensity of 0.4.
        assertEquals(0.4f, GPUImageFilter.intensity, 1e-6);
    }
}
