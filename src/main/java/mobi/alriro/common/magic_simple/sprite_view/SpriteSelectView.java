package mobi.alriro.common.magic_simple.sprite_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/** The frame around the selected picture of the sprite layout; a new picture can replace it. */
public class SpriteSelectView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Only built in code: with no Context-plus-AttributeSet constructor, the view cannot be
     * inflated from a layout file.
     */
    public SpriteSelectView(Context context) {
        super(context);
    }

    public void replaceImage(Bitmap bitmap, Uri uri) {
        setImageBitmap(bitmap);
    }
}
