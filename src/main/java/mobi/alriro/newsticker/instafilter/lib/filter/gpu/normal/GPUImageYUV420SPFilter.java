/*
 * Subclass that adds nothing and draws exactly as its parent does.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal;

public class GPUImageYUV420SPFilter extends GPUImageYUV420PFilter {

    public GPUImageYUV420SPFilter() {
        super();
    }
}
