package midatix.github.com.base_libs.bitmap;

import mobi.alriro.lib.bitmap.AsyncBitmapCrop23;

/** The base library's name for AsyncBitmapCrop23: start() runs the crop. */
public class BitmapCropTask extends AsyncBitmapCrop23 {
    /**
     * execute() takes no arguments here, so set the data and listener first, as BitmapLoader does.
     */
    public void start() {
        execute();
    }
}
