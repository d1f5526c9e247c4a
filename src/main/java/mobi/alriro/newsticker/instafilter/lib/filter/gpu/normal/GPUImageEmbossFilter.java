package mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImage3x3ConvolutionFilter;

/**
 * Creates a bump map of the image, with the level of depth specified by the intensity parameter.
 */
public class GPUImageEmbossFilter extends GPUImage3x3ConvolutionFilter {

    private float intensity;

    public GPUImageEmbossFilter () {
        this(1.0f);
    }

    public GPUImageEmbossFilter (final float intensity) {
        super();

        this.intensity = intensity;
    }

    @Override
    public void onInit() {
        // Applies the intensity given to the constructor now that the program exists to receive
        // the kernel.
        super.onInit();
        setIntensity(intensity);
    }

    /**
     * For any intensity the nine weights sum to 1 (-2v - v - v + 1 + v + v + 2v), so flat regions
     * keep their brightness and only edges are raised or sunk.
     */
    public void setIntensity(float newValue) {
        intensity = newValue;
        setConvolutionKernel(new float[] { -2.0f*newValue, -newValue, 0.0f,
                -newValue,         1.0f, newValue,
                0.0f,          newValue, 2.0f*newValue });
    }
}
