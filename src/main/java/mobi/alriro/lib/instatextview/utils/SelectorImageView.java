package mobi.alriro.lib.instatextview.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image view with two images, the plain one and the one shown while it is pressed or selected.
 * The images are asset paths (setImgPath, loadImage) or drawable ids (setImgID, updateImage).
 */
public class SelectorImageView extends ImageView {
    private String imgPath;
    private String imgPressedPath;
    private Bitmap image;
    private Bitmap pressedImage;
    private int imgID;
    private int imgPressedID;
    /**
     * A touch swaps images by default.
     */
    private boolean touchFlag = true;

    public SelectorImageView(Context context) {
        super(context);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgPressedPath(String imgPressedPath) {
        this.imgPressedPath = imgPressedPath;
    }

    public void setImgID(int imgID) {
        this.imgID = imgID;
    }

    public void setImgPressedID(int imgPressedID) {
        this.imgPressedID = imgPressedID;
    }

    /** When false, a touch no longer swaps in the pressed image. */
    public void setTouchFlag(boolean touchFlag) {
        this.touchFlag = touchFlag;
    }

    /** Reads both asset images and shows the one for the current state. */
    public void loadImage() {
        image = readAsset(imgPath);
        // No pressed path, or the same path, reuses the plain bitmap instead of decoding twice.
        pressedImage = imgPressedPath == null || imgPressedPath.equals(imgPath) ? image : readAsset(imgPressedPath);
        show(isSelected());
    }

    /** Shows the drawable id for the current state. */
    public void updateImage() {
        // Bitmaps win over ids while they are set, so clearing them is what makes show use the
        // ids.
        image = null;
        pressedImage = null;
        show(isSelected());
    }

    /** Drops both images until the next loadImage. */
    public void releaseImage() {
        // Cleared from the view first, so it stops drawing the dropped bitmaps.
        setImageBitmap(null);
        image = null;
        pressedImage = null;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        show(selected);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A selected view already shows the pressed image; a touch must not swap it back on
        // release.
        if (touchFlag && !isSelected()) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                show(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                show(false);
            }
        }
        // The base class still handles clicks and state.
        return super.onTouchEvent(event);
    }

    /**
     * A bitmap takes precedence. An id of 0 means none was set, and then the view is left as it
     * is.
     */
    private void show(boolean pressed) {
        if (image != null) {
            setImageBitmap(pressed && pressedImage != null ? pressedImage : image);
        } else if (imgID != 0) {
            setImageResource(pressed && imgPressedID != 0 ? imgPressedID : imgID);
        }
    }

    private Bitmap readAsset(String path) {
        // A missing path or a missing asset gives null, just as an undecodable one does.
        if (path == null) return null;
        try (InputStream in = getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
