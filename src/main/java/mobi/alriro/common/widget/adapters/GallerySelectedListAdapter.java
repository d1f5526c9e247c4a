/*
 * Shows a strip of the user's chosen image URIs, one cell per entry in the list passed to the
 * constructor, each cell with a thumbnail and a delete button. onCreateViewHolder inflates a cell
 * and shrinks it on small screens, and onBindViewHolder loads the thumbnail through Glide at the
 * square size held in size and wires the delete button to the item click listener. The adapter
 * never edits the list itself: callers change it, then call addData or removeData so RecyclerView
 * can animate. Every holder created is kept so dispose can release its images.
 */
package mobi.alriro.common.widget.adapters;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.OnSelectDelete;
import mobi.alriro.common.activity.SysConfig;
import mobi.alriro.fotocollage.utils.IconBitmapPool;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.lib.view.image.IgnoreRecycleImageView;

public class GallerySelectedListAdapter extends RecyclerView.Adapter<GallerySelectedListAdapter.SelectedListHolder> {

    private Context mContext;
    private List<Uri> uris;
    private IconBitmapPool iconBitmapPool;
    /**
     * Square pixel size for thumbnails; -1 means not computed yet, and it becomes 65dp the first
     * time a cell is created on a small screen or is bound.
     */
    int size = -1;
    private AdapterView.OnItemClickListener itemClickListener;
    private OnSelectDelete onSelectDelete;
    /**
     * Every holder ever created, in creation order; dispose walks it to release images of all
     * cells, including pooled ones that are not on screen.
     */
    private List<SelectedListHolder> holders;

    public GallerySelectedListAdapter(Context context, List<Uri> data) {
        mContext = context;
        iconBitmapPool = IconBitmapPool.getSingleton();
        holders = new ArrayList<>();
        uris = data;
    }

    @Override
    public SelectedListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's root params are not applied; the next lines
        // set them explicitly, with the width wrapping the cell and the height filling the strip.
        View convertView = inflater.inflate(R.layout.view_gallery_selected_item, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        convertView.setLayoutParams(params);
        // On small screens the cell is fixed at 70dp wide, the background square at 65dp pinned
        // right and vertically centred, and the icon at 55dp, leaving a margin around the
        // thumbnail.
        if (SysConfig.isMinScreen()) {
            View root_layout = convertView.findViewById(R.id.root_layout);
            root_layout.setLayoutParams(new ViewGroup.LayoutParams(ScreenInfoUtil.dip2px(mContext, 70),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            root_layout.setMinimumWidth(ScreenInfoUtil.dip2px(mContext, 70));
            if (size == -1) {
                size = ScreenInfoUtil.dip2px(mContext, 65);
            }

            int iconsize = ScreenInfoUtil.dip2px(mContext, 55);
            View bg_item_layout = convertView.findViewById(R.id.bg_item_layout);
            FrameLayout.LayoutParams itemparams = new FrameLayout.LayoutParams(size, size);
            itemparams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            bg_item_layout.setLayoutParams(itemparams);
            View bgIconImage = convertView.findViewById(R.id.bg_icon_image);
            FrameLayout.LayoutParams iconparams = (FrameLayout.LayoutParams) bgIconImage.getLayoutParams();
            iconparams.width = iconsize;
            iconparams.height = iconsize;
            bgIconImage.setLayoutParams(iconparams);
        }

        SelectedListHolder holder = new SelectedListHolder(convertView);
        // Entries are never removed, so this list grows with every holder RecyclerView creates.
        holders.add(holder);
        return holder;
    }

    public void setOnSelectDelete(OnSelectDelete onSelectDelete) {
        this.onSelectDelete = onSelectDelete;
    }

    @Override
    public void onBindViewHolder(SelectedListHolder holder, int position) {
        // A null entry skips binding entirely: no delete listener is set and no image is loaded.
        if (uris.get(position) != null) {
            final SelectedListHolder finalHolder = holder;
            final int finalPosition = position;
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled after one tap so repeated taps do not report the same
                    // delete twice; the listener gets the position captured at bind time, null for
                    // both view arguments and 0 as the id.
                    finalHolder.delete.setClickable(false);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(null, null, finalPosition, 0);
                    }
                }
            });

            if (size == -1) {
                size = ScreenInfoUtil.dip2px(mContext, 65);
            }

            // override makes Glide decode the image at size by size pixels rather than at its full
            // resolution.
            Glide.with(mContext)
                    .load(uris.get(position))
                    .override(size, size)
                    .into(holder.icon);
        }
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    public class SelectedListHolder extends RecyclerView.ViewHolder {
        private IgnoreRecycleImageView icon;
        private ImageView delete;

        public SelectedListHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.bg_icon_image);
            delete = itemView.findViewById(R.id.item_delete);
        }
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void onClickQuick() {
    }

    @Override
    public void onViewRecycled(SelectedListHolder holder) {

    }

    /**
     * Runs over every recorded holder, visible or pooled, and hands both its thumbnail and its
     * delete icon to BitmapUtil.RecycleImageView.
     */
    public void dispose() {
        for (SelectedListHolder holder : holders) {
            BitmapUtil.RecycleImageView(holder.icon);
            BitmapUtil.RecycleImageView(holder.delete);
        }
    }

    /**
     * Only notifies; the caller must already have inserted the URI at index in the list given to
     * the constructor, or the item count and the notification disagree.
     */
    public void addData(int index) {
        notifyItemInserted(index);
    }

    /**
     * Expects the entry at index already removed; count is the new size and the range change
     * rebinds cells from index on, so their delete buttons capture fresh positions. Example:
     * removing index 1 of 4 leaves 3, and the cell formerly at 2 is rebound with position 1.
     */
    public void removeData(int index) {
        int count = uris.size();
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, count);
    }
}
