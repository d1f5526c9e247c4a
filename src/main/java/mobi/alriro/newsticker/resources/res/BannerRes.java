/*
 * Wraps one sticker or brush category as an image resource and decodes its icon or full image
 * according to where the file lives. A cached file is read from disk at reduced size, an asset is
 * read from the APK, and online or unhandled locations fall through to the base resource class.
 * The category fields are plain holders that list and ordering code read back.
 */
package mobi.alriro.newsticker.resources.res;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.type.BrushTypeEnum;
import mobi.alriro.newsticker.type.StickerTypeEnum;

public class BannerRes extends WBImageRes {

    private StickerTypeEnum typeEnum;
    private BrushTypeEnum typeEnumbrush;

    public StickerTypeEnum getTypeEnum() {
        return typeEnum;
    }

    public void setTypeEnum(StickerTypeEnum typeEnum) {
        this.typeEnum = typeEnum;
    }

    public BrushTypeEnum getTypeEnumBrush() {
        return typeEnumbrush;
    }

    public void setTypeEnumbrush(BrushTypeEnum typeEnumbrush) {
        this.typeEnumbrush = typeEnumbrush;
    }

    /**
     * A cached file is decoded at one third of its width and height. On a device whose per-app
     * memory class is 64 MB or less, an asset is decoded at half size, otherwise at full size. An
     * online icon comes from the base class.
     */
    @Override
    public Bitmap getIconBitmap() {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // getMemoryClass reports the heap limit in megabytes, so 64 or less marks a low-memory
        // device.
        boolean isSmallMemory = (am.getMemoryClass() <= 64);
        Bitmap imgBit;
        if (getImageType() != WBRes.LocationType.ONLINE) {
            if (getImageType() == WBRes.LocationType.CACHE) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inSampleSize = 3;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inJustDecodeBounds = false;
                imgBit = BitmapFactory.decodeFile(getIconFileName(), options);
            } else {
                imgBit = BitmapUtil.getImageFromAssetsFile(getResources(), getIconFileName(), (isSmallMemory) ? 2 : 1);
            }
        } else {
            imgBit = super.getIconBitmap();
        }
        return imgBit;
    }
    /**
     * Only the asset location is handled here, decoded without downsampling; every other location
     * uses the base class.
     */
    @Override
    public Bitmap getLocalImageBitmap() {
        if ((imageType == WBRes.LocationType.ASSERT)) {
            Bitmap b = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
            return b;
        }

        return super.getLocalImageBitmap();
    }

}
