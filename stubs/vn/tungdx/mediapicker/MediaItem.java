package vn.tungdx.mediapicker;

import android.net.Uri;

/**
 * Stand-in for vn.tungdx.mediapicker (not served by the registry): one picked photo or video,
 * known by its content uri.
 */
public class MediaItem {
	public static final int PHOTO = 1;
	public static final int VIDEO = 2;

	private final int type;
	private final Uri uriOrigin;

	public MediaItem(int type, Uri uriOrigin) {
		this.type = type;
		this.uriOrigin = uriOrigin;
	}

	public int getType() {
		return type;
	}

	public Uri getUriOrigin() {
		return uriOrigin;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MediaItem && type == ((MediaItem) o).type
				&& uriOrigin != null && uriOrigin.equals(((MediaItem) o).uriOrigin);
	}

	@Override
	public int hashCode() {
		return uriOrigin == null ? type : uriOrigin.hashCode();
	}
}
