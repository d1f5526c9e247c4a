/*
 * Binds NewBannerBean rows into RecyclerView cards, sizing the image, choosing a group badge and a
 * price/status label, then loading the online banner image through Glide. Each bind first resets
 * the recycled holder, then either installs the shared Pro animation and returns early for a "sub"
 * row, or strips any Pro view and continues with sizing, labels, image fetch and a tap handler.
 * RequestOptions, width and height live in adapter fields: the options and width are built on the
 * first bind, and height is rewritten by each sub or font row. The image URL comes from the
 * StickerDownloader singleton, whose listener is replaced on every bind just before fetchUri. The
 * context must be an Activity, since it is cast for animation views, validity checks and
 * startActivityForResult.
 */
package mobi.alriro.common.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.download.BannerFailCache;
import midatix.github.com.base_libs.download.StickerDownloader;
import midatix.github.com.base_libs.download.UriListener;
import midatix.github.com.base_libs.recycler.ViewRecycler;
import midatix.github.com.base_libs.sticker.StickerStore;
import midatix.github.com.base_libs.view.helper.RCRelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.utils.ClickHandler;
import mobi.alriro.common.view.ProAnimationView;
import mobi.alriro.newsticker.activity.BannerActivity;
import com.example.module_shop.shop.activity.FontItemActivity;

/**
 * Home-list adapter for online banners; a "sub" group becomes an in-line Pro banner, "font" groups
 * get their own sizes, and a tap opens a detail screen with request code 1003, or hands the group
 * to the click handler when one was set.
 */
public class HomerecAdapter extends RecyclerView.Adapter<HomerecAdapter.ViewHoler> {

    private ClickHandler click;
    private List<NewBannerBean> items;
    private Context context;
    /**
     * Sized to the list in both constructors and read only by ondestory.
     */
    private ViewHoler[] holers;
    private onItemClickListener onItemDownload;//item banner下载监听

    private RequestOptions options;
    /**
     * Set on the first bind to 320 * AppConfig.scale; height starts at 128 * AppConfig.scale and
     * changes per row.
     */
    private int width;
    private int height;
    /**
     * One Pro banner view is shared by the adapter; each new "sub" bind replaces it, and any Pro
     * banner is taken out of a holder whenever that holder is rebound.
     */
    public ProAnimationView view;//banner 广告栏
    private boolean isCollageMaker =false;
    /**
     * Forwarded as the "isFinish" extra to every detail screen opened from a row; false unless the
     * three-argument constructor sets it.
     */
    private boolean isFinish;

    public HomerecAdapter(Context context, List<NewBannerBean> items) {
        this.items = items;
        this.context = context;
        if (this.items != null)
            holers = new ViewHoler[this.items.size()];
    }

    public HomerecAdapter(Context context, List<NewBannerBean> items,boolean isFinish) {
        this.items = items;
        this.context = context;
        this.isFinish=isFinish;
        if (this.items != null)
            holers = new ViewHoler[this.items.size()];
    }

    /**
     * Replaces the list without notifying the RecyclerView and without resizing holers, so the
     * caller must trigger a refresh.
     */
    public void setDate(List<NewBannerBean> items) {
        this.items = items;
    }

    public void setClick(ClickHandler click) {
        this.click = click;
    }

