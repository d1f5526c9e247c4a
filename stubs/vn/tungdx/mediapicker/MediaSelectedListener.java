package vn.tungdx.mediapicker;

import java.util.List;

/**
 * Stand-in for vn.tungdx.mediapicker (not served by the registry): told each time the selection
 * of a picker page changes.
 */
public interface MediaSelectedListener {
	void onHasNoSelected();

	void onHasSelected(List<MediaItem> mediaSelectedList);
}
