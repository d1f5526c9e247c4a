/*
 * Lays out draft items in fixed-width grid cells and keeps a parallel list of Boolean selection
 * flags, one per draft. setDraftList replaces the drafts, rebuilds the flags through
 * resetSelection and refreshes the view; setSelected, isSelected and countSelected then read or
 * write those flags by position. Binding takes one of two paths: drafts whose type is 4 host the
 * shared AppConfig.bottomLayout view plus an add button, and all others show a thumbnail, title
 * and check icon through the holder's bind. Clicks, long clicks and the action icon are forwarded
 * to a DraftItemListener when one is set.
 */
package app.ui.adapter;

import app.ids.LayoutRes;
import app.ids.ResIds;
import app.common.AppConfig;
import app.res.DrawableIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.bean.history.DraftBean;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class DraftPreviewAdapter extends RecyclerView.Adapter {
    /**
     * Computed once in the constructor and applied to every cell in onCreateViewHolder.
     */
    public final int itemWidth;

    private List draftList;
    private List selectedList = new ArrayList<>();
    private boolean selectMode;
    private DraftItemListener listener;

    public DraftPreviewAdapter() {
        selectMode = false;
        // Compact screens get 4 columns and others get 2; the values 8 and 32 go unchanged to
        // AppConfig.computeItemWidth.
        int columns = AppConfig.isCompactScreen() ? 4 : 2;
        itemWidth = AppConfig.computeItemWidth(columns, 8, 32);
    }

    // Returns the number of items selected
    public int countSelected() {
        int count = 0;

        // Each flag is unboxed, and the count is the number of true entries, which is 0 right
        // after resetSelection.
        for (Boolean selected : (List<Boolean>) selectedList) {
            if (selected) {
                count++;
            }
        }

        return count;
    }

    // Returns true if item at position is selected
    public boolean isSelected(int position) {
        // Throws IndexOutOfBoundsException for a position outside the flag list, unlike
        // setSelected, which catches that case.
        return (Boolean) selectedList.get(position);
    }

    // Returns true if in selection mode
    public boolean isSelectMode() {
        return selectMode;
    }

    public void bindViewHolder(DraftPreviewAdapter.DraftPreviewViewHolder holder, int position) {

        // Nothing is bound until setDraftList has supplied a list, and getItemCount is 0 in that
        // state too.
        if (draftList == null) {
            return;
        }

        // Bind regular draft item

        if (((DraftBean) draftList.get(position)).getType() != 4) {
            holder.placeholderView.setVisibility(View.GONE);
            holder.previewContainer.setVisibility(View.GONE);
            // The placeholder and preview container are hidden first because a recycled holder may
            // last have shown a type-4 item.
            holder.bind((DraftBean) draftList.get(position), listener, selectMode, (Boolean) selectedList.get(position));
        } else {
            // Bind preview layout

            try {
                holder.previewContainer.setVisibility(View.VISIBLE);

                if (AppConfig.bottomLayout != null) {
                    // A View can have only one parent, so bottomLayout is detached before being
                    // added here; removeAllViews clears every child of its old parent, not only
                    // bottomLayout.
                    if (AppConfig.bottomLayout.getParent() != null) {
                        ((ViewGroup) AppConfig.bottomLayout.getParent()).removeAllViews();
                        holder.previewContainer.removeAllViews();
                    } else {
                        holder.previewContainer.removeAllViews();
                    }

                    holder.placeholderView.setVisibility(View.VISIBLE);
                    // Scales by 1.3 on both axes on every bind; repeating the call leaves the
                    // scale at 1.3 rather than compounding it.
                    AppConfig.bottomLayout.setScaleY(1.3F);
                    AppConfig.bottomLayout.setScaleX(1.3F);
                    holder.previewContainer.addView(AppConfig.bottomLayout);
                }
            } catch (Exception e) {
                // A failure while moving the shared view is printed and binding continues, so the
                // add button below still gets its listener.
                e.printStackTrace();
            }

            // Only type-4 items wire the add button.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (DraftPreviewAdapter.this.listener != null) {
                        DraftPreviewAdapter.this.listener.onAddClick();
                    }
                }
            });
        }
    }

    public DraftPreviewAdapter.DraftPreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.draftPreviewItem, parent, false);
        // Every cell takes the width computed in the constructor, and its height follows the
        // content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DraftPreviewAdapter.DraftPreviewViewHolder(itemView);
    }

    // Resets the selection list to match current drafts
    public void resetSelection() {
        // An empty or null list clears all old flags, so selectedList never outlives draftList.
        selectedList.clear();
        if (draftList != null && draftList.size() > 0) {

            for (int i = 0; i < draftList.size(); ++i) {
                selectedList.add(false);
            }
        }
    }

    public int getItemCount() {
        return draftList == null ? 0 : draftList.size();
    }

    // Update draft list and reset selection
    public void setDraftList(List draftList) {
        // The list is held by reference, not copied, so the caller's later changes are seen;
        // selectedList matches its size again only after the next resetSelection.
        this.draftList = draftList;
        resetSelection();
        this.notifyDataSetChanged();
    }

    // Set event listener for draft actions
    public void setListener(DraftItemListener listener) {
        this.listener = listener;
    }

    // Sets selection state for item at position
    public boolean setSelected(int position, boolean selected) {
        try {
            // List.set returns the previous flag, so the result is the old state rather than the
            // new one; an out-of-range position is caught and also reported as false.
            return (Boolean) selectedList.set(position, selected);
        } catch (Exception e) {
            return false;
        }
    }

    // Enables or disables selection mode
    public void setSelectMode(boolean selectMode) {
        // No refresh is triggered, so check icons change only when rows are next bound, for
        // example after notifyDataSetChanged.
        this.selectMode = selectMode;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((DraftPreviewAdapter.DraftPreviewViewHolder) holder, position);
    }

    public interface DraftItemListener {
        void onAddClick();
        void onClick2(DraftBean item);
        boolean onLongClick2(DraftBean item);
        void onEdit(DraftBean item, View view);

    }


    public static class DraftPreviewViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView titleText;
        private TextView subtitleText;
        private ImageView checkIcon;
        private ImageView actionIcon;
        private RelativeLayout previewContainer;
        private View placeholderView;
        private View addButton;

        public DraftPreviewViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(ResIds.previewImage);
            this.titleText = itemView.findViewById(ResIds.previewTitle);
            // setSelected(true) on these TextViews lets a marquee ellipsize scroll, if the layout
            // sets one.
            this.titleText.setTypeface(AppConfig.textTypeface);
            this.titleText.setSelected(true);
            this.subtitleText = itemView.findViewById(ResIds.previewSubtitle);
            this.subtitleText.setTypeface(AppConfig.textTypeface);
            this.subtitleText.setSelected(true);
            ((TextView) itemView.findViewById(ResIds.previewSubtitle)).setTypeface(AppConfig.textTypeface);
            this.checkIcon = itemView.findViewById(ResIds.selectCheck);
            this.actionIcon = itemView.findViewById(ResIds.previewAction);
            this.previewContainer = itemView.findViewById(ResIds.previewContainer);
            this.placeholderView = itemView.findViewById(ResIds.previewPlaceholder);
            this.addButton = itemView.findViewById(ResIds.previewAdd);
        }

        public void bind(DraftBean item, DraftItemListener listener, boolean selectMode, boolean selected) {
            // INVISIBLE rather than GONE keeps the check icon's space, so the layout does not
            // shift when select mode toggles.
            this.checkIcon.setVisibility(selectMode ? View.VISIBLE : View.INVISIBLE);
            this.checkIcon.setImageResource(selected ? DrawableIds.checkSelected : DrawableIds.checkUnselected);

            // New listeners are set on each bind so that they capture the item this recycled
            // holder is now showing.
            this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return listener != null ? listener.onLongClick2(item) : false;
                }
            });

            this.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick2(item);
                    }
                }
            });

            this.actionIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEdit(item, v);
                    }
                }
            });


            // Memory and disk caching are both turned off, so the thumb.jpg under the draft's path
            // is read again on every bind and an updated file shows on the next bind.
            String imageUrl = item.getPath() + "/thumb.jpg";
            ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this.thumbnail).load(imageUrl).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(this.thumbnail);
            this.titleText.setText(item.getThumbnail());
        }
    }
}
