package mobi.alriro.lib.resource;

import android.graphics.Bitmap;

import java.io.File;

import mobi.alriro.lib.bitmap.BitmapUtil;

/** A resource with a full image beside its icon, read from where its image LocationType says. */
public class WBImageRes extends WBRes {

    protected String imageFileName;
    protected LocationType imageType;
    /** Set for stickers that decode apart from the others. */
    protected boolean isSpecial;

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

    /**
     * Goes by imageType, not iconType. With no type set it returns null.
     */
    public Bitmap getLocalImageBitmap() {
        if (imageType == null) {
            return null;
        }
        switch (imageType) {
            case ASSERT:
                return BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
            case RES:
                // RES keeps no image id, so the icon's drawable is returned.
                return BitmapUtil.getImageFromResourceFile(getResources(), iconID);
            case CACHE:
            case ONLINE:
                // CACHE and ONLINE read imageFileName as a path on the device. FILTERED falls to
                // null.
                return BitmapUtil.getImageFromSDFile(context, imageFileName);
            default:
                return null;
        }
    }

    /** The image from the given file when it exists, else from the image's own location. */
    public Bitmap getLocalImageBitmapFile(File file) {
        // The given file wins whenever it exists.
        if (file != null && file.exists()) {
            return BitmapUtil.getImageFromSDFile(context, file.getAbsolutePath());
        }
        return getLocalImageBitmap();
    }

    /** Whether the image is a file on the device (cached or downloaded) rather than an asset. */
    public boolean isLocalFile() {
        return imageType == LocationType.CACHE || imageType == LocationType.ONLINE;
    }

    public Bitmap loadFullBitmap() {
        return getLocalImageBitmap();
    }

    public Bitmap loadThumbnail() {
        return getIconBitmap();
    }

    public void setIconPath(String path) {
        this.iconFileName = path;
    }

    public void setImagePath(String path) {
        this.imageFileName = path;
    }

    /** The image as Glide loads it: an asset URI for an asset, else the file's path. */
    public String getImagePath() {
        return imageType == LocationType.ASSERT ? "file:///android_asset/" + imageFileName : imageFileName;
    }

    /** Where an online image is kept once it was shown (the ".online_sticker" folder). */
    public String getLocalPath() {
        // imageFileName is appended as it stands, so it must be a bare file name.
        return app.remoteconfig.FileUtil.getDir("/.online_sticker").getAbsolutePath() + File.separator + imageFileName;
    }
}
