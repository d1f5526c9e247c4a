package sprite;

import android.graphics.Bitmap;

import mobi.alriro.textsticker.newText.view.DraggableTextView;

/** A text sticker on the free DIY canvas: the text drawn to a bitmap, and the text view to edit it again. */
public class TextSprite extends Sprite {
    private final DraggableTextView textView;

    /**
     * The bitmap is a snapshot. Editing textView does not change it until a new bitmap is set.
     */
    public TextSprite(Bitmap bitmap, DraggableTextView textView) {
        super(bitmap);
        this.textView = textView;
    }

    public DraggableTextView getTextView() {
        return textView;
    }
}
