package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

/** Shake that draws red and green apart. */
public class ShakeRG extends GPUImageShakeFilter {
    public ShakeRG(int value) {
        // Blue stays in place. Red and green shift opposite ways.
        super(value, new float[]{1.0f, -1.0f, 0.0f});
    }
}
