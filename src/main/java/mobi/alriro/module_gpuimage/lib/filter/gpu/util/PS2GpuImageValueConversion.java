package mobi.alriro.module_gpuimage.lib.filter.gpu.util;

/**
 * Converts Photoshop adjustment values to the GPUImage filter parameters.
 */
public class PS2GpuImageValueConversion {
    /** Contrast -100..100 to GPUImage contrast 0..2 (1 keeps the picture). */
    public static float contrast(float psContrast) {
        // e.g. -50 gives 0.5 and 100 gives 2; values beyond the range are not clamped.
        return 1.0f + psContrast / 100.0f;
    }

    /** Brightness, in levels of 255, to GPUImage brightness (0 keeps the picture). */
    public static float brightness(float psBrightness) {
        // e.g. 51 gives 0.2; -255..255 maps to -1..1.
        return psBrightness / 255.0f;
    }

    /** Saturation -100..100 to GPUImage saturation 0..2 (1 keeps the picture). */
    public static float saturation(float psSaturation) {
        // e.g. -100 gives 0, fully grey.
        return 1.0f + psSaturation / 100.0f;
    }
}
