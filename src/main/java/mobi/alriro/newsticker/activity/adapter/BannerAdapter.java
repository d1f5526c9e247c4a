/*
 * Shows banner images in a RecyclerView, one per BannerBean, reading each from a path under
 * external storage and downloading it there first when the file is absent. Images are decoded by
 * getBitmap, which also resizes the item view to the screen width minus a margin while keeping the
 * image's aspect ratio. A counter, index, rises for each image shown from disk and each download
 * that completes, and each rise is reported to the listener as (list size, index). Holders are
 * kept per position so that ondestory can recycle their image views.
 */
package mobi.alriro.newsticker.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import mobi.alriro.lib.bitmap.BitmapLoader;
import mobi.alriro.lib.download.DownloadListener;
import mobi.alriro.lib.download.DownloadManager;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.activity.StickerForNew;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHoler> {

    private List<BannerBean> items;
    private Context context;
    private final int widthPixels;
    /**
     * One slot per position, sized from the list at construction, so the list must not grow later
     * or binding a new position indexes past the array.
     */
    private ViewHoler[] holers;
    /**
     * Never reset: binding an already-present file again adds to it again, and a finished download
     * adds even when the activity is gone.
     */
    private int index;

    /**
     * Must be set before the first bind, because both bind paths call this listener with no null
     * check.
     */
    public void setOnItemDownload(onItemClickListener onItemDownload) {
        this.onItemDownload = onItemDownload;
    }

    private onItemClickListener onItemDownload;


    public BannerAdapter(Context context, List<BannerBean> items) {
        this.items = items;
        this.context = context;
        widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        holers = new ViewHoler[this.items.size()];
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shopbannerrec_item, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoler holder, final int position) {
        final BannerBean bean = items.get(position);
        // getSave() is appended directly to the storage root, so it must carry its own leading
        // separator.
        File f = new File(Environment.getExternalStorageDirectory().getPath() + bean.getSave());
        if (f.exists()) {
            index++;
            Bitmap bitmap = getBitmap(holder.imageView, position, bean.getSave());
            holder.imageView.setImageBitmap(bitmap);
            if (!TextUtils.isEmpty(bean.getColor())) {
                // Color.parseColor throws IllegalArgumentException for a string it does not
                // recognise; a null or empty colour leaves the background as it was.
                holder.imageView.setBackgroundColor(Color.parseColor(bean.getColor()));
            }
            onItemDownload.onItemDownload(items.size(), index);
        } else {
            // Downloads getOnline() into f, then on completion does the same display work as the
            // file-exists branch.
            DownloadManager.getInstance(context).setListener(new DownloadListener() {
                @Override
                public void onDownloaded() {
                    index++;
                    // Context must be an Activity for this cast; once the activity is finishing or
                    // destroyed, neither the view nor the listener is touched.
                    if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                        return;
                    }
                    // The holder may have been rebound to another position while downloading.
                    if (holder.getAdapterPosition() == position) {
                        Bitmap bitmap = getBitmap(holder.imageView, position, bean.getSave());
                        holder.imageView.setImageBitmap(bitmap);
                        if (!TextUtils.isEmpty(bean.getColor())) {
                            holder.imageView.setBackgroundColor(Color.parseColor(bean.getColor()));
                        }
                    }
                    // Called even when the holder has moved on to another position, so the count
                    // reflects every finished download.
                    onItemDownload.onItemDownload(items.size(), index);
                }

                @Override
                public void onDownloadProgress(int progress, int total) {

                }

                @Override
                public void onDownloadFailure() {

                }

                @Override
                public void onDownloadError() {

                }
            }).download(bean.getOnline(), f);
        }
        holers[position] = holder;
    }

    /**
     * Decodes as RGB_565 and returns null if decoding fails, leaving the layout untouched; every
     * position but 0 is sampled at half width and height, while position 0 is halved only when
     * StickerForNew.pendingCount is below 128.
     */
    private Bitmap getBitmap(ImageView imageView, int position, String url) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        if (position != 0 || StickerForNew.pendingCount < 128) {
            o.inSampleSize = 2;
            o.inPurgeable = true;
            o.inInputShareable = true;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + url, o);
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Fit the view to the screen width minus the margin, keeping the image's aspect ratio
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int size = (int) context.getResources().getDimension(R.dimen.size40);
        layoutParams.width = widthPixels - size;
        // Sampling halves both sides, so the ratio holds; for example widthPixels 1080, size 120
        // and a decoded 400x200 bitmap give a width of 960 and a height of 960 * 200 / 400 = 480.
        layoutParams.height = (int) ((widthPixels - size) * ((height * 1.0) / ((width * 1.0))));
        if (layoutParams != null) {
            imageView.setLayoutParams(layoutParams);
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Recycles the image view of the holder last stored at each position; slots never bound are
     * null and are skipped.
     */
    public void ondestory() {
        for (int i = 0; i < holers.length; i++) {
            ViewHoler poll = holers[i];
            if (poll != null) {
                BitmapLoader.recycleImageView(poll.imageView);
            }
        }
    }

    class ViewHoler extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHoler(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public interface onItemClickListener {
        void onItemDownload(int total, int now);
    }
}
