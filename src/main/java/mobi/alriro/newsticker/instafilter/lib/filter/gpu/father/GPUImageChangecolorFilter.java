/*
 * Declares a filter group that only stores the color given to its constructor, beside two static
 * color fields.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;

/*
    在这种颜色混搭一下那种颜色混搭一下
 */
public class GPUImageChangecolorFilter extends GPUImageFilterGroup {

    private int color;
    public static int firstColor;//第一种需要替换的颜色
    public static int secondColor;//第二种替换的颜色
    public GPUImageChangecolorFilter(int color){
        this.color = color;

    }


}
