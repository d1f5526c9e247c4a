package vn.tungdx.mediapicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for vn.tungdx.mediapicker (not served by the registry): what a picker may select, and
 * the list that collects the selection.
 */
public class MediaOptions {
	private boolean canSelectMultiPhoto;
	private boolean canSelectMultiVideo;
	private boolean canSelectBothPhotoVideo;
	private List<MediaItem> mediaListSelected = new ArrayList<MediaItem>();

	public boolean canSelectMultiPhoto() {
		return canSelectMultiPhoto;
	}

	public boolean canSelectMultiVideo() {
		return canSelectMultiVideo;
	}

	public boolean canSelectBothPhotoVideo() {
		return canSelectBothPhotoVideo;
	}

	public List<MediaItem> getMediaListSelected() {
		return mediaListSelected;
	}

	public static class Builder {
		private final MediaOptions options = new MediaOptions();

		public Builder canSelectMultiPhoto(boolean can) {
			options.canSelectMultiPhoto = can;
			return this;
		}

		public Builder canSelectMultiVideo(boolean can) {
			options.canSelectMultiVideo = can;
			return this;
		}

		public Builder canSelectBothPhotoVideo() {
			options.canSelectBothPhotoVideo = true;
			return this;
		}

		public Builder setMediaListSelected(List<MediaItem> list) {
			options.mediaListSelected = list;
			return this;
		}

		public MediaOptions build() {
			return options;
		}
	}
}
