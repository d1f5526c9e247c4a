/*
 * Shows one sticker group's icons in a three- or four-column grid, taking them from a
 * StickerAssetsManager that is cached on the group's enum once it has any images. Each bind reads
 * the mark's visibility from the shared selection flags of the adapter's page. A tap passes the
 * mark view, its visibility and the row's position to the listener, while setSelected flips a flag
 * and its mark together. dispose frees the icons of the rows currently attached.
 */
package mobi.alriro.newsticker.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import mobi.alriro.lib.bitmap.BitmapLoader;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.resources.manager.StickerAssetsManager;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.type.StickerTypeEnum;

/**
 * Grid of one sticker group's icons on the sticker screen (the sticker twin of Brush2Adapter);
 * which are picked is kept in StickerForNew's selection flags, by page and then by item.
 */
public class Sticker2Adapter extends RecyclerView.Adapter<Sticker2Adapter.ViewHolder> {

    /**
     * Gets the tapped row's mark view, that mark's visibility at tap time and the row's position.
     */
    public interface onItemClickListener {
        void onClick(View view, int isvisble, int currentPosition);
    }

    private final Context mContext;
    private final int showNumber;
    /**
     * Page of StickerForNew's selection flags this grid reads. A negative value reads page 0, and
     * setSelected moves it to the page last flipped.
     */
    private int stickerIndex;
    private StickerAssetsManager stickerAssetsManager;
    private onItemClickListener onItemClickListener;
    private RecyclerView recyclerView;

    public Sticker2Adapter(Context context, StickerTypeEnum typeEnum, int stickerIndex, int showNumber) {
        this.mContext = context;
        this.stickerIndex = stickerIndex;
        this.showNumber = showNumber;
        // Listed once a group and kept on it, unless the group has no images yet
        if (typeEnum.getStickerAssetsManager() == null) {
            stickerAssetsManager = new StickerAssetsManager(context, typeEnum);
            if (stickerAssetsManager.getCount() != 0) {
                typeEnum.setStickerAssetsManager(stickerAssetsManager);
            }
        } else {
            stickerAssetsManager = typeEnum.getStickerAssetsManager();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A showNumber of 4 picks the four-column item layout, and any other value picks the
        // three-column one.
        int layout = showNumber == 4 ? R.layout.layout_grid_item_four : R.layout.layout_grid_item_three;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        StickerRes res = (StickerRes) stickerAssetsManager.getRes(position);
        holder.item.setImageBitmap(res.getIconBitmap());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(holder.selected, holder.selected.getVisibility(), position);
                }
            }
        });
        // Math.max keeps a negative index on page 0. The length check leaves rows past the page's
        // array unmarked, e.g. position 12 on a 10-flag page.
        boolean[] page = StickerForNew.getSelectedStates().get(Math.max(stickerIndex, 0));
        holder.selected.setVisibility(position < page.length && page[position] ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return stickerAssetsManager.getCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Flips the item's flag on the page and shows or hides its mark to match. */
    public void setSelected(int stickerindex, int itemindex, View view) {
        // A negative page changes nothing. The mark follows the old flag: a true flag hides it
        // (GONE) and is cleared, and a false one shows it and is set.
        if (stickerindex >= 0) {
            boolean[] page = StickerForNew.getSelectedStates().get(stickerindex);
            view.setVisibility(page[itemindex] ? View.GONE : View.VISIBLE);
            page[itemindex] = !page[itemindex];
            this.stickerIndex = stickerindex;
        }
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public StickerAssetsManager getStickerAssetsManager() {
        return stickerAssetsManager;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Frees the icons of the rows on screen. */
    public void dispose() {
        // recyclerView is set in onAttachedToRecyclerView, so before that there is nothing to
        // free. Only the rows that are children of the RecyclerView at this moment are recycled.
        if (recyclerView == null) return;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            ViewHolder holder = (ViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            BitmapLoader.recycleImageView(holder.item);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView item;
        final ImageView selected;

        ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item_icon);
            selected = view.findViewById(R.id.item_selected);
        }
    }
}
