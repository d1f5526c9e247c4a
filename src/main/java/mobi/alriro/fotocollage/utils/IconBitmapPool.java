/*
 * Caches cropped thumbnail bitmaps keyed by URI string in one shared instance, crops on a
 * background thread, and delivers every result through a Handler. Cache size and crop size both
 * come from SysConfig.getImageQuality(). Above 1440 the pool holds 256 entries, from 900 to 1440
 * it holds 128, and below 900 caching is off, so each request crops again. getBitmap trims the
 * map, looks up the URI and, on a miss, crops and stores the result. clear recycles every cached
 * bitmap and empties the map.
 */
package mobi.alriro.fotocollage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.Set;

import mobi.alriro.fotocollage.activity.SysConfig;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.bitmap.BitmapCrop;

/**
 * 素材icon的缓存
 *
 */
public class IconBitmapPool {

    private int poolSize;

    private boolean isCache = true;

    /**
     * Created lazily by getSingleton on first use and kept for the rest of the process.
     */
    private static IconBitmapPool pool;

    /**
     * LinkedHashMap keeps insertion order, so the trimming loop in getBitmap removes the
     * earliest-inserted keys first. Both callers and crop threads lock on the map itself.
     */
    private final LinkedHashMap<String, Bitmap> map;

    private Handler handler;

    private int bitmapSize;//设定的图片裁剪值
/**
 *------------------构造方法----------------------------
 *
 **/
    private IconBitmapPool() {
        this.poolSize = 128;
        this.map = new LinkedHashMap<String, Bitmap>();
        // Handler() binds to the Looper of the thread that builds the pool, which is the first
        // caller of getSingleton, so every listener callback runs on that thread.
        this.handler = new Handler();
        // Example: an image quality of 1080 gives a crop size of 135, and since neither branch
        // below is taken, a pool of 128.
        this.bitmapSize = galleryMaxSize();
        //当设备分辨率大于1440时，缓存上限为256张
        if(SysConfig.getImageQuality() > 1440){
            poolSize = 256;
        }else if (SysConfig.getImageQuality() < 900){ //分辨率小于900时不适用缓存机制
            isCache = false;
        }

    }
/**
 * 获取单例
 **/
    public static IconBitmapPool getSingleton() {
        if (pool == null) {
            pool = new IconBitmapPool();
        }
        return pool;
    }
/**
 * 从本地根据uri取bitmap
 **/
    public synchronized boolean getBitmap(final Context context,
                                          final Uri uri, final OnBitmapCropListener listener) {
        if(isCache){
            // When the map holds more than poolSize entries, the oldest entries are dropped from
            // the map without recycling, since views may still show them; the request then goes on.
            synchronized (map) {
                Iterator<String> it = map.keySet().iterator();
                while (map.size() > poolSize && it.hasNext()) {
                    it.next();
                    it.remove();
                }
            }
            // A recycled or null value counts as a miss and is cropped again. Two requests for the
            // same URI made before the first crop finishes each crop, and the later put replaces
            // the earlier value.
            final Bitmap bitmap = map.get(uri.toString());
            if (bitmap != null && !bitmap.isRecycled()) {
                // 图片还存在
                handler.post(new Runnable() {
                    public void run() {
                        listener.onBitmapCropFinish(bitmap);
                    }
                });
            } else {
                // 图片不存在了,异步获取
                new Thread() {
                    public void run() {
                        final Bitmap bitmap = BitmapCrop.CropItemImage(
                                context, uri ,bitmapSize);
                        synchronized (map) {
                            map.put(uri.toString(), bitmap);
                        }

                        handler.post(new Runnable() {
                            public void run() {
                                listener.onBitmapCropFinish(bitmap);
                            }
                        });
                    }
                }.start();
            }
        }else {
            //不需要缓存时直接异步获取图片
            new Thread() {
                public void run() {
                    final Bitmap bitmap = BitmapCrop.CropItemImage(
                            context, uri , bitmapSize);
                    handler.post(new Runnable() {
                        public void run() {
                            listener.onBitmapCropFinish(bitmap);
                        }
                    });
                }
            }.start();
        }

        // The bitmap always arrives through the listener; every path returns false.
        return false;
    }
/**
 * 清理资源
 **/
    public void clear() {
        synchronized (map) {
            Set<Entry<String, Bitmap>> es = map.entrySet();
            Iterator<Entry<String, Bitmap>> i = es.iterator();
            while (i.hasNext()) {
                Bitmap b = i.next().getValue();
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
            map.clear();
        }
    }

    public boolean isCache() {
        return isCache;
    }

    private int galleryMaxSize() {
        // The crop size is an eighth of the configured image quality, e.g. 1440 gives 180.
        return (SysConfig.getImageQuality() / 8);
    }
    }
