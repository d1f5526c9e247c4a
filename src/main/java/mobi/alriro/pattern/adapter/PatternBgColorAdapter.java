/*
 * Shows background color swatches from an array of color strings, parsed with Color.parseColor.
 * Position 0 is special: it shows the btn_color drawable instead of a color and, when tapped,
 * reports the value 2 instead of a parsed color. Selection works as in the auto color adapter.
 * setSelectpos refreshes the old and new rows and then calls onClear, so the listener must be set
 * before any tap.
 */
package mobi.alriro.pattern.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.alriro.newsticker.view.XCRoundRectImageView;
import mobi.alriro.pattern.R;

public class PatternBgColorAdapter extends RecyclerView.Adapter<PatternBgColorAdapter.ViewHolder>{
    /**
     * A value of -1 means nothing is selected.
     */
    private int selectpos = -1;
    private String[] colorList;
    private Context mContext;

    public PatternBgColorAdapter(Context mContext,String[] colorList) {
        this.mContext = mContext;
        // Entry 0 is never parsed. Every other entry must be a string parseColor accepts, such as
        // "#FF0000", or binding that row throws IllegalArgumentException.
        this.colorList = colorList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.newrandomcolor_item, parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(position==selectpos){
            holder.item.setChoose(true);
        }else{
            holder.item.setChoose(false);
        }
        // Decodes the drawable again each time row 0 is bound.
        if (position==0){
            holder.item.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.btn_color));
        }else {
            holder.item.setColor(Color.parseColor(colorList[position]));
        }

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position==0){
                    // Sends the literal 2, not a color taken from colorList.
                    onItemClickListener.onClick(2);
                    holder.item.setChoose(true);
                    setSelectpos(position);
                }else {
                onItemClickListener.onClick(Color.parseColor(colorList[position]));
                holder.item.setChoose(true);
                setSelectpos(position);
                }
            }
        });
    }

    /**
     * Returns early for the same position, so a second tap on the selected swatch gives onClick
     * without onClear.
     */
    public void setSelectpos(int position) {
        if(selectpos==position){
            return;
        }
        int lastselect = selectpos;
        selectpos = position;
        this.notifyItemChanged(selectpos);
        if(lastselect!=-1)
            this.notifyItemChanged(lastselect);
        // Runs after the tap's onClick, so the listener sees onClick and then onClear.
        onItemClickListener.onClear();
    }

    @Override
    public int getItemCount() {
        // A null array gives zero rows.
        if(colorList==null){
            return 0;
        }
        return colorList.length;
    }

    /**
     * Clears the highlight without calling onClear.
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

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener{
        public void onClick(int color);
        public void onClear();
    }
}
