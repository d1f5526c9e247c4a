package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

/** Shake that draws all three channels apart. */
public class ShakeRGB extends GPUImageShakeFilter {
    public ShakeRGB(int value) {
        // Blue moves half as far as red, in red's direction.
        super(value, new float[]{1.0f, -1.0f, 0.5f});
    }
}
