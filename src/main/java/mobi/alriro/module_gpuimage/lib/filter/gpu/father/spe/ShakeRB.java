package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

/** Shake that draws red and blue apart. */
public class ShakeRB extends GPUImageShakeFilter {
    public ShakeRB(int value) {
        // Green stays in place, the same as GPUImageShakeFilter's default offsets.
        super(value, new float[]{1.0f, 0.0f, -1.0f});
    }
}
