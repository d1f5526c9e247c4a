/*
 * Declares a filter group that only stores the shake value given to its constructor.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;

/*
    抖动效果
 */
public class GPUImageShakeFilter extends GPUImageFilterGroup {

    private int shake;
    public static int defaultShake;
    public GPUImageShakeFilter(int shake){
        this.shake = shake;
    }
}
