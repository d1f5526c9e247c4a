/*
 * Binds drawable resource IDs to image rows and shows a marker on the selected row. The selection
 * starts at 0. Taps do nothing until a RecyInterface listener is set. After that, a tap moves the
 * selection, tells the listener, and rebinds every row.
 */
package mobi.alriro.pattern.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import mobi.alriro.pattern.R;
import mobi.alriro.pattern.RecyInterface;

/**
 * 顶部  横向滑动模板图片
 */

public class PatternBannerAdapter extends RecyclerView.Adapter<PatternBannerAdapter.BgListHolder> {
    private ArrayList<Integer> bglist = null;
    private Context mContext;
    /**
     * Starts at 0, so the first row shows its marker before any tap.
     */
    private Integer selectPostion = 0;
    private RecyInterface itemClickListener;

    public PatternBannerAdapter(Context context, ArrayList<Integer> bglist) {
        this.mContext = context;
        this.bglist = bglist;
    }

    @Override
    public PatternBannerAdapter.BgListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layout = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layout.inflate(R.layout.list_top_pattern_item, null);

        return new BgListHolder(view);
    }


    @Override
    public void onBindViewHolder(final PatternBannerAdapter.BgListHolder bgListHolder, final int positions) {
        bgListHolder.top_bg_img.setImageResource(bglist.get(positions));
        // selectPostion is unboxed, so this compares the values, not the references.
        if (positions == selectPostion) {
            bgListHolder.bottomshow.setVisibility(View.VISIBLE);
        } else {
            bgListHolder.bottomshow.setVisibility(View.GONE);
        }
        bgListHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, a tap leaves the selection as it is.
                if (itemClickListener != null) {
                    setSelectPostion(positions);
                    itemClickListener.onItemClick(view, positions);
                    // Rebinds all rows, after the per-row notifications made in setSelectPostion.
                    notifyDataSetChanged();
                }
            }

        });
    }

    public void setSelectPostion(Integer selectPostion) {
        // This adapter has no early return and no -1 value. Both rows are notified even when they
        // are the same row, and no onClear-style callback is made.
        int lastPostion = this.selectPostion;
        this.selectPostion = selectPostion;
        notifyItemChanged(lastPostion);
        notifyItemChanged(this.selectPostion);
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is held by reference.
        return bglist.size();
    }

    public class BgListHolder extends RecyclerView.ViewHolder {
        ImageView top_bg_img;
        ImageView bottomshow;

        public BgListHolder(View itemView) {
            super(itemView);
            top_bg_img = (ImageView) itemView.findViewById(R.id.top_bg_img);
            bottomshow = (ImageView) itemView.findViewById(R.id.bottomshow);
        }
    }

    public void setItemClickListener(RecyInterface itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
