/*
 * Click handler armed once an online sticker image has loaded: it saves the drawable now shown in
 * the cell through the adapter, then forwards the click to the adapter's item listener only when a
 * file exists at the local path captured at bind time.
 */
package sticker.shop.view;

import logging.Logger;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;

class ResultClickListener implements View.OnClickListener {

    final ImageLoadListener imageListener;

    ResultClickListener(ImageLoadListener imageListener) {
        this.imageListener = imageListener;
    }

    @Override
    public void onClick(View view) {
        Logger.log("\u70b9\u51fb\u7684\u5750\u6807\u662f " + imageListener.position);
        Drawable resource = imageListener.holder.image.getDrawable();
        imageListener.adapter.saveStickerImage(resource, imageListener.sticker);
        File file2 = new File(imageListener.path);
        // The check uses the local path from bind time, which the save step does not build itself;
        // with no file there the click stops after saving.
        if (file2.exists()) {
            imageListener.adapter.listener.onItemClick(imageListener.holder.overlay, imageListener.holder.overlay.getVisibility(), imageListener.position);
        }
    }
}