    /**
     * Same as setDate but also redraws every row.
     */
    public void updateAll(List<NewBannerBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void stopProAnimation() {
        if (view != null)
            view.stopAnimation();
    }

    public void setOnItemDownload(onItemClickListener onItemDownload) {
        this.onItemDownload = onItemDownload;
    }

    public class ViewHoler extends RecyclerView.ViewHolder {
        ImageView imageView, icon;
        LinearLayout rlIcon;
        TextView price;
        TextView name;
        RelativeLayout rlText, rlAd;
        ImageView banner_icon;
        LinearLayout ll_name;
        RCRelativeLayout rl_showimg;

        public ViewHoler(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.showimg);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            rlIcon = (LinearLayout) itemView.findViewById(R.id.rl_icon);
            price = (TextView) itemView.findViewById(R.id.price);
            name = (TextView) itemView.findViewById(R.id.name);
            rlText = (RelativeLayout) itemView.findViewById(R.id.rl_text);
            rlAd = (RelativeLayout) itemView.findViewById(R.id.rl_ad);
            banner_icon = (ImageView) itemView.findViewById(R.id.banner_icon);
            ll_name= (LinearLayout) itemView.findViewById(R.id.ll_name);
            rl_showimg = (RCRelativeLayout) itemView.findViewById(R.id.rl_showimg);
            name.setTypeface(AppConfig.nameTypeface);
            price.setTypeface(AppConfig.mainTypeface);
            // Tablets get a fixed price strip width of 100 * AppConfig.scale pixels instead of the
            // layout value.
            if (AppConfig.isTablet) {
                RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) rlText.getLayoutParams();
                rllp.width = (int) (100 * AppConfig.scale);
                rlText.setLayoutParams(rllp);
            }
        }

    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The flag chooses between the two row layouts; both must contain every id the holder
        // looks up.
        if (isCollageMaker) {
            view = LayoutInflater.from(context).inflate(R.layout.homerec_item2, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.homerec_item, parent, false);
        }
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoler holder, final int position) {


        // Holders are recycled, so the price strip is hidden and the old image cleared before this
        // row's data is applied.
        holder.rlText.setVisibility(View.GONE);
        holder.imageView.setImageDrawable(null);

        final NewBannerBean bean = items.get(position);

        final String icon = bean.getGroup();
        // Built once on the first bind; for example, with scale 2 the image is requested at 640 by
        // 256 pixels with corners rounded by the size4 dimension.
        if (options == null) {
            float rdius = context.getResources().getDimension(R.dimen.size4);
            options = RequestOptions.bitmapTransform(new RoundedCorners((int) rdius));
            width = (int) (320 * AppConfig.scale);
            height = (int) (128 * AppConfig.scale);
        }

        // A "sub" row becomes the Pro banner: any old Pro view is removed, a new ProAnimationView
        // replaces the shared field, and the tap calls the download listener.
        if ("sub".equals(icon)) {//广告
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemDownload.onItemDownload();
                }
            });
            removeProViews(holder.rl_showimg);
            // The context is cast to Activity here, so an adapter built with a non-Activity
            // context fails on the first "sub" row.
            view = new ProAnimationView(context, (Activity) context);
            holder.rl_showimg.addView(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            height = (int) (128 * AppConfig.scale);
            lp.height = height;
            view.setLayoutParams(lp);
            if (AppConfig.appName.equals("CollageMaker")){
                holder.name.setText("YouCollage Pro");
            }else {
                holder.name.setText(AppConfig.appName + " " + "Pro");
            }

            holder.rlText.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.banner_icon.setImageResource(R.drawable.home_pro);
            // Returning here skips the image fetch, status label and row tap handler for the Pro
            // row.
            return;
        } else {
            // Removes the shared Pro view and any other Pro view from a holder that earlier showed
            // a "sub" row.
            if (view != null) {
                holder.rl_showimg.removeView(view);
            }
            removeProViews(holder.rl_showimg);

        }
        // Font rows hide the name line; with scale 1.5 a big font banner is 480 by 192 pixels and
        // other font rows are 480 by 105, and the height field keeps that value for later rows.
        if ("font".equals(icon) && bean.getType().equals("banner_big")) {
            holder.ll_name.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
            lp.width = width;
            height = (int) (128 * AppConfig.scale);
            lp.height = height;
            holder.imageView.setLayoutParams(lp);
        } else if ("font".equals(icon)) {
            holder.ll_name.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
            lp.width = width;
            height = (int) (70 * AppConfig.scale);
            lp.height = height;
            holder.imageView.setLayoutParams(lp);
        }

        // Pro takes precedence over the group badge; groups other than sticker, bg and pattern
        // leave the badge image as it was.
        if (StickerStore.isPro(bean)) {
            holder.banner_icon.setImageResource(R.drawable.home_pro);
        } else if ("sticker".equals(bean.getGroup())) {
            holder.banner_icon.setImageResource(R.drawable.home_sticker);
        } else if ("bg".equals(bean.getGroup())) {
            holder.banner_icon.setImageResource(R.drawable.home_bg);
        } else if ("pattern".equals(bean.getGroup())) {
            holder.banner_icon.setImageResource(R.drawable.home_brushsticker);
        }
        holder.banner_icon.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.VISIBLE);
        holder.rlText.setBackgroundResource(R.drawable.homepricebc);
        // The status label is chosen in order: Pro, ad-locked, download needed, and otherwise
        // downloaded with the done background.
        if (StickerStore.isPro(bean)) {
            holder.icon.setImageResource(R.drawable.pro);
            holder.price.setText("PRO");
        }
        else if (StickerStore.isAdLocked(bean)) {
            holder.icon.setImageResource(R.drawable.adlock);
            holder.price.setText(R.string.ad_messenge_top);
        }
        else if (StickerStore.isDownloadNeeded(bean)) {
            holder.icon.setImageResource(R.drawable.btn_down);
            holder.price.setText(R.string.ad_messenge_top);
        } else {
            holder.icon.setImageResource(R.drawable.complete);
            holder.price.setText(R.string.downloaded);
            holder.rlText.setBackgroundResource(R.drawable.homepricebc_done_round4);
        }


        // The listener is set on the shared downloader right before fetchUri, so the URI for this
        // bean is delivered to this row's callback.
        StickerDownloader
                .getInstance(context).setUriListener(new UriListener() {
            @Override
            public void onGetUri(String uri) {
                // The activity may be finishing or gone when the URI arrives, so Glide is not
                // started for it.
                if (AppConfig.isActivityInvalid((Activity) context)) {
                    return;
                }
                Glide
                        .with(context).load(uri)
                        .apply(options).override(width, height)
                        .error(getRes())
                        .listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                // A failed URL goes into BannerFailCache; returning false lets
                                // Glide still show the network error drawable.
                                BannerFailCache.getInstance().add(bean.getBannerOnline());
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                // The price strip appears only after the image loads, except on
                                // big font banners, which never show it; returning false lets
                                // Glide set the drawable.
                                if ("font".equals(icon) && bean.getType().equals("banner_big")) {
                                    holder.rlText.setVisibility(View.GONE);
                                } else {
                                    holder.rlText.setVisibility(View.VISIBLE);
                                }
                                return false;
                            }


                        })
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .disallowHardwareConfig()
                        .into(holder.imageView);
            }
        }).fetchUri(bean.getBannerOnline());

        // Uses the item name, or falls back to getEn() when it is empty.
        if (TextUtils.isEmpty(bean.getItemName())) {
            holder.name.setText(bean.getEn());
        } else {
            holder.name.setText(bean.getItemName());
        }

        // The position captured here is the bind-time index that the detail screen returns with
        // its result.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Big font banners open the nested list in FontItemActivity; a list given a click
                // handler hands it the group; every other group opens BannerActivity, and both
                // screens report back through request code 1003.
                if ("font".equals(icon) && bean.getType().equals("banner_big")) {
                    Intent intent = new Intent(context, FontItemActivity.class);
                    intent.putExtra("list", bean).putExtra("position", position);
                    intent.putExtra("isFinish",isFinish);
                    ((Activity) context).startActivityForResult(intent, 1003);
                } else if (click != null) {
                    click.onClick(bean);
                } else {
                    Intent intent = new Intent(context, BannerActivity.class);
                    intent.putExtra("list", bean).putExtra("position", position).putExtra("isFinish",isFinish);
                    ((Activity) context).startActivityForResult(intent, 1003);
                }
            }
        });

        
        // Keeps the price strip hidden for big font banners before any image callback arrives.
        if ("font".equals(icon) && bean.getType().equals("banner_big")) {
            holder.rlText.setVisibility(View.GONE);
        }

    }


    private int getRes() {
        return R.drawable.img_network_error;
    }

    private void removeProViews(ViewGroup parent) {
        // Walks backwards so removing a child does not shift the children still to be checked.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (parent.getChildAt(i) instanceof ProAnimationView) {
                parent.removeViewAt(i);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    public void ondestory() {
        // Recycles the icon and image views of stored holders, then clears the list and listener
        // so getItemCount returns 0 afterwards.
        if (holers != null) {
            for (int i = 0; i < holers.length; i++) {
                ViewHoler holder = holers[i];
                if (holder != null) {
                    ViewRecycler.recycleImageView(holder.icon);
                    ViewRecycler.recycleImageView(holder.imageView);
                }
            }
        }
        items = null;
        onItemDownload = null;
    }

    public interface onItemClickListener {
        /**
         * Called when a "sub" Pro row is tapped.
         */
        void onItemDownload();//banner下载click
    }
}
