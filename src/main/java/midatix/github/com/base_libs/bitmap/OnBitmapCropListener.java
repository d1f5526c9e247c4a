package midatix.github.com.base_libs.bitmap;

/** The base library's name for the crop listener of mobi.alriro.lib.bitmap. */
public interface OnBitmapCropListener extends mobi.alriro.lib.bitmap.OnBitmapCropListener {
}
