/*
 * Shows the sticker groups of the shared StickerGroupManager as a RecyclerView strip of
 * icon-and-name items, with one item highlighted. The constructor asks StickerHistory whether any
 * history exists. If it does, the manager prepends its Recent entry and selection starts at index
 * 1, the first asset group. A tap reports the item to the OnItemClickListener and then moves the
 * highlight through setSelected. Item count and contents come straight from the manager, so its
 * group order decides the positions here.
 */
package mobi.alriro.stickeremoji.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.alriro.stickeremoji.R;
import mobi.alriro.stickeremoji.resources.StickerGroupManager;
import mobi.alriro.stickeremoji.resources.StickerHistory;
import mobi.alriro.stickeremoji.resources.StickerImageRes;

public class StickerMenuAdapter extends RecyclerView.Adapter<StickerMenuAdapter.ViewHolder> {
    private StickerGroupManager manager;
    private Context mContext;
    private OnItemClickListener listener;
    /**
     * Highlighted position. It is 0 by default, and 1 when history exists, because Recent then
     * sits at position 0.
     */
    private int selected;

    public StickerMenuAdapter(Context mContext) {
        this.mContext = mContext;
        manager = StickerGroupManager.getSingletManager(mContext);
        // addHeart inserts only when position 0 is not already Recent, so building several
        // adapters never duplicates the entry in the singleton manager.
        if(!StickerHistory.getInstance(mContext).isNull()){
            manager.addHeart();
            selected=1;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		/* for return text and Image */
        LayoutInflater li = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the wrap_content layout params are set explicitly just
        // below.
        View convertView = li.inflate(R.layout.item_menu, null, true);
        convertView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The cast holds because the manager's constructor and addHeart only add items built by
        // its StickerImageRes overload of initAssetItem.
        StickerImageRes res = (StickerImageRes) manager.getRes(position);
        holder.img_menu.setImageBitmap(res.getIconBitmap());
        holder.txt_nemu.setText(res.getName());
        // The resource rides on the view's tag so code holding only the view can recover which
        // group it shows.
        holder.itemView.setTag(res);
		/* for listener */

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing at all, and the highlight does not move
                // either.
                if (listener != null) {
                    listener.OnItemClick(holder.itemView, position);
                    setSelected(position);
                }
            }
        });
        // The selected item gets a white background and every other item light gray. Both branches
        // set a colour so that recycled holders never keep a stale highlight.
        if(position ==selected){
            holder.layout_img.setBackgroundColor(Color.parseColor("#ffffff"));
        }else {
            holder.layout_img.setBackgroundColor(Color.parseColor("#e1e1e1"));
        }
    }

    @Override
    public int getItemCount() {

        return manager.getCount();
    }


    /**
     * Only the old and new rows are rebound. For example, moving from 1 to 3 redraws row 1 gray
     * and row 3 white, leaving the other rows untouched.
     */
    public void setSelected(int position) {
        int oldSelected=selected;
        selected = position;
        notifyItemChanged(oldSelected);
        notifyItemChanged(selected);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_menu;
        private TextView txt_nemu;
        private FrameLayout layout_img;

        public ViewHolder(View itemView) {
            super(itemView);
            img_menu = (ImageView) itemView
                    .findViewById(R.id.sticker_menu_pic);
            txt_nemu = (TextView) itemView
                    .findViewById(R.id.sticker_menu_name);
            layout_img = (FrameLayout) itemView
                    .findViewById(R.id.layout_img);
        }
    }

    public  interface OnItemClickListener {
        void OnItemClick(View view, int pos);
    }
}
