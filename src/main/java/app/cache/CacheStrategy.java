package app.cache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** How Glide caches images: draft thumbnails change when a draft is saved again, so they are not kept. */
public class CacheStrategy {
    public static final DiskCacheStrategy forThumbnails = DiskCacheStrategy.NONE;
}
