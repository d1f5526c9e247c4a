/*
 * Shows a list of integer colors as circular swatches, with at most one selected. Tapping a swatch
 * passes its color to the listener, marks it chosen, then moves the selection through
 * setSelectpos. setSelectpos refreshes the old and new rows and calls the listener's onClear. Both
 * paths call the listener without a null check, so it must be set before any tap or selection
 * change.
 */
package mobi.alriro.pattern.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.alriro.newsticker.view.XCRoundRectImageView;
import mobi.alriro.pattern.R;

public class PatternAutoColorAdapter extends RecyclerView.Adapter<PatternAutoColorAdapter.ViewHolder>{
    /**
     * A value of -1 means no swatch is selected.
     */
    private int selectpos = -1;
    private List<Integer> list;
    private Context mContext;

    public PatternAutoColorAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.newrandomcolor_item, parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The chosen state is set again on every bind because holders are recycled between
        // positions.
        if(position==selectpos){
            holder.item.setChoose(true);
        }else{
            holder.item.setChoose(false);
        }
        holder.item.setColor(list.get(position));
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemClickListener.onClick(list.get(position));
                holder.item.setChoose(true);
                // Runs after onClick, so the listener gets onClick and then onClear. Tapping the
                // swatch that is already selected gets onClick only, because setSelectpos returns
                // early.
                setSelectpos(position);
            }
        });
    }

    public void setSelectpos(int position) {
        // A repeated position causes no refresh and no onClear.
        if(selectpos==position){
            return;
        }
        int lastselect = selectpos;
        selectpos = position;
        this.notifyItemChanged(selectpos);
        if(lastselect!=-1)
            this.notifyItemChanged(lastselect);
        // Fires on each real change of selection, including calls made from outside the adapter.
        onItemClickListener.onClear();
    }

    @Override
    public int getItemCount() {
        // With no list set, the adapter reports zero rows, so it can be attached before setList.
        if(list==null){
            return 0;
        }
        return list.size();
    }

    public void setList(List<Integer> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Unlike setSelectpos, this does not call onClear.
     */
    public void clearSelect(){
        int lastselect = selectpos;
        selectpos = -1;
        if(lastselect!=-1)
            this.notifyItemChanged(lastselect);
    }

    @Override
    public long getItemId(int position) {
        // Item IDs are simply positions.
        return position;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        private XCRoundRectImageView item;
        public ViewHolder(View view) {
            super(view);
            item = (XCRoundRectImageView) view.findViewById(R.id.item_icon);
            item.setCircle(true);

        }
    }

    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(PatternAutoColorAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener{
        public void onClick(int color);
        public void onClear();
    }
}
