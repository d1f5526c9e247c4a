/*
 * Shows drafts as a list whose thumbnails keep their image's aspect ratio, with a Boolean
 * selection flag kept per draft. The constructor and setDraftList both call resetSelection so that
 * the flag list matches the draft list in size, and bind reads the flag for its position to choose
 * the check image. Thumbnail sizing depends on itemWidth, which starts at 0 and is taken from the
 * first laid-out thumbnail, so rows bound before then keep their layout size. Clicks, long clicks
 * and the action icon are forwarded to an OnDraftActionListener when one is set.
 */
package app.ui.adapter;

import app.ids.LayoutRes;
import app.ids.ResIds;
import app.res.DrawableIds;

import logging.Logger;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.bean.history.DraftBean;
import midatix.github.com.base_libs.view.CustomFontTextView;

import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class DraftSelectAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 0 and is set from a measured thumbnail width in bind; it is then used both for new
     * cells and for sizing thumbnails.
     */
    private int itemWidth;

    public interface OnDraftActionListener {
        void onClick(DraftBean bean, int position);
        boolean onLongClick(DraftBean bean);
        void onEdit(DraftBean bean, View actionView);
    }

    private Context context;
    private List draftList;
    private List selectList = new ArrayList<>();
    private boolean selectMode;
    private boolean multiSelectEnabled = false;
    private OnDraftActionListener listener;

    public DraftSelectAdapter(Context context, List draftList) {
        this.context = context;
        this.draftList = draftList;
        resetSelection();
    }

    /**
     * Counts the true flags, which is 0 after any resetSelection.
     */
    public int countSelected() {
        int count = 0;

        for (Boolean selected : (List<Boolean>) selectList) {
            if (selected) {
                count++;
            }
        }

        return count;
    }

    public int getItemCount() {
        // The log guards against a null list in the same way as the return below.
        Logger.log("getItemCount" + (draftList != null ? draftList.size() : 0));
        // Returns 0 when no list has been given.
        return draftList != null ? draftList.size() : 0;
    }

    // Check if a position is selected
    public boolean isSelected(int position) {
        // Throws for a position outside the flag list.
        return (Boolean) selectList.get(position);
    }

    // Check if select mode is active
    public boolean isSelectMode() {
        return selectMode;
    }

    public void bindItem(DraftSelectAdapter.DraftViewHolder holder, int position) {
        DraftBean item = (DraftBean) draftList.get(position);
        holder.bind(item, position);
    }

    public DraftSelectAdapter.DraftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutRes.draftSelectItem, parent, false);
        // With itemWidth still 0 these params ask for zero width, but the holder constructor runs
        // afterwards and replaces them with match-parent params.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DraftSelectAdapter.DraftViewHolder(view);
    }

    public void removeItem(int position) {
        // Only notifies the view and leaves draftList and selectList as they are, so the caller's
        // list must already lack the removed entry.
        notifyItemRemoved(position);
    }

    // Reset selection list after data change
    public void resetSelection() {
        // An empty or null list clears all old flags, so selectList never outlives draftList.
        selectList.clear();
        if (draftList != null && draftList.size() > 0) {

            for (int i = 0; i < draftList.size(); ++i) {
                selectList.add(false);
            }
        }
    }

    public void setListener(OnDraftActionListener listener) {
        this.listener = listener;
    }

    // Set selection state for a position
    public boolean setSelected(int position, boolean selected) {
        try {
            // Returns the previous flag from List.set; an out-of-range position is caught and
            // yields false.
            return (Boolean) selectList.set(position, selected);
        } catch (Exception e) {
            return false;
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((DraftSelectAdapter.DraftViewHolder) holder, position);
    }

    // Set selection mode
    public void setSelectMode(boolean select) {
        // Does not refresh rows, so check icon visibility follows on the next bind.
        selectMode = select;
    }

    public void setMultiSelect(boolean enable) {
        multiSelectEnabled = enable;
    }

    public void setDraftList(List draftList) {
        // This logs the size of the old list, which may still be null before any list has been set.
        Logger.log("setmDraftList" + (this.draftList != null ? this.draftList.size() : 0));
        this.draftList = draftList;
        // Flags are rebuilt before the refresh so that every rebound row finds a flag at its
        // position.
        resetSelection();
        this.notifyDataSetChanged();
    }

    class DraftViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private CustomFontTextView titleText;
        private ImageView checkView;
        private FrameLayout frame;
        private ImageView actionView;
        private boolean handleLongClick(DraftBean bean, View view) {
            if (DraftSelectAdapter.this.listener != null) {
                return DraftSelectAdapter.this.listener.onLongClick(bean);
            }
            return false;
        }

        private void handleItemClick(DraftBean bean, View view) {
            if (DraftSelectAdapter.this.listener != null) {
                // The position is read at click time, and -1 (no position, for instance while the
                // row is being removed) is skipped.
                int index = this.getAdapterPosition();
                if (index != -1) {
                    DraftSelectAdapter.this.listener.onClick(bean, index);
                }
            }
        }

        private void handleActionClick(DraftBean bean, View view) {
            // Uses the same -1 guard as the item click, so edits on a row without a position are
            // ignored.
            if (DraftSelectAdapter.this.listener != null && this.getAdapterPosition() != -1) {
                DraftSelectAdapter.this.listener.onEdit(bean, view);
            }
        }

        public DraftViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(ResIds.draftImage);
            titleText = itemView.findViewById(ResIds.draftTitle);
            checkView = itemView.findViewById(ResIds.selectCheck);
            frame = itemView.findViewById(ResIds.draftFrame);
            actionView = itemView.findViewById(ResIds.draftAction);
            // These params replace the RecyclerView params set in onCreateViewHolder, which makes
            // each row as wide as its parent.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Bind data to views and handle selection/click
        public void bind(DraftBean item, int position) {

            String image = item.getPath() + "/thumb.jpg";

            // The width is unknown until layout, so it is read in a posted Runnable; this bind,
            // and any that run before the Runnable does, leave the thumbnail's layout size
            // unchanged.
            if (itemWidth == 0) {
                thumbnail.post(new Runnable() {
                    public void run() {
                        itemWidth = thumbnail.getWidth();
                    }
                });
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;  // 只读取宽高，不加载像素数据
                BitmapFactory.decodeFile(image, options); // 此时 options.outWidth/outHeight 会被填充

                int originalWidth = options.outWidth;
                int originalHeight = options.outHeight;
                // Height follows the image's proportions: an image of 600 by 800 gives a ratio of
                // about 1.333, so with an itemWidth of 300 the thumbnail becomes 300 by 400.
                float aspectRatio = (float) originalHeight / originalWidth;
                final ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height =  (int) (itemWidth * aspectRatio);
                thumbnail.setLayoutParams(layoutParams);
            }

            ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide
                    .with(context)
                    .load(image)
                    .skipMemoryCache(true)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).
                    into(thumbnail);

            titleText.setText(item.getName());
            // Switching between VISIBLE and INVISIBLE keeps the check icon's space reserved either
            // way.
            if(selectMode){
                checkView.setVisibility(View.VISIBLE);
            }else{
                checkView.setVisibility(View.INVISIBLE);
            }
            Logger.log("position:"+position+"  mSelectList.get(position):" + selectList.get(position));
            // Needs a flag at this position, which resetSelection provides for every draft that
            // was in the list when it last ran.
            if((boolean)selectList.get(position)){
                checkView.setImageResource(DrawableIds.checkSelected);
            }else{
                checkView.setImageResource(DrawableIds.checkUnselected);
            }
            DraftSelectAdapter.DraftViewHolder viewHolder = this;
            // Listeners go on the frame rather than the whole item view, and they are reset on
            // each bind to capture the current item.
            frame.setOnLongClickListener(view -> viewHolder.handleLongClick(item,view));
            frame.setOnClickListener(view -> viewHolder.handleItemClick(item,view));
            actionView.setOnClickListener(view -> viewHolder.handleActionClick(item,view));
        }

    }
}
