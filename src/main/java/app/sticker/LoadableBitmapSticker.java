/*
 * Decodes a sticker's picture from an app resource, an asset or a file on disk, at full size or at
 * a reduced sample size, and can cut that picture to a mask. getBitmap decodes once through
 * loadFullBitmap and keeps the result in a transient field, so a deserialized sticker decodes
 * again on first use. decodeBitmap is the shared path for the sized loaders; a flag chooses
 * between a file and an asset stream. Stickers sort by name through compareTo.
 */
package app.sticker;

import app.common.AppConfig;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import bitmap.BitmapLoader2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.lib.resource.WBRes;

public class LoadableBitmapSticker extends WBImageRes implements Serializable, Comparable {

    /**
     * Static, so it applies to every sticker; loadDefaultBitmap starts from it before its own
     * overrides. Larger values decode smaller bitmaps.
     */
    public static int defaultSampleSize = 3;

    /**
     * Transient, so a serialized sticker carries no pixels and getBitmap fills this again on
     * demand.
     */
    private transient Bitmap bitmap;

    /** The sticker's full picture, decoded on first use and then kept. */
    public Bitmap getBitmap() {
        // A null result from loadFullBitmap leaves the field null, so the next call tries to
        // decode again.
        if (bitmap == null) {
            bitmap = loadFullBitmap();
        }
        return bitmap;
    }

    /**
     * The sticker's picture decoded at the given sample size, kept only where the mask, stretched
     * over it, is opaque; without a mask the picture as it is.
     */
    public Bitmap applyMask(Bitmap mask, int sampleSize) {
        // Without a picture there is nothing to mask; without a mask the picture is returned
        // unchanged.
        Bitmap picture = loadBitmapWithSampleSize(sampleSize);
        if (picture == null || mask == null) {
            return picture;
        }
        // The result takes the picture's size, and the mask is stretched to that size in the next
        // draw.
        Bitmap result = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The mask is drawn first in normal mode, scaled from its whole area onto the full result;
        // its alpha is what the picture draw then keeps.
        canvas.drawBitmap(mask, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        // SRC_IN keeps each picture pixel only as far as the mask already on the canvas has alpha.
        // Where the mask is transparent, the result stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(picture, 0, 0, paint);
        return result;
    }

    /**
     * The location type picks the source. RES decodes by resource id, ASSERT decodes by asset name
     * at sample 1, and CACHE reads the image file name as a file path at full size. Any other type
     * goes to the base class, and a null type gives null.
     */
    @Override
    public Bitmap loadFullBitmap() {
        if (imageType == null) {
            return null;
        }
        if (imageType == WBRes.LocationType.RES) {
            return BitmapLoader2.decodeResource(getResources(), iconID);
        } else if (imageType == WBRes.LocationType.ASSERT) {
            return BitmapLoader2.decodeAsset(getResources(), imageFileName, 1);
        } else if (imageType == WBRes.LocationType.CACHE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(getImageFileName(), options);
            return bitmap;
        } else {
            return super.loadFullBitmap();
        }
    }

    /**
     * Order comes from the name alone, so two stickers with equal names compare as 0.
     */
    public int compareByOrder(LoadableBitmapSticker other) {
        return getName().compareTo(other.getName());
    }

    public String getPath() {
        return getImageFileName();
    }

    /**
     * Decode a bitmap from given resources and asset path.
     *
     * @param res    the resources to decode
     * @param path   the path of bitmap (asset or file)
     * @param sample the sample size
     * @return the bitmap
     */
    public Bitmap decodeBitmap(Resources res, String path, boolean isCingFile, int sample) {
        // Null is returned when the file is missing or decoding fails; failures are printed, not
        // thrown.
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Asks for RGB_565, two bytes per pixel instead of the four of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = sample;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;

        // True reads the path from the filesystem; false opens it as an asset. A missing file
        // returns null without any attempt to decode.
        if (isCingFile) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    bitmap = BitmapFactory.decodeFile(path, options);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                }
            }
        } else {
            try {
                // A missing asset raises IOException, which is printed and gives null.
                InputStream stream = res.getAssets().open(path);
                bitmap = BitmapFactory.decodeStream(stream, null, options);
                stream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return bitmap;
    }

    public Bitmap loadDefaultBitmap() {
        // Sample 3 by default, 2 for names containing "moji" or "fresh", and 4 on devices whose
        // level is below 100. The device check runs last and wins: "fresh_01.png" on a level-80
        // device decodes at 4.
        int sample = defaultSampleSize;
        if (this.getImageFileName().contains("moji") || this.getImageFileName().contains("fresh")) { sample = 2; }
        if (AppConfig.deviceLevel < 100) { sample = 4; }
        if (isSpecial){
            return decodeBitmap(this.getResources(), this.getImageFileName(), this.isLocalFile(), sample);
        } else{
            return decodeBitmap(this.getResources(), this.getImageFileName(), this.isLocalFile(), sample);
        }
    }

    public Bitmap loadBitmapWithSampleSize(int sampleSize) {
        return decodeBitmap(this.getResources(), this.getImageFileName(), this.isLocalFile(), sampleSize);
    }

    public Bitmap loadBitmapFromPath(String bitmapUri) {
        // Uses sample size 2. As with the sticker's own image, isLocalFile decides whether the
        // given path is read as a file or as an asset.
        return decodeBitmap(this.getResources(), bitmapUri, this.isLocalFile(), 2);
    }

    public Bitmap loadBitmapFromPathSized(String bitmapUri, int sampleSize) {
        return decodeBitmap(this.getResources(), bitmapUri, this.isLocalFile(), sampleSize);
    }

    /**
     * ONLINE goes to the base class. CACHE decodes from a file at sample 3, and every other type
     * is opened as an asset at sample 2, whatever isLocalFile says.
     */
    @Override
    public Bitmap loadThumbnail() {
        Bitmap bitmap;
        if (this.getImageType() != WBRes.LocationType.ONLINE) {
            if (this.getImageType() == WBRes.LocationType.CACHE) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 3;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(getImageFileName(), options);

            } else {
                bitmap = decodeBitmap(this.getResources(), this.getImageFileName(), false, 2);
            }
        } else {
            bitmap = super.loadThumbnail();
        }
        return bitmap;
    }

    @Override
    public int compareTo(Object stickerObj) {
        // Throws ClassCastException for any object that is not a LoadableBitmapSticker.
        LoadableBitmapSticker sticker2 = (LoadableBitmapSticker)stickerObj;
        return this.compareByOrder(sticker2);
    }
}
