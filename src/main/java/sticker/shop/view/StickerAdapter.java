/*
 * Grid adapter for one sticker banner: items come from a ColorListAdapter built for the banner,
 * and each cell is bound in one of three ways chosen by the banner's only value. 'online' cells
 * load a remote image through Glide with ImageLoadListener, whose ResultClickListener saves the
 * rendered image under the online sticker directory before reporting the click. 'foto' cells show
 * the date and week icons prepared by StickerPanel, and every other banner loads a local image
 * file. Clicks on non-online cells run onStickerClick, which may start a banner download, records
 * the banner in a comma-separated sort preference and reports to the StickerItemListener given to
 * setListener.
 */
package sticker.shop.view;

import logging.Logger;

import app.common.AppConfig;
import app.common.PrefsUtils;
import app.common.ViewHelper;
import app.remoteconfig.FileUtil;
import app.sticker.LoadableBitmapSticker;

import imaging.BitmapSaver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.bean.NewBannerBean;

import com.example.module_shop.shop.utils.DownUtil;

import itemres.ItemIds;
import itemres.ItemLayouts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pro.ProChecker;

public class StickerAdapter extends RecyclerView.Adapter {

    private ColorListAdapter dataAdapter;
    private StickerPanel.StickerMode mode;
    private Context context;

    /**
     * Package-visible because ResultClickListener calls it directly; null until setListener, and
     * while null, clicks on non-online cells do nothing.
     */
    StickerItemListener listener;
    private NewBannerBean banner;
    private List items;
    private int columns;
    private int pageSize;
    /**
     * Side in pixels of every square cell, applied in onCreateViewHolder.
     */
    public final int itemSize;

    public StickerAdapter(Context context, NewBannerBean banner, int pageSize, int columns, StickerPanel.StickerMode mode) {
        Logger.log("type  = " + mode);
        this.mode = mode;
        this.context = context;
        this.banner = banner;
        this.columns = columns;
        this.items = new ArrayList();
        this.pageSize = pageSize;
        // dataAdapter is the only item source for getItemCount and bindSticker, so it must exist
        // before the first bind.
        createAdapter(pageSize);
        itemSize = AppConfig.computeItemWidth(AppConfig.getDeviceTier(), 16, 32);
    }

    private void onStickerClick(StickerViewHolder contentView, int position, View view) {
        if (listener != null) {
            // The banner download starts only for pro users and only when the banner's recommend
            // value is positive.
            if (banner.getRecommend() > 0 && ProChecker.isPro(AppConfig.appContext)) {
                Logger.log("\u70b9\u51fb\u7684\u662f " + banner.getRecommend() + "," + banner.getOnly());
                DownUtil.download(banner);
            }
            // 对本本地数据 进行数据收集
            String sort_data = PrefsUtils.get(AppConfig.appContext, "Sort", "Sort_Sticker", "");
            // Matches the banner's only value as a whole entry of the comma-separated list: with
            // stored "a,b," and only "b", ",b," matches and nothing is added; with only "c" the
            // stored value becomes "a,b,c,".
            String regex = "(^|,)(" + banner.getOnly() + ")(,|$)";
            if (!sort_data.matches(".*" + regex + ".*")) {
                PrefsUtils.put(AppConfig.appContext, "Sort", "Sort_Sticker", sort_data + banner.getOnly() + ",");
            }
            // The listener receives the overlay view and its visibility at the moment of the
            // click.
            listener.onItemClick(contentView.overlay, contentView.overlay.getVisibility(), position);
        }
    }

