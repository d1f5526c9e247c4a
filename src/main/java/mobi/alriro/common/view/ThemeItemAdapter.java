/*
 * Binds a list of theme items to a RecyclerView, where each row shows either a sized thumbnail
 * card or a shared ad view. The constructor computes the sizing state once: a common row height in
 * grid mode, or a half-screen column width otherwise. bindItem reads that state for every row.
 * addHomeAd and removeHomeAd insert or remove an ad placeholder directly in the list the caller
 * passed in, so that list is shared and must accept add and remove. Clicks store a "seen" flag in
 * prefs that hides the new badge, then pass the item to the listener.
 */
package mobi.alriro.common.view;

import app.common.AppConfig;
import app.common.PrefsUtils;

import app.ids.LayoutRes;
import app.ids.ResIds;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.HomeOnlineBean;

import com.bumptech.glide.Glide;

import logging.Logger;

import java.util.List;

import pro.ProChecker;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ThemeItemAdapter extends RecyclerView.Adapter {
    /**
     * Null until setClickListener is called; while null, taps on content rows do nothing.
     */
    OnThemeClickListener clickListener;
    String assetBaseUrl = "file:///android_asset/";
    /**
     * Raw list whose elements are cast to HomeOnlineBean.TryItDiyBean wherever they are read, so
     * every element must be of that type.
     */
    List items;
    Context context;
    boolean gridMode;
    /**
     * Only one of fixedHeight and itemWidth is set, depending on gridMode; the other stays 0 and
     * is never read in that mode.
     */
    int fixedHeight;
    int itemWidth;

    public ThemeItemAdapter(List items,Context context,boolean gridMode) {
        this.items = items;
        this.context = context;
        this.gridMode = gridMode;
        if (gridMode) {
            //计算每行高度
            fixedHeight = AppConfig.dpToPx(136.0F);
            boolean hasRatio916 = false;
            boolean hasOther = false;
            // Every bean needs a non-null ratio here, because getRatio().equals on null throws and
            // the constructor does not catch it.
            for (HomeOnlineBean.TryItDiyBean bean : ((List<HomeOnlineBean.TryItDiyBean>) items)) {
                if (bean.getRatio().equals("3:4") || bean.getRatio().equals("9:16") || bean.getRatio().equals("4:5") ){
                    hasRatio916 = true;
                } else if ( bean.getRatio().equals("16:9") ||  bean.getRatio().equals("16:9") || bean.getRatio().equals("16:9") || bean.getRatio().equals("16:9")){
                } else {
                    hasOther = true;

                }
            }
            // Portrait ratios win over everything else: any 3:4, 9:16 or 4:5 item gives 136dp,
            // otherwise any ratio other than 16:9 gives 115dp, otherwise 108dp. For example, a
            // list with "16:9" and "1:1" gets 115dp, and an empty list gets 108dp.
            if (hasRatio916) {
                fixedHeight = AppConfig.dpToPx(136.0F);
            }else if (hasOther){
                fixedHeight = AppConfig.dpToPx(115.0F);
            }else {
                fixedHeight = AppConfig.dpToPx(108.0F);
            }
        } else {
            //计算每项宽度
            itemWidth = (int) ((AppConfig.getScreenWidth() - AppConfig.dpToPx(64.0F)) / 2.0F);

        }

    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the parent's layout params apply, while
        // RecyclerView itself adds the view.
        View v = LayoutInflater.from(context).inflate(LayoutRes.item_theme, parent, false);
        return new ThemeViewHolder(v);
    }

    public void bindItem(ThemeViewHolder holder, int position) {
        // Any exception in binding is logged, and the recycled row keeps whatever it showed
        // before.
        try {
            HomeOnlineBean.TryItDiyBean bean = (HomeOnlineBean.TryItDiyBean) items.get(position);
            if (bean.isAd()) {
                //显示ad
                Logger.log("显示广告");
                // Clears a listener left on a recycled holder, so an ad row never triggers a theme
                // click.
                holder.itemView.setOnClickListener(null);
                holder.contentContainer.setVisibility(View.GONE);
                // A View can have only one parent. The shared bottomLayout is detached from its
                // current holder before it is added here, so binding a second ad row moves the ad
                // away from the first.
                holder.adHolder.removeAllViews();
                View adView = AppConfig.bottomLayout;
                if (adView != null && adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                holder.adContainer.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.adHolder.addView(adView);

            } else {
                //显示主页内容
                holder.contentContainer.setVisibility(View.VISIBLE);
                holder.adContainer.setVisibility(View.GONE);

                int widthPx = 0, heightPx = 0;

                // Grid rows keep one height and scale the width. If fixedHeight is 408px, 3:4
                // gives 306px, 9:16 gives 229px (408 × 0.5625 = 229.5, truncated) and 4:5 gives
                // 326px.
                if (gridMode) {
                    if (bean.getRatio().equals("3:4")) {
                        heightPx = fixedHeight;
                        widthPx = (int) (heightPx * 0.75f);
                    } else if (bean.getRatio().equals("9:16")) {
                        heightPx = fixedHeight;
                        widthPx = (int) (heightPx * 0.5625f);
                    } else if (bean.getRatio().equals("4:5")) {
                        heightPx = fixedHeight;
                        widthPx = (int) (heightPx * 0.8f);
                    } else if (bean.getRatio().equals("16:9")) {
                        // 16:9 cards use a fixed 176×99dp box rather than fixedHeight.
                        widthPx = AppConfig.dpToPx(176.0F);
                        heightPx = AppConfig.dpToPx(99.0F);
                    } else if (bean.getRatio().equals("16:9")) {
                        widthPx = AppConfig.dpToPx(144.0F);
                        heightPx = AppConfig.dpToPx(108.0F);
                    } else if (bean.getRatio().equals("16:9")) {
                        widthPx = AppConfig.dpToPx(162.0F);
                        heightPx = AppConfig.dpToPx(108.0F);
                    } else if (bean.getRatio().equals("16:9")) {
                        widthPx = AppConfig.dpToPx(135.0F);
                        heightPx = AppConfig.dpToPx(108.0F);
                    } else {
                        // Any ratio not listed gets a 115dp square.
                        widthPx = AppConfig.dpToPx(115.0F);
                        heightPx = AppConfig.dpToPx(115.0F);
                    }
                } else {
                    // List mode keeps the column width and derives the height. With itemWidth 444,
                    // 3:4 gives 592px, 9:16 gives 789px and 4:5 gives 555px.
                    if (bean.getRatio().equals("3:4")) {
                        widthPx = itemWidth;
                        heightPx = (int) (widthPx / 0.75f);
                    }else if (bean.getRatio().equals("9:16")) {
                        widthPx = itemWidth;
                        heightPx = (int) (widthPx / 0.5625f);
                    } else if (bean.getRatio().equals("4:5")) {
                        widthPx = itemWidth;
                        heightPx = (int) (widthPx / 0.8f);
                    } else if (bean.getRatio().equals("16:9")) {
                        widthPx = itemWidth;
                        // 444 / (16 / 9) = 249.75, truncated to 249px.
                        heightPx = (int) (widthPx / (16f / 9));

                    } else if (bean.getRatio().equals("16:9")) {
                        widthPx = AppConfig.dpToPx(107.0F);
                        heightPx = AppConfig.dpToPx(80.0F);
                    } else if (bean.getRatio().equals("16:9")) {
                        widthPx = AppConfig.dpToPx(120.0F);
                        heightPx = AppConfig.dpToPx(80.0F);
                    } else if (bean.getRatio().equals("16:9")) {
                        widthPx = AppConfig.dpToPx(100.0F);
                        heightPx = AppConfig.dpToPx(80.0F);
                    } else {
                        // Unknown ratios become a square of itemWidth.
                        widthPx = itemWidth;
                        heightPx = widthPx;
                    }

                }
                // The card's parent in item_theme must be a RelativeLayout; otherwise this cast
                // throws and the outer catch skips the rest of the binding.
                RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) holder.cardView.getLayoutParams();
                contentLp.width = widthPx;
                contentLp.height = heightPx;
                if (gridMode) {
                    holder.cardView.setLayoutParams(contentLp);
                    holder.cardView.setRadius(AppConfig.dpToPx(6.0F));
                    RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams) holder.imageContainer.getLayoutParams();
                    // The image container adds 8dp around the card in each dimension, and the row
                    // width adds another 8dp for spacing between cards.
                    imgLp.width = widthPx + AppConfig.dpToPx(8.0F);
                    imgLp.height = heightPx + AppConfig.dpToPx(8.0F);
                    holder.imageContainer.setLayoutParams(imgLp);
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(imgLp.width + AppConfig.dpToPx(8.0F), imgLp.height);
                    // 16:9 and 1:1 rows take their height from fixedHeight + 8dp rather than from
                    // the card. Their cards have fixed sizes, so the row height still lines up
                    // with the other rows. With fixedHeight at 108dp, a 16:9 row is 116dp tall
                    // around a 99dp card.
                    if ("16:9".equals(bean.getRatio())) {
                        lp = new RecyclerView.LayoutParams(imgLp.width + AppConfig.dpToPx(8.0F), fixedHeight + AppConfig.dpToPx(8.0F));
                    }
                    if ("1:1".equals(bean.getRatio())) {
                        lp = new RecyclerView.LayoutParams(imgLp.width + AppConfig.dpToPx(8.0F), fixedHeight + AppConfig.dpToPx(8.0F));
                    }
                    holder.itemView.setLayoutParams(lp);
                } else {
                    // List mode gives the card a small radius and an elevation of one density
                    // unit. It lifts the pro icon to 10dp so the icon draws above the card's
                    // shadow.
                    holder.cardView.setRadius(AppConfig.dpToPx(2.0F));
                    holder.cardView.setCardElevation(AppConfig.density);
                    holder.proIcon.setElevation(AppConfig.dpToPx(10.0F));
                    contentLp.setMargins(AppConfig.dpToPx(6.0F), AppConfig.dpToPx(6.0F), AppConfig.dpToPx(6.0F), AppConfig.dpToPx(6.0F));
                    holder.cardView.setLayoutParams(contentLp);

                    // The row is 17dp taller than the card, with a further 17dp bottom margin
                    // between rows.
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(widthPx, heightPx + AppConfig.dpToPx(17.0F));
                    lp.setMargins(0, 0, 0, AppConfig.dpToPx(17.0F));
                    holder.itemView.setLayoutParams(lp);
                }


                //图片

                try {
                    // context must be an Activity; otherwise the cast throws and the inner catch
                    // only skips the image. Loading is skipped while the activity is destroyed or
                    // finishing, because Glide rejects requests for a destroyed activity.
                    if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                        Glide.with(context).
                                load(bean.getUrl())
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .into(holder.thumbImage);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    AppConfig.getStorageHelper().writeLog("theme item adapter load pic " + e.getMessage());

                }


                // The pro badge shows only when the user is not pro and the item is marked pro.
                if (ProChecker.isPro(context)) {
                    holder.proIcon.setVisibility(View.GONE);

                } else {
                    if (bean.isPro()) {
                        holder.proIcon.setVisibility(View.VISIBLE);

                    } else {
                        holder.proIcon.setVisibility(View.GONE);
                    }
                }
                holder.newIcon.setVisibility(View.GONE);
                // The seen key joins "theme_", the theme name and the server config version. A new
                // server version therefore gives every theme a fresh key, and its new badge can
                // show again.
                boolean hasOpen = (boolean) PrefsUtils.get(context, "NEW_ICON", "theme_" + bean.getName() + BaseActivity.configVersionBeans.getServerVersion(), Boolean.FALSE);
                // The new badge shows only when this key has never been set and the item asks for
                // it.
                if (!hasOpen) {
                    if (bean.isShowNew()) {
                        holder.newIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.newIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.newIcon.setVisibility(View.GONE);
                }
                // The lambda captures the bean, the holder and the position as they were at bind
                // time.
                holder.itemView.setOnClickListener(v -> onItemClicked(bean, holder, position, v));


            }
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.getStorageHelper().writeLog("theme item adapter " + e.getMessage());
            AppConfig.getStorageHelper().writeLog("theme item adapter You cannot start a load for a destroyed activity");
        }


    }

    /**
     * The badge is hidden and the seen flag is stored only when a listener is set. The third
     * listener argument is true when the pro badge is visible on this row.
     */
    private void onItemClicked(HomeOnlineBean.TryItDiyBean bean, ThemeViewHolder holder, int position, View v) {
        if (clickListener != null) {
            PrefsUtils.put(context, "NEW_ICON", "theme_"
                    + bean.getName() + BaseActivity.configVersionBeans.getServerVersion(), Boolean.TRUE);
            holder.newIcon.setVisibility(View.GONE);
            clickListener.onItemClick(position, bean, holder.proIcon.getVisibility() == View.VISIBLE,holder.frameView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Inserts one ad placeholder at index 2, but only when the user is not pro, the ad view
     * exists, the list has more than two items and index 2 is not already an ad. The index check
     * stops repeated calls from stacking ads; for example, five items become six with the ad
     * third.
     */
    public void addHomeAd() {
        try {
            if (!ProChecker.isPro(context)) {
                if (AppConfig.bottomLayout != null) {
                    if (items != null && items.size() > 2) {
                        if (!((HomeOnlineBean.TryItDiyBean) items.get(2)).isAd()) {
                            HomeOnlineBean.TryItDiyBean bean = new HomeOnlineBean.TryItDiyBean();
                            bean.setAd(true);
                            // The "1:1" ratio lets ratio checks find a value, although ad beans
                            // are drawn by the ad branch and are not sized by it.
                            bean.setRatio("1:1");

                            items.add(2, bean);
                            notifyItemInserted(2);
                            AppConfig.getStorageHelper().writeLog("add home ad");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first ad found, then refreshes every row, since the positions after it have
     * all shifted.
     */
    public void removeHomeAd() {
        try {

            if (items != null) {

                for (int i = 0; i < items.size(); i++) {
                    if (((HomeOnlineBean.TryItDiyBean) items.get(i)).isAd()) {
                        items.remove(i);
                        notifyDataSetChanged();
                        AppConfig.getStorageHelper().writeLog("remove home AD");
                        break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off click handling.
     */
    public void setClickListener(OnThemeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast to ThemeViewHolder holds.
        bindItem((ThemeViewHolder) holder, position);

    }

    public interface OnThemeClickListener {
        /**
         * bean is the clicked item, and frameView is the row's item_frame view.
         */
        void onItemClick(int position, HomeOnlineBean.TryItDiyBean bean, boolean canUse,View frameView);
    }

    /**
     * Caches the row's child views once per inflated row so binding does not look them up again.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage, newIcon, proIcon;
        public RelativeLayout imageContainer, adContainer, adHolder;
        public View contentContainer;
        public CardView cardView;
        public View frameView;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);


            newIcon = itemView.findViewById(ResIds.iv_new_icon);
            thumbImage = itemView.findViewById(ResIds.iv_showcase);
            proIcon = itemView.findViewById(ResIds.iv_pro);


            imageContainer = itemView.findViewById(ResIds.item_online_layout);
            cardView = itemView.findViewById(ResIds.item_cover_content);
            frameView=itemView.findViewById(ResIds.item_frame);
            contentContainer = itemView.findViewById(ResIds.item_online_content);

            adContainer = itemView.findViewById(ResIds.item_ad_container);
            adHolder = itemView.findViewById(ResIds.ad_container);


            // contentContainer's parent must be a RelativeLayout. Centering it here means the
            // resized card sits in the middle of its row.
            RelativeLayout.LayoutParams adLp = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
            adLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentContainer.setLayoutParams(adLp);

        }

    }


}
