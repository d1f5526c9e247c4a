/*
 * Shows a list of TryItBean items in a RecyclerView, either as a horizontal-style list of fixed
 * 102 dp tiles ending in a "more" tile, or as a grid of square tiles broken up by title rows. View
 * type 0 is always an image tile; type 1 is the more tile in list mode and a title row in grid
 * mode. An item whose firebase name is "AD" hosts the shared ad view AppConfig.bottomLayout
 * instead of an image. Taps go to TryItListener, and selecting an item stores a per-item flag in
 * the "NEW_ICON" preferences so its new badge stays hidden on later binds.
 */
package app.tryit;

import app.common.AppConfig;
import app.common.PrefsUtils;
import app.permission.strings.StringConstants;
import app.remoteconfig.ResourceDownloader;

import pro.ProChecker;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.bean.TryItBean;
import midatix.github.com.base_libs.view.CustomFontTextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class TryItAdapter extends RecyclerView.Adapter {
    private Context context;
    private boolean gridMode;
    /**
     * Computed in onCreateViewHolder for grid image tiles and reused by onBindViewHolder, so in
     * grid mode it must be set by a create call before any bind.
     */
    public int itemWidth;
    /**
     * A list of TryItBean; null counts as zero items in getItemCount, but the other methods index
     * it directly.
     */
    private List items;
    TryItListener listener;

    public interface TryItListener {
        void onItemSelected(int position);

        void onMoreSelected();

        void onThemeSelected(TryItBean tryItBean);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView newIcon;
        private ImageView proIcon;
        private ImageView thumbnail;

        ItemHolder(View view) {
            super(view);
            this.container = (RelativeLayout) view.findViewById(R.id.native_ad_container);
            this.proIcon = (ImageView) view.findViewById(R.id.ic_pro);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            this.newIcon = (ImageView) view.findViewById(R.id.red_new_icon);
        }
    }

    static class MoreHolder extends RecyclerView.ViewHolder {
        MoreHolder(View view) {
            super(view);
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TitleHolder(View view) {
            super(view);
        }
    }

    public TryItAdapter(List list, Context context) {
        this.items = list;
        this.context = context;
    }

    /**
     * Does nothing when no listener is set. The flag key is "tryit" plus the firebase name, so a
     * bean named Retro is stored under "tryitRetro".
     */
    private void onItemClick(TryItBean tryItBean, int position, View view) {
        if (this.listener != null) {
            if (tryItBean.isTheme()) {
                PrefsUtils.put(this.context, "NEW_ICON", "tryit" + tryItBean.getFirbaseName(), Boolean.TRUE);
                this.listener.onThemeSelected(tryItBean);
            } else {
                this.listener.onItemSelected(position);
            }
            // Written after either callback, so the next bind of this item skips the new badge.
            PrefsUtils.put(this.context, "NEW_ICON", "tryit" + tryItBean.getFirbaseName(), Boolean.TRUE);
        }
    }

    public void setListener(TryItListener tryItListener) {
        this.listener = tryItListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        if (this.gridMode) {
            return !((TryItBean) this.items.get(position)).isTitle() ? 0 : 1;
        }
        return (position >= this.items.size() || !((TryItBean) this.items.get(position)).isLastMore()) ? 0 : 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            try {
                final TryItBean tryItBean = (TryItBean) this.items.get(position);
                if ("AD".equals(tryItBean.getFirbaseName())) {
                    try {
                        // AppConfig.bottomLayout is one shared view and a view can have only one
                        // parent, so it is removed from any earlier container before addView;
                        // otherwise addView would throw.
                        if (AppConfig.bottomLayout != null && AppConfig.bottomLayout.getParent() != null) {
                            ((ViewGroup) AppConfig.bottomLayout.getParent()).removeAllViews();
                        }
                        // The ad is centered in the container.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        AppConfig.bottomLayout.setScaleY(1.0f);
                        AppConfig.bottomLayout.setScaleX(1.0f);
                        itemHolder.container.addView(AppConfig.bottomLayout, layoutParams);
                        itemHolder.container.setVisibility(View.VISIBLE);
                        itemHolder.proIcon.setVisibility(View.GONE);
                        itemHolder.newIcon.setVisibility(View.GONE);
                        // An ad tile is 120x102 dp and scaled to 0.9, while a normal list tile is
                        // 102x102 dp. The normal path resets size and scale when a holder is reused.
                        viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(AppConfig.dpToPx(120.0f), AppConfig.dpToPx(102.0f)));
                        viewHolder.itemView.setScaleX(0.9f);
                        viewHolder.itemView.setScaleY(0.9f);
                        // Returns before the image, badge and click steps, so an ad tile loads no
                        // thumbnail.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // List tiles are a fixed 102 dp square; grid tiles use the itemWidth worked out at
                // creation.
                if (!this.gridMode) {
                    viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(AppConfig.dpToPx(102.0f), AppConfig.dpToPx(102.0f)));
                } else {
                    viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(this.itemWidth, this.itemWidth));
                }
                viewHolder.itemView.setScaleX(1.0f);
                viewHolder.itemView.setScaleY(1.0f);
                itemHolder.container.setVisibility(View.GONE);
                int visibility = 0;
                // The pro badge shows only when the user is not pro and the bean is a pro item; 8
                // is View.GONE and 0 is View.VISIBLE.
                itemHolder.proIcon.setVisibility((ProChecker.isPro(this.context) || !tryItBean.getPro()) ? 8 : 0);
                itemHolder.newIcon.setVisibility(View.GONE);
                // The badge shows only for beans marked new whose preference flag has not been set
                // by a click. Inside this branch isShowNew is true, so visibility stays 0
                // (visible).
                if (tryItBean.isShowNew() && !PrefsUtils.get(this.context, "NEW_ICON", "tryit" + tryItBean.getFirbaseName(), Boolean.FALSE).booleanValue()) {
                    ImageView imageView = itemHolder.newIcon;
                    if (!tryItBean.isShowNew()) {
                        visibility = 8;
                    }
                    imageView.setVisibility(visibility);
                }
                // Glide refuses loads for a destroyed activity, so the load is skipped while the
                // activity is finishing or destroyed; the context must be an Activity for this
                // cast.
                if (!((Activity) this.context).isDestroyed() && !((Activity) this.context).isFinishing()) {
                    // The bean's image path is turned into a full URL by
                    // ResourceDownloader.getCloudUrl, then faded in over 300 ms.
                    Glide.with(this.context).load(ResourceDownloader.getCloudUrl(tryItBean.getImgUrl())).transition(DrawableTransitionOptions.withCrossFade(300)).into(itemHolder.thumbnail);
                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        // Passes the position captured at bind time, not the holder's current
                        // adapter position.
                        TryItAdapter.this.onItemClick(tryItBean, position, view);
                    }
                });
                return;
            } catch (Exception e) {
                // Any failure while binding an image tile is printed and written to the storage
                // log, and the tile keeps whatever state it had reached.
                e.printStackTrace();
                AppConfig.getStorageHelper().writeLog("try it adapter " + e.getMessage());
                AppConfig.getStorageHelper().writeLog("try it adapter You cannot start a load for a destroyed activity");
                return;
            }
        }
        if (viewHolder instanceof MoreHolder) {
            ((MoreHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (TryItAdapter.this.listener != null) {
                        TryItAdapter.this.listener.onMoreSelected();
                    }
                }
            });
        } else if (viewHolder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) viewHolder;
            // Title rows show the bean's title name as their text.
            if (((TryItBean) this.items.get(position)).getTitleName().equals("1")) {
                ((TextView) titleHolder.itemView).setText(((TryItBean) this.items.get(position)).getTitleName());
            } else {
                ((TextView) titleHolder.itemView).setText(((TryItBean) this.items.get(position)).getTitleName());
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (this.gridMode) {
            if (viewType == 0) {
                this.itemWidth = (AppConfig.getScreenWidth() - AppConfig.dpToPx(56.0f)) - (AppConfig.dpToPx(4.0f) * 2);
                if (AppConfig.isCompactScreen()) {
                    this.itemWidth /= 5;
                } else {
                    this.itemWidth /= 3;
                }
                View gridItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tryit_grid_item_layout, viewGroup, false);
                int size = this.itemWidth;
                gridItemView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                return new ItemHolder(gridItemView);
            }
            // Title rows are built in code, not inflated.
            CustomFontTextView customFontTextView = new CustomFontTextView(this.context, 500);
            // The 14 dp size is converted to pixels and set on the paint directly.
            customFontTextView.getPaint().setTextSize(AppConfig.dpToPx(14.0f));
            customFontTextView.setTextColor(Color.parseColor(StringConstants.darkColorHex));
            customFontTextView.setGravity(Gravity.START);
            customFontTextView.setPadding(AppConfig.dpToPx(6.0f), 0, 0, AppConfig.dpToPx(4.0f));
            return new TitleHolder(customFontTextView);
        }
        if (viewType == 0) {
            View listItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tryit_list_item_layout, viewGroup, false);
            // onBindViewHolder then replaces these params with a fixed 102 dp square.
            listItemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            return new ItemHolder(listItemView);
        }
        // Any non-zero view type in list mode gets the 64 by 90 dp more tile.
        View moreView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tryit_list_item_more_layout, viewGroup, false);
        moreView.setLayoutParams(new RecyclerView.LayoutParams(AppConfig.dpToPx(64.0f), AppConfig.dpToPx(90.0f)));
        return new MoreHolder(moreView);
    }

    /**
     * Sets grid mode explicitly; the two-argument constructor leaves gridMode false, which means
     * list mode.
     */
    public TryItAdapter(List list, Context context, boolean gridMode) {
        this.items = list;
        this.context = context;
        this.gridMode = gridMode;
    }
}
