/*
 * Shows the filter resources from the FilterArtManager returned by getSingletManager as a
 * RecyclerView list, one item per resource index. Binding loads each icon asynchronously, sets the
 * label, and marks the selected index with white text and an adjust badge. A click reports the
 * index to an AdapterView.OnItemClickListener and then moves the selection with selectFilter,
 * which rebinds only the old and new items. Every created holder is kept so dispose() can recycle
 * all icon bitmaps before disposing the manager. Small screens get narrower fixed-size items with
 * no label.
 */
package mobi.alriro.common.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.SysConfig;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.resource.FilterArtManager;
import mobi.alriro.lib.GoogleDownloadServer.CrashUtils;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.resource.WBAsyncPostIconListener;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterHolder> {
    /**
     * Supplies both the item count and the resource for each position, so the two always come from
     * the same source.
     */
    private FilterArtManager manager;
    private Context mContext;
    /**
     * Index of the highlighted item; it starts at 0, so the first item is selected until
     * selectFilter changes it.
     */
    private int selectpos;
    /**
     * Every holder this adapter created, in creation order; only dispose() reads it and nothing
     * removes entries.
     */
    private List<FilterHolder> holders;
    /**
     * Receives clicks with a null parent and view, the position and id 0; with no listener set, a
     * click does nothing, not even move the selection.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public FilterListAdapter(Context context) {
        this.mContext = context;
        manager = FilterArtManager.getSingletManager(context);
        holders = new ArrayList<>();
    }

    /**
     * Inflates without a parent, so layout params are set by hand: the item wraps its width and
     * fills the list height. On small screens the root is 70dp wide, the inner frame is a centred
     * 55x61dp box and the label is removed; elsewhere the root width comes from the size68
     * dimension.
     */
    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_filter_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (SysConfig.isMinScreen()) {
            View root_layout = view.findViewById(R.id.root_layout);
            root_layout.setLayoutParams(new ViewGroup.LayoutParams(ScreenInfoUtil.dip2px(mContext, 70), ViewGroup.LayoutParams.MATCH_PARENT));
            root_layout.setMinimumWidth(ScreenInfoUtil.dip2px(mContext, 70));

            View filter_item_layout = view.findViewById(R.id.filter_item_layout);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ScreenInfoUtil.dip2px(mContext, 55), ScreenInfoUtil.dip2px(mContext, 61));
            layoutParams1.gravity = Gravity.CENTER;
            filter_item_layout.setLayoutParams(layoutParams1);

            TextView filter_item_name_text = (TextView) view.findViewById(R.id.filter_item_name_text);
            filter_item_name_text.setVisibility(View.GONE);
        } else {

            view.findViewById(R.id.root_layout).setLayoutParams(new ViewGroup.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.size68),
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        FilterHolder filterHolder = new FilterHolder(view);
        // Recorded so dispose() can later free this holder's icon.
        holders.add(filterHolder);
        return filterHolder;
    }

    /**
     * Icon, label and highlight are all set from the resource at this position and from selectpos,
     * so a rebind after notifyItemChanged fully refreshes the item.
     */
    @Override
    public void onBindViewHolder(final FilterHolder holder, final int position) {
        final GPUFilterRes res = (GPUFilterRes) manager.getRes(position);
        // The icon may arrive later; the holder may by then show another position, so a late
        // bitmap is applied only if the holder is still bound to this resource.
        holder.icon.setTag(res);
        res.getAsyncIconBitmap(new WBAsyncPostIconListener() {
            @Override
            public void postIcon(Bitmap bitmap) {
                KLog.e(bitmap != null && !bitmap.isRecycled());
                if (bitmap != null && !bitmap.isRecycled() && holder.icon.getTag() == res) {
                    holder.icon.setImageBitmap(bitmap);
                }
            }
        });
        if (res.getIsShowText()) {
            holder.name.setText(res.getShowText());
            if (!SysConfig.isMinScreen()) {
                holder.name.setVisibility(View.VISIBLE);
            }
        } else {
            // Hidden for items without text; restored to VISIBLE when rebinding to a
            // text-showing item on regular screens.
            holder.name.setVisibility(View.INVISIBLE);
        }

        // A selected item gets a white label, and every selected index except 0 also shows the
        // badge: the mask-shape icon when the resource name contains an uppercase S, otherwise the
        // filter-adjust icon. Unselected items get a roughly 30%-alpha white label (0x4d of 0xff)
        // and no badge.
        if (position == selectpos) {
            holder.name.setTextColor
                    (0xffFFFFFF);
            if (position != 0) {
                if (res.getName().contains("S")) {
                    holder.imgAdjust.setImageResource(R.drawable.icon_collage_mask_shape);
                } else {
                    holder.imgAdjust.setImageResource(R.mipmap.img_adjust_filter);
                }
                holder.imgAdjust.setVisibility(View.VISIBLE);
            } else {
                holder.imgAdjust.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.name.setTextColor
                    (Color.parseColor("#4dffffff"));
            holder.imgAdjust.setVisibility(View.INVISIBLE);
        }

        // The listener is told first and the selection moves after, so inside onItemClick
        // selectpos still holds the old index. The position is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, null, position, 0);
                    selectFilter(position);
                    CrashUtils.setLog("Filter - " + res.getShowText());
                }
            }
        });
    }

    /**
     * Does nothing when pos is already selected; otherwise it updates selectpos and rebinds just
     * the new and previous items, so moving from 2 to 5 rebinds 5 and then 2.
     */
    public void selectFilter(int pos) {
        if (pos == selectpos) {
            return;
        }
        int oldpos = selectpos;
        selectpos = pos;
        notifyItemChanged(selectpos);
        notifyItemChanged(oldpos);
    }

    @Override
    public int getItemCount() {
        // Read from the manager on each call, not cached.
        return manager.getCount();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * Recycles the icon of every holder ever created, then disposes the manager.
     */
    public void dispose() {
        for (FilterHolder holder : holders) {
            BitmapUtil.RecycleImageView(holder.icon);
        }
        if (manager != null)
            manager.dispose();
    }

    /**
     * Caches the three views of one item and applies the application's text font to the label
     * once, at creation.
     */
    public class FilterHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private ImageView imgAdjust;

        public FilterHolder(View itemView) {
            super(itemView);
            imgAdjust = (ImageView) itemView.findViewById(R.id.adjust_item_image);
            icon = (ImageView) itemView.findViewById(R.id.list_item_image);
            name = (TextView) itemView.findViewById(R.id.filter_item_name_text);
            name.setTypeface(FotoCollageApplication.TextFont);
        }
    }
}
