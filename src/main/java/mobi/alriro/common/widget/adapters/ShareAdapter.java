/*
 * Shows share targets as icon and label tiles, loading each icon with Glide. Pressing a tile dims
 * its icon until the press ends. A tap reports the tile's current adapter position to an
 * OnItemClick, but only if setOnItemClick was called before that tile was bound.
 */
package mobi.alriro.common.widget.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.Holder> {
    private static final String TAG = "ShareAdapter";
    private Context context;
    private ArrayList<ShareBean> list;
    private OnItemClick onItemClick;
    /**
     * -1 means the 50 dip size in pixels has not been worked out yet; it is computed and logged
     * once, on the first bind.
     */
    int width = -1;

    public ShareAdapter(Context context, ArrayList<ShareBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base class, so every tile uses the single default view type.
        return super.getItemViewType(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the tile does not take layout params from the RecyclerView.
        View view = View.inflate(context, R.layout.share_item, null);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ShareBean shareBean = list.get(position);
        if (width == -1) {
            width = ScreenInfoUtil.dip2px(context, 50);
            Log.e(TAG, "onBindViewHolder: " + width);
        }
        Glide.with(context).load(shareBean.getImgsrc()).into(holder.shareimg);
        holder.sharetv.setText(shareBean.getName());
        // Dim the icon while it is pressed
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP and ACTION_CANCEL both restore full alpha, so a press taken over by a
                // scroll does not leave the icon dimmed. Returning false lets the event go on to
                // the click listener.
                int keyCode = event.getAction();
                switch (keyCode) {
                    case MotionEvent.ACTION_DOWN:
                        holder.shareimg.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                        holder.shareimg.setAlpha(1f);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        holder.shareimg.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
        // The null check runs at bind time, so a listener set later reaches only tiles bound after
        // that.
        if (onItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so a tile that has moved reports its
                    // current slot; it is NO_POSITION, -1, while the tile is being removed.
                    onItemClick.onClick(holder.getAdapterPosition());
                }
            });
        }
    }
    public class Holder extends RecyclerView.ViewHolder {
        ImageView shareimg;
        TextView sharetv;
        public Holder(View view) {
            super(view);
            shareimg = (ImageView) view.findViewById(R.id.shareimg);
            sharetv = (TextView) view.findViewById(R.id.share_text);
            // The typeface is applied once when the holder is created, not on each bind.
            sharetv.setTypeface(FotoCollageApplication.TextFont);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
    /**
     * Callback that receives the adapter position of the tapped tile.
     */
    public interface OnItemClick{
        void onClick(int position);
    }
}
