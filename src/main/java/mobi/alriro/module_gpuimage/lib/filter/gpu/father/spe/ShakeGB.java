package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

/** Shake that draws green and blue apart. */
public class ShakeGB extends GPUImageShakeFilter {
    public ShakeGB(int value) {
        // Red stays in place. Green shifts by +amount and blue by -amount.
        super(value, new float[]{0.0f, 1.0f, -1.0f});
    }
}
