package mobi.alriro.module_gpuimage.lib.filter.gpu;

import android.content.Context;
import android.util.AttributeSet;

/** The filter module's name for GPUImage's GPUImageView, which shows the filtered picture. */
public class GPUImageView extends jp.co.cyberagent.android.gpuimage.GPUImageView {
    /**
     * The constructors only forward to GPUImage's view. This class adds no behaviour.
     */
    public GPUImageView(Context context) {
        super(context);
    }

    /**
     * This constructor is used when the view is inflated from XML layout attributes.
     */
    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
