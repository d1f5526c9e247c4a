/*
 * Builds its view in code, a scrolling column with a message line over a four-column grid, and
 * fills the grid from the files in StickerDownloader's sticker folder. Picks live in
 * StickerActivity's shared nameList and resMap, keyed by file path, so the sticker screen reads
 * them from there. A picked image is drawn at half opacity. Each tap updates those collections and
 * the image, then asks the listener to show the size.
 */
package mobi.alriro.newsticker.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import midatix.github.com.base_libs.download.StickerDownloader;
import midatix.github.com.base_libs.sticker.StickerSource;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.activity.StickerActivity;
import mobi.alriro.newsticker.listener.StickerItemListener;
import mobi.alriro.newsticker.resources.res.StickerRes;

/**
 * The sticker screen's online page: the stickers downloaded into the sticker folder (each group a
 * file or a folder of images); a tap picks or unpicks one. With no network and nothing downloaded it says so.
 */
public class OnlineStickerFragment extends Fragment {

    public OnlineStickerFragment instance = this;
    private StickerItemListener itemListener;
    private GridLayout grid;
    private TextView message;

    public void setItemListener(StickerItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The source and position are not used; the page always lists the sticker folder.
     */
    public void setSource(StickerSource source, int position) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getContext());
        ViewGroup column = new android.widget.LinearLayout(getContext());
        ((android.widget.LinearLayout) column).setOrientation(android.widget.LinearLayout.VERTICAL);
        message = new TextView(getContext());
        grid = new GridLayout(getContext());
        grid.setColumnCount(4);
        column.addView(message);
        column.addView(grid);
        scroll.addView(column);
        refreshData();
        return scroll;
    }

    public void showNoNetwork() {
        // Does nothing before the view exists, and the next refreshData clears the text again.
        if (message != null) message.setText(R.string.sticker_online_no_network);
    }

    /** Lists the downloaded sticker files again. */
    public void refreshData() {
        // Before onCreateView there is no grid, so nothing is listed; onCreateView calls this once
        // the grid exists.
        if (grid == null) return;
        grid.removeAllViews();
        message.setText("");
        List<File> files = new ArrayList<>();
        File[] groups = new File(StickerDownloader.getStickerDir()).listFiles();
        // A missing or unreadable folder leaves the grid empty and the message blank.
        if (groups == null) return;
        // Sorting by path keeps the groups, and the images inside each, in name order.
        Arrays.sort(groups);
        for (File group : groups) {
            File[] inside = group.listFiles();
            // A null listing means the entry is a file (or unreadable), so it counts as one
            // sticker. A folder adds its own entries, one level deep.
            if (inside == null) {
                files.add(group);
            } else {
                Arrays.sort(inside);
                files.addAll(Arrays.asList(inside));
            }
        }
        // Four squares fill a row, e.g. 270 px each on a 1080 px wide screen.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        for (final File file : files) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half width and height, a quarter of the pixels. Files that do not decode
            // give null and are skipped.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) continue;
            final ImageView image = new ImageView(getContext());
            image.setImageBitmap(bitmap);
            image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            image.setAlpha(StickerActivity.nameList.contains(file.getPath()) ? 0.5f : 1f);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = file.getPath();
                    // remove returns true when the path was picked, which unpicks it. Otherwise a
                    // StickerRes naming the file by its path is built and stored under that path
                    // in resMap.
                    if (!StickerActivity.nameList.remove(name)) {
                        StickerRes res = new StickerRes();
                        res.setContext(getContext());
                        res.setName(name);
                        res.setIconFileName(name);
                        res.setIconType(WBRes.LocationType.ONLINE);
                        res.setOnline(true);
                        StickerActivity.nameList.add(name);
                        StickerActivity.resMap.put(name, res);
                    }
                    image.setAlpha(StickerActivity.nameList.contains(name) ? 0.5f : 1f);
                    if (itemListener != null) itemListener.showSize();
                }
            });
            grid.addView(image);
        }
    }
}
