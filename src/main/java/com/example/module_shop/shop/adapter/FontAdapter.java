/*
 * Lists font NewBannerBeans and routes each tap to onItemClick or onItemDownload, depending on
 * whether the font is already on disk. A parallel downloaded list holds one flag per font at the
 * same index; refreshDownloadState rebuilds it from the font folder. setData and refreshData
 * rebuild it and then notify. The row and its action button share one click handler, which reads
 * the flag at the holder's current position at tap time.
 */
package com.example.module_shop.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.remoteconfig.FileUtil;
import midatix.github.com.base_libs.bean.NewBannerBean;
import shopres.ShopIds;
import shopres.ShopLayouts;

/**
 * The fonts of one group: a font already in the font folder is used on a tap, any other one offers
 * its download.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {

    public interface onItemClickListener {
        void onItemDownload(int position, NewBannerBean fontBean);

        void onItemClick(int position, NewBannerBean fontBean);
    }

    private final Context context;
    private final List<NewBannerBean> fonts = new ArrayList<>();
    private final List<Boolean> downloaded = new ArrayList<>();
    private onItemClickListener listener;

    public FontAdapter(Context context, List fonts, boolean finishOnPick) {
        this.context = context;
        setData(fonts);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public void setData(List fonts) {
        this.fonts.clear();
        if (fonts != null) {
            this.fonts.addAll(fonts);
        }
        refreshDownloadState();
        notifyDataSetChanged();
    }

    /** Looks again which fonts are in the font folder. */
    public void refreshDownloadState() {
        // Must be rebuilt whenever fonts changes, because onBindViewHolder indexes both lists with
        // the same position.
        downloaded.clear();
        File folder = FileUtil.getDir("/.font/");
        for (NewBannerBean font : fonts) {
            // A font counts as present if an entry named by its key exists in the font folder, or
            // the same name with ".zip". For example, key "abc" matches "abc" or "abc.zip".
            downloaded.add(new File(folder, font.getOnly()).exists() || new File(folder, font.getOnly() + ".zip").exists());
        }
    }

    /**
     * After a download completes, this switches that font's label to use and sends its taps to
     * onItemClick.
     */
    public void refreshData() {
        refreshDownloadState();
        notifyDataSetChanged();
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(context).inflate(ShopLayouts.fontItem, parent, false));
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        NewBannerBean font = fonts.get(position);
        boolean have = downloaded.get(position);
        holder.name.setText(font.getOnly());
        // The label comes from the same cached flag the click handler checks, so label and action
        // agree until the next refresh.
        holder.action.setText(have ? mobi.alriro.fotocollage.R.string.shop_font_use : mobi.alriro.fotocollage.R.string.shop_font_download);
        View.OnClickListener click = v -> {
            if (listener == null) {
                return;
            }
            int at = holder.getAdapterPosition();
            // Uses the flag cached at the last refresh, not a fresh disk check.
            if (downloaded.get(at)) {
                listener.onItemClick(at, fonts.get(at));
            } else {
                listener.onItemDownload(at, fonts.get(at));
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.action.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    static class FontHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView action;

        FontHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ShopIds.fontItemName);
            action = itemView.findViewById(ShopIds.fontItemAction);
        }
    }
}
