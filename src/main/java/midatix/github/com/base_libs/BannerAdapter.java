/*
 * Chooses each row's image source by position. A saved path whose file exists is decoded directly;
 * otherwise the matching online entry is resolved to an address by ResourceDownloader and loaded
 * with Glide. Each image that finishes raises a shared counter, which is passed to the listener
 * together with the item count. release cuts the adapter off from its context and listener.
 */
package midatix.github.com.base_libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.List;

import app.remoteconfig.ResourceDownloader;
import midatix.github.com.base_libs.bean.NewBannerBean;

/**
 * A store item's sample images, one a row at the list's width: a sample saved on the device is
 * shown from its file, any other is loaded from its stored address. The listener hears how many
 * of them are shown so far.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.Holder> {

    public interface OnItemDownloadListener {
        void onItemDownload(int num, int total);
    }

    private Context context;
    private final List<String> saved;
    private final List<String> online;
    /**
     * Parsed with Color.parseColor on every bind when it is not empty, so it must be a valid
     * colour string such as "#FFFFFF", or binding throws.
     */
    private final String color;
    private OnItemDownloadListener listener;
    /**
     * Counts completions over the adapter's whole life and is never reset, so a row that is bound
     * again after scrolling is counted again.
     */
    private int shown;

    public BannerAdapter(Context context, List<String> saved, List<String> online, String color, NewBannerBean bean) {
        this.context = context;
        this.saved = saved;
        this.online = online;
        this.color = color;
    }

    public void setOnItemDownloadListener(OnItemDownloadListener listener) {
        this.listener = listener;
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
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        if (!TextUtils.isEmpty(color)) {
            holder.image.setBackgroundColor(Color.parseColor(color));
        }
        // saved and online may differ in length, and getItemCount takes the longer one. A position
        // past saved's end falls through to the online list, and one past both shows nothing. For
        // example, with 3 saved and 5 online, rows 3 and 4 load online.
        File file = position < saved.size() ? new File(saved.get(position)) : null;
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            holder.image.setImageBitmap(bitmap);
            onShown();
        } else if (position < online.size()) {
            ResourceDownloader.create(context).setListener(new utils.DownloadListener() {
                @Override
                public void onGetUrl(String url) {
                    // The position check drops an address that arrives after the row was recycled
                    // for another position, so no stale image is loaded into it. A null context
                    // means release has run.
                    if (context == null || TextUtils.isEmpty(url) || holder.getAdapterPosition() != position) return;
                    Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Only successful loads are counted. onLoadFailed returns false, so
                            // Glide handles the failure itself and the counter stays unchanged.
                            onShown();
                            return false;
                        }
                    }).into(holder.image);
                }
            }).fetchUrl(online.get(position));
        }
    }

    private void onShown() {
        shown++;
        if (listener != null) {
            listener.onItemDownload(shown, getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return Math.max(saved.size(), online.size());
    }

    /** Forgets the screen, so loads that finish later touch nothing. */
    public void release() {
        listener = null;
        context = null;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
