/*
 * Shows a fixed row of three text cells, each 72 dp wide, built in code. A tap gives the listener
 * the cell's adapter position at that moment, so the indexes follow the order of NAMES.
 */
package midatix.github.com.diy_sticker.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.diy_sticker.R;

/** The brush editor's tools: eraser, restore brush and the see-through toggle; a tap hands its index on. */
public class BrushShapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void itemClick(android.view.View v, int index);
    }

    /**
     * Index 0 is the eraser, 1 the brush and 2 the see-through toggle; listeners depend on this
     * order.
     */
    private static final int[] NAMES = {R.string.diy_eraser, R.string.diy_brush, R.string.diy_transparent};
    private final Context context;
    private OnItemClickListener listener;

    public BrushShapeAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Converts 72 dp to pixels; at density 2.0 this is 144 px.
        int size = (int) (context.getResources().getDisplayMetrics().density * 72);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF212121);
        // An empty subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(NAMES[position]);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time and can be RecyclerView.NO_POSITION (-1) while the
            // cell is leaving the list. With no listener set, the tap is ignored.
            if (listener != null) listener.itemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }
}
