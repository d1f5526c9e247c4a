/*
 * Glide callback for one online sticker cell: it holds the adapter, holder, position, sticker and
 * local path of that bind, and once the image arrives it hides the loading container and arms the
 * image's click through a ResultClickListener, which reads these fields back.
 */
package sticker.shop.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.sticker.LoadableBitmapSticker;

class ImageLoadListener implements RequestListener<Drawable> {
    final StickerAdapter adapter;
    final StickerAdapter.StickerViewHolder holder;
    final int position;
    final LoadableBitmapSticker sticker;
    final String path;

    ImageLoadListener(StickerAdapter adapter,StickerAdapter.StickerViewHolder holder, int position, LoadableBitmapSticker sticker, String path) {
        this.adapter=adapter;
        this.holder=holder;
        this.position = position;
        this.sticker = sticker;
        this.path = path;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide run its usual failure handling on the target; the loading
        // container stays visible and no click handler is attached.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.image.setOnClickListener(new ResultClickListener(this));
        holder.container.setVisibility(View.GONE);
        // False leaves Glide to put the drawable into the image view itself, so the click is armed
        // only after a successful load.
        return false;
    }
}
