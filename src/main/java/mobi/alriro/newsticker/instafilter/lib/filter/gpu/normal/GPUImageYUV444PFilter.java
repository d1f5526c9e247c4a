/*
 * Subclass that adds nothing and draws exactly as its parent does.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal;

public class GPUImageYUV444PFilter extends GPUImageYUV420PFilter {


    public GPUImageYUV444PFilter() {
        super();
    }

}
