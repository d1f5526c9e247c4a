/*
 * Shows the icon strip: each item binds one resource ID from the given list and shows an indicator
 * image only at the selected position. The selection changes either from BgViewNew through
 * setSelectPostion or from a tap, which selects, notifies the click listener and rebinds all rows.
 */
package mobi.alriro.common.widget.newbgview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import mobi.alriro.common.R;

public class BgbotAdapter extends RecyclerView.Adapter<BgbotAdapter.BgListHolder>{
    private Context mContext;
    private ArrayList<Integer> bglist = null;
    private RecyInterface itemClickListener;
    /**
     * Selected row, 0 until set; it is unboxed and compared to the bound position by value.
     */
    private Integer selectPostion = 0;
    public BgbotAdapter(Context context, ArrayList<Integer> list){
        this.mContext = context;
        this.bglist = list;
    }

    @Override
    public BgListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = (LayoutInflater)mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so layout parameters declared on the item's root element are
        // not applied.
        View view = mLayoutInflater.inflate(R.layout.list_top_bg_item, null);
        return new BgListHolder(view);
    }

    @Override
    public void onBindViewHolder(final BgListHolder holder, final int p) {
        holder.top_bg_img.setImageResource(bglist.get(p));

        if (p==selectPostion){
            holder.bottomshow.setVisibility(View.VISIBLE);
        } else {
            holder.bottomshow.setVisibility(View.GONE);
        }

        // The listener captures p from this bind, and the full rebind after a tap refreshes every
        // captured position. A tap does nothing when no listener is set, not even selection.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    setSelectPostion(p);
                    itemClickListener.onItemClick(v,p);
                    notifyDataSetChanged();
                }
            }
        });
    }

    public Integer getSelectPostion() {
        return selectPostion;
    }
    /**
     * Rebinds only the previous and the new row; for example, moving from 2 to 5 notifies rows 2
     * and 5.
     */
    public void setSelectPostion(Integer selectPostion){
        int temp = this.selectPostion;
        this.selectPostion = selectPostion;
        notifyItemChanged(temp);
        notifyItemChanged(selectPostion);
    }

    @Override
    public int getItemCount() {

        // The list is shared with BgViewNew, which sizes its pages from the same list.
        return bglist.size();
    }

    public void setItemClickListener(RecyInterface recyInterface){
        itemClickListener = recyInterface;
    }


    public class BgListHolder extends RecyclerView.ViewHolder{
        ImageView top_bg_img;
        ImageView bottomshow;
        public BgListHolder(View itemView) {
            super(itemView);
            top_bg_img = (ImageView)itemView.findViewById(R.id.top_bg_img);
            bottomshow = (ImageView)itemView.findViewById(R.id.bottomshow);

        }
    }

}
