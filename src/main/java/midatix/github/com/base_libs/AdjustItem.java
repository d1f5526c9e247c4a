package midatix.github.com.base_libs;

import app.res.LayoutItem;

/**
 * One entry of the common adjust screens' list, under their name for the adjust item: the range
 * (LayoutItem's size) is 200 for a centred slider and 100 for a one-sided one.
 */
public class AdjustItem extends LayoutItem {
    public AdjustItem(boolean changed, int selectedImage, String name, int range, int defaultProgress,
                      int progress, int image) {
        // Arguments go to LayoutItem unchanged and in order; swapping range and defaultProgress
        // would still compile, both being ints.
        super(changed, selectedImage, name, range, defaultProgress, progress, image);
    }
}
