/*
 * Shows a fixed list of brushes, gathered once from one or two managers when constructed, as
 * square icon cells. selectedPos is the shared state: binding reads it to highlight one cell, a
 * tap rewrites it and tells the listener, and getSelectedRes returns the brush at it.
 */
package mobi.alriro.common.brush;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.brushcanvas.BrushRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;
import mobi.alriro.lib.util.DensityUtil;

/** A row of brush icons; a tap selects the brush and tells the listener. */
public class BrushAdapter extends RecyclerView.Adapter<BrushAdapter.Holder> {
    private final Context context;
    private final List<WBRes> list = new ArrayList<>();
    /**
     * Starts at 0, so the first brush is highlighted and returned by getSelectedRes before any
     * tap; with no brushes, list.get(0) throws.
     */
    private int selectedPos = 0;
    private OnBrushSelectListener listener;

    public interface OnBrushSelectListener {
        void onBrushSelect(int index, WBRes data);
    }

    public BrushAdapter(Context context, WBManager manager) {
        this(context, manager, null, false);
    }

    public BrushAdapter(Context context, WBManager manager, boolean square) {
        this(context, manager, null, square);
    }

    /** The second manager's brushes follow the first's. */
    public BrushAdapter(Context context, WBManager manager, WBManager moreBrushes, boolean square) {
        this.context = context;
        // List positions are the adapter positions passed to the listener, so the first manager's
        // brushes take indices 0 to count-1.
        for (int i = 0; i < manager.getCount(); i++) {
            list.add(manager.getRes(i));
        }
        if (moreBrushes != null) {
            for (int i = 0; i < moreBrushes.getCount(); i++) {
                list.add(moreBrushes.getRes(i));
            }
        }
    }

    public void setOnBrushSelectListener(OnBrushSelectListener listener) {
        this.listener = listener;
    }

    public BrushRes getSelectedRes() {
        return (BrushRes) list.get(selectedPos);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The 56dp cell in pixels; an eighth of padding per side leaves the icon three quarters of
        // it, e.g. 112px at density 2 gives 14px padding and an 84px icon.
        int size = DensityUtil.dip2px(context, 56);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WBRes res = list.get(position);
        ImageView view = (ImageView) holder.itemView;
        view.setImageBitmap(res.getIconBitmap());
        view.setBackgroundColor(position == selectedPos ? Color.parseColor("#4285f4") : Color.TRANSPARENT);
        view.setOnClickListener(v -> {
            // The old index is kept so both the previously highlighted cell and the new one
            // rebind; the holder's position is read at tap time, not captured at bind.
            int old = selectedPos;
            selectedPos = holder.getAdapterPosition();
            notifyItemChanged(old);
            notifyItemChanged(selectedPos);
            if (listener != null) {
                listener.onBrushSelect(selectedPos, list.get(selectedPos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
