package mobi.alriro.newsticker.instafilter.lib.filter.sharker;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageShakeFilter;

/** Renders the source bitmap with the colour channels shaken apart, at the shake bar's strength. */
public class ShakerRendertest extends GPUImageRenderer {
    public ShakerRendertest(Context context, Bitmap source) {
        // The filter starts at the shake filter's default strength until the bar moves it.
        super(new GPUImageShakeFilter(GPUImageShakeFilter.DEFAULT_VALUE));
        // false leaves the source unrecycled after upload, so the caller still owns it.
        setImageBitmap(source, false);
    }
}
