/*
 * Shows the long picture's photos in square cells a quarter of the screen wide, each with a delete
 * corner, followed by one cell that adds a photo. The adapter reads the caller's list through the
 * reference it was given. The caller removes a photo from that list first and then calls
 * removeItem, so the grid drops the matching cell. Taps on a delete corner or on the add cell go
 * to the listener set with setOnItemActionListener.
 */
package mobi.alriro.common.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobi.alriro.common.R;
import mobi.alriro.common.utils.PhotoItem;

/**
 * The long picture's photos in a grid, each with a delete corner, and one last cell that adds a photo.
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.Holder> {

    public interface OnItemActionListener {
        void delete(PhotoItem item);

        void add();
    }

    /**
     * Kept as the caller's own list, so changes the caller makes show up in getItemCount and
     * onBindViewHolder.
     */
    private final ArrayList<PhotoItem> items;
    private final Context context;
    private OnItemActionListener listener;

    public PhotoListAdapter(ArrayList<PhotoItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /** The item at position has already left the list: drop its cell. */
    public void removeItem(int position) {
        // Only notifies the grid; the item must already be gone from items, or the count and the
        // cells disagree.
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add cell: with 3 photos the count is 4, and position 3 is the add
        // cell.
        return items.size() + 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // On a 1080-pixel-wide screen this gives 270-pixel cells and a 67-pixel delete corner,
        // which is a quarter of a cell.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(size, size));
        ImageView delete = new ImageView(context);
        delete.setImageResource(R.drawable.longpic_delete);
        cell.addView(delete, new FrameLayout.LayoutParams(size / 4, size / 4));
        return new Holder(cell, image, delete);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The position just past the last photo is the add cell, with no delete corner.
        if (position == items.size()) {
            holder.image.setImageResource(R.drawable.addlongpic);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, the tap does nothing.
                    if (listener != null) listener.add();
                }
            });
            return;
        }
        final PhotoItem item = items.get(position);
        holder.image.setImageBitmap(item.getBitmap());
        holder.delete.setVisibility(View.VISIBLE);
        // Holders are reused, so this clears the add handler left behind when the holder last
        // showed the add cell.
        holder.itemView.setOnClickListener(null);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.delete(item);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        Holder(View itemView, ImageView image, ImageView delete) {
            super(itemView);
            this.image = image;
            this.delete = delete;
        }
    }
}
