package mobi.alriro.module_gpuimage.lib.filter.listener;

/** The filter module's name for instafilter's OnPostFilteredListener. */
public interface OnPostFilteredListener extends mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener {
}
