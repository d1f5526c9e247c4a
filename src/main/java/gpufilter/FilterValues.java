package gpufilter;

import mobi.alriro.module_gpuimage.lib.filter.gpu.scene.GPUImageSceneLevelControlFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageFilter_play_Grain;

/**
 * Bar values of the adjust list to filter parameters. Centred bars run -200..200 with 0 in the
 * middle (0 leaves the picture as it is); the others run 0..100.
 */
public class FilterValues {
    /** GPUImage brightness -0.5..0.5. */
    public static float toBrightness(int value) {
        return value / 400f;
    }

    /** GPUImage contrast 0.5..1.5. */
    public static float toContrast(int value) {
        return 1f + value / 400f;
    }

    /** GPUImage saturation 0..2. */
    public static float toSaturation(int value) {
        return 1f + value / 200f;
    }

    /** GPUImage highlights 0.5..1.5 (1 keeps them). */
    public static float toHighlight(int value) {
        return 1f + value / 400f;
    }

    /** Vignette end distance: 0 pushes the dark rim far outside the picture, 100 brings it to 0.75. */
    public static float toVignette(int value) {
        return 0.75f + (100 - value) * 0.05f;
    }

    /** Fade lifts the black point of the output: the bar's full 200 raises it to a quarter. */
    public static void applyFade(GPUImageSceneLevelControlFilter filter, int value) {
        float lift = Math.max(0, value) / 800f;
        filter.setLevels(0f, 1f, 1f, lift, 1f);
    }

    /** Red, green or blue gain: 0 keeps the channel, 100 doubles it. */
    public static float toGain(int value) {
        return 1f + value / 100f;
    }

    /** Grain strength 0..1 from 0..100. */
    public static void applyGrain(GPUImageFilter_play_Grain filter, int value) {
        filter.setGrain(value / 100f);
    }
}
