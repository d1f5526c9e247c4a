/*
 * Lists LayoutItem entries as centred text cells built in code, capped at a count fixed when the
 * adapter is created. Changed entries get a bullet and an amber colour. Taps return both the
 * position and the item to the listener.
 */
package adjustlist;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.res.LayoutItem;

/** The adjustment entries: each shows its name, marked when its value is changed. */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.Holder> {
    public interface OnItemClickListener {
        void onClick(int position, LayoutItem item);
    }

    private List items;
    private final int shownCount;
    private final OnItemClickListener listener;

    /** Shows the first shownCount entries; the rest are reached another way. */
    public AdjustAdapter(List items, int shownCount, OnItemClickListener listener) {
        this.items = items;
        this.shownCount = shownCount;
        this.listener = listener;
    }

    public void setList(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(16, 8, 16, 8);
        TextView name = new TextView(parent.getContext());
        cell.addView(name);
        return new Holder(cell, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final LayoutItem item = (LayoutItem) items.get(position);
        // An unnamed entry shows its one-based place, so the third entry reads "#3".
        String name = item.getName() == null ? "#" + (position + 1) : item.getName();
        holder.name.setText(item.isChanged() ? name + " \u2022" : name);
        holder.name.setTextColor(item.isChanged() ? Color.parseColor("#FFD54F") : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The item and position are fixed at bind time. setList rebinds every row, so
                    // both refresh after the list is swapped.
                    listener.onClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The cap applies to whichever list is current. With shownCount 5, a list of 8 items shows
        // 5 and a list of 3 shows 3; a null list shows none.
        return items == null ? 0 : Math.min(shownCount, items.size());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView, TextView name) {
            super(itemView);
            this.name = name;
        }
    }
}
