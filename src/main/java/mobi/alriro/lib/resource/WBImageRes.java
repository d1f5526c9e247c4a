package mobi.alriro.lib.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A WBRes that also names a full-size image beside its icon.
 */
public class WBImageRes extends WBRes {

    protected String imageFileName;
    protected LocationType imageType;

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public LocationType getImageType() {
        return imageType;
    }

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }

    /** Decodes the full image from where imageType says it is; null when it cannot be read. */
    public Bitmap getLocalImageBitmap() {
        if (imageType == null) return null;
        switch (imageType) {
            case RES:
                return BitmapFactory.decodeResource(getResources(), iconID);
            case ASSERT:
                return decodeAsset(getResources(), imageFileName);
            default:
                return imageFileName == null ? null : BitmapFactory.decodeFile(imageFileName);
        }
    }
}
