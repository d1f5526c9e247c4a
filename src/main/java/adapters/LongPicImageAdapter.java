/*
 * Shows one tile per Uri in the shared list, loaded with Glide, followed by a trailing add tile.
 * Photo tiles report delete taps with their Uri, and the add tile reports add taps. The owner
 * changes the list and must notify the adapter afterwards.
 */
package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import mobi.alriro.fotocollage.R;

/**
 * The long picture's photo list: one tile per photo with a delete button, then an add tile last.
 * The list is the screen's own uri list, so its changes show here.
 */
public class LongPicImageAdapter extends RecyclerView.Adapter<LongPicImageAdapter.Holder> {
    private final List uris;
    private final Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onAddClick();

        void onDeleteClick(Uri uri);
    }

    public LongPicImageAdapter(List uris, Context context) {
        this.uris = uris;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra slot is kept for the add tile, so an empty list still gives a count of 1 and
        // shows only that tile.
        return uris.size() + 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_long_pic_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The add tile sits at index uris.size(), one past the last photo.
        if (position == uris.size()) {
            holder.image.setImageResource(R.drawable.theme_toggle);
            // Views are recycled, so the add tile must hide the delete button and photo tiles must
            // show it again. Each branch resets what the other one set.
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onAddClick();
            });
            return;
        }
        final Uri uri = (Uri) uris.get(position);
        Glide.with(context).load(uri).into(holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        // Clears any add-tile click listener left on a recycled view, so tapping a photo itself
        // does nothing.
        holder.itemView.setOnClickListener(null);
        holder.delete.setOnClickListener(v -> {
            if (listener != null) listener.onDeleteClick(uri);
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.long_pic_item_image);
            delete = itemView.findViewById(R.id.long_pic_item_delete);
        }
    }
}