    /**
     * Renders the drawable at its intrinsic size into a new bitmap, ARGB_8888 when it is not
     * opaque so transparency survives and RGB_565 otherwise, writes it as PNG to the online
     * sticker directory joined with the sticker's path, and returns the bitmap.
     */
    public Bitmap saveStickerImage(Drawable sticker, LoadableBitmapSticker loadableBitmapSticker) {
        Bitmap bitmap = Bitmap.createBitmap(sticker.getIntrinsicWidth(), sticker.getIntrinsicHeight(), sticker.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would not know what area to fill; matching them to the
        // bitmap size makes it cover the whole canvas.
        sticker.setBounds(0, 0, sticker.getIntrinsicWidth(), sticker.getIntrinsicHeight());
        sticker.draw(canvas);

        String savePath = FileUtil.getDir("/.online_sticker").getAbsolutePath() + File.separator;
        String fullPath = savePath + loadableBitmapSticker.getPath();
        Logger.log("save path " + fullPath);
        BitmapSaver.savePng(new File(fullPath), bitmap);
        return bitmap;
    }

    public ColorListAdapter getDataAdapter() {
        if (dataAdapter != null) {
            return dataAdapter;
        }
        return null;
    }

    public void createAdapter(int pageSize) {
        this.dataAdapter = new ColorListAdapter(this.context, banner);
    }

    public void bindSticker(StickerViewHolder holder, int position) {
        LoadableBitmapSticker loadableBitmapSticker = (LoadableBitmapSticker) dataAdapter.getItem(position);


        // Fires on every bind, not only when the data changes.
        if (listener != null) {
            listener.onDataChanged();
        }
        if ("online".equals(banner.getOnly())) {
            // A cell with a Glide load in flight is kept from being reused for another position
            // while ImageLoadListener still points at this holder and position.
            holder.setIsRecyclable(false);
            String path = loadableBitmapSticker.getLocalPath();
            // Stays visible until onResourceReady hides it, so a failed load leaves the loading
            // view showing.
            holder.container.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context).load("https://cloud.sticker-host.example/stickers/single_sticker/" + loadableBitmapSticker.getPath()).override(300,300).listener(new ImageLoadListener(this, holder,position,loadableBitmapSticker,path)).into(holder.image);
        } else {
            //用glide 加载图片
            try {
                if (banner.getOnly().equals("foto")) {
                    Bitmap bitmap;
                    // Position 0 shows the date card drawn by StickerPanel.createWeekIcon, so that
                    // must have run first; position 1 shows the weekday icon from the path it set;
                    // later positions use the sticker's own default bitmap.
                    if (position == 0) {
                        bitmap = StickerPanel.dateBitmap;
                    } else if (position == 1) {
                        bitmap = loadableBitmapSticker.loadBitmapFromPath(StickerPanel.weekIconPath);
                    } else {
                        bitmap = loadableBitmapSticker.loadDefaultBitmap();
                    }
                    holder.image.setImageBitmap(bitmap);
                } else {
                    // A sticker file on the device: neither disk- nor memory-cached, so a replaced
                    // file shows at once
                    com.bumptech.glide.Glide.with(context)
                            .load(loadableBitmapSticker.getImagePath())
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(holder.image);
                }
            } catch (Exception e) {
                // A failed load in either branch is only printed; the cell keeps whatever it
                // showed before, and the click handler below is still attached.
                e.printStackTrace();
            }

            //图片点击操作
            holder.image.setOnClickListener((view) -> onStickerClick(holder, position, view));

            ViewHelper.addClickEffect(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the ColorListAdapter, not from the unused items list.
        return dataAdapter.getCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context)
                .inflate(ItemLayouts.sticker_item, parent, false);
        StickerViewHolder holder = new StickerViewHolder(view);

        // 设置LayoutParams
        view.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));

        return holder;
    }

    public void setListener(StickerItemListener listener) {
        this.listener = listener;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates StickerViewHolder.
        bindSticker((StickerViewHolder) holder, position);

    }

    public interface StickerItemListener {

        void onItemClick(View overlay, int visibility, int position);

        void onDataChanged();

    }

    /**
     * Looks up the cell's image, overlay and loading container once per inflated view.
     */
    class StickerViewHolder extends RecyclerView.ViewHolder {

        ImageView overlay;
        private ImageView icon;
        ImageView image;
        // 加载中显示
        RelativeLayout container;

        public StickerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ItemIds.sticker_image);
            overlay = itemView.findViewById(ItemIds.sticker_overlay);
            icon = itemView.findViewById(ItemIds.sticker_icon);
            container = itemView.findViewById(ItemIds.sticker_loading);

        }
    }
}
