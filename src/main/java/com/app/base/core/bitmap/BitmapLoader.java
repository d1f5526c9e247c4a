package com.app.base.core.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;

import lib.base.common.core.image.BitmapUtils;

/** BitmapUtils' asset pictures under the names the offer screen calls. */
public class BitmapLoader {
    public static Bitmap loadAsset(Resources res, String name) {
        // Thin forward to BitmapUtils; what happens on a missing asset is up to BitmapUtils.
        return BitmapUtils.getAssetBitmap(res, name);
    }

    public static Bitmap loadAssetSampled(Resources res, String name, int sampleSize) {
        return BitmapUtils.getSampledAssetBitmap(res, name, sampleSize);
    }
}
