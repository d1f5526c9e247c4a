package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father;

/*
    抖动效果
 */
public class GPUImageShakeFilter extends GPUImageFilterGroup {

    private int shake;
    public static int defaultShake;
    /**
     * Only stores the amount. No child filters are added to the group.
     */
    public GPUImageShakeFilter(int shake){
        this.shake = shake;
    }
}
