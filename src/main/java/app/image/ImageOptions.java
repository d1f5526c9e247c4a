package app.image;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/** Glide options shared by the image lists. */
public class ImageOptions {

    /** A picture that fades in over the given milliseconds once loaded. */
    public static DrawableTransitionOptions crossFade(int duration) {
        return DrawableTransitionOptions.withCrossFade(duration);
    }
}
