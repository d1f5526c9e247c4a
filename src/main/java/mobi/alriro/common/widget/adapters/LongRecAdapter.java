/*
 * Lists the bitmaps picked for a long picture, each cell showing its image and a delete button,
 * followed by one extra cell that asks to add another image. Both actions go to LongPicinterface;
 * the adapter never changes its list, so the caller edits it and then refreshes.
 */
package mobi.alriro.common.widget.adapters;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import mobi.alriro.common.R;
import mobi.alriro.lib.view.image.IgnoreRecycleImageView;
import mobi.alriro.newsticker.collagelib.core.Bitwithuri;

public class LongRecAdapter extends RecyclerView.Adapter<LongRecAdapter.Holder> {

    private ArrayList<Bitwithuri> list;
    private Context mContext;
    private int size;
    private LongPicinterface longPicinterface;

    public LongRecAdapter(ArrayList<Bitwithuri> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.view_gallery_selected_item, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(params);
        Holder holder = new Holder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // The add cell. Holders are reused between both kinds of cell, so each branch resets what
        // the other sets: delete visibility, the centre icon, the thumbnail and the cell's click
        // listener.
        if (position == list.size()) {
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (longPicinterface != null) {
                        longPicinterface.add();
                    }
                }
            });
            holder.centeriv.setImageResource(R.drawable.addlongpic);
            holder.icon.setImageBitmap(null);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            // The item is captured rather than the position, so a delete tap names the right image
            // even if positions have shifted since binding.
            final Bitwithuri bitwithuri = list.get(position);
            holder.centeriv.setImageBitmap(null);
            holder.icon.setImageBitmap(bitwithuri.getBitmap());
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (longPicinterface != null) {
                        longPicinterface.delete(bitwithuri);
                    }
                }
            });

            // Cleared so a holder that last showed the add cell no longer calls add when tapped.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the trailing add cell: three images give four cells, the
        // add cell at position 3.
        return list.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        private IgnoreRecycleImageView icon;
        private ImageView delete, centeriv;

        public Holder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.bg_icon_image);
            delete = itemView.findViewById(R.id.item_delete);
            centeriv = itemView.findViewById(R.id.centeriv);
        }
    }

    public void setLongPicinterface(LongPicinterface longPicinterface) {
        this.longPicinterface = longPicinterface;
    }

    public interface LongPicinterface {
        void add();

        void delete(Bitwithuri bitwithuri);
    }

    /**
     * Expects the item at index already removed from the list; the range change rebinds cells from
     * index onward, including the add cell, which moves up one position.
     */
    public void removeData(int index) {
        int count = list.size();
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, count);
    }
}
