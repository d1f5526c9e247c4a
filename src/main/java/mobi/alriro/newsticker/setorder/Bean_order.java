/*
 * Backs one row of the ordering list: a position, a banner drawable id and up to three preview
 * bitmaps. The banner bitmap is decoded lazily on first request and cached until clear drops it.
 */
package mobi.alriro.newsticker.setorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import mobi.alriro.newsticker.type.StickerTypeEnum;

public class Bean_order  {
    private int order;
    private int banner;
    private Bitmap[] bitmaps;
    private Bitmap bannerbit;
    private StickerTypeEnum typeEnum;

    public StickerTypeEnum getTypeEnum() {
        return typeEnum;
    }

    public void setTypeEnum(StickerTypeEnum typeEnum,Context context) {
    }

    /**
     * Returns null when no bitmaps are held, so a bound ImageView is cleared. Any other index must
     * be within the array.
     */
    public Bitmap getBitmap(int index) {
        if(bitmaps==null){
            return null;
        }
        return bitmaps[index];
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getBanner() {
        return banner;
    }

    /**
     * On first use the drawable with id banner is decoded at half size, and later calls reuse that
     * bitmap until clear() is called.
     */
    public Bitmap getBannerbit(Context context) {
        if(bannerbit==null){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 2;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            bannerbit=BitmapFactory.decodeResource(context.getResources(),banner,options);
        }
        return bannerbit;
    }

    public void setBanner(int banner) {
        this.banner = banner;
    }

    /**
     * Dropping the cached banner makes the next getBannerbit call decode it again.
     */
    public void clear(){
        bannerbit=null;
        if(bitmaps==null){
            return;
        }
        for (Bitmap in:bitmaps){
        }
    }

    public String[] getPaths() {
        return null;
    }
}
