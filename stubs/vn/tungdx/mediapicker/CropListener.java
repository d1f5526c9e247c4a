package vn.tungdx.mediapicker;

/**
 * Stand-in for vn.tungdx.mediapicker (not served by the registry): told when a picked item has
 * been cropped.
 */
public interface CropListener {
	void onSuccess(MediaItem mediaItem);
}
