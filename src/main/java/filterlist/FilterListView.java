/*
 * Shows a horizontal RecyclerView of filter entries, each cell a scaled copy of the given picture
 * above the filter's name. The adapter holds the list from defaultFilters and one shared
 * thumbnail, and binding highlights the cell at selectPos. A tap stores the new selection, redraws
 * the list and, when a listener was set through setmListener, reports the tapped FilterSource and
 * its position.
 */
package filterlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.GpuFilterType;
import filtersource.FilterSource;
import resource.BitmapSource;

/**
 * The strip of filters on the adjust screen: a thumbnail of the picture and a name for each filter;
 * a tap reports the filter and its position to the listener.
 */
public class FilterListView extends FrameLayout {
    /**
     * Tag sent with every tap report, always together with type 0.
     */
    public static final String FILTER_TAG = "filter";

    public interface FilterListener {
        void resourceFilterChanged(BitmapSource item, String tag, int type, int pos);
    }

    private final RecyclerView recyclerView;
    private final FilterAdapter adapter;
    private FilterListener listener;

    public FilterListView(Context context, Bitmap source) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Scales the source once to 120 px wide, keeping its aspect ratio: a 1200x900 source gives
        // 120*900/1200 = 90 px high; the two max(1, ...) guards keep a zero width or a very wide
        // picture from giving a zero size. A null source leaves every cell without an image.
        adapter = new FilterAdapter(defaultFilters(), source == null ? null
                : Bitmap.createScaledBitmap(source, 120, Math.max(1, 120 * source.getHeight() / Math.max(1, source.getWidth())), true));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The filters offered, first the picture as it is. */
    public static List<FilterSource> defaultFilters() {
        List<FilterSource> list = new ArrayList<>();
        list.add(new FilterSource("Original", GpuFilterType.NOFILTER));
        list.add(new FilterSource("Mono", GpuFilterType.Testnocolor));
        list.add(new FilterSource("Duo", GpuFilterType.TwoColor));
        list.add(new FilterSource("Trio", GpuFilterType.ThreeColor));
        list.add(new FilterSource("Sepia", GpuFilterType.SEPIA));
        list.add(new FilterSource("Invert", GpuFilterType.INVERT));
        list.add(new FilterSource("Vignette", GpuFilterType.VIGNETTE_NORMAL));
        list.add(new FilterSource("Beauty", GpuFilterType.BEAUTY));
        list.add(new FilterSource("Night", GpuFilterType.SCENE_W_NIGHT));
        list.add(new FilterSource("Sunset", GpuFilterType.SCENE_W_SUNSET));
        // Eighteen entries: ten named filters at positions 0-9, then Bit 1..8 at 10-17; valueOf
        // throws IllegalArgumentException unless GpuFilterType has each constant TwoColorbit1 to
        // TwoColorbit8.
        for (int i = 1; i <= 8; i++) {
            list.add(new FilterSource("Bit " + i, GpuFilterType.valueOf("TwoColorbit" + i)));
        }
        return list;
    }

    public void setmListener(FilterListener listener) {
        this.listener = listener;
    }

    public FilterAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
        private final List<FilterSource> items;
        private final Bitmap thumbnail;
        /**
         * Starts at 0, so Original is highlighted until another entry is chosen.
         */
        private int selectPos;

        FilterAdapter(List<FilterSource> items, Bitmap thumbnail) {
            this.items = items;
            this.thumbnail = thumbnail;
        }

        public void setSelectPos(int selectPos) {
            this.selectPos = selectPos;
            // Rebinds every row so the old highlight is cleared and the new one drawn.
            notifyDataSetChanged();
        }

        public int getSelectPos() {
            return selectPos;
        }

        public FilterSource getItem(int pos) {
            return items.get(pos);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // Padding and the 120 x 120 image size are raw pixels, not dp.
            cell.setPadding(8, 0, 8, 0);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(120, 120));
            TextView name = new TextView(parent.getContext());
            name.setTextColor(Color.WHITE);
            cell.addView(name);
            return new Holder(cell, image, name);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            final FilterSource item = items.get(position);
            // Every cell shows the same thumbnail; only the name and the highlight differ by
            // position.
            holder.image.setImageBitmap(thumbnail);
            holder.name.setText(item.getName());
            holder.itemView.setBackgroundColor(position == selectPos ? Color.parseColor("#FFD54F") : Color.TRANSPARENT);
            // position is fixed when the row is bound; setSelectPos rebinds all rows, which
            // refreshes it.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes even with no listener set; a listener then gets the
                    // item, FILTER_TAG, 0 and the position.
                    setSelectPos(position);
                    if (listener != null) {
                        listener.resourceFilterChanged(item, FILTER_TAG, 0, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the cell's image and text views so binding needs no view lookups.
         */
        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;

            Holder(View itemView, ImageView image, TextView name) {
                super(itemView);
                this.image = image;
                this.name = name;
            }
        }
    }
}
