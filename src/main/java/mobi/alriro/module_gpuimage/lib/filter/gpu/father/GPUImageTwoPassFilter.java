package mobi.alriro.module_gpuimage.lib.filter.gpu.father;

/** A group of two passes, each its own shader pair, the second drawing on the first's output. */
public class GPUImageTwoPassFilter extends GPUImageFilterGroup {
    public GPUImageTwoPassFilter(String firstVertexShader, String firstFragmentShader,
                                 String secondVertexShader, String secondFragmentShader) {
        super(null);
        // Adding order is draw order, so the second shader samples the first pass's output.
        addFilter(new GPUImageFilter(firstVertexShader, firstFragmentShader));
        addFilter(new GPUImageFilter(secondVertexShader, secondFragmentShader));
    }
}
