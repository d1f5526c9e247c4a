/*
 * A single adapter serves two lists, chosen at construction: in mosaic mode it shows four numbered
 * text tiles, otherwise one icon per shape in ShapeRepository group 0, loaded from resources on
 * every bind. A tap records the position and rebinds every item so that only that item is fully
 * opaque. It then passes the position to the listener along with a new, empty BitmapSource.
 */
package mobi.alriro.brushcanvas.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import imaging.BitmapLoader;
import resource.BitmapSource;
import shapes.ShapeRepository;

/**
 * The mosaic list (block sizes, coarser down the list) or the pattern list (the shape icons,
 * painted as a tiled pattern); picking one hands its position to the canvas.
 */
public class BrushListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The number of mosaic tiles, labelled 1 to 4.
     */
    private static final int MOSAIC_LEVELS = 4;

    public interface BrushAdapterListener {
        void onProStatusChanged(boolean isShow);

        void onItemSelected(int position, BitmapSource itemInfo);
    }

    private final Context context;
    private final boolean mosaic;
    private BrushAdapterListener listener;
    /**
     * Starts at 0, so the first item appears selected before any tap.
     */
    private int selected;

    public BrushListAdapter(Context context, boolean mosaic) {
        this.context = context;
        this.mosaic = mosaic;
    }

    public void setBrushListener(BrushAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 44 dp converted to pixels; at density 3 each tile is 132 by 132 px.
        int size = (int) (44 * parent.getResources().getDisplayMetrics().density);
        if (mosaic) {
            TextView label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
            label.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(label) {
            };
        }
        ImageView icon = new ImageView(parent.getContext());
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(icon) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Labels are one-based, so position 0 shows "1".
        if (mosaic) {
            ((TextView) holder.itemView).setText(String.valueOf(position + 1));
        } else {
            ((ImageView) holder.itemView).setImageBitmap(BitmapLoader.loadFromResources(context.getResources(),
                    ShapeRepository.getInstance(context).getIconPath(0, position)));
        }
        holder.itemView.setAlpha(position == selected ? 1f : 0.6f);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because the holder may since have been rebound to
            // another position.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (listener != null) listener.onItemSelected(selected, new BitmapSource());
        });
    }

    @Override
    public int getItemCount() {
        // In pattern mode the count is read from the repository on each call, so the list follows
        // the current size of group 0.
        return mosaic ? MOSAIC_LEVELS : ShapeRepository.getInstance(context).size(0);
    }
}
