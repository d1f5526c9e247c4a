/*
 * Shows a horizontal row of drawable-resource icons and marks the entry whose position equals
 * choosenum, which starts at 0, with the bottomshow indicator. Glide loads each icon as a fixed
 * 30dp square. Taps report the holder's current adapter position through the
 * StickerNewAdapter.OnItemClick interface, of which only onClick is called here. setChoosenum
 * changes the selection and redraws only the old and new rows.
 */
package mobi.alriro.newsticker.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import mobi.alriro.lib.util.DensityUtil;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.view.XCRoundRectImageView;

public class BrushNewAdapter extends RecyclerView.Adapter<BrushNewAdapter.Holder> {

    private Context context;
    private List<Integer> imgs;
    private StickerNewAdapter.OnItemClick onItemClick;
    private int choosenum = 0;
    private int oldnum =0;
    private int typesel = 0;
    /**
     * Constant, so every row shares a single view type.
     */
    private int typept = 1;
    public BrushNewAdapter(Context context, List<Integer> imgs) {
        this.context = context;
        this.imgs = imgs;

    }

    public int getChoosenum() {
        return choosenum;
    }

    /**
     * Returns early if the value is unchanged; otherwise both rows are rebound, so for example
     * going from 2 to 5 redraws rows 2 and 5.
     */
    public void setChoosenum(int choosenum) {
        if (choosenum == this.choosenum) return;
        this.oldnum = this.choosenum;
        this.choosenum = choosenum;
        notifyItemChanged(oldnum);
        notifyItemChanged(choosenum);
    }

    @Override
    public int getItemViewType(int position) {
        return typept;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recesl, parent, false);
        return new Holder(view);
    }

    /**
     * -1 means not yet computed; the first bind converts 30dp to pixels once and reuses the
     * result.
     */
    int imageWidth = -1;
    int imageHeight;

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        if (imageWidth == -1) {
            imageWidth = DensityUtil.dip2px(context, 30f);
            imageHeight = DensityUtil.dip2px(context, 30f);
        }
        if (position == choosenum) {
            holder.bottomshow.setVisibility(View.VISIBLE);
        } else {
            holder.bottomshow.setVisibility(View.GONE);
        }
        try {
            Glide.with(context)
                    .load(imgs.get(position))
                    .override(imageWidth, imageHeight)
                    .into(holder.shareimg);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError it asks the VM to collect and finalize, then retries the same
            // load with a placeholder and without animation.
            System.gc();
            System.runFinalization();
            e.printStackTrace();
            Glide.with(context)
                    .load(imgs.get(position))
                    .placeholder(R.drawable.btn_add_selector)
                    .dontAnimate()
                    .override(imageWidth, imageHeight)
                    .into(holder.shareimg);
        }
        // The handler is attached only if a listener was registered before this bind; rows bound
        // earlier get none until they are rebound.
        if (null != onItemClick) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//选中
                        // Uses the current adapter position, which follows moves, instead of the
                        // captured one; it can be NO_POSITION (-1) while a layout is pending.
                        onItemClick.onClick(holder.getAdapterPosition());

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return imgs.size();
    }

    @Override
    public long getItemId(int position) {
        // The RecyclerView.Adapter default, which is NO_ID.
        return super.getItemId(position);
    }

    public void setOnItemClick(StickerNewAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * The second argument is unused; choosenum is kept, so the mark stays at the same index in the
     * new list.
     */
    public void resetlist(List<Integer> imgs, List<Integer> mStores) {
        this.imgs = imgs;
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {

        XCRoundRectImageView shareimg;
        ImageView bottomshow;

        public Holder(View itemView) {
            super(itemView);
            shareimg = itemView.findViewById(R.id.showimg);
            bottomshow = itemView.findViewById(R.id.bottomshow);
        }
    }

    public interface OnItemClick {
        void onClick(int showpos);

        void onClickShopping();
    }
}
