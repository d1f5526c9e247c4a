/*
 * Wraps GPUImage's 3x3 convolution filter as the base class's delegate and passes the kernel
 * through to it.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImage3x3ConvolutionFilter, which does the rendering. */
public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {
    public GPUImage3x3ConvolutionFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter());
    }

    /**
     * a0 is handed to GPUImage's constructor as the starting kernel.
     */
    public GPUImage3x3ConvolutionFilter(float[] a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter(a0));
    }

    /**
     * The cast always holds, because both constructors put GPUImage's convolution filter in
     * delegate.
     */
    public void setConvolutionKernel(float[] a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter) delegate).setConvolutionKernel(a0);
    }
}
