/*
 * Shows the shapes of one ShapeRepository group as a horizontal-friendly list of 44dp icons and
 * keeps one of them highlighted. A tap records the tapped position, rebinds every row so the
 * highlight moves, and then reports the position to the OnShapeClick callback.
 */
package mobi.alriro.brushcanvas.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import imaging.BitmapLoader;
import shapes.ShapeRepository;

/** The shapes of one shape group, shown by their icons. */
public class PatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnShapeClick {
        void onClick(int index);
    }

    private final Context context;
    private final int group;
    private final OnShapeClick onClick;
    /**
     * -1 matches no position, so every icon is dimmed until the first tap.
     */
    private int selected = -1;

    public PatternAdapter(Context context, int group, OnShapeClick onClick) {
        this.context = context;
        this.group = group;
        this.onClick = onClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        // 44 dp converted to pixels; a density of 3 gives 132 px square.
        int size = (int) (44 * parent.getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(icon) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView icon = (ImageView) holder.itemView;
        icon.setImageBitmap(BitmapLoader.loadFromResources(context.getResources(),
                ShapeRepository.getInstance(context).getIconPath(group, position)));
        // Only the selected icon is fully opaque; the others stay at 60% so the pick stands out.
        icon.setAlpha(position == selected ? 1f : 0.6f);
        icon.setOnClickListener(v -> {
            // Reads the holder's position at click time, not the bound position, so a row rebound
            // elsewhere still reports where it now is.
            selected = holder.getAdapterPosition();
            // Rebinding all rows is what dims the previously selected icon.
            notifyDataSetChanged();
            onClick.onClick(selected);
        });
    }

    @Override
    public int getItemCount() {
        return ShapeRepository.getInstance(context).size(group);
    }
}
