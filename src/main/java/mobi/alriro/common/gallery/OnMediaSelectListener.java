package mobi.alriro.common.gallery;

import java.util.List;

/**
 * The screen a gallery page reports to: the photos just picked, or the camera tile tapped.
 */
public interface OnMediaSelectListener {
    void onHasSelected(List<MediaItem> photoImages);

    /**
     * Called when the camera tile is tapped instead of a pick.
     */
    void takePicture();
}
