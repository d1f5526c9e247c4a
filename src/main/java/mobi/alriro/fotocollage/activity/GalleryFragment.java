/*
 * Lists one folder's photos from MediaStore, newest first, in a three-column grid, and lets the
 * user select or unselect them up to maxSelect. The selection is kept in the list held by
 * MediaOptions, and toggle, the adapter and getMediaSelectedList all read and write that same
 * list. onCreateView restores folder and maxSelect from the arguments. It falls back to the host
 * activity as the listener and to default options, then loads the photos before it builds the
 * grid. Thumbnails arrive asynchronously from IconBitmapPool.
 */
package mobi.alriro.fotocollage.activity;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.fotocollage.utils.IconBitmapPool;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.MediaSelectedListener;

/**
 * One gallery page: the photos of one folder ("all" for every folder), newest first, in a grid.
 * A tap selects or unselects a photo, up to maxSelect, and the listener (the host activity when
 * none is given) hears the selection list after each change.
 */
public class GalleryFragment extends Fragment {
	private MediaOptions options;
	private String folder;
	private int maxSelect;
	private MediaSelectedListener listener;
	private final List<Uri> photos = new ArrayList<Uri>();
	private PhotoAdapter adapter;
	private GridView grid;

	/**
	 * Only folder and maxSelect go into the arguments bundle; options and listener live in fields
	 * alone, so a recreated fragment falls back to defaults in onCreateView.
	 */
	public static GalleryFragment newInstance(MediaOptions options, String folder, int maxSelect, MediaSelectedListener listener) {
		GalleryFragment fragment = new GalleryFragment();
		fragment.options = options;
		fragment.folder = folder;
		fragment.maxSelect = maxSelect;
		fragment.listener = listener;
		Bundle args = new Bundle();
		args.putString("folder", folder);
		args.putInt("maxSelect", maxSelect);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			folder = args.getString("folder");
			maxSelect = args.getInt("maxSelect");
		}
		// When no listener is given, the host activity is used if it implements
		// MediaSelectedListener.
		if (listener == null && getActivity() instanceof MediaSelectedListener) {
			listener = (MediaSelectedListener) getActivity();
		}
		// Default options give toggle and the adapter a selection list to work on.
		if (options == null) {
			options = new MediaOptions.Builder().build();
		}
		// Photos are loaded before the adapter exists, so its first count is already right.
		loadPhotos();
		grid = new GridView(getContext());
		grid.setNumColumns(3);
		adapter = new PhotoAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions map straight into photos because the adapter counts photos.
				toggle(photos.get(position));
			}
		});
		return grid;
	}

	private void loadPhotos() {
		photos.clear();
		// The columns are read by index below: 0 is the id and 1 is the file path.
		String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
		Cursor cursor = null;
		try {
			cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(1);
				// A photo matches when its path's parent directory equals folder, so
				// "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera". A path with no slash
				// gives "". A null folder or "all" takes every photo.
				if (folder == null || "all".equals(folder) || (path != null && folder.equals(path.substring(0, Math.max(0, path.lastIndexOf("/")))))) {
					photos.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
				}
			}
		} catch (Exception e) {
			// Because the list was cleared first, a failed query leaves only the photos read
			// before the failure.
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void toggle(Uri uri) {
		List<MediaItem> selected = options.getMediaListSelected();
		MediaItem item = new MediaItem(MediaItem.PHOTO, uri);
		// contains and remove compare a newly built MediaItem with the stored ones through equals,
		// not by identity.
		if (selected.contains(item)) {
			selected.remove(item);
		} else if (selected.size() < maxSelect) {
			selected.add(item);
		}
		adapter.notifyDataSetChanged();
		if (listener != null) {
			// The listener hears the empty case separately rather than through an empty list.
			if (selected.isEmpty()) {
				listener.onHasNoSelected();
			} else {
				listener.onHasSelected(selected);
			}
		}
	}

	public List<MediaItem> getMediaSelectedList() {
		return options == null ? null : options.getMediaListSelected();
	}

	public void notifyMediaAdapterData() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** Drops the thumbnails the grid shows; they are fetched again when it is drawn. */
	public void release() {
		// Grid children are the ImageViews made by getView, so clearing their bitmaps blanks every
		// cell currently on screen.
		for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i) instanceof ImageView) {
				((ImageView) grid.getChildAt(i)).setImageBitmap(null);
			}
		}
		notifyMediaAdapterData();
	}

	private class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled ImageView is reused instead of being rebuilt.
			final ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
			// Each cell is a square one third of the screen wide, matching the three columns.
			int size = ScreenInfoUtil.screenWidth(parent.getContext()) / 3;
			view.setLayoutParams(new GridView.LayoutParams(size, size));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final Uri uri = photos.get(position);
			// The tag records which photo this view shows now, because the view may be recycled
			// before its bitmap arrives.
			view.setTag(uri);
			// This clears the previous photo, so a recycled cell stays blank while its own
			// thumbnail loads.
			view.setImageBitmap(null);
			boolean selected = options.getMediaListSelected().contains(new MediaItem(MediaItem.PHOTO, uri));
			// A selected photo gets 8 pixels of padding over an orange background, which shows as
			// an orange border.
			view.setPadding(selected ? 8 : 0, selected ? 8 : 0, selected ? 8 : 0, selected ? 8 : 0);
			view.setBackgroundColor(selected ? Color.rgb(255, 152, 0) : Color.TRANSPARENT);
			IconBitmapPool.getSingleton().getBitmap(parent.getContext(), uri, new OnBitmapCropListener() {
				@Override
				public void onBitmapCropFinish(Bitmap bmp) {
					// The bitmap is set only if the view still shows this uri and the bitmap is
					// usable.
					if (uri.equals(view.getTag()) && bmp != null && !bmp.isRecycled()) {
						view.setImageBitmap(bmp);
					}
				}
			});
			return view;
		}
	}
}
