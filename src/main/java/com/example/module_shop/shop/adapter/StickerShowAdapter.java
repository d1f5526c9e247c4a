package com.example.module_shop.shop.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import app.remoteconfig.FileUtil;
import midatix.github.com.base_libs.bean.NewBannerBean;

/**
 * A downloaded group's items, 1 to getNumber(), from the folder the shop's banner screen checks
 * for them: "/.pattern/" for patterns, "/.newbackgroud/" otherwise, under the group's name.
 */
public class StickerShowAdapter extends RecyclerView.Adapter<StickerShowAdapter.Holder> {

    private final Context context;
    private final NewBannerBean bean;

    /** The banner screen passes 3 as the last value; its grid's columns are set by the screen, so it is not used. */
    public StickerShowAdapter(Context context, NewBannerBean bean, int type) {
        this.context = context;
        this.bean = bean;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setAdjustViewBounds(true);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String dir = NewBannerBean.Pattern.equals(bean.getType()) ? "/.pattern/" : "/.newbackgroud/";
        File file = new File(FileUtil.getDir(dir), bean.getOnly() + File.separator + (position + 1) + bean.getImgType());
        holder.image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    @Override
    public int getItemCount() {
        return bean.getNumber();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
