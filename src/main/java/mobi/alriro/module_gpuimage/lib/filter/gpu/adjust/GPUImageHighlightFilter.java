/*
 * Gives the parent one library highlight-shadow filter, built with the library defaults, with both
 * values, or with shadows alone. The two setters change that same filter afterwards.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** Shadows and highlights through GPUImage's GPUImageHighlightShadowFilter (shadows 0 and highlights 1 leave the picture as it is). */
public class GPUImageHighlightFilter extends GPUImageFilter {
    public GPUImageHighlightFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter());
    }

    public GPUImageHighlightFilter(float shadows, float highlights) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter(shadows, highlights));
    }

    /** Lifts the shadows only. */
    public GPUImageHighlightFilter(float shadows) {
        this(shadows, 1.0f);
    }

    /**
     * Both setters cast delegate to GPUImageHighlightShadowFilter, the type that every constructor
     * here passes up, and change one value on it.
     */
    public void setHighlights(float highlights) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter) delegate).setHighlights(highlights);
    }

    public void setShadows(float shadows) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter) delegate).setShadows(shadows);
    }
}
