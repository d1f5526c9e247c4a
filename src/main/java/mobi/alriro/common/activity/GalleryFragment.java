/*
 * One gallery page: a three-column grid of the MediaStore images whose parent folder equals the
 * given folder, or all images when the folder is null or "all", newest first. When the config asks
 * for it, a camera cell comes first and shifts every photo one position on. A tap on the camera
 * cell calls takePicture. A tap on a photo hands that single photo to the listener, then redraws
 * the grid, so frames follow GalleryActivity's selection count.
 */
package mobi.alriro.common.activity;

import android.content.ContentUris;
import android.database.Cursor;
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.alriro.common.gallery.GalleryConfig;
import mobi.alriro.common.gallery.MediaItem;
import mobi.alriro.common.gallery.OnMediaSelectListener;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

/**
 * One gallery page: the photos of one folder ("all" for every folder), newest first, in a grid.
 * Each tap hands the tapped photo to the listener (the host activity when none is given), which
 * adds it to the selection; photos already selected are framed.
 */
public class GalleryFragment extends Fragment {
    /**
     * Only available when built through newInstance; after the fragment is recreated it is null,
     * and showCamera falls back to the saved argument.
     */
    private GalleryConfig config;
    private String folder;
    private int maxSelect;
    /**
     * Not saved in the arguments; onCreateView falls back to the host activity when it implements
     * the interface.
     */
    private OnMediaSelectListener listener;
    /**
     * Content URIs in query order, without the camera cell.
     */
    private final List<Uri> photos = new ArrayList<>();
    private PhotoAdapter adapter;

    /**
     * Sets the fields directly and also saves folder, maxSelect and the camera flag in the
     * arguments, so a recreated fragment can read them back.
     */
    public static GalleryFragment newInstance(GalleryConfig config, String folder, int maxSelect, OnMediaSelectListener listener) {
        GalleryFragment fragment = new GalleryFragment();
        fragment.config = config;
        fragment.folder = folder;
        fragment.maxSelect = maxSelect;
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("folder", folder);
        args.putInt("maxSelect", maxSelect);
        // A null config stores false, so no camera cell is shown.
        args.putBoolean("showCamera", config != null && config.isShowCamera());
        fragment.setArguments(args);
        return fragment;
    }

    private boolean showCamera() {
        if (config != null) {
            return config.isShowCamera();
        }
        Bundle args = getArguments();
        // Missing arguments also mean no camera cell.
        return args != null && args.getBoolean("showCamera");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Re-reads the saved arguments, which are the only values left after a recreation.
        if (args != null) {
            folder = args.getString("folder");
            maxSelect = args.getInt("maxSelect");
        }
        if (listener == null && getActivity() instanceof OnMediaSelectListener) {
            listener = (OnMediaSelectListener) getActivity();
        }
        // Queries MediaStore synchronously on every view creation, so the list is rebuilt each
        // time the view comes back.
        loadPhotos();
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener, taps do nothing at all, including on the camera cell.
                if (listener == null) {
                    return;
                }
                // Position 0 is the camera cell only while showCamera is true; otherwise it is the
                // newest photo.
                if (showCamera() && position == 0) {
                    listener.takePicture();
                    return;
                }
                listener.onHasSelected(Collections.singletonList(new MediaItem((Uri) adapter.getItem(position))));
                // Redraws so the tapped photo's frame reflects the listener's updated selection.
                adapter.notifyDataSetChanged();
            }
        });
        return grid;
    }

    private void loadPhotos() {
        photos.clear();
        // Cursor index 0 is _ID, used for the URI, and index 1 is DATA, the file path used for the
        // folder match.
        String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (folder == null || "all".equals(folder)
                        || (path != null && path.lastIndexOf("/") > 0 && folder.equals(path.substring(0, path.lastIndexOf("/"))))) {
                    photos.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The selection lost a photo (null: lost them all): redraws the frames. */
    public void clearMediaAdapterData(Uri uri) {
        // Null before onCreateView, when there is no grid to redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        /**
         * 1 when a camera cell leads the grid, else 0; every position is shifted by this amount.
         */
        private int offset() {
            return showCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return photos.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for the camera cell, which the click handler and getView treat as the
            // camera cell.
            return position < offset() ? null : photos.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // Each cell is a third of the screen width, square, matching the three columns.
            int size = ScreenInfoUtil.screenWidth(parent.getContext()) / 3;
            view.setLayoutParams(new GridView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Uri uri = (Uri) getItem(position);
            // A null URI is the camera cell: a camera icon on dark grey.
            if (uri == null) {
                view.setImageResource(android.R.drawable.ic_menu_camera);
                view.setBackgroundColor(Color.DKGRAY);
                return view;
            }
            // A photo whose urinum is positive is drawn framed.
            boolean selected = GalleryActivity.urinum(uri) > 0;
            int pad = selected ? 8 : 0;
            // The 8 px padding shows the orange background around the picture as the frame;
            // unselected cells get no padding and a transparent background.
            view.setPadding(pad, pad, pad, pad);
            view.setBackgroundColor(selected ? Color.rgb(255, 152, 0) : Color.TRANSPARENT);
            // Glide decodes at cell size and, since it targets the reused view, a recycled cell's
            // old load is replaced.
            Glide.with(parent.getContext()).load(uri).override(size, size).into(view);
            return view;
        }
    }
}
