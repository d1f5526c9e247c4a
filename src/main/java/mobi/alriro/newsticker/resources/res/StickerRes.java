/*
 * Decodes sticker images from cached files, assets or file paths, trading memory for detail
 * through a sample size where larger values give smaller bitmaps. The history and full-size
 * getters pick that sample size from the file name and the free-memory estimate held by
 * StickerForNew. All decoding that takes a sample size goes through getImageFromAssetsFile, which
 * decodes as RGB_565. The static setKeymap and setBrush run once per process: they scan local
 * storage and mark each online category as still online only while one of its numbered files is
 * missing.
 */
package mobi.alriro.newsticker.resources.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.activity.StickerForBrush;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.type.BrushTypeEnum;
import mobi.alriro.newsticker.type.StickerTypeEnum;

public class StickerRes extends WBImageRes {
    /**
     * keymap and brushmap are only created, never filled here; being non-null marks that the
     * matching scan has already run.
     */
    private static HashMap<String, HashMap>keymap;
    private static HashMap<String, HashMap>brushmap;
    /**
     * Default sample size shared by the sticker getters and the scans; 3 keeps about one third of
     * the width and height.
     */
    public static int size=3;

    private boolean isSelected;
    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Returns a bitmap only for cached icons, decoded at reduced size; any other location gives
     * null.
     */
    public Bitmap getNativeBitmap() {
        Bitmap imgBit = null;
        if (getImageType() == WBRes.LocationType.CACHE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 3;//width，hight设为原来的三分一
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            imgBit = BitmapFactory.decodeFile(getIconFileName(), options);
        }


        return imgBit;
    }
    /**
     * Cached icons are decoded from disk, other local icons from assets at half size in RGB_565,
     * and online icons by the base class.
     */
    @Override
    public Bitmap getIconBitmap() {
        Bitmap imgBit;
        if (getImageType() != WBRes.LocationType.ONLINE) {
            if (getImageType() == WBRes.LocationType.CACHE) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inSampleSize = 3;//width，hight设为原来的三分一
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inJustDecodeBounds = false;
                imgBit = BitmapFactory.decodeFile(getIconFileName(), options);
            } else {
                imgBit = getImageFromAssetsFile(getResources(), getIconFileName(), false,2);

            }
        } else {
            imgBit = super.getIconBitmap();
        }
        return imgBit;
    }
    /**
     * Names containing "moji" or "fresh" use sample size 2 instead of the static size, and "emoji"
     * matches "moji" too. Names containing "foto" or "emoji" are read from assets; every other
     * name is treated as a file path on disk.
     */
    public Bitmap getStickerHistoryBitmap() {
        int sizequit = size;
        if(getIconFileName().contains("moji")||getIconFileName().contains("fresh")){
            sizequit= 2;
        }

        String filename = getIconFileName();
        if((filename.contains("foto")||filename.contains("emoji"))){
            return getImageFromAssetsFile(getResources(), getIconFileName(), false,sizequit);
        }
        return getImageFromAssetsFile(getResources(), getIconFileName(), true,sizequit);
    }
    /**
     * The low-memory check runs last, so when StickerForNew.memory is below 100 the sample size is
     * 4 even for "moji" or "fresh" names. isOnline() decides whether the name is read as a file
     * path or as an asset path.
     */
    public Bitmap getStickerBitmap() {
        int sizequit = size;
        if( getIconFileName().contains("moji")||getIconFileName().contains("fresh")){
            sizequit= 2;
        }
        if(StickerForNew.memory<100){
            sizequit=4;
        }
        return getImageFromAssetsFile(getResources(), getIconFileName(), isOnline(), sizequit);
    }
    /**
     * These overloads let the caller choose the path or the sample size; the single-path form
     * fixes the sample size at 2.
     */
    public Bitmap getStickerBitmap(int size) {
        return getImageFromAssetsFile(getResources(), getIconFileName(), isOnline(), size);
    }
    public Bitmap getStickerBitmap(String uri) {
        return getImageFromAssetsFile(getResources(), uri, isOnline(), 2);
    }
    public Bitmap getStickerBitmap(String uri,int size) {
        return getImageFromAssetsFile(getResources(), uri, isOnline(), size);
    }

    /**
     * A null image type gives null. Drawable resources and assets are decoded at full size. The
     * cache branch tests iconType, not imageType, and decodes the icon file at full size; anything
     * else goes to the base class.
     */
    @Override
    public Bitmap getLocalImageBitmap() {
        if (imageType == null) {
            return null;
        }
        if (imageType == WBRes.LocationType.RES) {
            Bitmap b = BitmapUtil.getImageFromResourceFile(getResources(),
                    this.iconID);
            return b;
        }
        if ((imageType == WBRes.LocationType.ASSERT)) {
            Bitmap b = BitmapUtil.getImageFromAssetsFile(getResources(),
                    imageFileName, 1);
            return b;
        }
        if (iconType == WBRes.LocationType.CACHE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(getIconFileName(), options);
        }

        return super.getLocalImageBitmap();
    }
    /**
     * True until setKeymap has run once in this process.
     */
    public static boolean  mapisnull(){
        return keymap==null;
    }


        /**
         * The context is stored in StickerForNew.appContext on every call, even when the scan has
         * already run. For each category marked online, files 1 to getStickerNumber() are checked
         * in order. Each file that exists sets the category offline, and the first missing one
         * sets it back online and stops the scan. A category ends offline only when all of its
         * files are present; with a count of zero the loop never runs and the category stays
         * online.
         */
        public static void setKeymap(Context context) {
            StickerForNew.appContext=context;
            if(keymap!=null){
                return;
            }
            if(keymap==null){
                keymap=new HashMap<String, HashMap>();
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inSampleSize = size;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inJustDecodeBounds = false;
            for ( StickerTypeEnum value: StickerTypeEnum.values())
            {
                if (value.isOnline()){
                    try {
                        int size = value.getStickerNumber();
                        String type = value.getImageType();
                        for (int i = 1; i <= size; i++) {
                            String item = null;
                            // Names are zero-padded to two digits except for YUMMY and CARTOON:
                            // i=3 gives "03" plus the type for most categories but "3" plus the
                            // type for those two, and i=12 gives "12" either way.
                            if(!value.equals(StickerTypeEnum.YUMMY)&&!value.equals(StickerTypeEnum.CARTOON)){
                                item = (i < 10) ? ("0" + i + type) : (i + type);
                            }else {
                                item = i + type;
                            }
                            File res=new File(GoogleServiceUtils.getStickerJsonSavePath(value.getName()+"/"+item));

                            if(!res.exists()) {
                                value.setOnline(true);
                                break;
                            }else value.setOnline(false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }



            // Brushes are checked the same way, with unpadded names and a fixed ".webp" extension.
            for ( BrushTypeEnum value: BrushTypeEnum.values())
            {
                if (value.isOnline()){
                    try {
                        for (int i = 1; i <=value.getStickerNumber(); i++) {

                            File res=new File(GoogleServiceUtils.getStickerJsonSavePath(value.getName()+"/"+i+".webp"));
                            if(!res.exists()) {
                                value.setOnline(true);
                                break;
                            }else value.setOnline(false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

    /**
     * Same scan as the brush part of setKeymap, but it uses each brush's own image type as the
     * extension, records the context in StickerForBrush.appContext and uses brushmap as its
     * run-once flag.
     */
    public static void setBrush(Context context) {
        StickerForBrush.appContext=context;
        if(brushmap!=null){
            return;
        }
        if(brushmap==null){
            brushmap=new HashMap<String, HashMap>();
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inSampleSize = size;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inJustDecodeBounds = false;

        for ( BrushTypeEnum value: BrushTypeEnum.values())
        {
            if (value.isOnline()){
                try {
                    for (int i = 1; i <=value.getStickerNumber(); i++) {

                        File res=new File(GoogleServiceUtils.getStickerJsonSavePath(value.getName()+"/"+i+value.getImageType()));
                        if(!res.exists()) {
                            value.setOnline(true);
                            break;
                        }else value.setOnline(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }


    }
    /**
     * With isFilePath set, the name is decoded from disk only if the file exists; exceptions and
     * OutOfMemoryError are caught, so the result is null instead of a crash. Otherwise the name is
     * opened from assets, and an IOException also yields null. RGB_565 stores two bytes per pixel
     * against four for ARGB_8888, halving memory at the cost of alpha.
     */
    public Bitmap getImageFromAssetsFile(Resources resources, String name,
                                         boolean isFilePath,int size) {//size越大,图片越小,越不吃内存
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inSampleSize = size;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inJustDecodeBounds = false;

        Bitmap bit = null;// 存取的最终效果Bitmap

        if(isFilePath){
            File file=new File(name);
            if(file.exists()) {
                try {
                    bit = BitmapFactory.decodeFile(name, opts);
                }catch (Exception e){
                    e.printStackTrace();
                } catch (OutOfMemoryError e){
                    e.printStackTrace();
                }
            }
        }else {
            try {
                // 获得图片的Assets输入流 以流的形式导入
                InputStream is = resources.getAssets().open(name);

                bit = BitmapFactory.decodeStream(is, null, opts);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bit;
    }
}
