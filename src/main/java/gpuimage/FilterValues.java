package gpuimage;

import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteFilter;

/**
 * Bar values of the quick adjust screen to filter parameters. Centred bars run -200..200 with 0 in
 * the middle (0 leaves the picture as it is); the others run 0..100.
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

    /** Exposure -1..1 stops. */
    public static float toExposure(int value) {
        // Example: 200 gives 1 stop, -100 gives -0.5.
        return value / 200f;
    }

    /** Kelvin: 0 keeps daylight 5000 K, the bar's ends reach 3000 K and 7000 K. */
    public static float toTemperature(int value) {
        // Example: 50 gives 5500 K, -200 gives 3000 K.
        return 5000f + value * 10f;
    }

    /** Vignette end distance: 0 pushes the dark rim far outside the picture, 100 brings it to 0.75. */
    public static float toVignetteEnd(int value) {
        // Example: 100 gives 0.75, 0 gives 5.75.
        return 0.75f + (100 - value) * 0.05f;
    }

    public static void applyVignette(GPUImageVignetteFilter filter, int value) {
        filter.setVignette(toVignetteEnd(value), 0);
    }

    /** Tint -200..200 to GPUImage's green-magenta tint -100..100. */
    public static void applyTint(GPUImageWhiteBalanceFilter filter, int value) {
        // Example: 200 gives 100, -50 gives -25.
        filter.setTint(value / 2f);
    }
}
